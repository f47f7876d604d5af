/*
 * Lists the marksheet documents of one enrolment and downloads and opens whichever the user taps.
 * onCreate reads the saved exam result once into examResultDto, fills the header from it and calls
 * populateResults, which a swipe-to-refresh also calls. populateResults posts a one-month date
 * window to the documents endpoint and keeps only marksheet rows whose program, batch and period
 * equal those of examResultDto. It binds them through a fresh MarksheetAdapter. A tap stores the
 * row's path in filePath and either starts downloadResult at once or leaves that to
 * onRequestPermissionsResult, which reads the same filePath.
 */
package com.oblaro.academiastasy.modules.exam

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.ResultReportActivityBinding
import com.oblaro.academiastasy.fastnetworking.DownloadFileFromURLTask2
import com.oblaro.academiastasy.fastnetworking.DownloadListener
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.exam.adapters.MarksheetAdapter
import com.oblaro.academiastasy.modules.exam.models.ExamResultDto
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
import org.json.JSONObject

/**
 * The result report of the current program, batch and period (the ExamResultDto login stores as
 * "exam_result"): the marksheets of that enrolment among the student's documents of the last month,
 * downloaded and opened on a tap as on the marksheet screen.
 */
class ResultReportActivity : BaseActivity() {
    private lateinit var binding: ResultReportActivityBinding
    /**
     * Read once in onCreate. When it is null, every load shows the empty state and sends no
     * request.
     */
    private var examResultDto: ExamResultDto? = null
    /**
     * Path of the last tapped document. downloadResult reads it straight after a tap and also
     * later from onRequestPermissionsResult, so it must be set before either runs.
     */
    private var filePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ResultReportActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.includeTB.groupToolbar.title = getString(R.string.academica_result_report)
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorExamMark, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvStudentId.text = "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"

        examResultDto = sharedPrefrenceManager.getExamResultDto("exam_result")
        // orEmpty keeps the header blank instead of printing "null" when no result was saved.
        binding.includeHeader.tvTitle.text = examResultDto?.programName.orEmpty()
        binding.includeHeader.tvDetail.text = "${translationManager.batchKey}: ${examResultDto?.batch.orEmpty()}   " +
            "${translationManager.periodKey}: ${examResultDto?.period.orEmpty()}"

        binding.includeRV.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary))
        // The swipe spinner is stopped at once by populateResults, and the shimmer shows progress
        // instead.
        binding.includeRV.swipeContainer.setOnRefreshListener {
            firebaseEventLog("REFRESH")
            populateResults()
        }
        firebaseEventLog("RESULT_REPORT")
        populateResults()
    }

    private fun populateResults() {
        binding.includeRV.swipeContainer.isRefreshing = false
        val dto = examResultDto
        // Without a saved result there is nothing to match rows against, so the empty state shows
        // and no request goes out.
        if (dto == null) {
            checkEmpty(true)
            return
        }
        showShimmerEffect(binding.shimmerViewContainer)
        // Touch stays off until the response callback turns it back on, which it does first,
        // before any parsing.
        touchDisable(window)
        // Both dates use yyyy-MM-dd. endDate is taken before the calendar moves back a month.
        val format = SimpleDateFormat("yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        val endDate = format.format(calendar.time)
        // Going back a month keeps the day of the month where it exists and otherwise clamps to
        // the month's last day. For example, the 31st after a 30-day month gives the 30th as
        // startDate.
        calendar.add(Calendar.MONTH, -1)
        val params = JSONObject()
        params.put("userId", sharedPrefrenceManager.userIDFromKey)
        params.put("startDate", format.format(calendar.time))
        params.put("endDate", endDate)
        params.put("page", "1")
        params.put("start", "0")
        // The request asks for page 1 from offset 0, with every paging value sent as a string.
        params.put("limit", "-1")
        NetworkCalls(this).getResponseWithPostJSONObjectMethod(
            this, "https://portal.example/rest/evaluationGroupHallTicket/getStudentMyDocumentsDashlet", false, params
        ) { status, message, response ->
            touchEnable(window)
            hideShimmerEffect(binding.shimmerViewContainer)
            // Built fresh for each response, so a refresh replaces the old rows instead of adding
            // to them. Whatever it holds afterwards decides the empty state.
            val results = ArrayList<MarksheetDto>()
            if (status) {
                try {
                    // getJSONArray throws when "rows" is also missing. The catch below then leaves
                    // the list empty.
                    val rows = JSONObject(response).optJSONArray("whatever") ?: JSONObject(response).getJSONArray("rows")
                    for (i in 0 until rows.length()) {
                        val row = rows.getJSONObject(i)
                        // Only the marksheets of the enrolment the report is for
                        if (row.optString("reportType").equals("MARKSHEET", true) &&
                            row.optString("programName") == dto.programName &&
                            row.optString("batchName") == dto.batch &&
                            row.optString("periodName") == dto.period
                        ) {
                            // Only reportType ignores case. Program, batch and period must match
                            // exactly, and a missing key reads as an empty string, which matches
                            // only an empty field.
                            results.add(
                                MarksheetDto(
                                    row.optInt("admissionId"), row.optString("programName"), row.optString("batchName"),
                                    row.optString("periodName"), row.optString("documentPath"), row.optString("documentName")
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    // A bad row ends the loop, but the rows added before it are still shown.
                    e.printStackTrace()
                }
            } else {
                // A failed request is only logged, and the empty state follows because results
                // stays empty.
                ProjectUtils.showLog("ResultReportActivity", message)
            }
            checkEmpty(results.isEmpty())
            // A new adapter per response, so the listener's positions index the same results list
            // this adapter shows.
            val adapter = MarksheetAdapter(this, results)
            binding.includeRV.recyclerView.adapter = adapter
            adapter.setOnItemClickListener(OnItemClickListener { view, position ->
                ProjectUtils.preventTwoClick(view)
                // Documents on hold are listed but cannot be downloaded, as on the marksheet screen.
                if (results[position].documentName != "Hold Applied") {
                    filePath = results[position].documentPath
                    // From Android 10 the download starts without a check. On older versions it
                    // starts only when hasPermissionInManifest returns true; otherwise
                    // onRequestPermissionsResult with code 100 starts it using the filePath set
                    // above.
                    if (ProjectUtils.hasAndroid10() ||
                        ProjectUtils.hasPermissionInManifest(this, 100, ScopedStorageHelper.permissionReadAndWrite)
                    ) {
                        downloadResult()
                    }
                }
            })
        }
    }

    /**
     * Downloads the document at filePath and opens it. When offline, it only shows an alert and
     * starts nothing.
     */
    private fun downloadResult() {
        if (!ConnectionDetector.isConnectingToInternet(this)) {
            ToastHelper.showAlert(this, translationManager.errorTitleKey, getString(R.string.please_check_your_network_connection))
            return
        }
        showProgressDialog(this)
        // The saved name is the last path segment: "a/b/sheet.pdf" gives "sheet.pdf". A path
        // without "/" is used whole, since lastIndexOf gives -1 and the substring starts at 0. The
        // path itself is sent Base64-encoded in the filePath field.
        DownloadFileFromURLTask2(
            this, "https://portal.example/rest/markSheet/download", "Result", filePath.substring(filePath.lastIndexOf("/") + 1),
            "filePath=" + Base64.encodeToString(filePath.toByteArray(), Base64.DEFAULT), "text/plain",
            object : DownloadListener {
                override fun onSuccess(path: String) {
                    // Each callback first hides the progress dialog shown before the task started.
                    hideProgressDialog()
                    ToastHelper.showSuccess(
                        this@ResultReportActivity, translationManager.successTitleKey,
                        "${getString(R.string.academica_result_report)} is downloaded successfully at $path"
                    )
                    // The file is opened from the path the task reports, not from filePath.
                    openFile(File(path), this@ResultReportActivity)
                }

                override fun onFailure(error: String) {
                    hideProgressDialog()
                    ToastHelper.showAlert(this@ResultReportActivity, translationManager.errorTitleKey, error)
                }
            }).execute()
    }

    /**
     * Code 100 must match the one passed to hasPermissionInManifest in the tap handler. An empty
     * grantResults, as after a cancelled request, is treated as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadResult()
            } else {
                AcademiaDialog.getInstance(this)
                    .setStyle(Styles.STANDARD)
                    .setDescription(getString(R.string.allow_all_permissions))
                    .setPositiveButtonText(getString(R.string.ok))
                    .setNegativeButtonText(translationManager.cancelKey)
                    .showDialog(object : OnDialogButtonClickListener() {
                        override fun onPositiveClicked(dialog: Dialog) {
                            super.onPositiveClicked(dialog)
                            // The positive button sends the user to the app's settings. The
                            // negative button has no handler of its own here.
                            redirectAppSettings(this@ResultReportActivity)
                        }
                    })
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps both views in the layout. The empty-state title is set on
     * every call, whichever view shows.
     */
    private fun checkEmpty(isEmpty: Boolean) {
        binding.includeRV.recyclerView.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        binding.includeRV.superStateView.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
        binding.includeRV.superStateView.setTitleText(translationManager.markSheetsNotFoundKey)
    }

    /**
     * Home acts as back. The dashboard item restarts DashboardActivity in a cleared task and
     * finishes this screen. super runs for every item and its result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.dashboardMenu -> {
                val intent = Intent(this, DashboardActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
