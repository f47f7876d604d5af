/*
 * Shows a student's fees summary: it fetches the pending invoices, then the payments received,
 * adds up their amounts through feeManager, and shows each total with a currency symbol. The two
 * GET requests run in a chain: the receipt request starts only from the invoice callback. The
 * invoice and receipt cards stay hidden until updateUI runs after both succeed. Tapping pay now
 * checks the configured payment gateway flags, then either opens a payment screen or fetches bill
 * rows and then fee head rows before passing both lists to redirectMakePayment. invoiceList,
 * receiptList, billFeeList, feeHeadList and currencySymbol carry results from one callback to the
 * next step.
 */
package com.oblaro.academiastasy.modules.fees

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat

import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.FeesMainActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.enums.ClientType
import com.oblaro.academiastasy.helpers.enums.PaymentGateway
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.utils.Flags
import com.oblaro.academiastasy.utils.ProjectUtils

import java.util.ArrayList
import java.util.HashSet

import org.json.JSONObject

/**
 * A class that shows overview of invoices and receipts for student
 */
class FeesMainActivity : FeesBaseActivity() {

    private lateinit var binding: FeesMainActivityBinding
    private lateinit var mContext: Context
    /**
     * Running sums for the two totals; setInvoiceAndReceipt sets both back to zero first, so a
     * swipe refresh recounts them instead of adding to the previous load.
     */
    private var totalFeeAmount = 0.0
    private var totalReceipt = 0.0
    private val TAG = "FeesMainActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FeesMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(TAG, "onCreate start")
        // Set before initialize because the network calls, the refresh colour and the later
        // callbacks all use mContext.
        mContext = this@FeesMainActivity
        feesPermissionSetup()
        initialize()
    }

    /*
    To initialize views and other callbacks
     */
    private fun initialize() {
        binding.includeTB.groupToolbar.title = translationManager.feesKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(
            R.color.colorFees,
            binding.includeTB.groupToolbar,
            binding.relativeLayout
        )
        binding.tvBilled.text = translationManager.invoiceKey
        binding.tvReceipt.text = translationManager.receiptKey
        binding.tvPayNow.text = translationManager.payKey
        binding.tvPayNow.setOnClickListener(this)
        binding.cardInvoice.setOnClickListener(this)
        binding.cardReceipt.setOnClickListener(this)
        // A payNowView of 0 hides the pay button; any other value shows it.
        binding.tvPayNow.visibility =
            if (payNowView == 0) View.GONE else View.VISIBLE
        binding.tvStudentId.text =
            translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        binding.swipeContainer.setColorSchemeColors(
            ContextCompat.getColor(
                mContext, R.color.colorPrimary
            )
        )
        // A refresh reloads with isLoading false, so only the swipe spinner shows and no progress
        // dialog opens.
        binding.swipeContainer.setOnRefreshListener {
            populateInvoiceContents(false)
        }
        // The cards stay hidden until updateUI shows them, so they never appear if either request
        // fails.
        binding.cardInvoice.visibility = View.GONE
        binding.cardReceipt.visibility = View.GONE
        populateInvoiceContents(true)
    }

    /*
    To get list of invoices
     */
    private fun populateInvoiceContents(isLoading: Boolean) {
        val networkCalls = NetworkCalls(mContext)
        val map = getInvoiceHashMap(networkCalls)
        // The progress dialog opened here stays up through both requests; handleOnUI or one of the
        // failure branches hides it.
        if (isLoading) showProgressDialog(mContext)
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/billFeePlanRuleStage/findAllStudentPendingBillDetails",
            false,
            map
        ) { isSuccess, errorMsg, response ->
            if (isSuccess) {
                // If the response cannot be parsed, parseJSONObjectList hides the dialog but still
                // returns an empty list, so the receipt request still runs.
                invoiceList = parseJSONObjectList(response)
                populateReceiptContent()
            } else {
                // On failure the chain stops here and the receipt request is never made.
                binding.swipeContainer.isRefreshing = false
                hideProgressDialog()
            }
        }
    }

    /*
    To get list of receipts
     */
    private fun populateReceiptContent() {
        val networkCalls = NetworkCalls(mContext)
        val map = getReceiptHashMap(networkCalls)
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/feeAdjustmentMaster/findAllPaymentReceivedFromStudent",
            false,
            map
        ) { isSuccess, errorMsg, response ->
            binding.swipeContainer.isRefreshing = false
            // The refresh spinner is stopped before the result is checked, so it stops on both
            // success and failure.
            if (isSuccess) {
                receiptList = parseJSONObjectList(response)
                // The totals are computed only once both lists are stored; handleOnUI reads
                // invoiceList and receiptList directly, not just the arguments.
                setInvoiceAndReceipt(invoiceList, receiptList)
            } else {
                hideProgressDialog()
            }
        }
    }

    /*
    To parse json array list to JSONObject ArrayList
     */
    private fun parseJSONObjectList(response: String): ArrayList<JSONObject> {
        val array = ArrayList<JSONObject>()
        try {
            val jsonObject = JSONObject(response)
            // Rows are read from a "whatever" array, or from "rows" when that key is absent; if
            // neither exists, the !! below throws, the catch handles it and an empty list is
            // returned.
            var jsonArray = jsonObject.optJSONArray("whatever")
            if (jsonArray == null) jsonArray = jsonObject.optJSONArray("rows")
            if (jsonArray!!.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    // A non-object element makes getJSONObject throw, and the list keeps only the
                    // rows added before it.
                    array.add(jsonArray.getJSONObject(i))
                }
            }
        } catch (e: Exception) {
            // A failed parse stops both loading indicators, so the screen is not left spinning.
            e.printStackTrace()
            binding.swipeContainer.isRefreshing = false
            hideProgressDialog()
        }
        return array
    }

    /*
    To set the values to invoice and receipt
     */
    private fun setInvoiceAndReceipt(
        invoiceList: ArrayList<JSONObject>?,
        receiptList: ArrayList<JSONObject>?
    ) {
        totalFeeAmount = 0.0
        totalReceipt = 0.0
        // Collects one currency id for every invoice row and every receipt row. With a null
        // feeManager, each amount counts as 0.0 and each id as 0.
        val currencyIdList = ArrayList<Int>()

        invoiceList?.let {
            for (obj in it) {
                totalFeeAmount += feeManager?.getFeeAmount(obj) ?: 0.0
                currencyIdList.add(feeManager?.getCurrencyId(obj) ?: 0)
            }
            // This repeats the click listener already set in initialize; it runs only when the
            // list is not null.
            binding.cardInvoice.setOnClickListener(this)
        }

        receiptList?.let {
            for (obj in it) {
                totalReceipt += feeManager?.getReceiptAmount(obj) ?: 0.0
                currencyIdList.add(feeManager?.getCurrencyId(obj) ?: 0)
            }
            binding.cardReceipt.setOnClickListener(this)
        }
        // Example: two invoices in currency 3 and one receipt in currency 3 give the list [3, 3,
        // 3], which handleOnUI reduces to one currency and shows totals for.
        handleOnUI(currencyIdList)
    }

    /*
    Show the totals with their currency symbol, or hide them when the currencies differ
     */
    private fun handleOnUI(currencyIdList: ArrayList<Int>) {
        // The dialog is hidden before any branch, so every outcome of the finished request chain
        // closes it.
        hideProgressDialog()
        // For the SIS client type the totals are always hidden, whatever currencies the rows use.
        if (Flags.clientType == ClientType.SIS) {
            updateUI(true)
        } else {
            // No invoices and no receipts: use the saved currency symbol
            if (invoiceList.isNullOrEmpty() && receiptList.isNullOrEmpty()) {
                // With no rows at all, both totals show 0.0 through getAmountWithComma with the
                // symbol saved in shared preferences.
                updateUI(false)
                currencySymbol = sharedPrefrenceManager.currencySymbolFromKey
                binding.tvInvoiceTotal.text =
                    currencySymbol + " " + ProjectUtils.getAmountWithComma(totalFeeAmount)
                binding.tvReceiptTotal.text =
                    currencySymbol + " " + ProjectUtils.getAmountWithComma(totalReceipt)
            } else {
                // Duplicate ids collapse in the set. For example, invoice currency 3 and receipt
                // currency 5 give a set of size 2, and both totals are hidden.
                val uniqueCurrencies = HashSet(currencyIdList)
                if (uniqueCurrencies.isNotEmpty()) {
                    // Totals are shown only when everything is in one currency
                    if (uniqueCurrencies.size == 1) {
                        updateUI(false)
                        var id = ""
                        // The set holds exactly one element here, so the loop just reads it out as
                        // a string id.
                        for (i in uniqueCurrencies) {
                            id = i.toString()
                        }
                        val currencyList = dbHelper.allCurrency
                        // The id is turned into a symbol from the currencies stored in the local
                        // database; if that table is null or empty, the saved preference symbol is
                        // used instead.
                        currencySymbol = if (currencyList != null && currencyList.size > 0) {
                            ProjectUtils.getCurrencySymbol(id, currencyList)
                        } else sharedPrefrenceManager.currencySymbolFromKey
                        // A zero total is printed with toString, giving "0.0", instead of going
                        // through getAmountWithComma.
                        binding.tvInvoiceTotal.text = "$currencySymbol ${
                            if (totalFeeAmount != 0.0) ProjectUtils.getAmountWithComma(
                                totalFeeAmount
                            ) else totalFeeAmount.toString()
                        }"
                        binding.tvReceiptTotal.text = "$currencySymbol ${
                            if (totalReceipt != 0.0) ProjectUtils.getAmountWithComma(
                                totalReceipt
                            ) else totalReceipt.toString()
                        }"
                    } else {
                        updateUI(true)
                    }
                } else {
                    updateUI(false)
                }
            }
        }
    }

    /*
    Updating UI
     */
    private fun updateUI(isHideSymbol: Boolean) {
        // Called on every path through handleOnUI, so the gateway details are populated each time
        // the totals are shown. The two cards become visible only here.
        populatePaymentGatewayDetails()
        binding.cardInvoice.visibility = View.VISIBLE
        binding.cardReceipt.visibility = View.VISIBLE
        // isHideSymbol true hides both total amounts but keeps the cards tappable.
        if (isHideSymbol) {
            binding.tvInvoiceTotal.visibility = View.GONE
            binding.tvReceiptTotal.visibility = View.GONE
        } else {
            binding.tvInvoiceTotal.visibility = View.VISIBLE
            binding.tvReceiptTotal.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // A null view would throw here. Each card opens its own list screen; the Intents carry no
        // extras.
        when (v!!.id) {
            R.id.cardInvoice -> {
                val invoiceActivity = Intent(this@FeesMainActivity, InvoiceActivity::class.java)
                startActivity(invoiceActivity)
            }
            R.id.cardReceipt -> {
                val receiptActivity = Intent(this@FeesMainActivity, ReceiptActivity::class.java)
                startActivity(receiptActivity)
            }
            R.id.tvPayNow -> {
                // With gateway NONE the payment flow starts directly. Otherwise each listed
                // gateway starts it and returns only when its configuration flag is not empty.
                if (Flags.paymentGateway != PaymentGateway.NONE) {
                    when (Flags.paymentGateway) {
                        PaymentGateway.PAYTM -> {
                            if (!isPaytmEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.TECHPROCESS -> {
                            if (!isTechProcessEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.DOKU -> {
                            if (!isDokuEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.TAP -> {
                            if (!isTapEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.EASEBUZZ -> {
                            if (!isEaseBuzzEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.STRIPE -> {
                            if (!isStripeEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.WORLDLINE -> {
                            if (!isWorldLineEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.PAYGATE -> {
                            if (!isPayGateEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.RAZORPAY -> {
                            if (!isRazorPayEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.CCAVENUE -> {
                            if (!isCCAvenueEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.KASPI->{
                            if (!isKaspiEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.SCHOOLPAY->{
                            if (!isSchoolPayEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.NETWORK->{
                            if (!isNetworkPGEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.FLYWIRE->{
                            // FLYWIRE, ADITYABIRLA, JNCB, PAYDUNIYA and BSP all check the same
                            // isPGEmpty flag, not a gateway-specific one.
                            if (!isPGEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.ADITYABIRLA->{
                            if (!isPGEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.JNCB->{
                            if (!isPGEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.PAYDUNIYA->{
                            if (!isPGEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                        PaymentGateway.BSP->{
                            if (!isPGEmpty) {
                                redirectPayment()
                                return
                            }
                        }
                    }
                    // Reached when the gateway's flag is empty or the gateway has no case above;
                    // the user is told that payment settings are not configured.
                    ToastHelper.showAlert(
                        mContext,
                        translationManager.warningTitleKey,
                        translationManager.paymentSettingNotConfiguredKey
                    )
                } else {
                    redirectPayment()
                }
            }
        }
    }

    /*
    To make payment
     */
    private fun redirectPayment() {
        // A makePaymentView of 1 fetches bill and fee head data before payment; any other value
        // opens MakePaymentActivity2 with no data.
        if (makePaymentView == 1) populateBillContents()
        else {
            val makePaymentActivity = Intent(mContext, MakePaymentActivity2::class.java)
            startActivity(makePaymentActivity)
        }
    }

    /*
    To populate contents for bill
     */
    private fun populateBillContents() {
        val networkCalls = NetworkCalls(mContext)
        val map = getBillHashMap(networkCalls)
        // This dialog stays open across the bill request and the fee head request;
        // populateFeeHeadContents or a failure here closes it.
        showProgressDialog(mContext)
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/billFeePlanRuleStage/findPendindBillDetailsForOnlinePayment",
            false,
            map
        ) { isSuccess, errorMsg, response ->
            if (isSuccess) {
                // A new list is made for each call, so repeated pay taps do not add rows to
                // earlier results.
                billFeeList = ArrayList()
                try {
                    val jsonObject = JSONObject(response.toString())
                    // Rows are read the same way as in parseJSONObjectList: "whatever", then
                    // "rows". A missing array throws inside the try, and the chain stops with the
                    // dialog hidden.
                    var jsonArray = jsonObject.optJSONArray("whatever")
                    if (jsonArray == null) jsonArray = jsonObject.optJSONArray("rows")
                    if (jsonArray!!.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.getJSONObject(i)
                            billFeeList!!.add(obj)
                        }
                    }
                    // The fee head request starts only after the bill rows are parsed, so
                    // billFeeList is filled before redirectMakePayment reads it.
                    populateFeeHeadContents()

                } catch (e: Exception) {
                    e.printStackTrace()
                    hideProgressDialog()
                }
            } else {
                hideProgressDialog()
                ProjectUtils.showLog(TAG, errorMsg)
            }
        }
    }

    /*
    To populate contents for Fee Head
     */
    private fun populateFeeHeadContents() {
        val networkCalls = NetworkCalls(mContext)
        val map = getFeeHeadHashMap(networkCalls)
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/billHeader/gridDataBillAdjustmentForOnlinePayment",
            false,
            map
        ) { isSuccess, errorMsg, response ->
            hideProgressDialog()
            // The dialog is already hidden whatever the result. A failed request or parse is only
            // logged or printed, and the user sees no message.
            if (isSuccess) {
                feeHeadList = ArrayList()
                try {
                    val jsonObject = JSONObject(response.toString())
                    var jsonArray = jsonObject.optJSONArray("whatever")
                    if (jsonArray == null) jsonArray = jsonObject.optJSONArray("rows")
                    if (jsonArray!!.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.getJSONObject(i)
                            feeHeadList!!.add(obj)
                        }
                    }
                    // Both lists go to redirectMakePayment together; an empty response still
                    // passes empty lists instead of stopping.
                    redirectMakePayment(mContext, billFeeList, feeHeadList)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                ProjectUtils.showLog(TAG, errorMsg)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button and the dashboard menu item both go back;
            // super.onOptionsItemSelected is still called afterwards.
            android.R.id.home, R.id.dashboardMenu -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finish is called after the default back handling, so the activity is closed even if
        // super.onBackPressed did not close it.
        finish()
    }
}
