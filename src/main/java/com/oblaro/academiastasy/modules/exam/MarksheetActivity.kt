/*
 * Lists the signed-in student's marksheets from a portal and downloads the one tapped. onCreate
 * sets up the toolbar and list, then populateMarksheetContents posts a JSON request covering the
 * last month. Its callback parses the rows, keeps only MARKSHEET entries and binds them to
 * MarksheetAdapter. A tap stores the document path and file name in fields and, below Android 10,
 * checks storage permission first. callAPIWithPermission then sends the Base64-encoded path to the
 * download endpoint and opens the saved file, and a permission result for request code 100 resumes
 * that step or offers the app settings.
 */
package com.oblaro.academiastasy.modules.exam

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.ExamMarksheetListBinding
import com.oblaro.academiastasy.fastnetworking.DownloadFileFromURLTask2
import com.oblaro.academiastasy.fastnetworking.DownloadListener
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.exam.adapters.MarksheetAdapter
import com.oblaro.academiastasy.modules.exam.models.MarksheetDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ConnectionDetector
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.text.Charsets
import org.json.JSONArray
import org.json.JSONObject

class MarksheetActivity : BaseActivity() {

    /**
     * Both fields are written by downloadMarksheet and read by callAPIWithPermission, which can
     * also be reached later from onRequestPermissionsResult, so they must be set before any
     * download attempt.
     */
    private var docFileName = ""
    private var filePath = ""

    private lateinit var mContext: Context
    private lateinit var binding: ExamMarksheetListBinding
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var marksheetAdapter: MarksheetAdapter? = null
    /**
     * The list is first assigned in populateMarksheetContents during onCreate, so it exists before
     * the refresh listener can read it.
     */
    private lateinit var marksheetList: ArrayList<MarksheetDto>
    private val TAG = "MarksheetActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExamMarksheetListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(TAG, "onCreate")

        // mContext must be set before initialize, which builds the layout manager and colour from
        // it.
        mContext = this
        initialize()
        populateMarksheetContents()

    }

    private fun initialize() {
        binding.includeTB.groupToolbar.title = translationManager.markSheetKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(
            R.color.colorExamMark,
            binding.includeTB.groupToolbar,
            binding.relativeLayout
        )

        binding.tvStudentId.text =
            "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"


        linearLayoutManager = LinearLayoutManager(mContext)
        binding.includeRV.recyclerView.layoutManager = linearLayoutManager
        binding.includeRV.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.includeRV.recyclerView.isNestedScrollingEnabled = false
        binding.includeRV.swipeContainer.setColorSchemeColors(
            ContextCompat.getColor(
                mContext,
                R.color.colorPrimary
            )
        )
        // Refresh empties the current list and notifies the adapter so stale rows disappear before
        // the new request; populateMarksheetContents then assigns a fresh list anyway.
        binding.includeRV.swipeContainer.setOnRefreshListener {
            firebaseEventLog("REFRESH")
            if (marksheetList.isNotEmpty()) {
                marksheetList.clear()
                marksheetAdapter?.notifyDataSetChanged()
            }
            populateMarksheetContents()
        }
        firebaseEventLog("MARKSHEET")
    }

    private fun populateMarksheetContents() {
        // Shimmer and touchDisable block input while the request runs; the callback undoes both
        // first, whatever the status.
        showShimmerEffect(binding.shimmerViewContainer)
        val window = window
        touchDisable(window)
        // The swipe spinner stops at once, so only the shimmer shows progress during the request.
        binding.includeRV.swipeContainer.isRefreshing = false

        val calls = NetworkCalls(mContext)
        val url = "https://portal.example/rest/evaluationGroupHallTicket/getStudentMyDocumentsDashlet"

        // Locale.US keeps the yyyy-MM-dd output in ASCII digits whatever the device locale is.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val currentDate = Date()
        val currentDateString: String = dateFormat.format(currentDate)

        val calendar = Calendar.getInstance()
        calendar.time = currentDate
        // Calendar clamps the day, so if today is the 31st and the previous month has 30 days, the
        // start date becomes the 30th of that month.
        calendar.add(Calendar.MONTH, -1)
        val dateOneMonthBack: Date = calendar.time
        val dateOneMonthBackString: String = dateFormat.format(dateOneMonthBack)

        val jsonObject = createRequestJson(dateOneMonthBackString, currentDateString)
        // A new empty list is assigned before the call, so a failed request leaves the field empty
        // rather than holding old items.
        marksheetList = ArrayList()

        calls.getResponseWithPostJSONObjectMethod(
            mContext,
            url,
            false,
            jsonObject
        ) { status: Boolean, message: String?, response: Any ->
            touchEnable(window)
            hideShimmerEffect(binding.shimmerViewContainer)
            // On failure only the empty state is shown; the message goes to the log, not to the
            // user.
            if (status) {
                handleResponse(response)
            } else {
                checkEmpty(true)
                ProjectUtils.showLog(TAG, "$message")
            }
        }
    }

    private fun createRequestJson(startDate: String, endDate: String): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("userId", sharedPrefrenceManager.userIDFromKey)
        jsonObject.put("startDate", startDate)
        jsonObject.put("endDate", endDate)
        // Paging values are sent as JSON strings, not numbers.
        jsonObject.put("page", "1")
        jsonObject.put("start", "0")
        jsonObject.put("limit", "-1")
        return jsonObject
    }

    private fun handleResponse(response: Any) {
        try {
            // Parsing toString output accepts the response whether the callback delivers a
            // JSONObject or its text.
            val jsonObject = JSONObject(response.toString())
            // The array under "whatever" is used when present, otherwise "rows"; if neither exists
            // getJSONArray throws, and the catch below shows the empty state, as it does for any
            // other parse error.
            val jsonArray =
                if (jsonObject.has("whatever")) jsonObject.getJSONArray("whatever") else jsonObject.getJSONArray(
                    "rows"
                )
            marksheetList = parseResponseArray(jsonArray)
            updateUI(marksheetList)
        } catch (e: Exception) {
            e.printStackTrace()
            checkEmpty(true)
        }
    }

    private fun parseResponseArray(arr: JSONArray): ArrayList<MarksheetDto> {
        val list = ArrayList<MarksheetDto>()
        val len = arr.length()
        for (i in 0 until len) {
            val jsonObject = arr.optJSONObject(i)
            // The reportType match ignores case, so "marksheet" is kept while other report types
            // are dropped; the server order is preserved.
            if (jsonObject.optString("reportType").equals("MARKSHEET", true)) {
                list.add(createMarkSheetDto(jsonObject))
            }
        }
        return list
    }

    /**
     * Missing keys give 0 for admissionId and an empty string for text fields; documentPath is
     * passed before documentName, the reverse of the order they are read.
     */
    private fun createMarkSheetDto(jsonObject: JSONObject): MarksheetDto {
        val admissionId = jsonObject.optInt("admissionId")
        val programName = jsonObject.optString("programName")
        val batchName = jsonObject.optString("batchName")
        val periodName = jsonObject.optString("periodName")
        val documentName = jsonObject.optString("documentName")
        val documentPath = jsonObject.optString("documentPath")
        return MarksheetDto(
            admissionId,
            programName,
            batchName,
            periodName,
            documentPath,
            documentName
        )
    }

    /**
     * The parameter shadows the field but refers to the same list, so a refresh that clears the
     * field also empties what the click listener indexes, and the isNotEmpty guard then ignores
     * taps.
     */
    private fun updateUI(marksheetList: ArrayList<MarksheetDto>) {
        if (marksheetList.isNotEmpty()) {
            checkEmpty(false)
            marksheetAdapter = MarksheetAdapter(mContext, marksheetList)
            binding.includeRV.recyclerView.adapter = marksheetAdapter
            marksheetAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(views: View, position: Int) {
                    ProjectUtils.preventTwoClick(views)

                    if (marksheetList.isNotEmpty()) {
                        val marksheetDto = marksheetList[position]
                        // The comparison is exact and case-sensitive; only a documentName of
                        // exactly "Hold Applied" blocks the download.
                        if (marksheetDto.documentName != "Hold Applied") {
                            downloadMarksheet(marksheetDto)
                        }
                    }
                }
            })
        } else {
            checkEmpty(true)
        }
    }

    internal fun downloadMarksheet(marksheetDto: MarksheetDto) {

        filePath = marksheetDto.documentPath
        // The file name is the text after the last slash, e.g. "a/b/report.pdf" gives
        // "report.pdf"; with no slash lastIndexOf returns -1 and the whole path is kept.
        val index = filePath.lastIndexOf("/")
        docFileName = filePath.substring(index + 1)

        // On Android 10 and above the download starts directly; below it starts here only if the
        // manifest permission check passes with request code 100, and otherwise can resume only
        // through onRequestPermissionsResult.
        if (ProjectUtils.hasAndroid10()) {
            callAPIWithPermission()
        } else {
            if (ProjectUtils.hasPermissionInManifest(
                    this@MarksheetActivity,
                    100,
                    ScopedStorageHelper.permissionReadAndWrite
                )
            ) {
                callAPIWithPermission()
            }
        }
    }

    private fun callAPIWithPermission() {
        // Connectivity is checked first; when offline only an alert is shown and no request is
        // made.
        val cd = ConnectionDetector.isConnectingToInternet(this)
        if (cd) {
            firebaseEventLog("GRADEBOOK_ATTACHMENT")
            // The UTF-8 bytes of the stored path are Base64-encoded and sent as the form value
            // filePath; with Base64.DEFAULT the text is wrapped every 76 characters and ends in a
            // newline.
            val encodedfilePath = filePath.toByteArray(Charsets.UTF_8)
            val base64Img = Base64.encode(encodedfilePath, Base64.DEFAULT)
            val params = "filePath=" + String(base64Img, Charsets.UTF_8)
            // The progress dialog shown here is hidden in both the success and the failure
            // callback.
            showProgressDialog(mContext)
            val downloadFileFromURLTask2 = DownloadFileFromURLTask2(
                mContext,
                "https://portal.example/rest/markSheet/download",
                "Result",
                docFileName,
                params,
                "text/plain",
                object : DownloadListener {
                    override fun onSuccess(path: String) {
                        // Handle success
                        hideProgressDialog()
                        val resultMessage =
                            "${translationManager.markSheetKey} is downloaded successfully at $path"
                        ToastHelper.showSuccess(
                            mContext,
                            translationManager.successTitleKey,
                            resultMessage
                        )

                        // The path reported by the task is wrapped in a File and handed to
                        // openFile to view it.
                        val downloadedFile = File(path)
                        openFile(downloadedFile, mContext)
                    }

                    override fun onFailure(error: String) {
                        // Handle failure
                        hideProgressDialog()
                        ToastHelper.showAlert(mContext, translationManager.errorTitleKey, error)
                        // A failed download is logged under its own event name after the user sees
                        // the error.
                        firebaseEventLog("NOT_FOUND_GRADEBOOK")
                    }
                }
            )
            downloadFileFromURLTask2.execute()
        } else {
            ToastHelper.showAlert(
                mContext,
                translationManager.errorTitleKey,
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
        // Only request code 100, the code used by downloadMarksheet, is handled, and only the
        // first grant result is checked; a grant re-runs the download with the path and name
        // stored earlier.
        if (requestCode == 100) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callAPIWithPermission()
            } else {
                // On denial the dialog's positive button sends the user to the app settings, while
                // the negative button only closes it.
                AcademiaDialog.getInstance(mContext)
                    .setStyle(Styles.STANDARD)
                    .setDescription(getString(R.string.allow_all_permissions))
                    .setPositiveButtonText(getString(R.string.ok))
                    .setNegativeButtonText(translationManager.cancelKey)
                    .showDialog(object : OnDialogButtonClickListener() {
                        override fun onPositiveClicked(dialog: Dialog) {
                            super.onPositiveClicked(dialog)
                            redirectAppSettings(this@MarksheetActivity)
                        }

                        override fun onNegativeClicked(dialog: Dialog) {
                            super.onNegativeClicked(dialog)
                        }
                    })
            }
        }
    }

    private fun checkEmpty(isEmpty: Boolean) {
        // INVISIBLE rather than GONE keeps each view's layout space while the other is shown.
        binding.includeRV.recyclerView.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        binding.includeRV.superStateView.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
        // The title is set on every call, even when the empty view is being hidden.
        binding.includeRV.superStateView.setTitleText(translationManager.markSheetsNotFoundKey)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.dashboardMenu -> {
                val intent = Intent(mContext, DashboardActivity::class.java)
                // NEW_TASK with CLEAR_TASK clears the existing task, so the dashboard starts as
                // the only activity, and this screen also finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // The superclass result is returned even after a menu item has been handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

}
