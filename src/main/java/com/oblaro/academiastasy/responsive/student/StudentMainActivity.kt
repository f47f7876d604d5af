/*
 * Hosts the student portal inside a full-screen WebView and ties the web pages to Android
 * features. onCreate builds a login URL from stored credentials or an SSO token, configures the
 * WebView and attaches two inner clients. The page client reroutes certain links to external apps
 * and swaps any stylesheet for a bundled one. It also starts file downloads, treats a logout
 * address as a sign-out and handles certificate errors. The chrome client drives the progress
 * dialog, camera access, pop-up links and file uploads, handing chosen files back through
 * fileUploadCallback, which the result launcher fills and then clears.
 */
package com.oblaro.academiastasy.responsive.student

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.StudentActivityWebviewBinding
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.login.LoginActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.utils.RSAEncryption
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.logging.Level
import java.util.logging.Logger

class StudentMainActivity : BaseActivity() {
    private lateinit var mContext: Context
    private val mWebViewClient = MyWebViewClient()
    private val mWebChromeClient = MyWebViewChromeClient()
    /**
     * Holds the page's pending upload callback between onShowFileChooser and the launcher result;
     * null when no chooser is open.
     */
    private var fileUploadCallback: ValueCallback<Array<Uri>>? = null
    private lateinit var binding: StudentActivityWebviewBinding
    private var myHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Request code passed to requestPermissions; nothing in this class reads it back.
     */
    private val requestExternalStorage = 1
    /**
     * Posted once from onCreate with a 500 ms delay, so the permission prompt appears just after
     * the first progress dialog is dismissed.
     */
    private var runnable =
        Runnable { hideProgressDialog().also { verifyStoragePermissions(this@StudentMainActivity) } }
    /**
     * Registered at construction time, which the Activity Result API requires before the activity
     * is started.
     */
    private val fileUploadActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                // parseResult turns the chooser's returned intent into the array of picked URIs;
                // with no intent data the page receives null, the same as a cancel.
                val uris =
                    data?.let { WebChromeClient.FileChooserParams.parseResult(result.resultCode, it) }
                fileUploadCallback?.onReceiveValue(uris)
            } else {
                fileUploadCallback?.onReceiveValue(null)
            }
            // Cleared after every result so a later chooser never reuses a callback that has
            // already been answered.
            fileUploadCallback = null
        }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        binding = StudentActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.supportActionBar?.hide()
        ProjectUtils.changeStatusBarColorNew(this, R.color.colorStudent)
        mContext = this
        showProgressDialog(mContext)
        // Pop-up windows and automatic window opening are enabled so onCreateWindow below is
        // reached when the page opens a new window.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.setSupportMultipleWindows(true)
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.allowContentAccess = true
        binding.webView.settings.databaseEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.loadsImagesAutomatically = true
        binding.webView.settings.mediaPlaybackRequiresUserGesture = true
        // No-cache mode together with clearCache below makes each launch fetch fresh portal
        // content.
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.webViewClient = mWebViewClient
        binding.webView.webChromeClient = mWebChromeClient
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding.webView.clearCache(true)

        // Both stored credentials are encrypted before being placed in the login query string.
        val user = RSAEncryption.encryptCryptoData(sharedPrefrenceManager.getUserNameFromKey())
        val pwd = RSAEncryption.encryptCryptoData(sharedPrefrenceManager.getPasswordFromKey())

        var ssoUrl =
            "https://campus.example/student-portal/#/login?username=" + user + "&password=" + pwd + "&loginFrom=mobile"

        // When SSO is active, the credential URL is discarded and the stored access token is sent
        // as dashboardId instead.
        if (sharedPrefrenceManager.getIsStudentSSOStatusFromKey()) {
            ssoUrl =
                "https://campus.example/student-portal/#/login?dashboardId=" + sharedPrefrenceManager.getAccessTokenFromKey()
        }

        binding.webView.loadUrl(ssoUrl)


        // runnable fires after 500 ms whether or not the first page has finished loading.
        myHandler.postDelayed(runnable, 500)

    }

    /**
     * Called from shouldInterceptRequest, so it runs off the UI thread; toasts and openFile are
     * therefore posted back with runOnUiThread.
     */
    private fun downloadFile(fileURL: String) {
        // Any URL carrying a filePath= parameter is requested with POST; all other download URLs
        // use GET.
        val reqMethod = if (fileURL.contains("filePath=")) {
            "POST"
        } else {
            "GET"
        }
        val url: URL
        var connection: HttpURLConnection? = null
        try {
            val codeStr = sharedPrefrenceManager.getAccessTokenFromKey()
            // Builds the Authorization header from the stored token type and token, for example
            // type "Bearer" and token "abc" give "Bearer abc".
            val bearerToken =
                sharedPrefrenceManager.getTokenTypeFromKey() + " " + codeStr
            url = URL(fileURL)
            // The connection is opened and configured only when an access token is stored.
            if (!codeStr.equals("", ignoreCase = true)) {
                connection = url.openConnection() as HttpURLConnection
                connection.setRequestProperty("Authorization", bearerToken)
                connection.setRequestProperty(
                    "Content-Type",
                    "application/x-www-form-urlencoded"
                )
                connection.connectTimeout = 90000
                connection.readTimeout = 90000
                connection.doInput = true
                connection.useCaches = true
                connection.requestMethod = reqMethod
                connection.connect()
            }
            val responseCode = connection!!.responseCode
            val contentDisposition =
                connection.headerFields["Content-Disposition"]
            // The file name is taken from the first Content-Disposition value, e.g. "attachment;
            // filename=report.pdf" becomes "report.pdf"; wrapping it in File(...).name keeps only
            // the last path segment.
            val fileName = File(contentDisposition!![0].replace("attachment; filename=", "")).name
            // Only 200, 201 and 204 responses are saved; any other status ends the method without
            // a file or a message.
            if (responseCode == HttpURLConnection.HTTP_OK ||
                responseCode == HttpURLConnection.HTTP_CREATED ||
                responseCode == HttpURLConnection.HTTP_NO_CONTENT
            ) {
                val savePath: String
                // Before Android 10 the file is written straight to a folder on shared external
                // storage; from Android 10 on it goes through MediaStore instead.
                if (!ProjectUtils.hasAndroid10()) {
                    savePath =
                        Environment.getExternalStorageDirectory().toString() + File.separator + "Academia" + File.separator + "Media" + File.separator + "Student" + File.separator
                    val savePathFile = File(savePath)

                    // Create Folder if not found
                    if (!savePathFile.exists()) {
                        savePathFile.mkdirs()
                    }
                    val file = File(savePath + fileName)
                    // Rejects names whose canonical path leaves the save folder, e.g. "../x"
                    // resolves outside "Student/" and throws, which the IOException catch below
                    // logs.
                    if (!file.canonicalPath.startsWith(savePathFile.canonicalPath + File.separator)) {
                        throw IOException("Invalid file name: $fileName")
                    }
                    val outputStream: OutputStream = FileOutputStream(file)
                    try {
                        // Read inputStream data from connection and Write into outputStream.
                        connection.inputStream.use { inputStream ->
                            val buffer = ByteArray(1024)
                            var bytesRead: Int
                            // read returns -1 at end of stream, so the loop stops there and writes
                            // only the bytesRead bytes filled on each pass.
                            while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                                outputStream.write(buffer, 0, bytesRead)
                            }
                        }
                    } finally {
                        outputStream.close()
                    }
                    runOnUiThread {
                        ToastHelper.showSuccess(
                            mContext,
                            translationManager.getSuccessTitleKey(),
                            getString(R.string.file_downloaded_successfully) + savePath
                        )
                        openFile(file, mContext)
                    }
                } else {
                    val inputStream = connection.inputStream
                    val `in`: InputStream = BufferedInputStream(inputStream)
                    var out: OutputStream? = null
                    // On Android 10+ this is a relative path under the public Download collection
                    // rather than an absolute file path.
                    savePath =
                        Environment.DIRECTORY_DOWNLOADS + File.separator + "Academia" + File.separator + "Media" + File.separator + "Student"
                    try {
                        val contentValues = ContentValues()
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "*/*")
                        // RELATIVE_PATH places the new Downloads entry in the
                        // Academia/Media/Student subfolder of Download.
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, savePath)
                        val uri = mContext.contentResolver.insert(
                            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                            contentValues
                        )!!
                        if (uri != null) {
                            // Mode "wa" opens the new MediaStore entry for writing in append mode.
                            out = mContext.contentResolver.openOutputStream(uri, "wa")!!
                            if (out != null) {
                                val bos = BufferedOutputStream(out)
                                val buf = ByteArray(1024)
                                var len = `in`.read(buf)
                                // Copies until read returns -1, flushing after every 1024-byte
                                // chunk.
                                while (len >= 0) {
                                    bos.write(buf, 0, len)
                                    bos.flush()
                                    len = `in`.read(buf)
                                }
                                bos.close()
                            }
                        }
                    } finally {
                        out?.close()
                        `in`.close()
                    }
                    // Joins the relative folder and name, e.g.
                    // "Download/Academia/Media/Student/report.pdf", both for the toast text and
                    // for openFile.
                    val pathWithFile = "$savePath${File.separator}$fileName"
                    runOnUiThread {
                        ToastHelper.showSuccess(
                            mContext,
                            translationManager.getSuccessTitleKey(),
                            getString(R.string.file_downloaded_successfully) + pathWithFile
                        )
                        openFile(File(pathWithFile), mContext)
                    }
                }
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            Logger.getLogger(javaClass.name).log(Level.SEVERE, null, e)
        } catch (e: IOException) {
            e.printStackTrace()
            Logger.getLogger(javaClass.name).log(Level.SEVERE, null, e)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getLogger(javaClass.name).log(Level.SEVERE, null, e)
        } finally {
            // The connection is released on every path; a failure during disconnect is logged and
            // not rethrown.
            try {
                connection?.disconnect()
            } catch (e: Exception) {
                Logger.getLogger(javaClass.name).log(Level.SEVERE, null, e)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back steps through the WebView's history first; the default back behaviour runs only
        // once there is no page to return to.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val url = request!!.url.toString()
            // Links marked with ?hyperlink=mobile are handed to an external app via ACTION_VIEW;
            // returning false lets the WebView load every other URL itself.
            return if (url.contains("?hyperlink=mobile")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
                true
            } else {
                false
            }
        }

        override fun shouldInterceptRequest(
            webView: WebView?,
            url: String
        ): WebResourceResponse? {
            // Download requests start downloadFile synchronously on the interception thread; the
            // request then continues, so the WebView still receives the normal response.
            if (url.contains("downloadFile") || url.contains("downloadFileZip") || url.contains("markSheet/download") || url.contains(
                    "documents/downloadFile"
                )
            ) {
                downloadFile(url)
            }
            // Any URL containing ".css" is answered with the bundled stylesheet, so the portal's
            // own styles are never loaded.
            return if (url.contains(".css")) {
                cssWebResourceResponseFromAsset
            } else {
                super.shouldInterceptRequest(webView, url)
            }
        }

        private val cssWebResourceResponseFromAsset: WebResourceResponse?
            /**
             * return css initiates from assets folder
             */
            get() {
                // Returns null when assets/style.css cannot be opened, which makes the WebView
                // fall back to loading the requested stylesheet normally.
                var response: WebResourceResponse? = null
                try {
                    val data = assets.open("style.css")
                    response = getUtf8EncodedCssWebResourceResponse(data)
                } catch (exception: IOException) {
                }
                return response
            }

        /**
         * For setting CSS Encoding
         *
         * @param data InputStream
         * @return default css web resource response
         */
        private fun getUtf8EncodedCssWebResourceResponse(data: InputStream): WebResourceResponse {
            return WebResourceResponse("text/css", "UTF-8", data)
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            // Checks the original URL of the page rather than the url argument, so a session that
            // started on a logout address signs out on each history update.
            val originalUrl = view!!.originalUrl
            if (originalUrl!!.contains("logout")) {
                // The SSO flag is cleared first so the next launch of this screen builds the
                // credential URL instead of the token URL.
                sharedPrefrenceManager.setIsStudentSSOStatusInSP(false)
                logoutFromStudent()
            }
            super.doUpdateVisitedHistory(view, url, isReload)
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(
                this@StudentMainActivity,
                R.style.DatePickerTheme
            )
            var message = ""
            // Maps the primary SSL error to a readable reason; any other error code leaves the
            // message empty, so only the trailing sentence is shown.
            when (error.primaryError) {
                SslError.SSL_UNTRUSTED -> message =
                    "The certificate authority is not trusted."

                SslError.SSL_EXPIRED -> message = "The certificate has expired."
                SslError.SSL_IDMISMATCH -> message =
                    "The certificate Hostname mismatch."

                SslError.SSL_NOTYETVALID -> message = "The certificate is not yet valid."
            }
            message += " The page cannot be loaded securely."
            builder.setTitle("SSL Certificate")
            builder.setMessage(message)
            // Both buttons cancel the load; only Cancel also signs the user out and returns to
            // login.
            builder.setPositiveButton(
                "OK"
            ) { dialog, which -> handler.cancel() }
            builder.setNegativeButton(
                "Cancel"
            ) { dialog, which ->
                handler.cancel()
                logoutFromStudent()
            }
            val dialog: AlertDialog = builder.create()
            dialog.show()
        }
    }

    private inner class MyWebViewChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Progress reaches 100 when a page finishes; below that, the dialog is reopened only
            // if it is not already visible, so dialogs do not stack.
            if (newProgress >= 100) {
                hideProgressDialog()
            } else {
                if (!acProgressFlowerDialog!!.isShowing) {
                    showProgressDialog(mContext)
                }
            }
        }

        override fun onPermissionRequest(request: PermissionRequest) {
            val permissions = request.resources
            // When the request includes video capture, every requested resource is granted,
            // microphone included; requests without the camera are denied as a whole.
            if (permissions.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                request.grant(request.resources)
                Log.d("WebView", "Camera permission granted.")
            } else {
                request.deny()
                Log.d("WebView", "Camera permission denied.")
            }
        }

        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?
        ): Boolean {
            // Reads the link under the last touch from the hit test and opens it in an external
            // app; returning false tells the WebView no new window was created.
            val result = view?.hitTestResult
            val data = result?.extra
            data?.let {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                view!!.context.startActivity(browserIntent)
            }
            return false
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Returning true commits this activity to calling filePathCallback, which the result
            // launcher does on both success and cancel.
            if (filePathCallback == null) return false
            fileUploadCallback = filePathCallback
            // The chooser intent comes from the page's own accept types and multiple-selection
            // settings via createIntent.
            val intent = fileChooserParams!!.createIntent()

            fileUploadActivityResultLauncher.launch(intent)
            return true
        }
    }

    private fun verifyStoragePermissions(activity: Activity?) {
        // Check if we have read, write and camera permission
        val writePermission = ActivityCompat.checkSelfPermission(
            activity!!,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val readPermission = ActivityCompat.checkSelfPermission(
            activity,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val cameraPermission = ActivityCompat.checkSelfPermission(
            activity, Manifest.permission.CAMERA
        )
        // One missing permission is enough to request the whole set from ScopedStorageHelper; the
        // result is not handled in this class.
        if (writePermission != PackageManager.PERMISSION_GRANTED ||
            readPermission != PackageManager.PERMISSION_GRANTED ||
            cameraPermission != PackageManager.PERMISSION_GRANTED
        ) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                activity,
                ScopedStorageHelper.permissionReadWriteAndCamera,
                requestExternalStorage
            )
        }
    }

    /**
     * Resets all login-type flags and cached module permissions and translations, deletes the
     * local database and signs out of Azure before returning to the login screen.
     */
    private fun logoutFromStudent() {
        sharedPrefrenceManager.setUserLoginStatusInSP(false)
        sharedPrefrenceManager.setIsStudentResponsiveStatusInSP(false)
        sharedPrefrenceManager.setIsFacultyStatusInSP(false)
        sharedPrefrenceManager.setUserGLoginStatusInSP(false)
        sharedPrefrenceManager.setUserAzureLoginStatusInSP(false)
        sharedPrefrenceManager.clearPreferences("module_permission")
        sharedPrefrenceManager.clearPreferences("translation_keys")
        dbHelper.deleteDatabase()
        signOutAzure()
        // If user Remember me is 'NO'
        if (!sharedPrefrenceManager.getIsRememberMeFromKey()) {
            sharedPrefrenceManager.setUserNameInSP("")
            sharedPrefrenceManager.setPasswordInSP("")
        }

        val loginIntent = Intent(this, LoginActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes this activity and everything below it, so Back from
        // login cannot return to the portal.
        loginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(loginIntent)
        finish()
    }
}
