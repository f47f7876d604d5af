/*
 * The request list screen. It loads the student's service requests into a list it owns and
 * MyRequestListAdapter displays, and it opens the matching detail screen when a request is tapped.
 * It also fetches the raisable request types, shows them in a picker dialog and opens the form for
 * the chosen one. populateRequests runs once in onCreate and again in onResume only while
 * AcademiaApp.isUpdate is set. Every load clears and refills the same list and then notifies the
 * adapter.
 */
package com.oblaro.academiastasy.modules.myrequest.main

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.myrequest.certificate.AddCertificateRequestActivity
import com.oblaro.academiastasy.modules.myrequest.examrelated.changecenter.AddChangeExamCenterActivity
import com.oblaro.academiastasy.modules.myrequest.examrelated.changedate.AddChangeExamDateActivity
import com.oblaro.academiastasy.modules.myrequest.others.leaverequest.AddLeaveRequestActivity
import com.oblaro.academiastasy.modules.myrequest.transfer.coursetransfer.CourseTransferDetailsActivity
import com.oblaro.academiastasy.modules.myrequest.transfer.programtransfer.ProgramTransferDetailsActivity
import com.oblaro.academiastasy.modules.myrequest.transfer.schoolleaving.SchoolLeavingDetailsActivity
import com.oblaro.academiastasy.modules.myrequest.transfer.sectiontransfer.SectionTransferDetailsActivity
import com.oblaro.academiastasy.modules.myrequest.transfer.studenttransfer.StudentTransferDetailsActivity
import com.oblaro.academiastasy.utils.BaseActivity
import org.json.JSONArray
import org.json.JSONObject

/**
 * My Requests (drawer link of the dashboard): the student's requests, newest first. A tap opens the
 * detail screen of a transfer or school-leaving request with the extras those screens read;
 * "Raise a request" offers the request types the student may raise. The list reloads when a screen
 * returned from has set AcademiaApp.isUpdate (a request raised or withdrawn).
 */
class MyRequestMainActivity : BaseActivity() {
    /**
     * This is the one list for the activity's lifetime because the adapter holds this same
     * instance; assigning a new list would leave the adapter showing the old one.
     */
    private val requests = ArrayList<JSONObject>()
    private lateinit var adapter: MyRequestListAdapter
    private lateinit var tvNoRequests: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_request_main_activity)
        val toolbar = findViewById<Toolbar>(R.id.includeTB)
        toolbar.title = translationManager.myRequestsKey
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorMyRequest, toolbar, findViewById(R.id.relativeLayout))
        tvNoRequests = findViewById(R.id.tvNoRequests)
        adapter = MyRequestListAdapter(this, requests)
        val lvRequests = findViewById<ListView>(R.id.lvRequests)
        lvRequests.adapter = adapter
        // The click position indexes requests directly, which matches because no header rows are
        // added and the adapter's rows map one-to-one onto the list.
        lvRequests.setOnItemClickListener { _, _, position, _ -> openRequest(requests[position]) }
        findViewById<View>(R.id.btnNewRequest).setOnClickListener { chooseRequestType() }
        firebaseEventLog("MY_REQUESTS")
        // The first load happens here, so onResume reloads only when the flag was set while this
        // screen was away.
        populateRequests()
    }

    override fun onResume() {
        super.onResume()
        if (AcademiaApp.isUpdate) {
            // The flag is cleared before reloading, so a single raised or withdrawn request causes
            // a single reload.
            AcademiaApp.isUpdate = false
            populateRequests()
        }
    }

    private fun populateRequests() {
        val networkCalls = NetworkCalls(this)
        // Every value is a string because the call takes a String map; the requester id is the
        // studentId held by NetworkCalls.
        val params = hashMapOf("requesterId" to networkCalls.studentId.toString(), "page" to "1", "start" to "0", "limit" to "-1")
        // The dialog is shown before the call and hidden first in the callback, on success and on
        // failure alike.
        showProgressDialog(this)
        networkCalls.getResponseWithGetMethod(
            this, "https://portal.example/rest/serviceRequest/findByRequester", false, params
        ) { status, message, response ->
            hideProgressDialog()
            // The list is cleared on failure too, so an error shows the alert over an empty list,
            // with the no-requests text visible.
            requests.clear()
            if (status) {
                // When the array is missing, the code uses an empty JSONArray, so the loop adds
                // nothing and the empty-state text shows.
                val rows = JSONObject(response.toString()).optJSONArray("whatever") ?: JSONArray()
                for (i in 0 until rows.length()) requests.add(rows.getJSONObject(i))
            } else {
                ToastHelper.showAlert(this, translationManager.errorTitleKey, message)
            }
            adapter.notifyDataSetChanged()
            tvNoRequests.visibility = if (requests.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /** Only transfer and school-leaving requests have a detail screen. */
    private fun openRequest(request: JSONObject) {
        // A request whose type object or code is missing, or whose code is none of these five,
        // returns without opening anything; a "CERTIFICATE" request, for example, opens nothing.
        val screen = when (request.optJSONObject("requestType")?.optString("code")) {
            "STUDENT_TRANSFER" -> StudentTransferDetailsActivity::class.java
            "PROGRAM_TRANSFER" -> ProgramTransferDetailsActivity::class.java
            "SCHOOL_LEAVING" -> SchoolLeavingDetailsActivity::class.java
            "SECTION_TRANSFER" -> SectionTransferDetailsActivity::class.java
            "COURSE_TRANSFER" -> CourseTransferDetailsActivity::class.java
            else -> return
        }
        firebaseEventLog("MY_REQUEST_VIEW")
        // The "status" extra is the label text from the adapter, not the numeric requestStatusId;
        // the id and code extras are passed as strings.
        startActivity(
            Intent(this, screen)
                .putExtra("requestId", request.optString("id"))
                .putExtra("requestCode", request.optString("code"))
                .putExtra("status", adapter.statusText(request))
                .putExtra("assignedTo", request.optString("assignedTo"))
        )
    }

    private fun chooseRequestType() {
        // Unlike populateRequests, which passes false and shows its own progress dialog, this call
        // passes true and shows none.
        NetworkCalls(this).getResponseWithGetMethod(
            this, "https://portal.example/rest/serviceRequestType/findRaisable", true, HashMap<String, String>()
        ) { status, message, response ->
            if (!status) {
                ToastHelper.showAlert(this, translationManager.errorTitleKey, message)
                return@getResponseWithGetMethod
            }
            val types = JSONObject(response.toString()).optJSONArray("whatever") ?: JSONArray()
            // names has the same order as types, so the dialog's index "which" picks the matching
            // type object.
            val names = Array(types.length()) { types.getJSONObject(it).optString("value") }
            AlertDialog.Builder(this)
                .setTitle(R.string.mr_raise_request)
                .setItems(names) { _, which -> raise(types.getJSONObject(which)) }
                .setNegativeButton(R.string.mr_cancel, null)
                .show()
        }
    }

    /** The forms take the request type's id as "requestId" (the leave form needs it). */
    private fun raise(type: JSONObject) {
        // Only these four codes have a form; for any other raisable type the dialog closes and
        // nothing opens.
        val screen = when (type.optString("code")) {
            "CERTIFICATE" -> AddCertificateRequestActivity::class.java
            "LEAVE" -> AddLeaveRequestActivity::class.java
            "EXAM_CENTER_CHANGE" -> AddChangeExamCenterActivity::class.java
            "EXAM_DATE_CHANGE" -> AddChangeExamDateActivity::class.java
            else -> return
        }
        startActivity(Intent(this, screen).putExtra("requestId", type.optString("id")))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.dashboardMenu -> {
                val intent = Intent(this, DashboardActivity::class.java)
                // NEW_TASK with CLEAR_TASK empties the back stack, so the dashboard becomes the
                // only screen, and finish() ends this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
