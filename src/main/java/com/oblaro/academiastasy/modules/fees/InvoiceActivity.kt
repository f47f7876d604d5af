/*
 * Shows the student's fee invoices and starts online payment for them. After the toolbar and list
 * are set up, a GET request loads pending bills into feeList. Each non-empty result is split into
 * paid and due sublists by balanceAmount and drawn for the tab held in screenMode (all, due or
 * paid). Pull-to-refresh repeats the load and keeps the chosen tab. The pay button first checks
 * that the active payment gateway is configured, then either opens MakePaymentActivity2 or chains
 * two requests, bill details then fee heads, whose results go to redirectMakePayment.
 */
package com.oblaro.academiastasy.modules.fees

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.FeesInvoiceListActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.enums.ClientType
import com.oblaro.academiastasy.helpers.enums.PaymentGateway
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.fees.adapters.InvoiceAdapter
import com.oblaro.academiastasy.utils.Flags
import com.oblaro.academiastasy.utils.ProjectUtils

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

class InvoiceActivity : FeesBaseActivity() {
    private lateinit var mContext: Context
    private lateinit var binding: FeesInvoiceListActivityBinding
    /**
     * Rows of the last successful invoice response. It is null before the first reply, and
     * paidFeeList and dueFeeList are rebuilt from it on every non-empty setAdapter call.
     */
    private var feeList: ArrayList<JSONObject>? = null
    private var paidFeeList: ArrayList<JSONObject>? = null
    private var dueFeeList: ArrayList<JSONObject>? = null
    private var invoiceAdapter: InvoiceAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Which list the adapter shows, as dispatched in setAdapter: 0 is all, 1 is due, 2 is paid.
     * The tab clicks set it, and so does the first-load choice in setAdapter.
     */
    private var screenMode = 0
    /**
     * Stays true until the first non-empty setAdapter run picks the starting tab, so later
     * refreshes keep whatever tab the user chose.
     */
    private var isFirstTime = true
    private val classTag: String = "InvoiceActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeesInvoiceListActivityBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        ProjectUtils.showLog(classTag, "onCreate Start")
        mContext = this
        initialize()
        feesPermissionSetup()
        populateInvoiceContents()
        callEvents()
        // Runs after feesPermissionSetup. A payNowView of 0 hides the pay button, and any other
        // value shows it.
        binding.tvPayNow.visibility = if (payNowView == 0) View.GONE else View.VISIBLE
    }

    private fun initialize() {
        binding.includeTB.groupToolbar.title = translationManager.invoiceKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        setCustomToolbarNavigationBarThemeColor(R.color.colorFees, binding.includeTB.groupToolbar, binding.relativeLayout)

        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        linearLayoutManager = LinearLayoutManager(mContext)
        binding.includeRV.run {
            recyclerView.run {
                layoutManager = linearLayoutManager
                itemAnimator = DefaultItemAnimator()
                isNestedScrollingEnabled = false
            }
            swipeContainer.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary))
            swipeContainer.setOnRefreshListener {
                firebaseEventLog("REFRESH")
                // Old rows are cleared before reloading. screenMode is kept, so a refresh while on
                // Due stays on Due if dues remain.
                feeList?.clear()
                populateInvoiceContents()
            }
        }
        firebaseEventLog("INVOICES")
    }

    private fun populateInvoiceContents() {
        // The shimmer and disabled touch cover the request. The callback turns both off first,
        // whether or not the call succeeded.
        binding.shimmerViewContainer.apply { showShimmerEffect(this) }
        window.apply { touchDisable(this) }
        // Stops the pull-to-refresh spinner at once, since the shimmer now shows progress.
        binding.includeRV.swipeContainer.isRefreshing = false
        val networkCalls = NetworkCalls(mContext)
        val params = getInvoiceHashMap(networkCalls)
        networkCalls.getResponseWithGetMethod(mContext,
            "https://campus.example/rest/billHeader/pendingBillForMobileOnlinePayment", false, params) { status, message, response ->
            binding.shimmerViewContainer.apply { hideShimmerEffect(this) }
            window.apply { touchEnable(this) }
            if (status) {
                // Each successful response gets a fresh list, so rows are replaced rather than
                // appended.
                feeList = ArrayList()
                try {
                    val jsonObject = JSONObject(response.toString())
                    // Rows come from a "whatever" array if present, otherwise from "rows". Any
                    // parse failure drops into the catch and shows the empty state.
                    var array: JSONArray? = jsonObject.optJSONArray("whatever")
                    if (array == null) {
                        array = jsonObject.optJSONArray("rows")
                    }
                    var obj: JSONObject
                    if (array.length() > 0) {
                        for (i in 0 until array.length()) {
                            obj = array.getJSONObject(i)
                            feeList!!.add(obj)
                        }
                    }
                    // An empty array leaves feeList empty, and setAdapter then shows the empty
                    // state itself.
                    setAdapter()
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkEmpty(true)
                }
            } else {
                checkEmpty(true)
                ProjectUtils.showLog(classTag, message)
            }
        }
    }

    private fun callEvents() {
        binding.run {
            tvPayNow.text = translationManager.payKey
            tvAll.text = translationManager.allKey
            tvDue.text = translationManager.dueKey
            tvPaid.text = translationManager.paidKey

            // The gateway check and the payment redirect both happen in handlePaymentClick.
            tvPayNow.setOnClickListener {
                handlePaymentClick()
            }

            // The All tab has active and inactive icons. Due and Paid clicks switch it to
            // inactive, and their fallbacks switch it back.
            tvAll.setOnClickListener {
                setActiveFilter(tvAll)
                tvAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_all_bills_active, 0, 0, 0)
                screenMode = 0
                setAdapter()
            }
            tvDue.setOnClickListener {
                setActiveFilter(tvDue)
                tvAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_all_bills_inactive, 0, 0, 0)
                // Due is selected only when the current split has at least one due row. Otherwise
                // the tabs snap back to All without calling setAdapter, and a popup explains why.
                if (!dueFeeList.isNullOrEmpty()) {
                    screenMode = 1
                    setAdapter()
                } else {
                    setActiveFilter(tvAll)
                    tvAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_all_bills_active, 0, 0, 0)
                    showErrorPopup(mContext, getString(R.string.no_invoices_due), getString(R.string.ok))
                }
            }
            tvPaid.setOnClickListener {
                setActiveFilter(tvPaid)
                tvAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_all_bills_inactive, 0, 0, 0)
                // Follows the same pattern as Due, but keyed on paidFeeList.
                if (!paidFeeList.isNullOrEmpty()) {
                    screenMode = 2
                    setAdapter()
                } else {
                    setActiveFilter(tvAll)
                    tvAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_all_bills_active, 0, 0, 0)
                    showErrorPopup(mContext, getString(R.string.no_invoices_paid), getString(R.string.ok))
                }
            }
        }
    }

    /**
     * Resets all three tabs to the inactive background and black text, then marks only the given
     * one active. Callers set the All icon separately.
     */
    private fun setActiveFilter(selectedTextView: TextView) {
        binding.run {
            tvAll.background = ContextCompat.getDrawable(tvAll.context, R.drawable.rounded_corner_bill_filter_inactive)
            tvAll.setTextColor(ContextCompat.getColor(tvAll.context, R.color.colorBlack))
            tvDue.background = ContextCompat.getDrawable(tvDue.context, R.drawable.rounded_corner_bill_filter_inactive)
            tvDue.setTextColor(ContextCompat.getColor(tvDue.context, R.color.colorBlack))
            tvPaid.background = ContextCompat.getDrawable(tvPaid.context, R.drawable.rounded_corner_bill_filter_inactive)
            tvPaid.setTextColor(ContextCompat.getColor(tvPaid.context, R.color.colorBlack))
            selectedTextView.background = ContextCompat.getDrawable(selectedTextView.context, R.drawable.rounded_corner_bill_filter_active)
            selectedTextView.setTextColor(ContextCompat.getColor(selectedTextView.context, R.color.colorWhite))
        }
    }

    private fun handlePaymentClick() {
        // Starts as true, so a gateway that matches no branch below ends in the alert. NONE sets
        // it to false directly, and each other listed gateway copies its own inherited flag.
        var isPGEmpty = true
        run {
            when (Flags.paymentGateway) {
                PaymentGateway.NONE -> {
                    isPGEmpty = false
                }
                PaymentGateway.PAYTM -> {
                    isPGEmpty = isPaytmEmpty
                }
                PaymentGateway.TECHPROCESS -> {
                    isPGEmpty = isTechProcessEmpty
                }
                PaymentGateway.DOKU -> {
                    isPGEmpty = isDokuEmpty
                }
                PaymentGateway.TAP -> {
                    isPGEmpty = isTapEmpty
                }
                PaymentGateway.EASEBUZZ -> {
                    isPGEmpty = isEaseBuzzEmpty
                }
                PaymentGateway.STRIPE -> {
                    isPGEmpty = isStripeEmpty
                }
                PaymentGateway.WORLDLINE -> {
                    isPGEmpty = isWorldLineEmpty
                }
                PaymentGateway.PAYGATE -> {
                    isPGEmpty = isPayGateEmpty
                }
                PaymentGateway.RAZORPAY -> {
                    isPGEmpty = isRazorPayEmpty
                }
                PaymentGateway.CCAVENUE -> {
                    isPGEmpty = isCCAvenueEmpty
                }
                PaymentGateway.JNCB, PaymentGateway.BSP, PaymentGateway.ADITYABIRLA, PaymentGateway.FLYWIRE, PaymentGateway.PAYDUNIYA -> {
                    // `this` is the activity inside this receiver-less run, so this.isPGEmpty
                    // reads the inherited property, not the local of the same name. These five
                    // gateways share that one flag.
                    isPGEmpty = this.isPGEmpty
                }
                PaymentGateway.SCHOOLPAY -> {
                    isPGEmpty = isSchoolPayEmpty
                }
                PaymentGateway.NETWORK -> {
                    isPGEmpty = isNetworkPGEmpty
                }
                PaymentGateway.KASPI -> {
                    isPGEmpty = isKaspiEmpty
                }
                else -> {
                }
            }
            // Only a configured gateway goes on to redirectPayment. Otherwise the user sees a
            // warning alert.
            if (!isPGEmpty) {
                redirectPayment()
            } else {
                ToastHelper.showAlert(mContext, translationManager.warningTitleKey, translationManager.paymentSettingNotConfiguredKey)
            }
        }
    }
    private fun redirectPayment() {
        // A makePaymentView of 1 fetches bill and fee-head data before handing off. Any other
        // value opens MakePaymentActivity2 directly, with no extras.
        if (makePaymentView == 1)
            populateBillContents()
        else
            startActivity(Intent(mContext, MakePaymentActivity2::class.java))
    }

    private fun populateBillContents() {
        val networkCalls = NetworkCalls(mContext)
        val params = getBillHashMap(networkCalls)
        // The dialog stays up across both requests. It is closed here on failure or parse error,
        // or in populateFeeHeadContents once that reply arrives.
        showProgressDialog(mContext)
        networkCalls.getResponseWithGetMethod(mContext,
            "https://campus.example/rest/billFeePlanRuleStage/findPendindBillDetailsForOnlinePayment", false, params) { status, message, response ->
            if (status) {
                // billFeeList is not declared here. It is replaced on each successful reply and
                // later passed unchanged to redirectMakePayment.
                billFeeList = ArrayList()
                try {
                    val jsonObject = JSONObject(response.toString())
                    var array: JSONArray? = jsonObject.optJSONArray("whatever")
                    if (array == null) {
                        array = jsonObject.optJSONArray("rows")
                    }
                    var obj: JSONObject
                    if (array.length() > 0) {
                        for (i in 0 until array.length()) {
                            obj = array.getJSONObject(i)
                            billFeeList!!.add(obj)
                        }
                    }
                    // The second request starts only after this reply has parsed, so both lists
                    // are filled when redirectMakePayment runs.
                    populateFeeHeadContents()
                } catch (e: Exception) {
                    e.printStackTrace()
                    hideProgressDialog()
                }
            } else {
                hideProgressDialog()
                ProjectUtils.showLog(classTag, message)
            }
        }
    }

    private fun populateFeeHeadContents() {
        val networkCalls = NetworkCalls(mContext)
        val params = getFeeHeadHashMap(networkCalls)
        // The callback first closes the progress dialog opened in populateBillContents, whatever
        // the outcome.
        networkCalls.getResponseWithGetMethod(mContext, "https://campus.example/rest/billHeader/gridDataBillAdjustmentForOnlinePayment", false, params) { status, message, response ->
            hideProgressDialog()
            if (status) {
                feeHeadList = ArrayList()
                try {
                    val jsonObject = JSONObject(response.toString())
                    var array: JSONArray? = jsonObject.optJSONArray("whatever")
                    if (array == null)
                        array = jsonObject.optJSONArray("rows")
                    var obj: JSONObject
                    if (array.length() > 0) {
                        for (i in 0 until array.length()) {
                            obj = array.getJSONObject(i)
                            feeHeadList!!.add(obj)
                        }
                    }
                    // Hands both lists on. A failed request or parse error here only logs, so the
                    // user stays on this screen with no message.
                    redirectMakePayment(mContext, billFeeList, feeHeadList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else
                ProjectUtils.showLog(classTag, message)
        }
    }

    private fun setAdapter() {
        // A null or empty feeList shows the empty state and skips the tab split and the gateway
        // details.
        if (feeList == null || feeList!!.isEmpty()) {
            hideProgressDialog()
            checkEmpty(true)
            return
        }
        checkEmpty(false)
        // The sublists are rebuilt from feeList on every call, so they always match the latest
        // response.
        populateOtherFeeLists()
        if(isFirstTime){
            // On first load, SIS clients start on Due when any bill still has a balance, and
            // otherwise on All. All other client types start on All.
            if(Flags.clientType == ClientType.SIS){
                if(!dueFeeList.isNullOrEmpty()) {
                    setActiveFilter(binding.tvDue)
                    binding.tvAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_all_bills_inactive, 0, 0, 0)
                    screenMode = 1
                }
                else{
                    setActiveFilter(binding.tvAll)
                    binding.tvAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_all_bills_active, 0, 0, 0)
                    screenMode = 0
                }
            } else{
                setActiveFilter(binding.tvAll)
                binding.tvAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_all_bills_active, 0, 0, 0)
                screenMode = 0
            }
            isFirstTime = false
        }
        when (screenMode) {
            0 -> { //All
                setAllInvoicesInAdapter(feeList!!)
            }
            1 -> { //Due
                // Due can remain in screenMode from an earlier load. If the refreshed data has no
                // dues, the view falls back to All and shows a popup.
                if (dueFeeList.isNullOrEmpty()) {
                    setActiveFilter(binding.tvAll)
                    binding.tvAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_all_bills_active, 0, 0, 0)
                    screenMode = 0
                    setAllInvoicesInAdapter(feeList!!)
                    showErrorPopup(mContext, getString(R.string.no_invoices_due), getString(R.string.ok))
                } else
                    setDueInvoicesInAdapter(dueFeeList!!)
            }
            2 -> { //Paid
                setPaidInvoicesInAdapter(paidFeeList)
            }
        }
        // Runs after every non-empty render, including tab switches.
        populatePaymentGatewayDetails()
    }

    /**
     * true hides the list and filter bar and shows the state view with the invoice error text.
     * false restores the list and filter bar and hides the state view.
     */
    private fun checkEmpty(isShowError: Boolean) {
        if (isShowError) {
            binding.includeRV.recyclerView.visibility = View.GONE
            binding.llTop.visibility = View.GONE
            binding.includeRV.superStateView.visibility = View.VISIBLE
            binding.includeRV.superStateView.titleText = translationManager.invoiceInfoErrorKey
        } else
            binding.run {
                includeRV.recyclerView.visibility = View.VISIBLE
                llTop.visibility = View.VISIBLE
                includeRV.superStateView.visibility = View.GONE
            }
    }

    private fun setAllInvoicesInAdapter(feeList: ArrayList<JSONObject>) {
        invoiceAdapter = InvoiceAdapter(mContext, feeList)
        binding.includeRV.recyclerView.adapter = invoiceAdapter
        // Opens details for the tapped row. It passes billId, which optInt makes 0 when absent,
        // plus the whole row as a JSON string. CLEAR_TOP closes any activities above an existing
        // details screen in the task.
        invoiceAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, pos: Int) {
                val intent = Intent(mContext, InvoiceDetailsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val obj: JSONObject = feeList[pos]
                intent.putExtra("billId", obj.optInt("billId"))
                intent.putExtra("jsonObject", obj.toString())
                startActivity(intent)
            }
        })
    }

    private fun setPaidInvoicesInAdapter(feeList: ArrayList<JSONObject>?) {
        // Uses the same click handling as All, applied to the paid rows.
        invoiceAdapter = InvoiceAdapter(mContext, paidFeeList)
        binding.includeRV.recyclerView.adapter = invoiceAdapter
        invoiceAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, pos: Int) {
                val intent = Intent(mContext, InvoiceDetailsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val obj: JSONObject = feeList!![pos]
                intent.putExtra("billId", obj.optInt("billId"))
                intent.putExtra("jsonObject", obj.toString())
                startActivity(intent)
            }
        })
    }

    private fun setDueInvoicesInAdapter(feeList: ArrayList<JSONObject>) {
        invoiceAdapter = InvoiceAdapter(mContext, feeList)
        binding.includeRV.recyclerView.adapter = invoiceAdapter
        invoiceAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, pos: Int) {
                // The position indexes dueFeeList, which is the list this adapter was built from.
                val obj = dueFeeList!![pos]
                val intent = Intent(mContext, InvoiceDetailsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("billId", obj.optInt("billId"))
                intent.putExtra("jsonObject", obj.toString())
                startActivity(intent)
            }
        })
    }

    private fun populateOtherFeeLists() {
        paidFeeList = ArrayList()
        dueFeeList = ArrayList()
        var jsonObject: JSONObject
        for (i in 0 until feeList!!.size) {
            jsonObject = feeList!![i]
            // optDouble returns NaN for a missing or non-numeric value, and NaN never equals 0.0,
            // so such rows count as due. For example, balances of 0.0, 150.5 and absent give one
            // paid row and two due rows.
            if (jsonObject.optDouble("balanceAmount") == 0.0) {
                paidFeeList!!.add(jsonObject)
            } else {
                dueFeeList!!.add(jsonObject)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // CLEAR_TASK with NEW_TASK empties the task so the dashboard becomes its only
            // activity. finish also closes this screen.
            R.id.dashboardMenu -> {
                val dashIntent = Intent(mContext, DashboardActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(dashIntent)
                finish()
            }
        }
        // super is called for every item, whether or not it was handled above.
        return super.onOptionsItemSelected(item)
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
