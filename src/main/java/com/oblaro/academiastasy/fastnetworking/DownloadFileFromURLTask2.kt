package com.oblaro.academiastasy.fastnetworking

import android.content.Context
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * As DownloadFileFromURLTask, for files the server hands out on a POST: [postBody] (e.g.
 * "filePath=<base64>") is sent as [contentType].
 */
class DownloadFileFromURLTask2(
    private val context: Context,
    private val url: String,
    private val folderName: String,
    private val fileName: String,
    private val postBody: String,
    private val contentType: String,
    private val listener: DownloadListener
) {
    fun execute() = DownloadFileFromURLTask.download(
        context, url, postBody.toRequestBody(contentType.toMediaTypeOrNull()), folderName, fileName, listener
    )
}
