package com.oblaro.academiastasy.fastnetworking

/** Outcome of DownloadFileFromURLTask / DownloadFileFromURLTask2, on the main thread. */
interface DownloadListener {
    /** [path]: absolute path of the saved file. */
    fun onSuccess(path: String)

    fun onFailure(error: String)
}
