package com.oblaro.academiastasy.modules.fees.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.paynimo.android.payment.model.Checkout
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.FeesListBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.Logger
import com.oblaro.academiastasy.helpers.enums.PaymentGateway
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.fees.adapters.BillAdapter
import com.oblaro.academiastasy.utils.Flags
import com.oblaro.academiastasy.utils.ProjectUtils
import com.stripe.android.paymentsheet.PaymentSheet
import com.weipl.checkout.WLCheckoutActivity
import company.tap.gosellapi.open.delegate.SessionDelegate
import org.json.JSONObject

/**
 * Lists pending bills for online payment and tracks the user's selection. Selection state lives in
 * three places: selectedBill, each bill's "pkid" flag, and the "currencyBill"/"currency"
 * preferences. The class also receives gateway callbacks through the listener interfaces it
 * implements.
 */
class BillsFragment : FeesFragment(), PaytmPaymentTransactionCallback,
    WLCheckoutActivity.PaymentResponseListener, SessionDelegate {

    lateinit var binding: FeesListBinding
    private lateinit var linearLayoutManager: LinearLayoutManager

    var position = 0
    var status = ""
    private val selectedBill: MutableList<JSONObject> = ArrayList()
    private var billAdapter: BillAdapter? = null
    private var indicesOfDueInvoicesSelectedForPayments: ArrayList<Int>? = null
    private val classTag = "BillsFragment"

    /**
     * Launchers are registered as properties so registration happens before the fragment is
     * started, as the Activity Result API requires.
     */
    private val myActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // Branches are tried in this order. An OK result without data, or a -2 result without
            // data, matches none of them and shows nothing.
            if (data != null && result != null && result.resultCode == Activity.RESULT_OK) {
                try {
                    // A missing "checkoutData" makes the !! below throw. The catch only logs it,
                    // so the user sees no toast.
                    val checkout = data.getSerializableExtra("checkoutData") as Checkout?
                    ProjectUtils.showLog(classTag, checkout!!.merchantResponsePayload.toString())
                    val type = checkout.merchantRequestPayload.transaction.type
                    val subType = checkout.merchantRequestPayload.transaction.subType
                    // PREAUTH/RESERVE transactions only produce a toast. They never call
                    // populateTransactionIdUpdate, so no transaction id is posted for them.
                    if (type != null && type.equals("PREAUTH", ignoreCase = true) &&
                        subType != null && subType.equals("RESERVE", ignoreCase = true)
                    ) {
                        if (checkout.merchantResponsePayload.paymentMethod.paymentTransaction
                                .statusCode.equals("0200", ignoreCase = true)
                        ) {
                            ToastHelper.showSuccess(
                                requireContext(),
                                translationManager.successTitleKey,
                                "Transaction Status - Success"
                            )
                            // An empty instruction status is only logged; the success toast has
                            // already been shown.
                            if (checkout.merchantResponsePayload.paymentMethod.paymentTransaction
                                    .instruction.statusCode.equals("", ignoreCase = true)
                            ) {
                                Log.v("TRANSACTION SI STATUS=>", "SI Transaction Not Initiated")
                            }
                        } else {
                            ToastHelper.showAlert(
                                requireContext(),
                                translationManager.errorTitleKey,
                                "Transaction Status - Failure"
                            )
                        }
                    } else if (checkout.merchantResponsePayload.paymentMethod.paymentTransaction
                            .statusCode.equals("0300", ignoreCase = true)
                    ) {
                        // For other transaction types, only status "0300" stores and posts the
                        // identifier. Every other code falls to the failure toast.
                        paymentTransactionId = checkout.merchantResponsePayload.paymentMethod
                            .paymentTransaction.identifier
                        populateTransactionIdUpdate(paymentTransactionId)
                    } else {
                        ToastHelper.showAlert(
                            requireContext(),
                            translationManager.errorTitleKey,
                            "Transaction Status - Failure"
                        )
                    }
                } catch (e: Exception) {
                    Logger.e(classTag, e.message)
                }
            } else if (data != null && result.resultCode == -2) {
                // error result returned by the payment SDK
                if (data.hasExtra("error_code") && data.hasExtra("error_description")) {
                    // A -2 result is silent unless both extras are present.
                    ToastHelper.showAlert(
                        requireContext(),
                        translationManager.errorTitleKey,
                        "Your transaction failed! " + data.getStringExtra("error_description")
                    )
                }
            } else if (result.resultCode == Activity.RESULT_CANCELED) {
                ToastHelper.showAlert(
                    requireContext(),
                    translationManager.errorTitleKey,
                    "Transaction Aborted by User"
                )
            }
        }

    private val myEaseBuzzActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (data != null) {
                val resultStatus = data.getStringExtra("result")
                val paymentResponse = data.getStringExtra("payment_response")
                try {
                    // The body is parsed before the status is checked. A missing or non-object
                    // response (for example the text "null") throws and shows the generic error,
                    // even for failure or cancel statuses.
                    val response = JSONObject(paymentResponse.toString())
                    // Statuses are matched exactly as written. Any other value shows the generic
                    // error.
                    when (resultStatus) {
                        "payment_failed" -> ToastHelper.showAlert(
                            requireContext(),
                            translationManager.errorTitleKey,
                            getString(R.string.transaction_failed)
                        )

                        "txn_session_timeout" -> ToastHelper.showAlert(
                            requireContext(),
                            translationManager.errorTitleKey,
                            getString(R.string.txn_session_timeout)
                        )

                        "payment_successfull" -> {
                            // Only the success branch reads the body. A missing "txnid" throws
                            // into the catch below.
                            paymentTransactionId = response.getString("txnid")
                            populateTransactionIdUpdate(paymentTransactionId)
                        }

                        "user_cancelled" -> ToastHelper.showAlert(
                            requireContext(),
                            translationManager.errorTitleKey,
                            getString(R.string.transaction_aborted)
                        )

                        else -> ToastHelper.showAlert(
                            requireContext(),
                            translationManager.errorTitleKey,
                            getString(R.string.something_went_wrong)
                        )
                    }
                } catch (e: Exception) {
                    Logger.e(classTag, e.message)
                    ToastHelper.showAlert(
                        requireContext(),
                        translationManager.errorTitleKey,
                        getString(R.string.something_went_wrong)
                    )
                }
            } else {
                // A result with no data at all is reported as a cancellation.
                ToastHelper.showAlert(
                    requireContext(),
                    translationManager.errorTitleKey,
                    getString(R.string.transaction_cancelled)
                )
            }
        }

    /**
     * Posts the paymentTransactionId the fragment already holds. This result carries only a
     * boolean flag and a message.
     */
    private val myBillLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result != null && result.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK here must carry data, or this throws.
                val data = result.data!!
                val paymentStatus = data.getBooleanExtra("paymentStatus", false)
                val transactionStatus = data.getStringExtra("transationStatus")
                if (paymentStatus) {
                    populateTransactionIdUpdate(paymentTransactionId)
                } else {
                    ToastHelper.showAlert(
                        requireContext(),
                        translationManager.errorTitleKey,
                        transactionStatus
                    )
                }
            } else {
                // Every non-OK result, including a user cancel, shows the same generic warning.
                ToastHelper.showAlert(
                    requireContext(),
                    translationManager.warningTitleKey,
                    getString(R.string.something_went_wrong)
                )
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FeesListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initialize must run first because populateBillContents uses the binding and the recycler
        // set up there.
        initialize()
        populateBillContents()
        initializePaymentGateways()
    }

    private fun initializePaymentGateways() {
        // Created here, before the fragment is started, because the sheet registers for activity
        // results.
        paymentSheet = PaymentSheet(this, ::onPaymentSheetResult)
        when (Flags.paymentGateway) {
            PaymentGateway.WORLDLINE -> initializeWorldLinePG()
            else -> {}
        }
    }

    private fun initializeWorldLinePG() {
        // Only WORLDLINE needs setup here; other gateways fall through with nothing to do.
        WLCheckoutActivity.Init.setPaymentResponseListener(this)
        WLCheckoutActivity.Init.preloadData(requireContext())
    }

    private fun initialize() {
        linearLayoutManager = LinearLayoutManager(requireContext())

        binding.includeRV.recyclerView.let {
            it.layoutManager = linearLayoutManager
            it.itemAnimator = DefaultItemAnimator()
            it.isNestedScrollingEnabled = false
        }
        binding.run {
            cbForSelectAll.text = translationManager.selectAllKey
            tvStudentId.text =
                "${translationManager.stdIdKey}: ${sharedPrefrenceManager.getUserCodeFromKey()}"
            tvForPayableAmount.text = "$currencySymbol 0"
            handleUI(false)
            tvPayNow.text = translationManager.payNowKey
            includeRV.swipeContainer.setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            )
            // populateBillContents returns before the response arrives. So the selection and
            // "currencyBill" are cleared before setAdapter reads them, and no old selection is
            // restored.
            includeRV.swipeContainer.setOnRefreshListener {
                if (dueFeeList!!.isNotEmpty()) {
                    dueFeeList!!.clear()
                }
                populateBillContents()
                cbForSelectAll.isChecked = false
                if (selectedBill.isNotEmpty()) {
                    selectedBill.clear()
                }
                sharedPrefrenceManager.setStringValue("currencyBill", "")
            }
        }
    }

    /**
     * Select-all is offered only when all due bills share one currency. When isShow is true,
     * currencyCodeList must already be set.
     */
    private fun handleUI(isShow: Boolean) {
        if (isShow) {
            if (currencyCodeList!!.size == 1) {
                binding.cbForSelectAll.let {
                    binding.linearLayoutCheckbox.visibility = View.VISIBLE
                    it.isClickable = true
                    it.isEnabled = true
                    // isChecked is read after the click has toggled it, so it is the new state.
                    it.setOnClickListener { view ->
                        setDueInvoicesInAdapter(
                            dueFeeList,
                            (view as CheckBox).isChecked
                        )
                    }
                }
            } else {
                binding.linearLayoutCheckbox.visibility = View.GONE
                binding.cbForSelectAll.isClickable = false
                binding.cbForSelectAll.isEnabled = false
            }
            binding.rlBottom.visibility = View.VISIBLE
        } else {
            binding.linearLayoutCheckbox.visibility = View.GONE
            binding.rlBottom.visibility = View.GONE
        }
    }

    private fun populateBillContents() {
        // Touch stays disabled until the callback runs. Every path in the callback re-enables it
        // first.
        touchDisable(requireActivity().window)
        showShimmerEffect(binding.shimmerViewContainer)

        // The pull-to-refresh spinner is stopped at once; the shimmer serves as the loading
        // indicator instead.
        binding.includeRV.swipeContainer.isRefreshing = false
        val networkCall = NetworkCalls(this.requireContext())
        val billHashMap = getBillHashMap(networkCall)
        networkCall.getResponseWithGetMethod(
            requireContext(),
            "https://portal.example/rest/billFeePlanRuleStage/findPendindBillDetailsForOnlinePayment",
            false,
            billHashMap
        ) { result: Boolean, message: String?, response: JSONObject? ->
            // After the call is complete, enable touch interactions
            touchEnable(requireActivity().window)

            hideShimmerEffect(binding.shimmerViewContainer)
            if (result) {
                // A fresh list replaces the old one, so adapter positions always refer to this
                // response.
                dueFeeList = ArrayList()
                val tempCurrencyCodeList = mutableListOf<String>()
                try {
                    val jsonObject = JSONObject(response.toString())
                    // Accepts the array under "whatever" first, then "rows". If neither exists,
                    // the !! below throws, the catch builds the adapter from an empty list, and
                    // currencyCodeList keeps its value from the previous load.
                    val jsonArray = when {
                        jsonObject.optJSONArray("whatever") != null -> {
                            jsonObject.optJSONArray("whatever")
                        }

                        jsonObject.optJSONArray("rows") != null -> {
                            jsonObject.optJSONArray("rows")
                        }

                        else -> null
                    }
                    if (jsonArray!!.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.getJSONObject(i)
                            dueFeeList!!.add(obj)
                            tempCurrencyCodeList.add(obj.getMyCurrencyCode())
                        }
                    }

                    // Example: bill currencies [A, A, B] become [A, B]. A size of 2 hides
                    // select-all and makes Pay Now require a selection.
                    currencyCodeList = tempCurrencyCodeList.distinct()
                    setAdapter()
                } catch (e: Exception) {
                    Logger.e(classTag, e.message)
                    // Rows added before a parse failure are still shown.
                    setAdapter()
                }
            } else {
                setAdapter()
                ProjectUtils.showLog(
                    classTag,
                    message
                )
            }
        }
    }

    private fun setAdapter() {
        if (dueFeeList!!.isNotEmpty()) {
            //Check for if any already selected pending invoice,
            // that invoice id will saved in "indicesOfDueInvoicesSelectedForPayments"
            if (currencyCodeList!!.size == 1) {
                // A saved selection is restored only when all bills share one currency and it
                // equals the stored "currencyBill".
                val currencyStored =
                    sharedPrefrenceManager.getStringVal("currencyBill", "")
                if (currencyStored.isNotEmpty()) {
                    if (currencyStored == currencyCodeList!![0]) {
                        indicesOfDueInvoicesSelectedForPayments =
                            sharedPrefrenceManager
                                .getFeeInvoicesToUpdate("bill", selectedBill.size)
                    }
                }
            }
            handleUI(true)

            // With a single currency, Pay Now proceeds even when nothing is selected. With several
            // currencies, at least one bill must be selected first.
            if (currencyCodeList!!.size == 1) {
                binding.tvForPayableAmount.text = "$currencySymbol 0"
                binding.tvPayNow.setOnClickListener {
                    this.gotoPaymentMode()
                }
            } else {
                binding.tvPayNow.setOnClickListener {
                    if (selectedBill.isNotEmpty()) {
                        this.gotoPaymentMode()
                    } else {
                        ToastHelper.showWarning(
                            requireContext(),
                            null,
                            getString(R.string.select_an_invoice)
                        )
                    }
                }
            }
            binding.includeRV.tvNoRecord.visibility = View.GONE
            binding.includeRV.recyclerView.visibility = View.VISIBLE
            // The adapter gets a new list, but it holds the same JSONObject instances as
            // dueFeeList. So a "pkid" change made in the click handler is seen by both, and
            // positions in the two lists match.
            billAdapter = BillAdapter(
                ArrayList(dueFeeList),
                indicesOfDueInvoicesSelectedForPayments,
                object : BillAdapter.ItemClickListener {
                    override fun onItemClick(position: Int) {
                        // Every branch below toggles "pkid" and selectedBill in the same way. They
                        // differ only in which preference keys are written: "currencyBill" is set
                        // only when it was empty, and "currency" is always overwritten with this
                        // bill's currency at the end.
                        val jsonObject = dueFeeList!![position]
                        // to add or remove bill from list on item click.
                        if (sharedPrefrenceManager.getStringVal(
                                "currencyBill",
                                ""
                            ).isNotEmpty()
                        ) {
                            if (sharedPrefrenceManager.getStringVal(
                                    "currencyBill",
                                    ""
                                ) == jsonObject.getMyCurrencyCode()
                            ) {
                                if (sharedPrefrenceManager.getStringVal(
                                        "currency",
                                        "R"
                                    ) == jsonObject.getMyCurrencyCode()
                                ) {
                                    // getString throws if "pkid" is absent. Any value other than
                                    // "false" (case-insensitive) is treated as selected, so the
                                    // next tap deselects it.
                                    if (jsonObject.getString("pkid")
                                            ?.equals("false", ignoreCase = true)!!
                                    ) {
                                        jsonObject.put("pkid", "true")
                                        selectedBill.add(jsonObject)
                                        saveSelectedFeeInvoicesInSPForBills(
                                            true, position, selectedBill.size
                                        )
                                    } else {
                                        jsonObject.put("pkid", "false")
                                        // JSONObject does not override equals, so remove only
                                        // succeeds on the same instance that was added. This holds
                                        // because both add and remove use the object taken from
                                        // dueFeeList.
                                        selectedBill.remove(jsonObject)
                                        saveSelectedFeeInvoicesInSPForBills(
                                            true,
                                            position,
                                            selectedBill.size
                                        )
                                    }
                                } else {
                                    if (jsonObject.getString("pkid")
                                            ?.equals("false", ignoreCase = true)!!
                                    ) {
                                        jsonObject.put("pkid", "true")
                                        selectedBill.add(jsonObject)
                                        saveSelectedFeeInvoicesInSPForBills(
                                            true, position, selectedBill.size
                                        )
                                    } else {
                                        jsonObject.put("pkid", "false")
                                        selectedBill.remove(jsonObject)
                                        saveSelectedFeeInvoicesInSPForBills(
                                            true,
                                            position,
                                            selectedBill.size
                                        )
                                    }
                                    sharedPrefrenceManager.setStringValue(
                                        "currency",
                                        jsonObject.getMyCurrencyCode()!!
                                    )
                                }
                            } else {
                                if (jsonObject.getString("pkid")
                                        ?.equals("false", ignoreCase = true)!!
                                ) {
                                    jsonObject.put("pkid", "true")
                                    selectedBill.add(jsonObject)
                                    saveSelectedFeeInvoicesInSPForBills(
                                        true, position, selectedBill.size
                                    )
                                } else {
                                    jsonObject.put("pkid", "false")
                                    selectedBill.remove(jsonObject)
                                    saveSelectedFeeInvoicesInSPForBills(
                                        true, position, selectedBill.size
                                    )
                                }
                                sharedPrefrenceManager.setStringValue(
                                    "currency",
                                    jsonObject.getMyCurrencyCode()!!
                                )
                            }
                        } else {
                            if (jsonObject.getString("pkid")?.equals("false", true)!!) {
                                jsonObject.put("pkid", "true")
                                selectedBill.add(jsonObject)
                                saveSelectedFeeInvoicesInSPForBills(
                                    true, position, selectedBill.size
                                )
                            } else {
                                jsonObject.put("pkid", "false")
                                selectedBill.remove(jsonObject)
                                saveSelectedFeeInvoicesInSPForBills(
                                    true, position, selectedBill.size
                                )
                            }
                            sharedPrefrenceManager.setStringValue(
                                "currencyBill",
                                jsonObject.getMyCurrencyCode()!!
                            )
                        }
                        sharedPrefrenceManager.setStringValue(
                            "currency",
                            jsonObject.getMyCurrencyCode()!!
                        )
                        notifAdapter()
                    }
                }
            )

            // The view pool is cleared so holders built by a previous adapter instance are not
            // reused with this one.
            billAdapter!!.setHasStableIds(true)
            binding.includeRV.recyclerView.recycledViewPool.clear()
            binding.includeRV.recyclerView.adapter = billAdapter
        } else {
            // With no due bills, the bottom bar and select-all row are hidden.
            handleUI(false)
            binding.includeRV.tvNoRecord.visibility = View.VISIBLE
            binding.includeRV.recyclerView.visibility = View.GONE
        }
    }

}
