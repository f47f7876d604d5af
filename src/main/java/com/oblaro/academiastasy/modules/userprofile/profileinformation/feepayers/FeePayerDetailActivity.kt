/*
 * Shows one fee payer's details and lets the user download and open that payer's first stored
 * document. onCreate fills the static labels through initialize, reads the FeePayerDto passed
 * under "selected_data" and hands it to setData. setData fills the value fields and calls
 * populateDocument, which fetches the payer's documents and, if any exist, shows the first as a
 * tappable row. A tap runs callAPIWithPermission directly on Android 10 and above; below that it
 * goes through a storage permission check whose result comes back to onRequestPermissionsResult.
 * documentId and docFileName are written by the document response and read when a download starts.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.FeePayerDetailBinding
import com.oblaro.academiastasy.fastnetworking.DownloadFileFromURLTask
import com.oblaro.academiastasy.fastnetworking.DownloadListener
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers.models.FeePayerDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ConnectionDetector
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener
import java.io.File
import org.json.JSONObject

/**
 * Screen state lives in the fields below; the document fields stay empty until the documents
 * request succeeds.
 */
class FeePayerDetailActivity : BaseActivity() {

    private val TAG = "FeePayerDetailActivity"

    private lateinit var binding: FeePayerDetailBinding

    private lateinit var mContext: Context
    private var feePayerId: String = ""
    /**
     * Replaced in setData by the home or work email, chosen by payer type.
     */
    private var emailId: String = "-"
    private lateinit var feePayerData:FeePayerDto
    /**
     * Both set from the first document in the documents response and appended to the download URL
     * and file name.
     */
    private var documentId: String = ""
    private var docFileName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = FeePayerDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ProjectUtils.showLog(TAG, "onCreate")

        mContext = this

        initialize()

        // A missing extra crashes here. The API 33 branch fails on the !!, and the older branch
        // fails when null is cast to the non-null FeePayerDto.
        intent.apply {

            feePayerData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializableExtra(
                        "selected_data",
                        FeePayerDto::class.java
                    )!!
                } else {
                    getSerializableExtra("selected_data") as FeePayerDto
                }

        }

        setData(feePayerData)

    }

    private fun initialize() {

        // Toolbar title and labels come from translationManager. The student ID line joins its
        // label with the user code from shared preferences, e.g. "Student ID: 12345".
        binding.includeTB.groupToolbar.title = translationManager.feePayerDetailsKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(
            R.color.colorPrimary,
            binding.includeTB.groupToolbar,
            binding.relativeLayout
        )

        binding.apply {

            tvFeePayerName1.text = translationManager.feePayerNameKey
            tvFeePayerType1.text = translationManager.feePayerTypeKey
            tvEmailId1.text = translationManager.emailIdKey
            tvWorkTelephone1.text = translationManager.telephoneWorkKey
            tvMobileNumber1.text = translationManager.mobileNumberKey
            tvAddress1.text = translationManager.addressKey
            tvCheckCredit1.text = translationManager.consentToCheckCreditKey
            tvDocument1.text = translationManager.documentsKey
            tvStudentId.text =
                translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        }

        firebaseEventLog("FEE_PAYER_VIEW")

    }

    @SuppressLint("SetTextI18n")
    private fun setData(feePayer: FeePayerDto) {

        // Salutation and name are joined with a space, so an empty salutation leaves a leading
        // space.
        val salutation = ProjectUtils.getCorrectedString(feePayer.salutation)
        val name = ProjectUtils.getCorrectedString(feePayer.payerName)

        binding.tvFeePayerName.text = "$salutation $name"

        val payerType = ProjectUtils.getCorrectedString(feePayer.payerType)
        binding.tvFeePayerType.text = payerType

        // The match ignores case, so "person" or "PERSON" selects the home email. Any other type,
        // including an empty one, selects the work email.
        emailId = if (payerType.equals("Person", true)) {
            ProjectUtils.getCorrectedString(feePayer.emailHome)
        } else {
            ProjectUtils.getCorrectedString(feePayer.emailWork)
        }

        binding.tvEmailId.text = emailId

        val workTelephone = ProjectUtils.getCorrectedString(feePayer.workTelephone)

        // An empty corrected value is shown as "-". The mobile number below has no such fallback
        // and may display empty.
        if (!workTelephone.equals("", true)) {
            binding.tvWorkTelephone.text = workTelephone
        } else {
            binding.tvWorkTelephone.text = "-"
        }

        val mobileNumber = ProjectUtils.getCorrectedString(feePayer.mobileNumber)
        binding.tvMobileNumber.text = mobileNumber

        val address = ProjectUtils.getCorrectedString(feePayer.address)

        if (!address.equals("", true)) {
            binding.tvAddress.text = address
        } else {
            binding.tvAddress.text = "-"
        }

        // The boolean is shown as the literal "Yes" or "No", not as a translated string.
        if (feePayer.feePayerConsentToCreditCheck) {
            binding.tvCheckCredit.text = "Yes"
        } else {
            binding.tvCheckCredit.text = "No"
        }

        feePayerId = feePayer.id.toString()

        // The documents request is started only once the payer ID is known, so it always runs
        // after the fields above are filled.
        populateDocument(feePayerId)

    }

    private fun populateDocument(feePayerId: String) {

        val networking = NetworkCalls(mContext)

        // Query parameters for the documents request, sent with the payer ID as feePayerDetailId.
        val param: HashMap<String, String> = HashMap()
        param["feePayerDetailId"] = feePayerId
        param["page"] = "1"
        param["start"] = "0"
        param["limit"] = "-1"

        val url =
            "https://portal.example/rest/feePayerDetail/findFeePayerDocumentsByFeePayerId"

        networking.getResponseWithGetMethod(
            mContext,
            url,
            true,
            param
        ) { isSuccess, message, response ->

            if (isSuccess) {

                try {

                    // A missing array key, or a missing documentName or documentId, throws a
                    // JSONException. The catch below turns that into an error alert.
                    val mainDocObj = JSONObject(response.toString())
                    val documentArr = mainDocObj.getJSONArray("whatever")

                    // With an empty array the attachment row is hidden, and no click listener is
                    // set.
                    if (documentArr.length() > 0) {

                        // Only the first document is shown
                        val documentObj = documentArr.optJSONObject(0)

                        docFileName = ProjectUtils.getCorrectedString(documentObj.getString("documentName"))
                        documentId = ProjectUtils.getCorrectedString(documentObj.getString("documentId"))

                        binding.llDocument.visibility = View.VISIBLE
                        binding.tvAttachment.text = docFileName
                        binding.ivAttachment.setImageResource(ProjectUtils.showDocIcon(docFileName))

                        // The listener reads documentId and docFileName at click time, and both
                        // were assigned just above.
                        binding.llDocument.setOnClickListener {

                            // Below Android 10, the download runs only if hasPermissionInManifest
                            // returns true. Request code 100 is the one onRequestPermissionsResult
                            // checks before retrying the download.
                            if (ProjectUtils.hasAndroid10()) {
                                callAPIWithPermission()
                            } else {
                                if (ProjectUtils.hasPermissionInManifest(
                                        this@FeePayerDetailActivity, 100,
                                        ScopedStorageHelper.permissionReadAndWrite
                                    )
                                ) {
                                    callAPIWithPermission()
                                }
                            }
                        }

                    } else {
                        binding.llDocument.visibility = View.GONE
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastHelper.showAlert(
                        mContext,
                        translationManager.errorTitleKey,
                        getString(R.string.something_went_wrong)
                    )
                }

            } else {
                // A failed request is only logged; the attachment row keeps its layout visibility.
                ProjectUtils.showLog(TAG, message)
            }

        }

    }

    private fun callAPIWithPermission() {

        // Without a connection no dialog or task starts, and only an alert is shown.
        val isConnected = ConnectionDetector.isConnectingToInternet(
            this@FeePayerDetailActivity
        )

        if (isConnected) {

            val downloadUrl = "https://portal.example/rest/documents/downloadFile/" + documentId

            // The saved name is a random number, an underscore, then the document name, e.g.
            // 4821_invoice.pdf.
            val fileName = "${ProjectUtils.getRandomNumber()}_$docFileName"
            val pathName = "FeePayer"

            // The progress dialog opened here is closed on both listener paths, so every finished
            // download dismisses it.
            showProgressDialog(mContext)

            val listener = object : DownloadListener {

                override fun onSuccess(path: String) {
                    hideProgressDialog()
                    firebaseEventLog("DOCUMENT_VIEW_ATTACHMENT")
                    ToastHelper.showSuccess(
                        mContext,
                        translationManager.successTitleKey,
                        getString(R.string.file_downloaded_successfully) + path
                    )
                    // The file is opened only after a successful download, using the path the task
                    // reported.
                    openFile(File(path), mContext)
                }

                // The task's error text is shown to the user as-is, and the failure is logged as
                // an event.
                override fun onFailure(error: String) {
                    hideProgressDialog()
                    ToastHelper.showAlert(
                        mContext,
                        translationManager.errorTitleKey,
                        error
                    )
                    firebaseEventLog("NOT_FOUND_DOCUMENT_ATTACHMENT")
                }

            }

            val downloadTask =
                DownloadFileFromURLTask(mContext, downloadUrl, pathName, fileName, listener)
            // The task receives the "FeePayer" folder name and the random-prefixed file name, and
            // reports only through the listener above.
            downloadTask.execute()

        } else {
            ToastHelper.showAlert(
                mContext,
                translationManager.errorTitleKey,
                getString(R.string.please_check_your_network_connection)
            )
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only code 100 is handled, and only the first grant result is checked. A grant retries
        // the download; a denial offers to open the app settings.
        if (requestCode == 100) {

            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callAPIWithPermission()
            } else {
                AcademiaDialog.getInstance(mContext)
                    .setStyle(Styles.STANDARD)
                    .setDescription(getString(R.string.allow_all_permissions))
                    .setPositiveButtonText(getString(R.string.ok))
                    .setNegativeButtonText(translationManager.cancelKey)
                    .showDialog(object : OnDialogButtonClickListener() {
                        override fun onPositiveClicked(dialog: Dialog) {
                            super.onPositiveClicked(dialog)
                            redirectAppSettings(this@FeePayerDetailActivity)
                        }

                        // Cancel does nothing beyond the base handler's behaviour.
                        override fun onNegativeClicked(dialog: Dialog) {
                            super.onNegativeClicked(dialog)
                        }
                    })
            }

        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            // Up navigation reuses onBackPressed, which also calls finish.
            android.R.id.home -> onBackPressed()

            R.id.dashboardMenu -> {
                val i = Intent(mContext, DashboardActivity::class.java)
                // NEW_TASK with CLEAR_TASK removes this screen and the rest of the back stack,
                // leaving the dashboard as the only activity. finish is still called on this one.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(i)
                finish()
            }

        }

        // The base result is returned even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * finish is called explicitly after the default back handling.
     */
    override fun onBackPressed() {

        super.onBackPressed()

        finish()

    }

}
