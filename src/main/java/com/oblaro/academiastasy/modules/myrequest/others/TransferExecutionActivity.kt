/*
 * Shows a read-only summary of an executed transfer request: approver name, execution date, an
 * optional effective transfer date, closure remark and closure reason. onCreate copies the Intent
 * extras into fields first, because initialize() renders the text and dates from those fields.
 * populateClosureReason() then fetches the reason list and fills the reason label later, from the
 * network callback. Toolbar items either go back or restart the task at the dashboard.
 */
package com.oblaro.academiastasy.modules.myrequest.others

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.TransferExecutionActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils

import org.json.JSONObject

class TransferExecutionActivity : BaseActivity() {
    private lateinit var binding: TransferExecutionActivityBinding
    private var approverName: String = ""
    /**
     * Holds epoch milliseconds as a string; it stays null when the extra is absent, and
     * initialize() then shows "-".
     */
    private var executionDate: String? = null
    private var effectiveTransferDate: String? = null
    /**
     * Stays empty when no extra is given; it then matches only list entries whose "id" is missing
     * or empty, because optString yields "" in both cases.
     */
    private var closureReasonId: String = ""
    private var closureRemark: String = ""
    private val tag = "TransferExecutionActivity"
    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransferExecutionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(tag, "onCreate")
        mContext = this
        val intent = getIntent()
        if (intent.hasExtra("approverName")) approverName =
            intent.getStringExtra("approverName")!!
        if (intent.hasExtra("executionDate")) executionDate =
            intent.getStringExtra("executionDate")!!
        // The effective-date row is made visible only when this extra exists; otherwise the row
        // keeps the visibility set in the layout.
        if (intent.hasExtra("effectiveTransferDate")) {
            binding.llEffectiveTransferDate.visibility = View.VISIBLE
            effectiveTransferDate = intent.getStringExtra("effectiveTransferDate")!!
        }
        if (intent.hasExtra("remark")) closureRemark = intent.getStringExtra("remark")!!
        if (intent.hasExtra("closureReasonId")) closureReasonId = intent.getStringExtra("closureReasonId")!!
        initialize()
        populateClosureReason()
    }

    private fun initialize() {
        binding.includeTb.groupToolbar.title = getTranslationManager().getExecutionDetailsKey()
        setSupportActionBar(binding.includeTb.groupToolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        setCustomToolbarNavigationBarThemeColor(
            R.color.colorMyRequest,
            binding.includeTb.groupToolbar, binding.relativeLayout
        )

        binding.tvClosureReason1.text = getTranslationManager().getClosureReasonKey()
        binding.tvClosureRemark1.text = getTranslationManager().getClosureRemarkKey()
        binding.tvUserName.text = buildString {
            append(mContext.getString(R.string.user_name))
            append(" : ")
            append(approverName)
        }

        // The string is parsed with toLong() and formatted by DateUtil for display.
        if (executionDate != null) {
            val txtget = DateUtil.getAcademiaDateFormatFromLongDate(
                executionDate!!.toLong(),
                mContext
            )
            binding.tvRequestExecuted.text = txtget
        } else {
            binding.tvRequestExecuted.text = "-"
        }
        if (effectiveTransferDate != null) {
            val dateToEnrolledBy =
                DateUtil.getAcademiaDateFormatFromLongDate(effectiveTransferDate!!.toLong(), mContext)
            binding.tvEffectiveTransfer.text = dateToEnrolledBy
        } else {
            binding.tvEffectiveTransfer.text = "-"
        }
        // The remark label changes only when the corrected remark is non-empty; otherwise the
        // layout's text stays.
        val correctedString = ProjectUtils.getCorrectedString(closureRemark)
        if (correctedString.isNotEmpty()) binding.tvClosureRemark.text = correctedString
    }

    // Loads all closure reasons and shows the one matching closureReasonId
    private fun populateClosureReason() {
        val networkCall = NetworkCalls(mContext)
        val params: HashMap<String, String> = HashMap()
        // The three paging values are sent as string query parameters of the GET request.
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        networkCall.getResponseWithGetMethod(mContext, "https://school.example/rest/closureReason/findAll", false, params) { status, message, result ->
            hideProgressDialog()
            if (status) {
                try {
                    val reader = JSONObject(result.toString())
                    val reasonWhatever = reader.optJSONArray("whatever")
                    // If the "whatever" array is missing, the !! throws, the catch below logs it,
                    // and the reason label is left unset.
                    if (reasonWhatever!!.length() > 0) {
                        val len = reasonWhatever.length()
                        // Every entry is checked without stopping at the first match, so when
                        // several entries share the id, the last one's value is shown.
                        for (i in 0 until len) {
                            val jsonObject = reasonWhatever.optJSONObject(i)
                            val id = jsonObject.optString("id")
                            val value = jsonObject.optString("value")

                            checkCondition(id, value)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProjectUtils.showLog(tag, "" + e.message)
                }
            } else ProjectUtils.showLog(tag, message)
        }
    }

    /**
     * The label is written only on exact string equality, so entries that don't match leave it
     * untouched.
     */
    private fun checkCondition(id: String, value: String) {
        if (id == closureReasonId) {
            binding.tvClosureReason.text = value
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // After going back, control still reaches the super call below.
            android.R.id.home -> onBackTab()
            R.id.dashboardMenu -> {
                val intent = Intent(mContext, DashboardActivity::class.java)
                // NEW_TASK together with CLEAR_TASK empties the back stack, so the dashboard
                // becomes the only activity; finish() also closes this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                finish()
            }
        }
        // The super result is returned even when an item was handled above.
        return super.onOptionsItemSelected(item)
    }

    private fun onBackTab() {
        // finish() follows the dispatch, so this activity closes even if a registered back
        // callback consumes the press.
        onBackPressedDispatcher.onBackPressed()
        finish()
    }
}
