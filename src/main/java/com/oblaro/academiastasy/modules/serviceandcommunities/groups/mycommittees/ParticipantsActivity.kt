/*
 * Lists the participants of one committee, received as a serialized extra, and opens a detail
 * dialog for a tapped row. onCreate inflates the binding and calls initialize. initialize sets up
 * the toolbar and list, reads the committee and starts the first load through
 * populateParticipants; swipe-to-refresh repeats that load. Each load fetches one page of rows,
 * turns them into ParticipantsDto objects, keeps one per participant id, and installs a fresh
 * adapter and click listener. checkEmpty switches between the list and the empty-state view when a
 * response is empty, failed or cannot be parsed.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.ParticipantsListBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.RecyclerItemClickListener
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.adapters.ParticipantsAdapter
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.models.MyCommitteeDto
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.models.ParticipantsDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONArray
import org.json.JSONObject

class ParticipantsActivity: BaseActivity() {
    private val tag = "ParticipantsActivity"
    /**
     * Filled from the "id" intent extra in initialize; populateParticipants dereferences it with
     * !!, so it must be set before any load.
     */
    private var myCommitteeDto : MyCommitteeDto?= null
    private lateinit var mContext: Context
    private lateinit var binding: ParticipantsListBinding
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Replaced by a new list at the start of every load and filled by the response callback; it
     * holds every parsed row, before de-duplication.
     */
    var participantList: ArrayList<ParticipantsDto>? = null
    private var participantsAdapter: ParticipantsAdapter? = null
    /**
     * Remembers the listener added by the latest load so the next load can remove it, leaving one
     * active touch listener.
     */
    private var itemClickListener: RecyclerItemClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ParticipantsListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(tag, "onCreate Start")
        mContext = this
        initialize()
    }

    private fun initialize() {
        binding.includeTB.groupToolbar.title = "Participants"
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorGroups, binding.includeTB.groupToolbar, binding.relativeLayout)

        // Label is the translated student-id key, then ": ", then the user code kept in shared
        // preferences.
        binding.tvStudentId.text = translationManager.getStdIdKey() + ": " + sharedPrefrenceManager.userCodeFromKey

        linearLayoutManager = LinearLayoutManager(mContext)
        binding.includeRV.recyclerView.layoutManager = linearLayoutManager
        binding.includeRV.recyclerView.itemAnimator = DefaultItemAnimator()
        // Nested scrolling is turned off on the list.
        binding.includeRV.recyclerView.isNestedScrollingEnabled = false

        // API 33 and above use the typed lookup, whose result is asserted non-null; older versions
        // cast the untyped result, which may be null.
        myCommitteeDto = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("id", MyCommitteeDto::class.java)!!
        } else {
            intent.getSerializableExtra("id") as MyCommitteeDto?
        }
        // This first load runs before the refresh listener is registered, so participantList is
        // already assigned whenever that listener uses it with !!.
        populateParticipants()
        binding.includeRV.swipeContainer.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary))
        binding.includeRV.swipeContainer.setOnRefreshListener {
            firebaseEventLog("REFRESH")
            if (participantList!!.isNotEmpty()) {
                participantList!!.clear()
            }
            populateParticipants()
        }
    }

    private fun populateParticipants() {
        // Touch stays disabled until the response callback calls touchEnable, which it does first,
        // before checking status. Success and failure both restore input.
        touchDisable(window)
        showShimmerEffect(binding.shimmerViewContainer)
        // The swipe spinner is stopped at once; while the request runs, the shimmer view shows
        // progress instead.
        binding.includeRV.swipeContainer.isRefreshing = false
        val committeeID = myCommitteeDto!!.id.toString()
        val networkCalls = NetworkCalls(mContext)
        val params: MutableMap<String, String> = HashMap()
        params["committeeId"] = committeeID
        // A single request with start 0 and limit 100 fetches at most 100 rows; no further pages
        // are requested.
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "100"
        participantList = ArrayList<ParticipantsDto>()
        networkCalls.getResponseWithGetMethod(
            mContext, "https://campus.example/rest/committeeParticipant/gridData",
            false, params
        ) { status, message, response ->
            touchEnable(window)
            hideShimmerEffect(binding.shimmerViewContainer)
            if (status) {
                try {
                    val jsonObject = JSONObject(response.toString())
                    // Rows are read from a "whatever" array when the object has one, otherwise
                    // from "rows"; if neither exists, getJSONArray throws and the catch below
                    // shows the empty state.
                    val jsonArray: JSONArray = if (jsonObject.has("whatever")) {
                        jsonObject.getJSONArray("whatever")
                    } else {
                        jsonObject.getJSONArray("rows")
                    }
                    if (jsonArray.length() > 0) {
                        checkEmpty(false)
                        // rows without a participant keep the previous row's id and name
                        var partId = 0
                        var participant = ""
                        for (i in 0 until jsonArray.length()) {
                            val jsonObj = jsonArray.optJSONObject(i)
                            // With org.json, a missing field gives optInt 0, optString "" and
                            // optLong 0. A row with no participant before any participant row
                            // therefore carries partId 0 and an empty name.
                            val jsonObj1 = jsonObj.optJSONObject("participant")
                            if (jsonObj1 != null) {
                                partId = jsonObj1.optInt("id")
                                participant = jsonObj1.optString("value")
                            }
                            val designation = jsonObj.optString("designation")
                            val responsibilities = jsonObj.optString("responsibility")
                            val userType = jsonObj.optString("userType")
                            // A missing date stays 0L, and showParticipantsDetail shows "-" for
                            // it.
                            val fromDate = jsonObj.optLong("fromDate")
                            val toDate = jsonObj.optLong("toDate")
                            val dto = ParticipantsDto(
                                partId,
                                participant, designation, responsibilities, userType, fromDate, toDate
                            )
                            participantList!!.add(dto)
                        }
                        // distinctBy keeps the first row for each partId. For parsed ids 5, 5, 7
                        // the adapter gets two items: the first row with id 5 and the row with id
                        // 7. Later rows for the same participant, including those that inherited
                        // the id, are not shown.
                        val groupedList = participantList!!.distinctBy { it.partId }
                        participantsAdapter = ParticipantsAdapter(mContext, groupedList)
                        binding.includeRV.recyclerView.adapter = participantsAdapter
                        // item click listener of rv, replacing the one of the previous load
                        itemClickListener?.let { binding.includeRV.recyclerView.removeOnItemTouchListener(it) }
                        binding.includeRV.recyclerView.addOnItemTouchListener(
                            RecyclerItemClickListener(
                                mContext,
                                binding.includeRV.recyclerView,
                                object : RecyclerItemClickListener.OnItemClickListener {
                                    override fun onItemClick(view: View, position: Int) {
                                        // position indexes groupedList, the same de-duplicated
                                        // list handed to the adapter, not participantList, so taps
                                        // line up with the displayed rows.
                                        val dto = groupedList[position]
                                        showParticipantsDetail(dto)
                                    }

                                    override fun onItemLongClick(view: View?, position: Int) {
                                    }
                                }).also { itemClickListener = it }
                        )
                    } else {
                        // A successful response with an empty array shows the empty-state view.
                        checkEmpty(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkEmpty(true)
                    ProjectUtils.showLog(tag, "" + e.message)
                }
            } else {
                checkEmpty(true)
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /**
     * Builds a one-off dialog from participants_details and fills each field, showing "-" wherever
     * the value comes out empty. The participant argument must be non-null, because it is asserted
     * with !!.
     */
    fun showParticipantsDetail(participantsDto: ParticipantsDto?) {
        val dialog = Dialog(mContext)
        val view = layoutInflater.inflate(R.layout.participants_details, null)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        // With cancel and outside-touch dismissal both off, the dialog closes only through
        // ivClose.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val titleTextView = view.findViewById<TextView>(R.id.titleTextView)
        val ivClose: AppCompatImageView = view.findViewById(R.id.ivClose)
        val tvUserType = view.findViewById<TextView>(R.id.tvUserType)
        val tvDesignation = view.findViewById<TextView>(R.id.tvDesignation)
        val tvResponsibilities = view.findViewById<TextView>(R.id.tvResponsibilities)
        val tvFromDate = view.findViewById<TextView>(R.id.tvFromDate)
        val tvFromDate1 = view.findViewById<TextView>(R.id.tvFromDate1)
        val tvTillDate = view.findViewById<TextView>(R.id.tvTillDate)
        titleTextView.text = participantsDto!!.participant
        tvFromDate1.text = translationManager.getFromDateKey()

        // Each text field goes through ProjectUtils.getCorrectedString before the empty check
        // below.
        val userType = ProjectUtils.getCorrectedString(participantsDto.userType)
        val designation = ProjectUtils.getCorrectedString(participantsDto.designation)
        val responsibilities = ProjectUtils.getCorrectedString(participantsDto.responsibility)
        // A 0L timestamp, which is what a missing date parses to, is turned into "" so the check
        // further down shows "-".
        val fromDate = if (participantsDto.fromDate != 0L)
            DateUtil.getAcademiaDateFormatFromLongDate(participantsDto.fromDate, mContext) else ""
        val tillDate = if (participantsDto.toDate != 0L)
            DateUtil.getAcademiaDateFormatFromLongDate(participantsDto.toDate, mContext) else ""
        // equals("", ignoreCase = true) is true only for the empty string, so any non-empty value
        // is shown as it is.
        if (!userType.equals("", ignoreCase = true)) {
            tvUserType.text = userType
        } else {
            tvUserType.text = "-"
        }
        if (!designation.equals("", ignoreCase = true)) {
            tvDesignation.text = designation
        } else {
            tvDesignation.text = "-"
        }
        if (!responsibilities.equals("", ignoreCase = true)) {
            tvResponsibilities.text = responsibilities
        } else {
            tvResponsibilities.text = "-"
        }
        if (!fromDate.equals("", ignoreCase = true)) {
            tvFromDate.text = fromDate
        } else {
            tvFromDate.text = "-"
        }
        if (!tillDate.equals("", ignoreCase = true)) {
            tvTillDate.text = tillDate
        } else {
            tvTillDate.text = "-"
        }
        ivClose.setOnClickListener { dialog.dismiss() }
        // Copies the dialog window's current attributes and widens them to full width with wrapped
        // height.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.show()
        // The widened attributes are applied after show().
        dialog.window!!.attributes = layoutParams
    }


    /**
     * INVISIBLE keeps both views laid out while hiding one of them. The empty-state title is set
     * on every call, including when isEmpty is false.
     */
    private fun checkEmpty(isEmpty: Boolean) {
        binding.includeRV.recyclerView.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
        binding.includeRV.superStateView.visibility = if (isEmpty) View.VISIBLE else View.INVISIBLE
        binding.includeRV.superStateView.setTitleText(translationManager.getParticipantsAreNotAvailableAtTheMomentKey())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.dashboardMenu -> {
                val intent = Intent(mContext, DashboardActivity::class.java)
                // Trying to close all Activity and open only new one
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
        }
        // The superclass result is returned even after a handled item.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

}
