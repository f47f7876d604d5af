/*
 * Fetches a file over the shared OkHttp client, writes it to local storage and reports through
 * DownloadListener on the main thread. execute hands the constructor's values to the companion's
 * download, which builds the request with the stored token and enqueues it. On a 2xx answer,
 * download picks the folder with folder and the file name with name, then streams the body to
 * disk. Build-time errors, network failures and I/O errors while saving all end in
 * listener.onFailure; a non-2xx answer uses the server's error_message when its body has one.
 */
package com.oblaro.academiastasy.fastnetworking

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Downloads [url] (GET, signed in) into the app folder [folderName] as [fileName] and reports the
 * saved path. Android 10+ (scoped storage): the app's own Download/Academia/<folderName>; earlier:
 * Academia/<folderName> on external storage. A blank [fileName] takes the server's file name.
 */
class DownloadFileFromURLTask(
    private val context: Context,
    private val url: String,
    private val folderName: String,
    private val fileName: String,
    private val listener: DownloadListener
) {
    /**
     * Passes a null body, so this path always sends a GET.
     */
    fun execute() = download(context, url, null, folderName, fileName, listener)

    /**
     * Internal so that DownloadFileFromURLTask2 can reuse download with a POST body.
     */
    internal companion object {

        /** GET [url], or POST [body] to it when given. */
        fun download(
            context: Context, url: String, body: RequestBody?, folderName: String, fileName: String, listener: DownloadListener
        ) {
            // Every listener call is posted through this handler, so callbacks run on the main
            // thread even though OkHttp answers on its own threads.
            val main = Handler(Looper.getMainLooper())
            val call = try {
                val prefs = SharedPrefrenceManager(context)
                val request = Request.Builder().url(url)
                if (body != null) request.post(body)
                // The token is read from preferences at each call, so the value stored at that
                // moment is sent. A malformed url makes Request.Builder.url throw
                // IllegalArgumentException, which is caught below.
                request.header("Authorization", "${prefs.getTokenTypeFromKey()} ${prefs.getAccessTokenFromKey()}")
                    .header("platform", "mobile_oblaro")
                CampusServerInterceptor.client.newCall(request.build())
            } catch (e: IllegalArgumentException) {
                main.post { listener.onFailure(e.message ?: "Invalid URL") }
                return
            }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    main.post { listener.onFailure(e.message ?: "Download failed") }
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        response.use {
                            if (!it.isSuccessful) {
                                val message = try {
                                    JSONObject(it.body?.string().orEmpty()).optString("error_message")
                                } catch (e: Exception) {
                                    ""
                                }
                                // Example: a 404 whose body is not JSON yields the empty string
                                // from the catch, so the listener receives Download failed (HTTP
                                // 404).
                                main.post { listener.onFailure(message.ifEmpty { "Download failed (HTTP ${it.code})" }) }
                                return
                            }
                            // The file is created only after a 2xx answer. An existing file with
                            // the same name is overwritten, because outputStream truncates it.
                            val file = File(folder(context, folderName), name(fileName, it))
                            file.parentFile?.mkdirs()
                            file.outputStream().use { out -> it.body!!.byteStream().copyTo(out) }
                            main.post { listener.onSuccess(file.absolutePath) }
                        }
                    } catch (e: IOException) {
                        // Sends read and write errors down the network-failure path, so they reach
                        // the listener the same way.
                        onFailure(call, e)
                    }
                }
            })
        }

        private fun folder(context: Context, folderName: String): File {
            val base = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // getExternalFilesDir returns null when shared storage is unavailable; the app's
                // internal files dir is used instead.
                File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir, "Academia")
            } else {
                @Suppress("DEPRECATION")
                File(Environment.getExternalStorageDirectory(), "Academia")
            }
            return File(base, folderName)
        }

        private fun name(fileName: String, response: Response): String {
            val fromServer = response.header("Content-Disposition")
                ?.substringAfter("filename=", "")?.trim('"', ' ', ';')
            // Order of choice: the caller's fileName, then the Content-Disposition filename, then
            // the URL's last path segment. Example: with a blank fileName and the header
            // attachment; filename="report.pdf", substringAfter gives "report.pdf" and trim leaves
            // report.pdf.
            val name = fileName.ifBlank { fromServer.orEmpty() }.ifBlank { response.request.url.pathSegments.last() }
            // Keeps only the part after the last slash, so a name such as docs/a.pdf is saved as
            // a.pdf directly in folderName.
            return name.substringAfterLast('/')
        }
    }
}
