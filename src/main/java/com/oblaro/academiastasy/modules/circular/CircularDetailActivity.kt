/*
 * Shows one circular passed in through the intent extra "selected_data": its subject, formatted
 * date and time, message body and any attachments. The body goes to a WebView when the raw text
 * contains a closing table tag, to an HTML text view otherwise, or shows "-" when it is empty.
 * Tapping an attachment stores its id and name in fields, checks storage permission where needed
 * and starts a download with a progress dialog. A successful download opens the file.
 * onRequestPermissionsResult retries the download after a grant on request code 100. Toolbar
 * actions either reset the task to the dashboard or go back.
 */
package com.oblaro.academiastasy.modules.circular

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.widget.TextView

import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.CircularDetailBinding
import com.oblaro.academiastasy.fastnetworking.DownloadFileFromURLTask
import com.oblaro.academiastasy.fastnetworking.DownloadListener
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.circular.adapters.CircularDocumentAdapter
import com.oblaro.academiastasy.modules.circular.models.CircularDto
import com.oblaro.academiastasy.modules.circular.models.MessageContentDto1
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ConnectionDetector
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener

import java.io.File
import java.util.ArrayList

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter

class CircularDetailActivity : BaseActivity() {
    private lateinit var binding: CircularDetailBinding
    private lateinit var mContext: Context
    /**
     * Id and name of the last tapped attachment, kept in fields because the download may start
     * later from onRequestPermissionsResult, which has no access to the tapped item.
     */
    private var idForDocument = ""
    private var fileName = ""

    /**
     * The binding must be inflated and initialize must run before populateDetails, because the
     * WebView settings have to be in place before any table content is loaded into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CircularDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this
        initialize()
        populateDetails()
    }

    private fun initialize() {
        // Set toolbar title
        binding.includeTB.groupToolbar.title = translationManager.getCircularDetailsKey()
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Apply circular theme color to toolbar
        setCustomToolbarNavigationBarThemeColor(
            R.color.colorCircular,
            binding.includeTB.groupToolbar,
            binding.relativeLayout
        )

        // Enable use of javascript in web view
        binding.circularWebDetail.settings.javaScriptEnabled = true
        // Scales loaded pages out so their whole width fits the WebView.
        binding.circularWebDetail.settings.loadWithOverviewMode = true

        binding.circularWebDetail.settings.setSupportMultipleWindows(true)
        binding.circularWebDetail.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.circularWebDetail.settings.allowFileAccess = false
        binding.circularWebDetail.settings.allowContentAccess = false
        binding.circularWebDetail.settings.databaseEnabled = true
        binding.circularWebDetail.settings.domStorageEnabled = true
        binding.circularWebDetail.settings.loadsImagesAutomatically = true
        // LOAD_NO_CACHE makes every load skip the WebView cache.
        binding.circularWebDetail.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Zero is the View constant SCROLLBARS_INSIDE_OVERLAY, so the scrollbars draw over the
        // content instead of taking padding.
        binding.circularWebDetail.scrollBarStyle = 0

        firebaseEventLog("CIRCULAR_VIEW")
        // Shows the label and user code joined by ": ", for example "<label>: S1024".
        binding.tvStudentId.text =
            translationManager.getStdIdKey() + ": " + sharedPrefrenceManager.getUserCodeFromKey()
    }

    private fun populateDetails() {
        binding.descriptionTV.text = translationManager.getCircularDetailsKey()
        // The typed overload of getSerializableExtra exists only from API 33, so older versions
        // cast instead. On either path a missing extra throws, so callers must always supply
        // "selected_data".
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("selected_data", CircularDto::class.java)!!
        } else {
            intent.getSerializableExtra("selected_data") as CircularDto
        }
        setViewData(data)
    }

    private fun setViewData(circularDto: CircularDto) {
        setTitle(circularDto.subject)
        // The date and the time come from the same long timestamp and are joined with one space.
        setCircularDateTime(circularDto.dateLong)
        setCircularContent(circularDto.msgContent)
        setCircularDocuments(circularDto.msgDocuments)
    }

    private fun setTitle(subject: String?) {
        binding.titleTV.text = ProjectUtils.getCorrectedString(subject)
    }

    private fun setCircularDateTime(dateLong: Long) {
        val academiaDate =
            DateUtil.getAcademiaDateFormatFromLongDate(dateLong, mContext)
        val academiaTime =
            DateUtil.getAcademiaTimeFormatFromLongDate(dateLong, mContext)

        // set date-time for circular
        binding.circularDate.text = "$academiaDate $academiaTime"
    }

    private fun setCircularContent(msgContent: String?) {
        val correctedMsgContent: String = ProjectUtils.getCorrectedString(msgContent)
        if (correctedMsgContent.isNotEmpty()) {
            // The table test runs on the raw msgContent while the corrected string is what gets
            // rendered. For example, a body containing "<table>…</table>" goes to the WebView and
            // "<p>Hi</p>" goes to the text view.
            if (msgContent!!.contains("</table>")) {
                showHtmlTableContent(correctedMsgContent)
            } else {
                showPlainTextContent(correctedMsgContent)
            }
        } else {
            showDefaultContent()
        }
    }

    private fun showHtmlTableContent(msgContent: String) {
        binding.circularDetail.visibility = View.GONE
        binding.circularWebDetail.visibility = View.VISIBLE
        val userAgent =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/58.0.3029.110 Safari/537.36"
        // Replaces the WebView's default user agent with a fixed desktop browser string before
        // loading.
        binding.circularWebDetail.settings.userAgentString = userAgent
        // An empty base URL and history URL are passed, so relative links and images in the
        // content have no base to resolve against.
        binding.circularWebDetail.loadDataWithBaseURL("", msgContent, "text/html", "UTF-8", "")
    }

    private fun showPlainTextContent(msgContent: String) {
        binding.circularDetail.visibility = View.VISIBLE
        binding.circularWebDetail.visibility = View.GONE
        // HtmlHttpImageGetter lets the HtmlTextView fetch images from img tags over HTTP and show
        // them inline.
        binding.circularDetail.setHtml(
            msgContent,
            HtmlHttpImageGetter(binding.circularDetail as TextView)
        )
        binding.circularDetail.isEnabled = true
    }

    private fun showDefaultContent() {
        binding.circularDetail.visibility = View.VISIBLE
        binding.circularWebDetail.visibility = View.GONE
        // A single "-" is the placeholder body when the corrected content is empty.
        binding.circularDetail.setHtml(
            "-",
            HtmlHttpImageGetter(binding.circularDetail as TextView)
        )
    }

    private fun setCircularDocuments(documentList: ArrayList<MessageContentDto1>?) {
        // A null list and an empty list both hide the whole attachment section.
        if (documentList != null && documentList.isNotEmpty()) {
            binding.docll.visibility = View.VISIBLE
            setAttachmentText(documentList.size)

            // set list of documents
            setAttachmentsListView(documentList)
        } else {
            binding.docll.visibility = View.GONE
        }
    }

    private fun setAttachmentText(documentCount: Int) {
        // set attachment label
        binding.attachmentTV.text = if (documentCount == 1) {
            translationManager.getAttachmentKey()
        } else {
            translationManager.getAttachmentsKey()
        }
    }

    private fun setAttachmentsListView(
        documentList: ArrayList<MessageContentDto1>
    ) {
        binding.attachmentsListView.adapter = CircularDocumentAdapter(mContext, documentList)
        // pos indexes the same documentList that backs the adapter, so the tapped row maps
        // straight to its DTO.
        binding.attachmentsListView.setOnItemClickListener { _, _, pos, _ ->
            val dto = documentList[pos]
            idForDocument = dto.id.toString()
            fileName = dto.name
            // When hasAndroid10() is true, the download starts with no storage permission check.
            // Otherwise it starts only if hasPermissionInManifest returns true, and request code
            // 100 ties any permission prompt to the handler in onRequestPermissionsResult.
            if (ProjectUtils.hasAndroid10()) {
                callDownloadAPIWithPermission()
            } else {
                if (ProjectUtils.hasPermissionInManifest(
                        this,
                        100,
                        ScopedStorageHelper.permissionReadAndWrite
                    )
                ) {
                    callDownloadAPIWithPermission()
                }
            }

        }
    }

    private fun callDownloadAPIWithPermission() {
        // When there is no connection, only an alert shows, with no progress dialog and no
        // analytics event.
        if (ConnectionDetector.isConnectingToInternet(mContext)) {
            firebaseEventLog("CIRCULAR_ATTACHMENT")
            // The attachment id is appended to the endpoint path, so id 42 gives a URL ending in
            // /downloadAttachment/42.
            val url =
                "https://portal.example/rest/systemInternalMessagesResource/downloadAttachment/" + idForDocument
            val downloadListener = object : DownloadListener {
                // Both callbacks hide the progress dialog shown before execute, so it closes on
                // success and on failure.
                override fun onSuccess(path: String) {
                    hideProgressDialog()
                    ToastHelper.showSuccess(
                        mContext,
                        translationManager.getSuccessTitleKey(),
                        getString(R.string.file_downloaded_successfully) + "" + path
                    )
                    openFile(File(path), mContext)
                }

                override fun onFailure(error: String) {
                    hideProgressDialog()
                    ToastHelper.showAlert(
                        mContext,
                        translationManager.getErrorTitleKey(),
                        error
                    )
                    firebaseEventLog("NOT_FOUND_CIRCULAR_ATTACHMENT")
                }
            }
            // The dialog is shown before the task starts so the listener has something to dismiss.
            showProgressDialog(mContext)
            val downloadFileFromURLTask =
                DownloadFileFromURLTask(
                    mContext,
                    url,
                    "Circulars",
                    fileName,
                    downloadListener
                )
            downloadFileFromURLTask.execute()
        } else {
            ToastHelper.showAlert(
                this,
                translationManager.getErrorTitleKey(),
                getString(R.string.please_check_your_network_connection)
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 100, the one used for the attachment storage check, is handled. Any
        // other code falls through and does nothing.
        when (requestCode) {
            100 -> {
                // An empty grantResults, which happens when the request is interrupted, counts as
                // a denial. Only the first result is checked.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callDownloadAPIWithPermission()
                } else {
                    // On denial, a dialog explains that all permissions are needed. Its positive
                    // button opens the app's system settings, and its negative button only
                    // dismisses it.
                    AcademiaDialog.getInstance(mContext)
                        .setStyle(Styles.STANDARD)
                        .setDescription(getString(R.string.allow_all_permissions))
                        .setPositiveButtonText(getString(R.string.ok))
                        .setNegativeButtonText(translationManager.getCancelKey())
                        .showDialog(object : OnDialogButtonClickListener() {
                            override fun onPositiveClicked(dialog: Dialog?) {
                                super.onPositiveClicked(dialog)
                                redirectAppSettings(mContext)
                            }

                            override fun onNegativeClicked(dialog: Dialog?) {
                                super.onNegativeClicked(dialog)
                            }
                        })
                }
                return
            }

            else -> {}
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.dashboardMenu -> {
                val intent = Intent(mContext, DashboardActivity::class.java)
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the
                // dashboard becomes its only screen, and finish closes this one.
                intent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
                true
            }

            // The toolbar up arrow, enabled in initialize, goes back the same way as the system
            // back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Back navigation closes this screen, and the up arrow also arrives here through
     * onOptionsItemSelected.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
