/*
 * Shows a list of one person's positive incidents, fetched over HTTP GET and parsed from JSON into
 * PositiveIncidentDto rows, each with its own attached documents. onCreate binds the layout and
 * calls initialize to set up the toolbar, list and pull-to-refresh, then calls
 * populatePositiveContents to send the request. The request callback turns touch back on, hides
 * the shimmer, and either passes the body to handlePositiveIncidentResponse or switches to the
 * empty state. The list showList is shared: populatePositiveContents replaces it before each
 * request, the parser fills it, and the row click listener reads it by position.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.IncidentPositiveBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.adapters.PositiveIncidentAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.models.DisciplinaryDocumentDto
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.models.PositiveIncidentDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

class IncidentPositiveActivity : BaseActivity() {
    private val TAG = IncidentPositiveActivity::class.java.simpleName
    private lateinit var binding: IncidentPositiveBinding
    private lateinit var mContext: Context
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var positiveIncidentAdapter: PositiveIncidentAdapter? = null
    /**
     * Null until the first request, then replaced by a new empty list on every request; the item
     * click listener indexes into whatever list this field holds at click time.
     */
    private var showList: ArrayList<PositiveIncidentDto>? = null
    /**
     * Rebuilt for each incident row, so each PositiveIncidentDto gets its own document list rather
     * than a shared one.
     */
    private var docList: ArrayList<DisciplinaryDocumentDto>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IncidentPositiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(TAG, "onCreate")
        mContext = this@IncidentPositiveActivity
        // initialize must run first so the layout manager and refresh listener are set before the
        // request fills the list.
        initialize()
        populatePositiveContents()
    }

    private fun initialize() {
        binding.apply {
            includeTB.groupToolbar.apply {
                title = translationManager.positiveIncidentKey
                setSupportActionBar(this)
                val ab = supportActionBar
                ab?.setDisplayHomeAsUpEnabled(true)
                setCustomToolbarNavigationBarThemeColor(R.color.colorPrimary, this, relativeLayout)
            }
            // Label is the translated key, a colon and a space, then the user code from
            // preferences, e.g. "<key>: 1234".
            tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
            linearLayoutManager = LinearLayoutManager(mContext)
            includeRV.recyclerView.apply {
                layoutManager = linearLayoutManager
                itemAnimator = DefaultItemAnimator()
                isNestedScrollingEnabled = false
            }
            includeRV.swipeContainer.apply {
                setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary))
                setOnRefreshListener {
                    firebaseEventLog("REFRESH")
                    // The !! depends on populatePositiveContents having run in onCreate, which
                    // assigns showList before any refresh can fire.
                    if (showList!!.isNotEmpty()) showList!!.clear()
                    populatePositiveContents()
                }
            }
        }
        firebaseEventLog("POSITIVE_INCIDENTS")
    }

    private fun populatePositiveContents() {
        // Input stays blocked until the callback calls touchEnable, which it does on both success
        // and failure.
        touchDisable(window)
        showShimmerEffect(binding.shimmerViewContainer)
        // The refresh spinner is stopped at once because the shimmer shows loading progress
        // instead.
        binding.includeRV.swipeContainer.isRefreshing = false
        val networkCall = NetworkCalls(mContext)
        val map = HashMap<String, String>()
        map["personId"] = networkCall.personId.toString()
        map["page"] = "1"
        map["start"] = "0"
        map["limit"] = "-1"
        // A fresh list is made before the call so the parser appends to an empty list, not to the
        // previous results.
        showList = ArrayList()
        networkCall.getResponseWithGetMethod(
                mContext,
                "https://portal.example/rest/incident/findAllPositiveIncident",
                false,
                map
        ) { success, message, response ->
            touchEnable(window)
            hideShimmerEffect(binding.shimmerViewContainer)
            // On failure only the message is logged; the user sees the empty state.
            if (success) {
                handlePositiveIncidentResponse(response)
            } else {
                binding.includeRV.swipeContainer.isRefreshing = false
                checkEmpty(true)
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    /**
     * Any exception, such as malformed JSON or a missing "rows" array, is caught and shown as the
     * empty state; a null response becomes the string "null", which JSONObject rejects, so it also
     * ends in the empty state.
     */
    private fun handlePositiveIncidentResponse(response: String?) {
        try {
            val jsonObject = JSONObject(response.toString())
            val jsonArray = jsonObject.getJSONArray("rows")
            // An empty "rows" array goes straight to the empty state and no new adapter is set.
            if (jsonArray.length() > 0) {
                checkEmpty(false)
                for (position in 0 until jsonArray.length()) {
                    val incidentObject = jsonArray.optJSONObject(position)
                    val typeObject = incidentObject.optJSONObject("type")
                    // If an incident has no "type" object, the !! throws; the catch then shows the
                    // empty state, even when earlier rows parsed fine.
                    val status = typeObject!!.optString("value")
                    val incidentDetails = incidentObject.optString("incidentDetails")
                    val honourName = incidentObject.optString("honourName")
                    val reportedBy = incidentObject.optString("reportedByUserName")
                    // optInt and optLong give 0 when the key is missing, so a missing id or date
                    // becomes 0.
                    val reportedByUserId = incidentObject.optInt("reportedByUserId")
                    val remarks = incidentObject.optString("remarks")
                    val incidentDate = incidentObject.optLong("incidentDate")
                    var incidentCategory: String? = null
                    // Category and rating stay null when their objects are missing; when the
                    // object exists but has no "value", optString gives an empty string.
                    if (incidentObject.optJSONObject("categoryOfIncident") != null) {
                        val categoryOfIncident = incidentObject.optJSONObject("categoryOfIncident")
                        incidentCategory = categoryOfIncident?.optString("value")
                    }
                    var incidentRating: String? = null
                    if (incidentObject.optJSONObject("incidentRating") != null) {
                        val incidentObj = incidentObject.optJSONObject("incidentRating")
                                incidentRating = incidentObj?.optString("value")
                    }
                    // A missing count becomes "0" after conversion.
                    val studentsInvolved = incidentObject.optInt("studentsInvolved").toString()
                    val documentArray = incidentObject.optJSONArray("documents")
                    docList = ArrayList()
                    // A missing or empty "documents" array leaves docList empty, never null.
                    if (documentArray != null) {
                        if (documentArray.length() > 0) {
                            for (i in 0 until documentArray.length()) {
                                // A non-object element gives null here and throws on the next
                                // line, which ends in the catch.
                                val docInfo = documentArray.optJSONObject(i)
                                val id = docInfo.optString("id")
                                val name = docInfo.optString("name")
                                val path = docInfo.optString("path")
                                docList!!.add(DisciplinaryDocumentDto(id, name, path))
                            }
                        }
                    }
                    val data = PositiveIncidentDto(
                            incidentCategory,
                            status,
                            incidentDate,
                            incidentDetails,
                            honourName,
                            incidentRating,
                            studentsInvolved,
                            reportedBy,
                            reportedByUserId,
                            remarks,
                            docList!!
                    )
                    showList!!.add(data)
                }
                // A new adapter is built only after every row has parsed, so the list never shows
                // partial results.
                positiveIncidentAdapter = PositiveIncidentAdapter(mContext, showList!!)
                binding.includeRV.recyclerView.adapter = positiveIncidentAdapter
                positiveIncidentAdapter!!.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        val incidentDto = showList!![position]
                        val intent = Intent(mContext, PositiveIncidentDetailsActivity::class.java)
                        // The cast needs PositiveIncidentDto to be Serializable; otherwise it
                        // throws ClassCastException when a row is tapped.
                        intent.putExtra("selected_data", incidentDto as Serializable)
                        startActivity(intent)
                    }
                })
            } else {
                checkEmpty(true)
            }
        } catch (ex: Exception) {
            // Stops the refresh spinner and logs the error before showing the empty state.
            binding.includeRV.swipeContainer.isRefreshing = false
            ex.printStackTrace()
            ProjectUtils.showLog(TAG, "" + ex.message)
            checkEmpty(true)
        }
    }

    /**
     * true shows the state view and hides the list, false does the opposite; INVISIBLE keeps the
     * list's layout space, and the title text is set on every call.
     */
    private fun checkEmpty(check: Boolean) {
        binding.includeRV.apply {
            recyclerView.visibility = if (check) View.INVISIBLE else View.VISIBLE
            superStateView.visibility = if (check) View.VISIBLE else View.INVISIBLE
            superStateView.setTitleText(translationManager.positiveIncidentsNotFoundKey)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.dashboardMenu -> {
                val intent = Intent(mContext, DashboardActivity::class.java)
                // CLEAR_TASK together with NEW_TASK makes the dashboard the only activity in the
                // task, and finish closes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
        }
        // Both handled items still fall through to the superclass, whose return value is passed
        // back.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
