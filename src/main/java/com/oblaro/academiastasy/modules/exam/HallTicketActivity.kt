/*
 * Shows the signed-in student's published hall tickets in a list and downloads one when it is
 * tapped. onCreate sets up the toolbar, list and pull-to-refresh through initialize, then
 * populateHallTicketContents fetches the tickets, parses the "whatever" array into HallTicketDto
 * items and binds them to a new HallTicketAdapter. A tap hands the item to downloadHallTicket,
 * which stores its path and file name in fields and, once storage permission allows,
 * callAPIWithPermission sends the Base64-encoded path to DownloadFileFromURLTask2. Permission
 * answers for request code 100 return through onRequestPermissionsResult, which either resumes the
 * download or offers the app settings.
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
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.ExamHallTicketListBinding
import com.oblaro.academiastasy.fastnetworking.DownloadFileFromURLTask2
import com.oblaro.academiastasy.fastnetworking.DownloadListener
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.exam.adapters.HallTicketAdapter
import com.oblaro.academiastasy.modules.exam.models.HallTicketDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ConnectionDetector
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener
import androidx.core.content.ContextCompat
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotlin.text.Charsets
import org.json.JSONObject

class HallTicketActivity : BaseActivity() {

    private val TAG = HallTicketActivity::class.java.simpleName
    private var hallTicketAdapter : HallTicketAdapter? = null
    private lateinit var binding : ExamHallTicketListBinding
    /**
     * Assigned for the first time in populateHallTicketContents, which onCreate runs straight
     * after initialize, so the refresh listener set up in initialize finds it already set; each
     * load swaps in a new list object.
     */
    lateinit var hallTicketList : ArrayList<HallTicketDto>
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var mContext: Context
    /**
     * filePath and docFileName carry the tapped ticket from downloadHallTicket to
     * callAPIWithPermission, even across the permission request; a later tap overwrites both.
     */
    private var docFileName = ""
    private var filePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExamHallTicketListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(TAG, "onCreate")
        // Must be set before initialize, because the layout manager and the swipe colour both read
        // mContext.
        mContext = this
        initialize()
        populateHallTicketContents()
    }

    private fun initialize() {
        binding.includeTB.groupToolbar.title = translationManager.hallTicketKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(
            R.color.colorExamMark,
            binding.includeTB.groupToolbar, binding.relativeLayout
        )
        // Label is the translated student id key followed by the user code from shared
        // preferences.
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.getUserCodeFromKey()
        linearLayoutManager = LinearLayoutManager(mContext)
        binding.includeRV.recyclerView.apply {
            layoutManager = linearLayoutManager
            itemAnimator = DefaultItemAnimator()
            isNestedScrollingEnabled = false
        }
        binding.includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary))
        binding.includeRV.swipeContainer.setOnRefreshListener {
            firebaseEventLog("REFRESH")
            // Clearing and notifying removes the old rows at once while the new request runs;
            // populateHallTicketContents then replaces the list with a fresh one.
            if(hallTicketList.isNotEmpty()){
                hallTicketList.clear()
                hallTicketAdapter?.notifyDataSetChanged()
            }
            populateHallTicketContents()
        }
        firebaseEventLog("HALL_TICKET")
    }

    private fun populateHallTicketContents() {
        showShimmerEffect(binding.shimmerViewContainer)
        // Input stays blocked until the response callback calls touchEnable.
        touchDisable(window)
        // The swipe spinner is stopped right away because the shimmer shows the loading state
        // instead.
        binding.includeRV.swipeContainer.isRefreshing = false
        val networkCall = NetworkCalls(mContext)

        val hashMapParams = HashMap<String, String>()
        hashMapParams["studentId"] = networkCall.studentId.toString()
        hashMapParams["periodId"] = networkCall.periodId.toString()
        hashMapParams["reportEnum"] = "HALL_TICKET"
        // Paging values are sent as strings in the same query map as the ids.
        val page = "1"
        val start = "0"
        val limit = "-1"
        hashMapParams["page"] = page
        hashMapParams["start"] = start
        hashMapParams["limit"] = limit
        hallTicketList = ArrayList()
        networkCall.getResponseWithGetMethod(mContext, "https://portal.example/rest/evaluationGroupHallTicket/getAllPublishedHallTicketByAdmissionId",false,hashMapParams,
        callBack = object : NetworkCalls.ResponseListener<Boolean, String, Any>{
            override fun callBackListener(status: Boolean, error: String, response: Any) {
                // Touch and shimmer are restored first, so every outcome below, success or
                // failure, leaves the screen usable.
                touchEnable(window)
                hideShimmerEffect(binding.shimmerViewContainer)
                if (status){
                    try {
                        val result = response.toString()
                        val hallTicketObject = JSONObject(result)
                        // A missing key, an empty array, a parse exception or a false status all
                        // end in checkEmpty(true), showing the not-found state.
                        if (hallTicketObject.has("whatever")){
                            val hallTicket = hallTicketObject.getJSONArray("whatever")
                            if (hallTicket.length() > 0){
                                checkEmpty(false)
                                for (i in 0 until hallTicket.length()) {
                                    // optJSONObject gives null for an element that is not an
                                    // object; assigning it to a non-null JSONObject throws, and
                                    // the catch below turns that into the empty state.
                                    val hallticket: JSONObject = hallTicket.optJSONObject(i)
                                    // The opt getters never throw on a missing key: optDouble
                                    // gives NaN, optString gives an empty string and optBoolean
                                    // gives false.
                                    val totalOutstanding = hallticket.optDouble("totalOutstanding")
                                    val programName = hallticket.optString("programName")
                                    val batchName = hallticket.optString("batchName")
                                    val periodName = hallticket.optString("periodName")
                                    val evaluationGroupCode = hallticket.optString("evaluationGroupCode")
                                    val hallTicket = hallticket.optString("hallticket")
                                    val hallTicketPath = hallticket.optString("hallTicketPath")
                                    val currencyCode = hallticket.optString("currencyCode")
                                    val showAmount = hallticket.optBoolean("showAmount")

                                    val dto = HallTicketDto(
                                        totalOutstanding,
                                        showAmount,
                                        programName,
                                        batchName,
                                        periodName,
                                        evaluationGroupCode,
                                        hallTicket,
                                        hallTicketPath,
                                        currencyCode
                                    )
                                    hallTicketList.add(dto)
                                }
                                // A new adapter is created on every load, only after all items are
                                // added, and it shares hallTicketList with the click handler
                                // below.
                                hallTicketAdapter = HallTicketAdapter(mContext, hallTicketList)
                                binding.includeRV.recyclerView.adapter = hallTicketAdapter
                                hallTicketAdapter?.setOnItemClickListener(object :
                                        OnItemClickListener {
                                    override fun onItemClick(view: View, position: Int) {
                                        ProjectUtils.preventTwoClick(view)
                                        // position indexes the same list the adapter displays, so
                                        // the row and the DTO match.
                                        val hallTicketDto = hallTicketList[position]
                                        // Comparing to an empty string with ignoreCase is a plain
                                        // emptiness test; rows whose corrected hallticket value is
                                        // empty do nothing on tap.
                                        if (!ProjectUtils.getCorrectedString(hallTicketDto.hallticket)
                                                .equals(
                                                    "",
                                                    true
                                                )
                                        ) {
                                            downloadHallTicket(hallTicketDto)
                                        }
                                    }
                                })
                            }else{
                                checkEmpty(true)
                            }
                        }else{
                            checkEmpty(true)
                        }
                    }catch (e: Exception){
                        e.printStackTrace()
                        checkEmpty(true)
                    }
                }else{
                    checkEmpty(true)
                    ProjectUtils.showLog(TAG, error)
                }
            }
        })
    }

    fun downloadHallTicket(hallTicketDto: HallTicketDto){
        filePath = hallTicketDto.hallTicketPath
        // For "docs/2/ticket.pdf" the last slash is at index 6, so the name is "ticket.pdf"; with
        // no slash lastIndexOf returns -1 and the whole path becomes the name.
        val indexOfSlash = filePath.lastIndexOf("/");
        val file_name = filePath.substring(indexOfSlash + 1);
        docFileName = file_name
        // From Android 10 the download starts without the manifest permission check; below that it
        // starts here only when hasPermissionInManifest returns true, and the 100 passed to it is
        // the request code handled in onRequestPermissionsResult.
        if (ProjectUtils.hasAndroid10()){
            callAPIWithPermission()
        }else {
            if (ProjectUtils.hasPermissionInManifest(
                    this,
                    100,
                    ScopedStorageHelper.permissionReadAndWrite
                )
            ) {
                callAPIWithPermission()
            }
        }
    }

    // downloads the hall ticket file from the API
    private fun callAPIWithPermission(){
        if (ConnectionDetector.isConnectingToInternet(this)) {
            firebaseEventLog("GRADEBOOK_ATTACHMENT")

            // For a path "ab" the bytes encode to "YWI=", and Base64.DEFAULT appends a line break,
            // giving "filePath=YWI=\n".
            val encodedBytes = Base64.encode(filePath.toByteArray(), Base64.DEFAULT)
            val filepathEncrypted = "filePath=" + String(encodedBytes, Charsets.UTF_8)

            // The dialog is hidden again in both onSuccess and onFailure.
            showProgressDialog(mContext)

            // The task receives the file name from downloadHallTicket and the encoded path query,
            // and reports back only through the listener below.
            val download2 = DownloadFileFromURLTask2(
                mContext,
                "https://portal.example/rest/markSheet/download",
                "Result",
                docFileName,
                filepathEncrypted,
                "text/plain",
                object : DownloadListener {
                    override fun onSuccess(path: String) {
                        hideProgressDialog()
                        ToastHelper.showSuccess(
                            mContext,
                            translationManager.successTitleKey,
                            translationManager.hallTicketKey + " is downloaded successfully at " + path
                        )
                        // The file is opened from the path the task reports, after the success
                        // toast is shown.
                        openFile(File(path), mContext)
                    }
                    override fun onFailure(error: String) {
                        hideProgressDialog()
                        ToastHelper.showAlert(
                            mContext,
                            translationManager.errorTitleKey,
                            error
                        )
                        firebaseEventLog("NOT_FOUND_GRADEBOOK")
                    }
                }
            )
            download2.execute()
        } else {
            // Without a connection no progress dialog is shown and no task is started.
            ToastHelper.showAlert(mContext,translationManager.errorTitleKey, getString(R.string.please_check_your_network_connection))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            100 -> {
                // Only the first result is checked; an empty result array, as when the request is
                // interrupted, falls into the denial branch.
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
                                // The positive button sends the user to the app settings to grant
                                // the permission; the negative button only runs the listener's
                                // default handling.
                                redirectAppSettings(this@HallTicketActivity)
                            }

                            override fun onNegativeClicked(dialog: Dialog) {
                                super.onNegativeClicked(dialog)
                            }
                        })
                }
            }
            else -> {}
        }
    }

    /**
     * INVISIBLE keeps the hidden view's layout space, so switching between list and state view
     * does not shift the layout.
     */
    private fun checkEmpty(empty : Boolean){
        if (empty){
            binding.includeRV.recyclerView.visibility = View.INVISIBLE
            binding.includeRV.superStateView.visibility = View.VISIBLE
        }else{
            binding.includeRV.recyclerView.visibility = View.VISIBLE
            binding.includeRV.superStateView.visibility = View.INVISIBLE
        }
        // The title is set in both branches, so the state view always holds the not-found text
        // when it becomes visible.
        binding.includeRV.superStateView.setTitleText(translationManager.hallTicketsNotFoundKey)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.dashboardMenu -> {
                val intent = Intent(mContext, DashboardActivity::class.java)
                // CLEAR_TASK with NEW_TASK starts the dashboard in a fresh task, dropping this
                // activity and everything beneath it; finish also closes this one.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            }
        }
        // Both handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item)
    }
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
