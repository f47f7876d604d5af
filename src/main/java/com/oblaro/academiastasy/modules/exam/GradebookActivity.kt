/*
 * Shows the signed-in student's gradebook documents from the last month and downloads the one the
 * user taps. onCreate sets up the toolbar and list, then fetches rows, drops marksheet and
 * hall-ticket entries, and binds the rest to a MarksheetAdapter. A tap stores the document's path
 * and file name in fields that callAPIWithPermission reads later, either at once or after the
 * permission result for request code 100 arrives. Pull-to-refresh clears the list and runs the
 * same fetch again.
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
import com.oblaro.academiastasy.databinding.ExamGradebookListBinding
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
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject

class GradebookActivity : BaseActivity() {
    private var binding: ExamGradebookListBinding? = null
    private var marksheetAdapter: MarksheetAdapter? = null
    /**
     * Stays null until populateGradeBookContents first runs. The refresh listener dereferences it
     * with !!, so it relies on onCreate having started a fetch before any refresh.
     */
    var marksheetList: ArrayList<MarksheetDto>? = null

    private lateinit var mContext: Context
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Set by downloadGradeBook and read by callAPIWithPermission. When the download resumes from
     * the permission callback, these fields still hold the last tapped row.
     */
    private var docFileName = ""
    private var filePath = ""
    private val TAG = "GradebookActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExamGradebookListBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        ProjectUtils.showLog(TAG, "onCreate")

        mContext = this

        // initialize attaches the layout manager and refresh listener before the first fetch can
        // attach an adapter.
        initialize()
        populateGradeBookContents()
    }

    private fun initialize() {
        // Toolbar
        binding!!.includeTB.groupToolbar.title = translationManager.gradebookKey
        setSupportActionBar(binding!!.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorExamMark, binding!!.includeTB.groupToolbar, binding!!.relativeLayout)

        binding!!.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"

        // RecyclerView
        linearLayoutManager = LinearLayoutManager(mContext)
        binding!!.includeRV.recyclerView.layoutManager = linearLayoutManager
        binding!!.includeRV.recyclerView.itemAnimator = DefaultItemAnimator()
        binding!!.includeRV.recyclerView.isNestedScrollingEnabled = false
        binding!!.includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary))

        binding!!.includeRV.swipeContainer.setOnRefreshListener {
            firebaseEventLog("REFRESH")
            // Empties the list the current adapter was built with. populateGradeBookContents then
            // creates a new list for the next response.
            if (marksheetList!!.isNotEmpty()) {
                marksheetList!!.clear()
            }
            populateGradeBookContents()
        }
        firebaseEventLog("GRADEBOOK")
    }

    private fun populateGradeBookContents() {
        showShimmerEffect(binding!!.shimmerViewContainer)
        touchDisable(window)
        // Stops the pull-to-refresh spinner straight away. The shimmer set just above acts as the
        // loading indicator until the callback hides it.
        binding!!.includeRV.swipeContainer.isRefreshing = false
        val networkCalls = NetworkCalls(mContext)
        // endDate is today and startDate is the same day one calendar month earlier. Calendar
        // clamps to the end of the shorter month, so the 31st of a month becomes the 30th when the
        // previous month has 30 days.
        val format = SimpleDateFormat("yyyy-MM-dd")
        val c = Calendar.getInstance()
        val endDate = format.format(c.time)
        c.add(Calendar.MONTH, -1)
        val startDate = format.format(c.time)
        try {
            val params = JSONObject()
            params.put("userId", sharedPrefrenceManager.userIDFromKey)
            params.put("startDate", startDate)
            params.put("endDate", endDate)
            params.put("page", "1")
            params.put("start", "0")
            params.put("limit", "-1")

            // A fresh list is created before each request. The adapter and the click listener both
            // read whichever instance is current.
            marksheetList = ArrayList()
            networkCalls.getResponseWithPostJSONObjectMethod(
                mContext,
                "https://campus.example/rest/evaluationGroupHallTicket/getStudentMyDocumentsDashlet",
                false,
                params
            ) { status, message, body ->
                touchEnable(window)
                // Touch and shimmer are restored first, so the screen is usable on every outcome,
                // success or failure.
                hideShimmerEffect(binding!!.shimmerViewContainer)
                if (status) {
                    try {
                        val obj = JSONObject(body.toString())
                        // Reads the array under "whatever" when that key exists and otherwise
                        // under "rows". If neither key is present, getJSONArray throws, and the
                        // catch below shows the empty state.
                        val rowsArray: JSONArray = if (obj.has("whatever")) {
                            obj.getJSONArray("whatever")
                        } else {
                            obj.getJSONArray("rows")
                        }
                        // This only checks the raw row count. Visibility is decided again at the
                        // size check below, after filtering.
                        if (rowsArray.length() > 0) {
                            checkEmpty(false)
                            for (i in 0..<rowsArray.length()) {
                                val mObj = rowsArray.optJSONObject(i)
                                // The opt* getters return 0 or an empty string for missing keys
                                // instead of throwing, so incomplete rows still produce a
                                // MarksheetDto.
                                val admissionId = mObj.optInt("admissionId")
                                val programName = mObj.optString("programName")
                                val batchName = mObj.optString("batchName")
                                val periodName = mObj.optString("periodName")
                                val docName = mObj.optString("documentName")
                                val docPath = mObj.optString("documentPath")
                                val marksheetDto =
                                    MarksheetDto(admissionId, programName, batchName, periodName, docPath, docName)
                                val reportType = mObj.optString("reportType")
                                // Marksheets and hall tickets are not listed in the gradebook
                                if (!(reportType.equals(
                                        "MARKSHEET",
                                        ignoreCase = true
                                    ) || reportType.equals("HALL_TICKET", ignoreCase = true))
                                ) marksheetList!!.add(marksheetDto)
                            }
                        } else {
                            checkEmpty(true)
                        }

                        // This decides visibility from the filtered list. For example, if the
                        // server returns three rows and all are MARKSHEET, the list stays empty
                        // and checkEmpty(true) runs.
                        if (marksheetList != null && marksheetList!!.size > 0) {
                            checkEmpty(false)
                            marksheetAdapter = MarksheetAdapter(mContext, marksheetList!!)
                            binding!!.includeRV.recyclerView.adapter = marksheetAdapter
                            marksheetAdapter!!.setOnItemClickListener(OnItemClickListener { view, position ->
                                ProjectUtils.preventTwoClick(view)
                                val emp = marksheetList!![position]
                                // The comparison is exact and case-sensitive, unlike the
                                // reportType filter. A row named "Hold Applied" is listed but
                                // cannot be downloaded.
                                if (emp.documentName != "Hold Applied") {
                                    downloadGradeBook(emp)
                                }
                            })
                        } else {
                            checkEmpty(true)
                        }
                    } catch (e: Exception) {
                        // Any parse failure, including a missing array key, ends in the empty
                        // state rather than a partial list.
                        e.printStackTrace()
                        checkEmpty(true)
                    }
                } else {
                    // A failed request shows the empty state and only logs the message, with no
                    // toast.
                    checkEmpty(true)
                    ProjectUtils.showLog(TAG, message.toString() + "")
                }
            }
        } catch (e: Exception) {
            // Catches anything thrown while building params or issuing the request, and undoes the
            // touch lock and shimmer that the callback would otherwise undo.
            e.printStackTrace()
            ProjectUtils.showLog(TAG, e.message.toString() + "")
            touchEnable(window)
            hideShimmerEffect(binding!!.shimmerViewContainer)
        }
    }

    /**
     * Stores the row's path and derives the file name from the text after the last '/'. For
     * example, "docs/term/result.pdf" gives "result.pdf". A path with no '/' gives lastIndexOf -1,
     * so substring(0) keeps the whole path.
     */
    fun downloadGradeBook(marksheetDto: MarksheetDto) {
        filePath = marksheetDto.documentPath
        val docFileNameArr =
            filePath.substring(filePath.lastIndexOf("/") + 1)
        docFileName = docFileNameArr
        // On Android 10 and above the permission check is skipped. Below that, the download starts
        // here only when hasPermissionInManifest returns true. Request code 100 is the same code
        // handled in onRequestPermissionsResult.
        if (ProjectUtils.hasAndroid10()) {
            callAPIWithPermission()
        } else {
            if (ProjectUtils.hasPermissionInManifest(this, 100, ScopedStorageHelper.permissionReadAndWrite)) {
                callAPIWithPermission()
            }
        }
    }

    private fun callAPIWithPermission() {
        // Without connectivity, only an alert is shown and no dialog or task is started.
        if (ConnectionDetector.isConnectingToInternet(this)) {
            firebaseEventLog("GRADEBOOK_ATTACHMENT")
            // The path is sent Base64-encoded as a "filePath=" form value. Base64.DEFAULT wraps
            // long output and ends it with a newline, and the value is passed on unchanged.
            val filePathEncoded: String = Base64.encodeToString(filePath.toByteArray(), Base64.DEFAULT)
            val filePathTemp = "filePath=$filePathEncoded"
            // Both listener callbacks hide this dialog, so it closes on success and on failure.
            showProgressDialog(mContext)
            val downloadFileFromURLTask2 = DownloadFileFromURLTask2(
                mContext,
                "https://campus.example/rest/markSheet/download",
                "Result",
                docFileName,
                filePathTemp,
                "text/plain",
                object : DownloadListener {
                    // After the success toast, the saved file is opened from the path the task
                    // reports.
                    override fun onSuccess(path: String) {
                        hideProgressDialog()
                        val message =
                            "${translationManager.gradebookKey} is downloaded successfully at $path"
                        ToastHelper.showSuccess(mContext, translationManager.successTitleKey, message)
                        openFile(File(path), mContext)
                    }

                    // The failure text from the task is shown as given, and a not-found event is
                    // logged.
                    override fun onFailure(error: String) {
                        hideProgressDialog()
                        ToastHelper.showAlert(mContext, translationManager.errorTitleKey, error)
                        firebaseEventLog("NOT_FOUND_GRADEBOOK")
                    }
                })
            // Nothing is downloaded until execute is called. The listener receives the outcome.
            downloadFileFromURLTask2.execute()
        } else {
            ToastHelper.showAlert(
                mContext,
                translationManager.errorTitleKey,
                getString(R.string.please_check_your_network_connection)
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 100, the code used in downloadGradeBook, resumes the download.
        if (requestCode == 100) {
            // Only the first grant result is checked. An empty result, such as a cancelled
            // request, counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callAPIWithPermission()
            } else {
                // On denial, the positive button sends the user to the app settings screen. The
                // negative button only runs the default handling.
                AcademiaDialog.getInstance(mContext)
                    .setStyle(Styles.STANDARD)
                    .setDescription(getString(R.string.allow_all_permissions))
                    .setPositiveButtonText(getString(R.string.ok))
                    .setNegativeButtonText(translationManager.cancelKey).showDialog(object : OnDialogButtonClickListener() {
                        override fun onPositiveClicked(dialog: Dialog?) {
                            super.onPositiveClicked(dialog)
                            redirectAppSettings(this@GradebookActivity)
                        }

                        override fun onNegativeClicked(dialog: Dialog?) {
                            super.onNegativeClicked(dialog)
                        }
                    })
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the layout space of the hidden view. The title text is set
     * on every call, whichever view is shown.
     */
    private fun checkEmpty(isEmpty: Boolean) {
        binding!!.includeRV.recyclerView.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        binding!!.includeRV.superStateView.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
        binding!!.includeRV.superStateView.setTitleText(translationManager.gradeBookNotFoundKey)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            R.id.dashboardMenu -> {
                val intent = Intent(mContext, DashboardActivity::class.java)
                // Clearing the task removes this activity and its back stack, so Back from the
                // dashboard does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
        }
        // Both branches fall through to the superclass result rather than returning true.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finish runs after super.onBackPressed so the activity closes even if the superclass
        // handled the press some other way.
        finish()
    }
}
