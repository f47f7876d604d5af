/*
 * Shows one hostel allotment record passed in the launching Intent under "selected_data" as label
 * and value rows, showing "-" for any empty value, and lets the user download and open an attached
 * document. onCreate inflates the binding and calls initialize, which sets up the toolbar, reads
 * the record and hands it to setData. When the record carries a document id, setData calls
 * populateHostelDocument, which fetches the document's details and reveals a tappable attachment
 * row. Tapping it leads to callAPIWithPermission, either directly or after a permission check
 * whose request code 100 is handled in onRequestPermissionsResult. documentId, encryptedDocId and
 * documentName are filled in by setData and the network callback, then read by the download.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.services.hosteldetails

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.HostelDetailsActivityBinding
import com.oblaro.academiastasy.fastnetworking.DownloadFileFromURLTask
import com.oblaro.academiastasy.fastnetworking.DownloadListener
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ConnectionDetector
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener
import java.io.File
import org.json.JSONObject

/**
 * binding and mContext are lateinit, so both must be assigned in onCreate before initialize runs;
 * any earlier access throws.
 */
class HostelDetailsActivity : BaseActivity() {
    private lateinit var binding: HostelDetailsActivityBinding
    private lateinit var mContext: Context
    /**
     * Nullable, but it is set in initialize and read with !!, so a missing "selected_data" extra
     * ends the screen with an exception.
     */
    private var hostelDetailsDto: HostelDetailsDto? = null
    private val TAG = "HostelDetailsActivity"
    /**
     * All three start empty. documentName stays empty unless the document response has a non-empty
     * path, and the download then uses that empty name.
     */
    private var documentId = ""
    private var encryptedDocId = ""
    private var documentName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HostelDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ProjectUtils.showLog(TAG, "onCreate Start")

        // Must come before initialize, because setData calls populateHostelDocument, which builds
        // NetworkCalls with mContext.
        mContext = this

        initialize()
        firebaseEventLog("HOSTEL_DETAILS_VIEW")
    }

    private fun initialize() {
        binding.includeTB.groupToolbar.title = translationManager.hostelDetailsKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        // The up arrow shown here is handled as android.R.id.home in onOptionsItemSelected.
        if (supportActionBar != null) supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(
            R.color.colorServices,
            binding.includeTB.groupToolbar,
            binding.relativeLayout
        )

        // API 33 and above use the typed getSerializableExtra overload; older versions use the
        // untyped overload with a cast. Both paths throw if the extra is absent, through !! or
        // through casting null to a non-null type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hostelDetailsDto = intent.getSerializableExtra("selected_data", HostelDetailsDto::class.java)!!
        } else {
            hostelDetailsDto = intent.getSerializableExtra("selected_data") as HostelDetailsDto
        }
        // Field values are filled before the label texts below; the two steps are independent.
        setData(hostelDetailsDto!!)


        binding.tvHostelCode1.text = translationManager.hostelCodeNameKey
        binding.tvBuildingCode1.text = translationManager.buildingCodeNameKey
        binding.tvFloorNo1.text = translationManager.floorNoKey
        binding.tvRoomNo1.text = translationManager.roomNoKey
        binding.tvRoomType1.text = translationManager.roomTypeKey
        binding.tvAllotmentdate1.text = translationManager.allotmentDateKey
        binding.tvAllotedBy1.text = translationManager.allotedByKey
        binding.tvStatus1.text = translationManager.statusKey
        binding.tvCheckinDate1.text = translationManager.checkInKey
        binding.tvCheckOutDate1.text = translationManager.checkOutDateKey
        binding.tvBedNo1.text = translationManager.bedNoKey
        binding.tvRemark1.text = translationManager.documentRemarksKey


        // The prefix comes from translations and the id from the logged-in user's stored code, not
        // from the hostel record.
        binding.tvStudentId.text =
            translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
    }

    /**
     * Every field is passed through ProjectUtils.getCorrectedString before it is shown, and an
     * empty result becomes "-".
     */
    private fun setData(hostelDetailsDto: HostelDetailsDto) {

        //HostelCode & HostelName
        val hostelCodePre = ProjectUtils.getCorrectedString(hostelDetailsDto.hostelCode)
        val hostelNamePre = ProjectUtils.getCorrectedString(hostelDetailsDto.hostelName)
        // Code and name are joined when both have text: code "H1" with name "North" gives
        // "H1/North". Only a name gives "North", and both blank gives "-". These checks use
        // isNotBlank, while the single fields below only replace an exactly empty string, so a
        // value of only spaces is shown there as it is.
        val hostelCode = when {
            hostelCodePre.isNotBlank() && hostelNamePre.isNotBlank() -> "$hostelCodePre/$hostelNamePre"
            hostelCodePre.isNotBlank() -> hostelCodePre
            hostelNamePre.isNotBlank() -> hostelNamePre
            else -> "-"
        }
        binding.tvHostelCode.setText(hostelCode)


        //buildingCode & buildingName
        val buildingCodePre = ProjectUtils.getCorrectedString(hostelDetailsDto.buildingCode)
        val buildingNamePre = ProjectUtils.getCorrectedString(hostelDetailsDto.buildingName)
        val buildingCode = when {
            buildingCodePre.isNotBlank() && buildingNamePre.isNotBlank() -> "$buildingCodePre/$buildingNamePre"
            buildingCodePre.isNotBlank() -> buildingCodePre
            buildingNamePre.isNotBlank() -> buildingNamePre
            else -> "-"
        }
        binding.tvBuildingCode.setText(buildingCode)

        //Floor No
        val floorNo = ProjectUtils.getCorrectedString(hostelDetailsDto.floorNo)
        // equals("", true) matches only the empty string; ignoring case has no effect on it.
        if (!floorNo.equals("", true)) {
            binding.tvFloorNo.text = floorNo
        } else {
            binding.tvFloorNo.text = "-"
        }

        //Room No
        val roomNo = ProjectUtils.getCorrectedString(hostelDetailsDto.roomNo)
        if (!roomNo.equals("", true)) {
            binding.tvRoomNo.text = roomNo
        } else {
            binding.tvRoomNo.text = "-"
        }

        //Room Type
        val roomType = ProjectUtils.getCorrectedString(hostelDetailsDto.roomType)
        if (!roomType.equals("", true)) {
            binding.tvRoomType.text = roomType
        } else {
            binding.tvRoomType.text = "-"
        }

        //Allotment Date
        val allotDate = ProjectUtils.getCorrectedString(hostelDetailsDto.allotmentDate)
        // The date is converted from yyyy-MM-dd to dd/MM/yyyy before the emptiness check; for an
        // empty raw date the converted value is discarded and "-" is shown instead.
        val allotDate1 = DateUtil.getDatePatternFormat2(allotDate, "yyyy-MM-dd", "dd/MM/yyyy")
        if (!allotDate.equals("", true)) {
            binding.tvAllotmentdate.text = allotDate1
        } else {
            binding.tvAllotmentdate.text = "-"
        }

        //Allotted By
        val allotedBy = ProjectUtils.getCorrectedString(hostelDetailsDto.allottedBy)
        if (!allotedBy.equals("", true)) {
            binding.tvAllotedBy.text = allotedBy
        } else {
            binding.tvAllotedBy.text = "-"
        }

        //status

        val status = ProjectUtils.getCorrectedString(hostelDetailsDto.status)
        if (!status.equals("", true)) {
            binding.tvStatus.text = status
        } else {
            binding.tvStatus.text = "-"
        }


        // Bed No
        val bedNo = ProjectUtils.getCorrectedString(hostelDetailsDto.bedNo)
        if (!bedNo.equals("", true)) {
            binding.tvBedNo.text = bedNo
        } else {
            binding.tvBedNo.text = "-"
        }

        //Checkin Date
        val checkInDate = ProjectUtils.getCorrectedString(hostelDetailsDto.checkInDate)
        // Same conversion and fallback as the allotment date.
        val checkInDate1 = DateUtil.getDatePatternFormat2(checkInDate, "yyyy-MM-dd", "dd/MM/yyyy")
        if (!checkInDate.equals("", true)) {
            binding.tvCheckinDate.text = checkInDate1
        } else {
            binding.tvCheckinDate.text = "-"
        }

        //Checkout Date
        val checkOutDate = ProjectUtils.getCorrectedString(hostelDetailsDto.checkOutDate)
        val checkOutDate1 = DateUtil.getDatePatternFormat2(checkOutDate, "yyyy-MM-dd", "dd/MM/yyyy")
        if (!checkOutDate.equals("", true)) {
            binding.tvCheckOutDate.text = checkOutDate1
        } else {
            binding.tvCheckOutDate.text = "-"
        }

        //Remark
        val remark = ProjectUtils.getCorrectedString(hostelDetailsDto.checkInRemark)
        if (!remark.equals("", true)) {
            binding.tvRemark.text = remark
        } else {
            binding.tvRemark.text = "-"
        }

        // Only documentId decides whether the attachment is fetched; encryptedDocId is kept for
        // the download URL built in callAPIWithPermission.
        documentId = ProjectUtils.getCorrectedString(hostelDetailsDto.documentId)
        encryptedDocId = ProjectUtils.getCorrectedString(hostelDetailsDto.encryptedDocId)
        if (!documentId.equals("", true)) {
            // With no document id, llAttachment is never touched here, so its layout default
            // decides whether it shows.
            populateHostelDocument(documentId)
        }
    }

    /**
     * Sends a GET request for one document's details, asking for page 1 from offset 0 with limit
     * -1.
     */
    private fun populateHostelDocument(docId: String) {
        val networkCall = NetworkCalls(mContext)
        val params = HashMap<String, String>()
        params["documentId"] = docId
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        networkCall.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/documents/findHostelDocumentById",
            true, params,
            { status: Boolean, message: String?, response: String? ->
                if (status) {
                    // Any failure in this block, including a null response or invalid JSON, lands
                    // in the catch and hides the attachment row.
                    try {
                        // The row becomes visible before parsing, so a parse failure briefly shows
                        // it and then the catch hides it again.
                        binding.llAttachment.visibility = View.VISIBLE
                        val jsonObject = JSONObject(response!!)

                        //Document Name
                        val docName =
                            ProjectUtils.getCorrectedString(jsonObject.optString("name"))
                        binding.tvAttachment.text = docName


                        //Document Thumb Image/file
                        val docPath =
                            ProjectUtils.getCorrectedString(jsonObject.optString("path"))
                        // The icon is chosen from the path and set even when the path is empty.
                        binding.ivAttachment.setImageResource(ProjectUtils.showDocIcon(docPath))
                        if (!docPath.equals("", true)) {
                            // Keeps the last path segment: "a/b/report.pdf" gives "report.pdf".
                            // With no slash, lastIndexOf returns -1, so substring(0) keeps the
                            // whole path.
                            val docName1 = docPath.substring(docPath.lastIndexOf("/") + 1)
                            documentName = docName1
                        }

                        // The click listener is only attached after a successful response, so the
                        // row does nothing until then.
                        binding.rlAttachment.setOnClickListener {
                            // When ProjectUtils.hasAndroid10() is true, no permission check is
                            // made before downloading.
                            if (ProjectUtils.hasAndroid10()) {
                                callAPIWithPermission()
                            } else {
                                // If the check returns false, nothing more happens here; the
                                // download is started again from onRequestPermissionsResult for
                                // request code 100.
                                if (ProjectUtils.hasPermissionInManifest(
                                        this,
                                        100, ScopedStorageHelper.getPermissionReadAndWrite()
                                    )
                                ) {
                                    callAPIWithPermission()
                                }
                            }
                        }

                    } catch (je: Exception) {
                        je.printStackTrace()
                        binding.llAttachment.visibility = View.GONE
                    }
                } else {
                    // An unsuccessful call hides the row and logs the message without telling the
                    // user.
                    binding.llAttachment.visibility = View.GONE
                    ProjectUtils.showLog(TAG, message)
                }
            })

    }

    /**
     * Checks connectivity, then downloads the document by its encrypted id on a background task
     * and opens the file when it arrives.
     */
    private fun callAPIWithPermission() {
        if (ConnectionDetector.isConnectingToInternet(this)) {
            val downloadUrl =
                "https://portal.example/rest/documents/downloadFile/$encryptedDocId"

            // The progress dialog shown here is hidden in both onSuccess and onFailure, so every
            // download outcome must reach one of them.
            showProgressDialog(mContext)
            // Captures documentName at call time, so a later response cannot change the name of a
            // download already started.
            val fileName = documentName
            val downloadListener: DownloadListener = object : DownloadListener {
                override fun onSuccess(result: String) {
                    hideProgressDialog()
                    firebaseEventLog("DOCUMENT_VIEW_ATTACHMENT")
                    ToastHelper.showSuccess(
                        mContext,
                        translationManager.successTitleKey,
                        getString(R.string.file_downloaded_successfully) + result
                    )
                    // The success result is used both in the toast text and as the path of the
                    // file to open.
                    val file =
                        File(result)
                    openFile(file, mContext)
                }

                override fun onFailure(downloadError: String) {
                    hideProgressDialog()
                    ToastHelper.showAlert(
                        mContext,
                        translationManager.errorTitleKey,
                        downloadError
                    )
                    firebaseEventLog("NOT_FOUND_DOCUMENT_ATTACHMENT")

                }
            }
            // The task is started with execute() only after the listener exists; its callbacks
            // update the UI through mContext.
            DownloadFileFromURLTask(
                mContext,
                downloadUrl,
                "HostelDetails",
                fileName,
                downloadListener
            ).execute()
        } else {
            // When offline, no progress dialog is shown and no task starts.
            ToastHelper.showAlert(
                mContext,
                translationManager.errorTitleKey,
                getString(R.string.please_check_your_network_connection)
            )
        }
        // Logged on every call, whether or not the device was online or the download later
        // succeeds.
        firebaseEventLog("HOSTEL_DETAILS_ATTACHMENT")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 100, the one passed to hasPermissionInManifest, is handled, and only
        // the first grant result is checked.
        if (requestCode == 100) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callAPIWithPermission()
            } else {
                // On denial, the positive button opens the app's settings screen so the user can
                // grant the permission there; the negative button only runs the default handler.
                AcademiaDialog.getInstance(mContext)
                    .setStyle(Styles.STANDARD)
                    .setDescription(getString(R.string.allow_all_permissions))
                    .setPositiveButtonText(getString(R.string.ok))
                    .setNegativeButtonText(translationManager.cancelKey)
                    .showDialog(object : OnDialogButtonClickListener() {
                        override fun onPositiveClicked(dialog: Dialog) {
                            super.onPositiveClicked(dialog)
                            redirectAppSettings(this@HostelDetailsActivity)
                        }

                        override fun onNegativeClicked(dialog: Dialog) {
                            super.onNegativeClicked(dialog)
                        }
                    })
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Routes the toolbar up arrow through onBackPressed, which finishes this screen.
            android.R.id.home -> onBackPressed()
            R.id.dashboardMenu -> {
                val intent = Intent(this, DashboardActivity::class.java)
                // CLEAR_TASK with NEW_TASK removes the whole back stack and makes the dashboard
                // the only screen left; finish() closes this one as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
        }
        // super is called for every item, including the two handled above, and its result is
        // returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // finish() after super.onBackPressed() makes sure the activity closes even if the default
        // back handling does not finish it.
        super.onBackPressed()
        this.finish()
    }
}
