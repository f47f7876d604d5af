/*
 * Loads a student's unpaid bills into a selectable list, keeps a running payable total as rows are
 * ticked or given part amounts, and sends the chosen bills to one of many payment gateways. A load
 * fills dueFeeList and currencyCodeList. setAdapter and setupSelectAllCheckBox then pick the
 * starting selection, and each row tap goes through small NewJSon callbacks that change
 * totalPayableAmount and selectedFeeList on this fragment. Paying first posts the selected bills
 * to create a payment record whose id becomes paymentID, then starts the setup for the gateway set
 * in Flags.paymentGateway. Gateways that report back here finish in populateTransactionIdUpdate,
 * which marks the record paid and then asks for a receipt and settlement, so paymentID and
 * paymentTransactionId must be set before it runs.
 */
package com.oblaro.academiastasy.modules.fees.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.text.LineBreaker
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.easebuzz.payment.kit.PWECouponsActivity
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.FeesListBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.Logger
import com.oblaro.academiastasy.helpers.enums.ClientType
import com.oblaro.academiastasy.helpers.enums.PaymentCurrencyType
import com.oblaro.academiastasy.helpers.enums.PaymentGateway
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.interfaces.NewJSon
import com.oblaro.academiastasy.interfaces.OnItemClickListener2
import com.oblaro.academiastasy.modules.fees.PGWebViewActivity
import com.oblaro.academiastasy.modules.fees.RazorPayActivity
import com.oblaro.academiastasy.modules.fees.adapters.BillAdapter
import com.oblaro.academiastasy.modules.fees.models.TechProcessDto
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.Flags
import com.oblaro.academiastasy.utils.ProjectUtils
import com.paynimo.android.payment.PaymentModesActivity
import com.paynimo.android.payment.model.Checkout
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPGService
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.weipl.checkout.WLCheckoutActivity

import company.tap.gosellapi.internal.api.callbacks.GoSellError
import company.tap.gosellapi.internal.api.models.Authorize
import company.tap.gosellapi.internal.api.models.Charge
import company.tap.gosellapi.internal.api.models.Order
import company.tap.gosellapi.internal.api.models.SaveCard
import company.tap.gosellapi.internal.api.models.SavedCard
import company.tap.gosellapi.internal.api.models.Token
import company.tap.gosellapi.open.controllers.SDKSession
import company.tap.gosellapi.open.delegate.SessionDelegate
import company.tap.gosellapi.open.enums.TransactionMode
import company.tap.gosellapi.open.models.CardsList
import company.tap.gosellapi.open.models.Reference
import company.tap.gosellapi.open.models.TapCurrency

import java.math.BigDecimal
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import payment.sdk.android.PaymentClient
import payment.sdk.android.cardpayment.CardPaymentData
import payment.sdk.android.cardpayment.CardPaymentRequest

/**
 * Lists the due bills and tracks the selection in three parts that must change together:
 * indicesOfDueInvoicesSelectedForPayments (row positions), selectedFeeList (the bill objects) and
 * totalPayableAmount. The class also receives gateway callbacks through the listener interfaces it
 * implements.
 */
class BillsFragment : FeesFragment(), PaytmPaymentTransactionCallback,
    WLCheckoutActivity.PaymentResponseListener, SessionDelegate {

    /**
     * Set in onCreateView. Every view access below goes through it, so nothing that touches the UI
     * may run before onCreateView.
     */
    lateinit var binding: FeesListBinding
    /**
     * Created in initialize and attached to the bill list there.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    var position = 0
    /**
     * Status string of the last tapped bill, taken from feeManager. showEditOption and
     * showEditOption2 compare it with "Fully Pending" and "Partially Settled" to decide whether a
     * part payment may be entered.
     */
    var status = ""
    /**
     * Bills picked in the UCC and NONE flow only. When the last one is removed, the saved
     * "currencyBill" preference is cleared so another currency can be chosen. It is separate from
     * selectedFeeList, which the payment request is built from.
     */
    val selectedBill = mutableListOf<JSONObject>()
    /**
     * Replaced on every setDueInvoicesInAdapter call. ToggleEditCallback reads its itemCount to
     * decide whether select all looks ticked.
     */
    var billAdapter: BillAdapter? = null
    /**
     * Row positions that are ticked. resetData replaces it with a new list on each selection
     * setup, and the tap handler adds positions and removes them by value. It is null until the
     * first setup runs.
     */
    var indicesOfDueInvoicesSelectedForPayments: ArrayList<Int>? = null
    private val classTag = "BillsFragment"

    /**
     * The bill the selection callbacks below work on, and the value they send as "feeRelatedParam".
     */
    var feesStatusObj = JSONObject()
    /**
     * Copied into each tapped bill under "feeRelatedParam" by the selection callbacks at the end
     * of the file.
     */
    var uniqueStudentId: String? = null

    /**
     * Receives the result of the TechProcess checkout that callingPaymentActivity launches.
     * registerForActivityResult has to be called before the fragment is started, which is why this
     * is a property initializer.
     */
    private val myActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // Only a RESULT_OK that carries data is parsed. A missing "checkoutData" extra makes
            // the !! below throw, and the catch only logs it.
            if (data != null && result != null && result.resultCode == Activity.RESULT_OK) {
                try {
                    val checkout = data.getSerializableExtra("checkoutData") as Checkout?
                    ProjectUtils.showLog(classTag, checkout!!.merchantResponsePayload.toString())
                    val type = checkout.merchantRequestPayload.transaction.type
                    val subType = checkout.merchantRequestPayload.transaction.subType
                    // A PREAUTH transaction with sub type RESERVE only reports its outcome in a
                    // toast. This branch does not call populateTransactionIdUpdate, so it records
                    // no payment.
                    if (type != null && type.equals("PREAUTH", ignoreCase = true) &&
                        subType != null && subType.equals("RESERVE", ignoreCase = true)
                    ) {
                        // The PREAUTH branch compares the response status code with "0200". Every
                        // other transaction type is compared with "0300" below, and only that
                        // second path records the payment.
                        if (checkout.merchantResponsePayload.paymentMethod.paymentTransaction
                                .statusCode.equals("0200", ignoreCase = true)
                        ) {
                            ToastHelper.showSuccess(
                                requireContext(),
                                translationManager.successTitleKey,
                                "Transaction Status - Success"
                            )
                            // An empty instruction status code is only logged. It does not change
                            // the outcome shown above.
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
                        // The checkout's transaction identifier becomes paymentTransactionId, and
                        // populateTransactionIdUpdate sends it together with paymentID.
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
                    // Result code -2 shows the SDK's error_description only when both error extras
                    // are present. Without them the user sees nothing.
                    ToastHelper.showAlert(
                        requireContext(),
                        translationManager.errorTitleKey,
                        "Your transaction failed! " + data.getStringExtra("error_description")
                    )
                }
            } else if (result.resultCode == Activity.RESULT_CANCELED) {
                // Cancelling the checkout only shows an alert. The payment record created earlier
                // is left as it is.
                ToastHelper.showAlert(
                    requireContext(),
                    translationManager.errorTitleKey,
                    "Transaction Aborted by User"
                )
            }
        }

    /**
     * Handles the result of PWECouponsActivity, launched by populateEaseBuzzPaymentScreen. A null
     * result intent counts as a cancellation.
     */
    private val myEaseBuzzActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (data != null) {
                val resultStatus = data.getStringExtra("result")
                val paymentResponse = data.getStringExtra("payment_response")
                try {
                    // payment_response is parsed before the result string is checked. A response
                    // that is not JSON therefore ends in the catch and shows the generic error
                    // whatever the result was, success included.
                    val response = JSONObject(paymentResponse.toString())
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
                            // Only the "payment_successfull" result, spelled as matched above,
                            // reads txnid. getString throws when txnid is missing, and the catch
                            // turns that into the generic error.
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
                // A missing result intent is reported as a cancelled transaction.
                ToastHelper.showAlert(
                    requireContext(),
                    translationManager.errorTitleKey,
                    getString(R.string.transaction_cancelled)
                )
            }
        }

    /**
     * Receives RazorPayActivity's result from populateRazorPayGateway. paymentTransactionId was
     * set from the server's txnId before launch, so a true paymentStatus can go straight to
     * populateTransactionIdUpdate.
     */
    private val myBillLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result != null && result.resultCode == Activity.RESULT_OK) {
                val data = result.data!!
                val paymentStatus = data.getBooleanExtra("paymentStatus", false)
                // A false paymentStatus shows the text stored under the key spelled
                // "transationStatus" as the alert message.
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
                // Any result code other than RESULT_OK gets a warning, and nothing is recorded.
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
        // Keeps the binding so later methods can reach the list, the labels and the pay bar.
        binding = FeesListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initialize runs first so that the list has its layout manager and the refresh listener
        // exists before populateBillContents starts the request.
        initialize()
        populateBillContents()
        // Builds the PaymentSheet here with onPaymentSheetResult as its result handler, so the
        // Stripe flow later only has to present it. WorldLine is also prepared here when it is the
        // chosen gateway.
        initializePaymentGateways()
    }

    private fun initializePaymentGateways() {
        paymentSheet = PaymentSheet(this, ::onPaymentSheetResult)
        when (Flags.paymentGateway) {
            PaymentGateway.WORLDLINE -> initializeWorldLinePG()
            else -> {}
        }
    }

    private fun initializeWorldLinePG() {
        // Registers this fragment for WorldLine checkout callbacks and preloads the checkout.
        // handlePaymentGatewaySelection repeats both calls just before the record request for that
        // gateway.
        WLCheckoutActivity.Init.setPaymentResponseListener(this)
        WLCheckoutActivity.Init.preloadData(requireContext())
    }

    private fun initialize() {
        // The list uses a plain vertical layout manager with the default item animator.
        linearLayoutManager = LinearLayoutManager(requireContext())

        binding.includeRV.recyclerView.let {
            it.layoutManager = linearLayoutManager
            it.itemAnimator = DefaultItemAnimator()
            it.isNestedScrollingEnabled = false
        }
        binding.run {
            cbForSelectAll.text = translationManager.selectAllKey
            // Shows the student code from the shared preferences next to the translated label.
            tvStudentId.text =
                "${translationManager.stdIdKey}: ${sharedPrefrenceManager.getUserCodeFromKey()}"
            tvForPayableAmount.text = "$currencySymbol 0"
            // Hides the select-all row and the pay bar until bills arrive. The false branch of
            // handleUI does not read currencyCodeList, which is still unset at this point.
            handleUI(false)
            tvPayNow.text = translationManager.payNowKey
            includeRV.swipeContainer.setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            )
            // A pull to refresh drops the current bills, reloads them, unticks select all, empties
            // selectedBill and blanks the saved "currencyBill". The one-currency rule of the UCC
            // and NONE flow therefore starts over.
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

    private fun handleUI(isShow: Boolean) {
        if (isShow) {
            // Select all is offered only when every bill has the same currency code. With several
            // currencies the box is hidden and disabled.
            if (currencyCodeList!!.size == 1) {
                binding.cbForSelectAll.let {
                    binding.linearLayoutCheckbox.visibility = View.VISIBLE
                    it.isClickable = true
                    it.isEnabled = true
                    // setupSelectAllCheckBox runs after this from populateAllDuesCleared. For SIS,
                    // and for other types when AcademiaApp.selectAll is on, it sets its own click
                    // listener, which replaces this one.
                    it.setOnClickListener { view ->
                        setDueInvoicesInAdapter(
                            dueFeeList,
                            (view as CheckBox).isChecked
                        )
                    }
                }
            } else {
                // With more than one currency the box can neither be seen nor ticked, so bills are
                // picked one at a time.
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

    /**
     * Fetches the pending bills. Touch is turned off and a shimmer shown until the response
     * arrives. The callback turns touch back on before anything else, so a fragment left in the
     * meantime does not keep its activity frozen, then returns early if the view is gone.
     */
    private fun populateBillContents() {
        touchDisable(requireActivity().window)
        showShimmerEffect(binding.shimmerViewContainer)

        // Stops the swipe spinner straight away; the shimmer shows progress instead.
        binding.includeRV.swipeContainer.isRefreshing = false
        val networkCall = NetworkCalls(this.requireContext())
        val billHashMap = getBillHashMap(networkCall)
        networkCall.getResponseWithGetMethod(
            requireContext(),
            "https://portal.example/rest/billFeePlanRuleStage/findPendindBillDetailsForOnlinePayment",
            false,
            billHashMap
        ) { result: Boolean, message: String?, response: Any? ->
            // After the call is complete, enable touch interactions
            activity?.window?.let { touchEnable(it) }
            // Nothing below may touch binding once the view is destroyed, so a response that
            // arrives late is dropped here.
            if (!isAdded || view == null) return@getResponseWithGetMethod
            hideShimmerEffect(binding.shimmerViewContainer)
            if (result) {
                // dueFeeList is replaced with a new empty list on every successful response before
                // the rows are copied in.
                dueFeeList = ArrayList()
                val tempCurrencyCodeList = mutableListOf<String>()
                try {
                    val jsonObject = JSONObject(response.toString())
                    // Rows are read from "whatever" first and "rows" second. When neither exists,
                    // jsonArray is null and the !! below throws. The catch then calls setAdapter
                    // on the still-empty list, which shows the no-bills state.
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
                            // Collects each bill's currency code. The number of distinct codes
                            // decides below whether select all is offered.
                            tempCurrencyCodeList.add(getMyCurrencyCode(obj))
                        }
                    }

                    // Example: codes A, A and B give [A, B], a size of 2, so handleUI and
                    // setupDefaultClientType hide the select-all box.
                    currencyCodeList = tempCurrencyCodeList.distinct()
                    setAdapter()
                } catch (e: Exception) {
                    Logger.e(classTag, e.message)
                    setAdapter()
                }
            } else {
                // A failed request still calls setAdapter, which shows whatever dueFeeList holds
                // at that moment, or the no-bills state if it is empty.
                setAdapter()
                ProjectUtils.showLog(
                    classTag,
                    message
                )
            }
        }
    }

    /**
     * Builds the selection state for a loaded list. With bills, it starts every selection
     * structure afresh and lets populateAllDuesCleared compute the totals and run the
     * client-specific select-all setup. It then fills inrFeeList with the bills that pass
     * checkStandardCurrencyId; updateGrandTotal later compares the selected count with that list's
     * size. Without bills it shows the empty state.
     */
    private fun setAdapter() {
        if (!dueFeeList.isNullOrEmpty()) {
            handleUI(true)
            binding.includeRV.superStateView.visibility = View.GONE
            indicesOfDueInvoicesSelectedForPayments = arrayListOf()
            selectedFeeList = arrayListOf()
            inrFeeList = arrayListOf()
            populateAllDuesCleared()
            for (i in 0 until dueFeeList!!.size) {
                // inrFeeList is filled after the starting selection has been made, so that
                // selection does not depend on it.
                if (checkStandardCurrencyId(i, dueFeeList, 1)) {
                    inrFeeList!!.add(dueFeeList!![i])
                }
            }

            // For Paytm, populatePaymentGatewayDetails runs as soon as the bills are listed,
            // before any tap on the pay bar.
            if (Flags.paymentGateway == PaymentGateway.PAYTM) {
                populatePaymentGatewayDetails()
            }
        } else {
            // The empty path also hides any progress dialog, because it can be reached at the end
            // of a reload.
            hideProgressDialog()
            handleUI(false)
            binding.includeRV.superStateView.visibility = View.VISIBLE
            binding.includeRV.superStateView.setTitleText(getString(R.string.no_bill_found))
        }
    }

    /**
     * Sums every bill's balance through feeManager to decide whether anything is owed. It then
     * resets the payable total, runs the select-all setup (which may select bills again) and wires
     * the pay bar. Example: balances of 1200 and 0 give 1200, so allDuesCleared is false and the
     * bar is shown.
     */
    private fun populateAllDuesCleared() {
        // Checking all Dues are cleared or not
        totalFeeAmount = 0.0
        for (i in 0 until dueFeeList!!.size) {
            totalFeeAmount += feeManager.getBalanceAmount(dueFeeList!![i])
        }

        allDuesCleared = (totalFeeAmount <= 0.0)
        if (!allDuesCleared) {
            handleUI(true)
        } else {
            handleUI(false)
        }
        // The label and pay button show zero first. setupSelectAllCheckBox then rewrites both if
        // it selects bills.
        totalPayableAmount = 0.0
        binding.tvForPayableAmount.text = "$currencySymbol ${ProjectUtils.getAmountWithComma(totalPayableAmount)}"
        btnPayClick(totalPayableAmount > 0.0, binding.rlBottom)
        setupSelectAllCheckBox()


        // A tap with a positive total opens the terms dialog, except for DMUK clients, who go
        // straight to creating the payment. The dialog's agree button leads to the same
        // callAPIWithPermission.
        binding.rlBottom.setOnClickListener {
            when {
                (totalPayableAmount > 0.0) -> {
                    // You can now proceed with the payment processing logic here
                    ProjectUtils.preventTwoClick(binding.rlBottom)
                    // DMUK is the only client type that skips the terms dialog.
                    if (Flags.clientType != ClientType.DMUK) {
                        displayTAndCPopUp()
                    } else {
                        callAPIWithPermission()
                    }
                }
                else -> {
                    ProjectUtils.showLong(requireContext(), getString(R.string.please_select_at_least_one_invoice))

                }
            }
        }
    }

    /**
     * Chooses the starting selection by client type. SIS, DMUK, UCC and NONE start with nothing
     * ticked. Any other type ticks everything when the bills share one currency. Every path ends
     * in setDueInvoicesInAdapter, which creates the adapter and its tap handler.
     */
    private fun setupSelectAllCheckBox() {
        // Checking Current Client Type
        when (Flags.clientType) {
            ClientType.SIS -> setupSISClientType()
            ClientType.DMUK -> setupDMUKClientType()
            ClientType.UCC -> setupUCCClientType()
            ClientType.NONE -> setupStandardType()
            else -> setupDefaultClientType()
        }
    }

    /**
     * Select all starts unticked but stays usable. Ticking it runs setDueInvoicesInAdapter again
     * over the whole list.
     */
    private fun setupSISClientType() {
        binding.cbForSelectAll.isChecked = false
        binding.cbForSelectAll.isEnabled = true
        setDueInvoicesInAdapter(dueFeeList, false)
        binding.cbForSelectAll.setOnClickListener {
            val isChecked: Boolean = (it as CheckBox).isChecked
            setDueInvoicesInAdapter(dueFeeList, isChecked)
        }
    }

    /**
     * The box is disabled for DMUK and the list starts with nothing selected, so each bill is
     * picked with a tap.
     */
    private fun setupDMUKClientType() {
        binding.cbForSelectAll.isClickable = false
        binding.cbForSelectAll.isEnabled = false
        setDueInvoicesInAdapter(dueFeeList, false)
    }

    private fun setupUCCClientType() {
        // Here, Select-All option is OFF BY Default
        binding.linearLayoutCheckbox.visibility = View.GONE
        binding.cbForSelectAll.isClickable = false
        binding.cbForSelectAll.isEnabled = false
        setDueInvoicesInAdapter(dueFeeList, false)
    }

    /**
     * The NONE client type hides select all in the same way as UCC; bills are picked one by one.
     */
    private fun setupStandardType() {
        binding.linearLayoutCheckbox.visibility = View.GONE
        binding.cbForSelectAll.isClickable = false
        binding.cbForSelectAll.isEnabled = false
        setDueInvoicesInAdapter(dueFeeList, false)
    }

    /**
     * The box's starting tick follows the number of currencies, while AcademiaApp.selectAll alone
     * decides whether the user may change it. Example: one currency with selectAll false leaves
     * every bill selected behind a ticked, locked box.
     */
    private fun setupDefaultClientType() {
        val currencyCodeList = this.currencyCodeList
        // Checking Bills currency
        val size = currencyCodeList!!.size
        if (size == 1) {
            binding.linearLayoutCheckbox.visibility = View.VISIBLE
            binding.cbForSelectAll.isChecked = true
            // Select all Checkbox is ON by default
            setDueInvoicesInAdapter(dueFeeList, true) // Select all invoices
        } else {
            binding.linearLayoutCheckbox.visibility = View.GONE
            binding.cbForSelectAll.isChecked = false
            // Select all Checkbox is OFF by default
            setDueInvoicesInAdapter(dueFeeList, false)
        }
        // With the flag off the box stays in the state set above. Only the row taps can then
        // change the selection.
        if (!AcademiaApp.selectAll) {
            binding.cbForSelectAll.isClickable = false
            binding.cbForSelectAll.isEnabled = false
        } else {
            // Setting Select ALl Checkbox
            binding.cbForSelectAll.isClickable = true
            binding.cbForSelectAll.isEnabled = true
            binding.cbForSelectAll.setOnClickListener {
                val isChecked: Boolean = (it as CheckBox).isChecked
                setDueInvoicesInAdapter(dueFeeList, isChecked)
            }
        }
    }

    /**
     * Shows the terms and conditions before proceeding with any payment method
     */
    private fun displayTAndCPopUp() {
        // Only BOITEKANELO gets its own title. Every other client shares the title string named
        // after Paytm.
        val dialogTitle = if (Flags.clientType == ClientType.BOITEKANELO) getString(R.string.boitekanelo_terms_and_conditions_title)
        else getString(R.string.payTM_terms_and_conditions_title)


        // Selecting the T&C contents matching the client
        val dialogMessage = when (Flags.clientType) {
            // SIS shows the terms text named after Doku, BOITEKANELO its own, and every other
            // client the text named after Paytm.
            ClientType.SIS -> getString(R.string.doku_terms_and_conditions_contents)
            ClientType.BOITEKANELO -> getString(R.string.boitekanelo_terms_and_conditions_contents)
            else -> getString(R.string.payTM_terms_and_conditions_contents)
        }

        // The message is passed through customContentSpannable. The LinkMovementMethod set below
        // makes any clickable spans in the result respond to taps.
        val content = customContentSpannable(dialogMessage)
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val inflater: LayoutInflater = this.layoutInflater
        val dialogView: View = inflater.inflate(R.layout.terms_and_conditions_dialog, null)
        // lblMessage holds R.id.tvTitle and receives the title; lblTitle holds R.id.tvMessage and
        // receives the terms text.
        val lblMessage: TextView = dialogView.findViewById<View>(R.id.tvTitle) as TextView
        val lblTitle: TextView = dialogView.findViewById<View>(R.id.tvMessage) as TextView
        val btnCancel: TextView = dialogView.findViewById<View>(R.id.btnCancel) as TextView
        val btnStartNow: TextView = dialogView.findViewById<View>(R.id.btnAgree) as TextView
        lblMessage.text = dialogTitle
        lblTitle.text = content
        lblTitle.movementMethod = LinkMovementMethod.getInstance()
        lblTitle.isTextSelectable
        // Text is justified between words on API 26 and above (above N_MR1). API 22 to 25 align it
        // to the start, and older versions keep the layout's own alignment.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            lblTitle.justificationMode = LineBreaker.JUSTIFICATION_MODE_INTER_WORD
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            lblTitle.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        }

        builder.setView(dialogView)
        val alert: AlertDialog = builder.create()
        alert.show()
        // The dialog cannot be closed with back or a tap outside, so the user has to choose agree
        // or cancel.
        alert.setCancelable(false)
        alert.setCanceledOnTouchOutside(false)

        // For every client except DMUK, agreeing here is the only way into callAPIWithPermission.
        btnStartNow.setOnClickListener {
            alert.dismiss()
            callAPIWithPermission()
        }
        btnCancel.setOnClickListener {
            alert.dismiss()
        }
    }

    /**
     * Creates the server-side payment record for the ticked bills. The request carries
     * receiptAmount, which is the current totalPayableAmount, and one entry per bill in
     * selectedFeeList. The id returned under "response" becomes paymentID, which every gateway
     * setup and the final status update use. The progress dialog shown here stays up until the
     * chosen gateway's own request answers.
     */
    private fun callAPIWithPermission() {
        // selectedFeeList is turned into text and parsed back as a JSONArray. This works because
        // each JSONObject prints as JSON, so the list prints as a JSON array; an empty selection
        // gives "[]".
        val response = selectedFeeList.toString()
        val amount = totalPayableAmount.toString()
        val networkCall = NetworkCalls(requireContext())
        try {
            val parentObject = JSONObject()
            // Example: a total of 1500.0 is sent as the number 1500.0.
            parentObject.put("receiptAmount", java.lang.Double.valueOf(amount))
            val jArrayOnlineTransactions = JSONArray(response)
            val onlinePayments = JSONArray()
            val bundle = Bundle()
            bundle.putInt("StudentId", sharedPrefrenceManager.userIDFromKey)
            for (i in 0 until jArrayOnlineTransactions.length()) {
                val onlineTransactionMaster = jArrayOnlineTransactions.optJSONObject(i)
                val onlinePaymentObject = JSONObject()
                onlinePaymentObject.put("billId", onlineTransactionMaster.optInt("billId"))
                var amount = onlineTransactionMaster.optDouble("balanceAmount")
                // A part payment sends the part as adjustedAmount and the stored remainder as
                // balanceAmount. A full payment sends the whole balance and a balance of 0.
                // Example: balance 5000 with partAmount 1500 and remainBalance 3500 sends 1500 and
                // 3500; without a part it sends 5000 and 0.
                if (onlineTransactionMaster.has("partAmount")) {
                    onlinePaymentObject.put("adjustedAmount", onlineTransactionMaster.optDouble("partAmount"))
                    onlinePaymentObject.put("balanceAmount", onlineTransactionMaster.optDouble("remainBalance"))
                } else {
                    // optDouble gives NaN for a missing or non-numeric balanceAmount, and
                    // JSONObject.put rejects NaN, so the value is replaced by 0 first.
                    if (amount.isNaN()) amount = 0.0
                    onlinePaymentObject.put("adjustedAmount", amount)
                    onlinePaymentObject.put("balanceAmount", 0)
                }
                // Every entry carries an empty billFeePlanRuleStageId.
                onlinePaymentObject.put("billFeePlanRuleStageId", "")
                onlinePayments.put(onlinePaymentObject)
            }
            parentObject.put("onlinePayments", onlinePayments)
            // The progress dialog appears only once the body is built, so a JSONException above
            // never leaves it showing.
            showProgressDialog(requireContext())
            networkCall.getResponseWithPostJSONObjectMethod(requireContext(), "https://campus.example/rest/onlinePaymentMaster/createAtBillLevel", false, parentObject) { isSuccess, responseCode, responseString ->
                if (isSuccess) {
                    try {
                        val responseObject = JSONObject(responseString.toString())
                        if (responseObject.has("response")) {
                            // The new record's id is kept in paymentID for the gateway step and
                            // for populateTransactionIdUpdate.
                            paymentID = responseObject.optInt("response")
                            handlePaymentGatewaySelection()
                        } else {
                            hideProgressDialog()
                            ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey, getString(R.string.something_went_wrong))
                        }
                    } catch (exception: Exception) {
                        Logger.e(classTag, exception.message)
                        hideProgressDialog()
                        ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey, getString(R.string.something_went_wrong))
                    }
                } else {
                    // A failed request hides the dialog and only logs the response code; the user
                    // sees no alert.
                    hideProgressDialog()
                    ProjectUtils.showLog(classTag, "" + responseCode)
                }
            }
        } catch (e: JSONException) {
            // A JSONException while building the body stops before any request is made.
            Logger.e(classTag, e.message)
        }
    }

    /**
     * Starts the configured gateway once the payment record exists. Each branch reads paymentID
     * and the amounts held by this fragment. The five gateways listed together share one web-view
     * flow, and a gateway with no branch does nothing here.
     */
    private fun handlePaymentGatewaySelection() {
        when (Flags.paymentGateway) {
            // The Paytm values are read from this fragment's fields now and read again in
            // initiatePayTMTransaction to build the order. The checksum request and the order
            // therefore see the same values as long as nothing changes them in between.
            PaymentGateway.PAYTM -> populatePaytmChecksum(
                mid,
                orderId,
                customerId,
                industryTypeId,
                channelId,
                txnAmount,
                website,
                getCallbackURL(),
                env
            )

            // TechProcess reads its settings from the server before opening the checkout; see
            // populateTechProcessConfiguration.
            PaymentGateway.TECHPROCESS -> populateTechProcessConfiguration()
            PaymentGateway.DOKU -> populateDokuConfiguration()
            PaymentGateway.TAP -> populateTapConfiguration()
            PaymentGateway.EASEBUZZ -> populateEaseBuzzConfiguration()
            PaymentGateway.STRIPE -> populateStripePaymentGateway()
            // WorldLine registers this fragment as the response listener and preloads again before
            // its record request.
            PaymentGateway.WORLDLINE -> {
                initializeWorldLinePG()
                populateWorldLinePaymentGateway()
            }

            PaymentGateway.RAZORPAY -> populateRazorPayGateway()
            PaymentGateway.PAYGATE -> populatePayGateConfiguration()
            PaymentGateway.NETWORK -> populateNetworkConfiguration()
            PaymentGateway.CCAVENUE -> populateCCAvenueConfiguration()
            PaymentGateway.KASPI -> populateKaspiConfiguration()
            PaymentGateway.SCHOOLPAY -> populateSchoolPayConfiguration()
            // These five gateways all go through populatePGWebConfiguration, which opens the
            // web-view activity for paymentID.
            PaymentGateway.FLYWIRE, PaymentGateway.ADITYABIRLA, PaymentGateway.JNCB, PaymentGateway.PAYDUNIYA, PaymentGateway.BSP -> populatePGWebConfiguration()
            else -> {}
        }
    }

    /**
     * Replaces the index list and the bill list with new empty lists and zeroes the total. The
     * adapter created after this call is given the new index list.
     */
    private fun resetData() {
        indicesOfDueInvoicesSelectedForPayments = ArrayList<Int>()
        selectedFeeList = ArrayList<JSONObject>()
        totalPayableAmount = 0.0
    }

    /**
     * Rebuilds the adapter and its selection. With selectAll every row position is ticked, but
     * only bills that pass checkStandardCurrencyId enter selectedFeeList and the total, each
     * counted by partAmount when present and by balanceAmount otherwise. The tap handler set at
     * the end sends each tap, by client type, to the NewJSon callbacks that keep the total up to
     * date. Example: balances 1200 and 800, the second with partAmount 300, give 1500.
     */
    @SuppressLint("SetTextI18n")
    private fun setDueInvoicesInAdapter(
        dueFeeList: List<JSONObject>?,
        selectAll: Boolean
    ) {
        resetData()
        if (selectAll) {
            // Each position is added before the currency check, so the adapter shows every row
            // ticked even when a bill is left out of the total.
            for (i in dueFeeList!!.indices) {
                indicesOfDueInvoicesSelectedForPayments!!.add(i)
                // Only bills passing this check count towards the payable total and
                // selectedFeeList.
                if (checkStandardCurrencyId(i, dueFeeList, 1)) {
                    // A part amount, when set, replaces the full balance
                    var feesStatusObj = dueFeeList[i]
                    val amountToDeducted  = if(feesStatusObj.has("partAmount")){
                        feesStatusObj.optDouble("partAmount")
                    }else{
                        feesStatusObj.optDouble("balanceAmount")
                    }
                    totalPayableAmount += amountToDeducted

                    selectedFeeList!!.add(feesStatusObj)
                    // currencySymbol ends up as the symbol of the last bill that passed the check.
                    currencySymbol = getCurrencySymbol(i, dueFeeList)
                }
            }

            // If no bill qualified, the box is unticked again even though select all was asked
            // for.
            if (selectedFeeList!!.isEmpty()) {
                binding.cbForSelectAll.isChecked = false

            }
            val showBtnPrimary = totalPayableAmount > 0
            btnPayClick(showBtnPrimary, binding.rlBottom)

            // The adapter is given the bills and the list of ticked positions, and is told the
            // ticked positions again just below.
            billAdapter = BillAdapter(
                requireContext(),
                dueFeeList,
                indicesOfDueInvoicesSelectedForPayments!!
            )
            billAdapter!!.setIndicesOfSelectedItems(indicesOfDueInvoicesSelectedForPayments!!)

            // When AcademiaApp.selectAll is on, this listener opens the part-amount editor for the
            // tapped row with EditCallback. setOnItemClickListener is called again further down
            // with the general tap handler.
            if (AcademiaApp.selectAll) {
                billAdapter!!.setOnItemClickListener(object : OnItemClickListener2 {
                    override fun onItemClick(view: View?, pos: Int, isEdit: Boolean) {

                        status = feeManager.getFeesStatus(dueFeeList[pos])
                        currencySymbol = getCurrencySymbol(pos, dueFeeList)
                        val obj = dueFeeList[pos]
                        showEditOption2(
                            view!!,
                            currencySymbol,
                            status,
                            true,
                            obj,
                            EditCallback(this@BillsFragment)
                        )
                    }
                })
            }
        } else {
            // Without select all nothing is ticked, so the pay control is passed false and the
            // total stays 0.
            btnPayClick(false, binding.rlBottom)
            billAdapter = BillAdapter(
                requireContext(),
                dueFeeList,
                indicesOfDueInvoicesSelectedForPayments!!
            )
        }
        // Without select all the payable amount starts at 0
        binding.tvForPayableAmount.text =
            currencySymbol + " " + ProjectUtils.getAmountWithComma(totalPayableAmount)

        // The new adapter replaces whatever the list showed before.
        binding.includeRV.recyclerView.adapter = billAdapter
        // Every row tap lands here. The branch taken depends on the bill's currency check, on the
        // client type and, for other client types, on AcademiaApp.selectAll and the isEdit flag
        // passed by the adapter.
        billAdapter!!.setOnItemClickListener(object : OnItemClickListener2 {
            override fun onItemClick(view: View?, pos: Int, isEdit: Boolean) {

                status = feeManager.getFeesStatus(dueFeeList!![pos])
                currencySymbol = getCurrencySymbol(pos, dueFeeList)


                // currencyId and the saved currency are used by the UCC and NONE branch, where the
                // first ticked bill fixes the currency name stored under "currencyBill".
                val currencyId = dueFeeList[pos].optString("currencyId")
                // Currency of the bills already chosen; only one currency can be paid at a time
                val savedCurrency = sharedPrefrenceManager.getStringValue("currencyBill")

                if (checkStandardCurrencyId(pos, dueFeeList, 1)) {
                    // UCC and NONE toggle the tapped bill and keep selectedBill alongside
                    // selectedFeeList.
                    if (Flags.clientType == ClientType.UCC || Flags.clientType == ClientType.NONE) {
                        if (indicesOfDueInvoicesSelectedForPayments!!.contains(pos)) {
                            // When the last bill in selectedBill is being unticked, the saved
                            // currency is cleared so another currency can be chosen next. Example:
                            // with one bill in selectedBill the size is 1 and the value is
                            // cleared; with two it is kept.
                            if (savedCurrency != "" && selectedBill.size == 1) {
                                sharedPrefrenceManager.setStringValue("currencyBill", "")
                            }
                            selectedBill.remove(dueFeeList[pos])
                            indicesOfDueInvoicesSelectedForPayments!!.remove(pos)
                            val ivCheckBox: ImageView = view!!.findViewById(R.id.ivCheckBox)
                            ivCheckBox.setImageResource(R.drawable.ic_unchecked_rounded)
                            // ToggleEditCallback runs at once with this bill and takes its amount
                            // off the total and off selectedFeeList.
                            showEditOption(
                                view,
                                currencySymbol,
                                status,
                                false,
                                dueFeeList[pos],
                                ToggleEditCallback(this@BillsFragment)
                            )
                        } else {
                            // Only the first pick stores a currency name; later picks leave the
                            // stored name as it is.
                            if (savedCurrency == "") {
                                sharedPrefrenceManager.setStringValue("currencyBill", getMyCurrencyName(currencyId))
                            }
                            indicesOfDueInvoicesSelectedForPayments!!.add(pos)
                            val ivCheckBox: ImageView = view!!.findViewById(R.id.ivCheckBox)
                            ivCheckBox.setImageResource(R.drawable.ic_checked_rounded)
                            val feesStatusObj = dueFeeList[pos]
                            selectedFeeList!!.add(feesStatusObj)
                            selectedBill.add(feesStatusObj)
                            // The bill is already in selectedFeeList and selectedBill at this
                            // point, so SelectEditCallback only adds its amount to the total and
                            // updates the label.
                            showEditOption(
                                view,
                                currencySymbol,
                                status,
                                true,
                                feesStatusObj,
                                SelectEditCallback(this@BillsFragment)
                            )
                        }

                    } else if (Flags.clientType == ClientType.DMUK) {
                        // DMUK unticks through DeselectEditCallback, which removes the bill from
                        // selectedFeeList and subtracts its amount from the total.
                        if (indicesOfDueInvoicesSelectedForPayments!!.contains(pos)) {
                            indicesOfDueInvoicesSelectedForPayments!!.remove(pos)
                            val ivCheckBox: ImageView = view!!.findViewById(R.id.ivCheckBox)
                            ivCheckBox.setImageResource(R.drawable.ic_unchecked_rounded)
                            showEditOption(
                                view,
                                currencySymbol,
                                status,
                                false,
                                dueFeeList[pos],
                                DeselectEditCallback(this@BillsFragment)
                            )
                        } else {

                            // With single selection on for DMUK, a new pick clears every earlier
                            // one and the total, and notifyDataSetChanged redraws the rows so
                            // their ticks disappear.
                            if (Flags.clientType == ClientType.DMUK && AcademiaApp.isSingleSelectEnable) {
                                indicesOfDueInvoicesSelectedForPayments!!.clear()
                                selectedFeeList!!.clear()
                                totalPayableAmount = 0.0
                                billAdapter!!.notifyDataSetChanged()
                            }

                            indicesOfDueInvoicesSelectedForPayments!!.add(pos)
                            val ivCheckBox: ImageView = view!!.findViewById(R.id.ivCheckBox)
                            ivCheckBox.setImageResource(R.drawable.ic_checked_rounded)

                            var feesStatusObj = dueFeeList[pos]
                            selectedFeeList!!.add(feesStatusObj)
                            // SelectDmukEditCallback adds this bill's amount to the total and
                            // refreshes the label.
                            showEditOption(
                                view,
                                currencySymbol,
                                status,
                                true,
                                feesStatusObj,
                                SelectDmukEditCallback(this@BillsFragment)
                            )


                        }

                    } else {
                        // Select all mode
                        if (AcademiaApp.selectAll) {
                            // isEdit comes from the adapter. When it is set, the tap opens the
                            // part-amount dialog through showEditOption2 instead of toggling the
                            // tick.
                            if (isEdit) {
                                var feesStatusObj = dueFeeList[pos]
                                showEditOption2(
                                    view!!,
                                    currencySymbol,
                                    status,
                                    true,
                                    feesStatusObj,
                                    EditCallback(this@BillsFragment))
                            } else {
                                if (indicesOfDueInvoicesSelectedForPayments!!.contains(pos)) {
                                    indicesOfDueInvoicesSelectedForPayments!!.remove(pos)
                                    val ivCheckBox: ImageView = view!!.findViewById(R.id.ivCheckBox)
                                    ivCheckBox.setImageResource(R.drawable.ic_unchecked_rounded)

                                    // DeselectAllEditCallback subtracts the bill's part or full
                                    // balance and removes it from selectedFeeList by entityId.
                                    showEditOption(
                                        view,
                                        currencySymbol,
                                        status,
                                        false,
                                        dueFeeList[pos],
                                        DeselectAllEditCallback(this@BillsFragment)
                                    )
                                } else {
                                    var feesStatusObj = dueFeeList[pos]

                                    if (Flags.clientType == ClientType.DMUK && AcademiaApp.isSingleSelectEnable) {
                                        indicesOfDueInvoicesSelectedForPayments!!.clear()
                                        selectedFeeList!!.clear()
                                        billAdapter!!.notifyDataSetChanged()
                                    }

                                    indicesOfDueInvoicesSelectedForPayments!!.add(pos)
                                    val ivCheckBox: ImageView = view!!.findViewById(R.id.ivCheckBox)
                                    ivCheckBox.setImageResource(R.drawable.ic_checked_rounded)
                                    selectedFeeList!!.add(feesStatusObj)

                                    // SelectAllEditCallback adds the bill's part or full balance
                                    // to the total; the bill was added to selectedFeeList on the
                                    // line above.
                                    showEditOption(
                                        view,
                                        currencySymbol,
                                        status,
                                        true,
                                        feesStatusObj,
                                        SelectAllEditCallback(this@BillsFragment)
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // Bills that fail checkStandardCurrencyId are never ticked here;
                    // handleNonPaymentGateway(1) takes over for them.
                    handleNonPaymentGateway(1)
                }
            }
        })
    }


    /**
     * Updates one row after it is ticked or unticked. A ticked row shows its part amount and
     * remainder when partAmount exists, and the full figures otherwise. For the statuses "Fully
     * Pending" and "Partially Settled" it offers the edit icon when the bill allows partial
     * payment in the app. An unticked row goes back to the full figures with no edit icon. The
     * views are found from the tapped view, so only that row changes.
     */
    @SuppressLint("SetTextI18n")
    private fun showEditOption(
        view: View,
        currencySymbol: String,
        status: String,
        isShow: Boolean,
        jsonObject: JSONObject,
        newJSon: NewJSon
    ) {
        val ivEdit: ImageView = view.findViewById(R.id.ivEdit)
        val tvPartAmount: TextView = view.findViewById(R.id.tvPartAmount)
        val tvActualAmount: TextView = view.findViewById(R.id.tvActualAmount)
        val tvBalanceAmount: TextView = view.findViewById(R.id.tvBalanceAmount)
        val tvActualBalanceAmount: TextView = view.findViewById(R.id.tvActualBalanceAmount)

        if (isShow) {
            tvPartAmount.visibility = View.GONE
            tvBalanceAmount.visibility = View.GONE
            tvActualAmount.visibility = View.VISIBLE
            tvActualBalanceAmount.visibility = View.VISIBLE
            // A stored part replaces the full figures and keeps the edit icon visible, so the part
            // can be changed again.
            if (jsonObject.has("partAmount")) {
                tvPartAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(jsonObject.optDouble("partAmount"))
                tvBalanceAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(jsonObject.optDouble("remainBalance"))
                tvPartAmount.visibility = View.VISIBLE
                tvBalanceAmount.visibility = View.VISIBLE
                tvActualAmount.visibility = View.GONE
                tvActualBalanceAmount.visibility = View.GONE
                ivEdit.visibility = View.VISIBLE
            }
            if (status.equals("Fully Pending", true) || status.equals("Partially Settled", true)) {
                // A missing allowPartialPaymentThroughMobileApp reads as false, so the icon is
                // hidden.
                if (jsonObject.optBoolean("allowPartialPaymentThroughMobileApp")) {
                    ivEdit.visibility = View.VISIBLE
                    ivEdit.setOnClickListener {
                        // The dialog's result goes through PartAmountCallback. It forwards to
                        // EditCallback, which recomputes the total from selectedFeeList, and then
                        // shows the new part on this row.
                        showPartAmountDialog(
                            currencySymbol,
                            jsonObject,
                            PartAmountCallback(
                                EditCallback(this@BillsFragment),
                                tvPartAmount,
                                tvBalanceAmount,
                                tvActualAmount,
                                tvActualBalanceAmount,
                                currencySymbol,
                                jsonObject
                            )
                        )
                    }
                } else {
                    ivEdit.visibility = View.GONE
                }
            }
        } else {
            tvPartAmount.visibility = View.GONE
            tvBalanceAmount.visibility = View.GONE
            tvActualAmount.visibility = View.VISIBLE
            tvActualBalanceAmount.visibility = View.VISIBLE
            // Unticking always hides the edit icon, so a part can only be entered on a ticked row.
            ivEdit.visibility = View.GONE
        }
        // The callback runs at once with the row's bill, so every tap updates the total and
        // selection straight away. Once the dialog returns a part amount, PartAmountCallback hands it
        // to EditCallback, which rebuilds the total from the selected bills.
        newJSon.getNewJSON(jsonObject)
    }

    /**
     * Uses the same row layout as showEditOption, but for the two editable statuses it opens the
     * part-amount dialog at once instead of showing an edit icon, and passes the dialog's result
     * to the caller's callback. That callback also runs at the end, before the user has typed
     * anything, so it is called once now and once more after Done.
     */
    @SuppressLint("SetTextI18n")
    private fun showEditOption2(
        view: View,
        currencySymbol: String,
        status: String,
        isShow: Boolean,
        jsonObject: JSONObject,
        newJSon: NewJSon
    ) {
        val ivEdit: ImageView = view.findViewById(R.id.ivEdit)
        val tvPartAmount: TextView = view.findViewById(R.id.tvPartAmount)
        val tvActualAmount: TextView = view.findViewById(R.id.tvActualAmount)
        val tvBalanceAmount: TextView = view.findViewById(R.id.tvBalanceAmount)
        val tvActualBalanceAmount: TextView = view.findViewById(R.id.tvActualBalanceAmount)

        if (isShow) {
            tvPartAmount.visibility = View.GONE
            tvBalanceAmount.visibility = View.GONE
            tvActualAmount.visibility = View.VISIBLE
            tvActualBalanceAmount.visibility = View.VISIBLE
            if (jsonObject.has("partAmount")) {
                tvPartAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(jsonObject.optDouble("partAmount"))
                tvBalanceAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(jsonObject.optDouble("remainBalance"))
                tvPartAmount.visibility = View.VISIBLE
                tvBalanceAmount.visibility = View.VISIBLE
                tvActualAmount.visibility = View.GONE
                tvActualBalanceAmount.visibility = View.GONE
                ivEdit.visibility = View.VISIBLE
            }
            // The dialog opens straight away for these two statuses. For other statuses only the
            // labels change.
            if (status.equals("Fully Pending", true) || status.equals("Partially Settled", true)) {
                showPartAmountDialog(
                    currencySymbol,
                    jsonObject,
                    ShowEditOption2Callback(
                        newJSon,
                        tvPartAmount,
                        tvBalanceAmount,
                        tvActualAmount,
                        tvActualBalanceAmount,
                        currencySymbol,
                        jsonObject
                    )
                )
            }

        } else {
            tvPartAmount.visibility = View.GONE
            tvBalanceAmount.visibility = View.GONE
            tvActualAmount.visibility = View.VISIBLE
            tvActualBalanceAmount.visibility = View.VISIBLE
            ivEdit.visibility = View.GONE
        }
        // This immediate call lets the caller update the total with the bill as it stands before
        // any new part is entered.
        newJSon.getNewJSON(jsonObject)

    }

    /**
     * Asks for the amount to pay now on one bill. Done accepts a value above zero and no greater
     * than balanceAmount, writes partAmount and remainBalance into the bill itself and passes the
     * bill to newJson. Anything else shows an alert and keeps the dialog open. Example: balance
     * 5000 and input 1500 store 1500 and 3500.
     */
    private fun showPartAmountDialog(
        currencySymbol: String,
        jsonObject: JSONObject,
        newJson: NewJSon
    ) {
        val dialog = Dialog(
            requireContext(),
            R.style.FullScreenDialog
        )
        val layoutInflater = layoutInflater
        val itemView: View = layoutInflater.inflate(R.layout.fees_part_amount_dialog, null)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(itemView)
        // The dialog cannot be cancelled, so it closes only through the close icon or a valid
        // Done.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val tvTitle = itemView.findViewById<TextView>(R.id.titleTextView)
        val ivClose = itemView.findViewById<View>(R.id.ivClose) as AppCompatImageView
        val tvTotalAmountTitle = itemView.findViewById<TextView>(R.id.tvTotalAmount1)
        val tvBalanceAmountTitle = itemView.findViewById<TextView>(R.id.tvBalanceAmount1)
        val tvTotalAmount = itemView.findViewById<TextView>(R.id.tvTotalAmount)
        val tvBalanceAmount = itemView.findViewById<TextView>(R.id.tvBalanceAmount)
        val etAmount = itemView.findViewById<EditText>(R.id.etAmount)
        val tvDone = itemView.findViewById<TextView>(R.id.tvDone)
        tvTitle.text = translationManager.editAmountKey
        tvTotalAmountTitle.text = translationManager.totalAmountKey
        tvBalanceAmountTitle.text = translationManager.balanceAmountKey
        etAmount.hint = "0.0"
        // An earlier part amount is shown again so it can be edited rather than typed afresh.
        if (jsonObject.has("partAmount")) {
            etAmount.setText(jsonObject.optDouble("partAmount").toString())
        }
        // The watcher trims input to one decimal digit while typing.
        etAmount.addTextChangedListener(PartAmountTextWatcher())
        // The limit is the bill's current balanceAmount, not its totalAmount, even though both are
        // shown.
        val balanceAmount = jsonObject.optDouble("balanceAmount")
        tvTotalAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(
            jsonObject.optDouble(
                "totalAmount"
            )
        )
        tvBalanceAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(
            balanceAmount
        )
        ivClose.setOnClickListener {
            dialog.dismiss()
        }
        tvDone.setOnClickListener {
            ProjectUtils.hideKeyboard2(requireContext(), tvDone)
            // The checks run in order: empty text, exactly "0.0" or "0", a lone ".", then the
            // balance limit. Only the lone dot also clears the field.
            if (etAmount.text.toString().length > 0) {
                if (etAmount.text.toString().trim() != "0.0"
                    && etAmount.text.toString().trim() != "0"
                ) {
                    if (etAmount.text.toString()
                            .trim() != "."
                    ) {
                        val enteredPaymentAmount =
                            etAmount.text.toString().trim{ it <= ' ' }.toDouble()
                        // An amount equal to the balance is accepted and leaves a remainBalance of
                        // 0.
                        if (enteredPaymentAmount <= balanceAmount) {
                            dialog.dismiss()
                            val remainingBalanceAmount = balanceAmount - enteredPaymentAmount
                            try {
                                // These keys are written on the same object that the row and
                                // selectedFeeList hold, so callAPIWithPermission later sends this
                                // part and this remainder.
                                jsonObject.put("partAmount", enteredPaymentAmount)
                                jsonObject.put("remainBalance", remainingBalanceAmount)
                                newJson.getNewJSON(jsonObject)
                            } catch (ex: JSONException) {
                                Logger.e(classTag, ex.message)
                            }
                        } else {
                            ToastHelper.showAlert(
                                requireContext(),
                                translationManager.warningTitleKey,
                                getString(R.string.amount_entered_cannot_be_greater_than_the_balance_amount)
                            )
                        }
                    } else {
                        ToastHelper.showAlert(
                            requireContext(),
                            translationManager.errorTitleKey,
                            getString(R.string.please_enter_a_valid_amount)
                        )
                        etAmount.setText("")
                    }
                } else {
                    ToastHelper.showAlert(
                        requireContext(),
                        translationManager.warningTitleKey,
                        getString(R.string.please_enter_a_valid_amount)
                    )
                }
            } else {
                ToastHelper.showAlert(
                    requireContext(),
                    translationManager.warningTitleKey,
                    getString(R.string.please_enter_a_valid_amount)
                )
            }
        }
        // The window is widened to the screen width, with a height that fits its content; the
        // attributes are applied after show().
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = width
        layoutParams.height = height
        dialog.show()
        dialog.window!!.attributes = layoutParams
    }

    /**
     * Recomputes the payable total from the given bills, counting partAmount when present and
     * balanceAmount otherwise. It then refreshes the label and pay button and ticks select all
     * when selectedFeeList is as long as inrFeeList. Any exception, such as from an unset list, is
     * only logged. Example: balances 1200 and 800, the second with partAmount 300, give 1500.
     */
    fun updateGrandTotal(feeList: List<JSONObject>) {
        try {
            var totalAmount = 0.0
            for (i in feeList.indices) {
                val jsonObject = feeList[i]
                val balanceAmount = jsonObject.optDouble("balanceAmount")
                if (jsonObject.has("partAmount")) {
                    totalAmount += jsonObject.optDouble("partAmount")
                } else {
                    totalAmount += balanceAmount
                }
            }
            binding.tvForPayableAmount.text =
                currencySymbol + " " + ProjectUtils.getAmountWithComma(totalAmount)
            btnPayClick(totalAmount > 0, binding.rlBottom)
            totalPayableAmount = totalAmount
            // Example: 3 selected bills against 3 in inrFeeList tick the box; 2 against 3 untick
            // it.
            binding.cbForSelectAll.isChecked =
                selectedFeeList!!.size == inrFeeList!!.size
        } catch (ex: Exception) {
            Logger.e(classTag, ex.message)
            ProjectUtils.showLog(classTag, "" + ex.message)
        }

    }

    /**
     * First step of recording a finished payment. It marks record paymentID as Paid with the
     * gateway's transaction id, and only when the reply contains "response" goes on to
     * populateTransactionUpdate. The progress dialog shown here stays up through that second call
     * and is hidden on each failure path.
     */
    private fun populateTransactionIdUpdate(txnId: String?) {
        val networkCalls = NetworkCalls(requireContext())
        try {
            val paramObject = JSONObject()
            // The status is sent as "Paid" whichever gateway reported the payment.
            paramObject.put("status", "Paid")
            paramObject.put("id", paymentID)
            paramObject.put("txnid", txnId)
            showProgressDialog(requireContext())
            networkCalls.getResponseWithPostJSONObjectMethod(
                requireContext(),
                "https://portal.example/rest/onlinePaymentMaster/updateOnlinePaymentMasterTransactionStatus",
                false, paramObject
            ) { status, storeID, response ->
                if (status) {
                    try {
                        val jsonObject = JSONObject(response.toString())
                        if (jsonObject.has("response")) {
                            // The record id is passed on as a string, and the next call sends it
                            // under "id".
                            populateTransactionUpdate(paymentID.toString())
                        } else {
                            hideProgressDialog()
                            ToastHelper.showAlert(
                                requireContext(), translationManager.errorTitleKey,
                                getString(R.string.something_went_wrong)
                            )
                        }
                    } catch (exc: Exception) {
                        Logger.e(classTag, exc.message)
                        hideProgressDialog()
                        ToastHelper.showAlert(
                            requireContext(), translationManager.errorTitleKey,
                            getString(R.string.something_went_wrong)
                        )
                    }
                } else {
                    hideProgressDialog()
                    ToastHelper.showAlert(
                        requireContext(), translationManager.errorTitleKey,
                        getString(R.string.something_went_wrong)
                    )
                }
            }
        } catch (ex: Exception) {
            Logger.e(classTag, ex.message)
            hideProgressDialog()
        }
    }

    /**
     * Asks the server to create the receipt and settlement for record id, then sends a
     * gateway-specific success report: populateTapUpdatePayment for TAP and populateUpdatePayment
     * for the others. Each branch uses the ids its gateway flow stored earlier, such as orderId,
     * razorPayOrderId or the tap ids. Key names differ between branches and are sent exactly as
     * written.
     */
    private fun populateTransactionUpdate(id: String) {
        val networkCalls = NetworkCalls(requireContext())
        try {
            val paramObject = JSONObject()
            paramObject.put("id", id)
            networkCalls.getResponseWithPostJSONObjectMethod(
                requireContext(),
                "https://portal.example/rest/onlinePaymentMaster/createReceiptAndSettlementForOnlinePaymentByOnlinePaymentMasterId",
                false, paramObject
            ) { status, storeID, response ->
                if (status) {
                    try {
                        val jsonObject = JSONObject(response.toString())
                        if (jsonObject.has("response")) {
                            // Paytm reports the orderId shared with the checksum request and the
                            // TXNID kept by onTransactionResponse.
                            if (Flags.paymentGateway == PaymentGateway.PAYTM) {
                                try {
                                    val paramObjectAfter = JSONObject()
                                    paramObjectAfter.put("orderId", orderId)
                                    paramObjectAfter.put("onlinePaymentId", "" + id)
                                    paramObjectAfter.put(
                                        "txnId",
                                        paymentTransactionId
                                    )
                                    paramObjectAfter.put(
                                        "paymentStatus",
                                        "Success"
                                    )
                                    paramObjectAfter.put(
                                        "receiptStatus",
                                        "Success"
                                    )
                                    populateUpdatePayment(paramObjectAfter)
                                } catch (ex: JSONException) {
                                    Logger.e(classTag, ex.message)
                                    hideProgressDialog()
                                    ToastHelper.showAlert(
                                        requireContext(),
                                        translationManager.errorTitleKey,
                                        getString(R.string.something_went_wrong)
                                    )
                                }
                            } else if (Flags.paymentGateway == PaymentGateway.TECHPROCESS) {
                                // TechProcess sends the same fields as Paytm: the orderId used for
                                // the checkout and the identifier kept by myActivityLauncher.
                                try {
                                    val paramObjectAfter = JSONObject()
                                    paramObjectAfter.put("onlinePaymentId", "" + id)
                                    paramObjectAfter.put("orderId", orderId)
                                    paramObjectAfter.put(
                                        "txnId",
                                        paymentTransactionId
                                    )
                                    paramObjectAfter.put(
                                        "paymentStatus",
                                        "Success"
                                    )
                                    paramObjectAfter.put(
                                        "receiptStatus",
                                        "Success"
                                    )
                                    populateUpdatePayment(paramObjectAfter)
                                } catch (ex: JSONException) {
                                    Logger.e(classTag, ex.message)
                                    hideProgressDialog()
                                    ToastHelper.showAlert(
                                        requireContext(),
                                        translationManager.errorTitleKey,
                                        getString(R.string.something_went_wrong)
                                    )
                                }
                            } else if (Flags.paymentGateway == PaymentGateway.TAP) {
                                // TAP reports with tapPaymentId from addTapPayment and the
                                // reference and charge ids kept in paymentSucceed, using "SUCCESS"
                                // in capitals.
                                try {
                                    val paramObjectAfter = JSONObject()
                                    paramObjectAfter.put("paymentId", tapPaymentId)
                                    paramObjectAfter.put(
                                        "paymentStatus",
                                        "SUCCESS"
                                    )
                                    paramObjectAfter.put(
                                        "receiptStatus",
                                        "SUCCESS"
                                    )
                                    paramObjectAfter.put("refPaymentId", tapReferenceId)
                                    paramObjectAfter.put(
                                        "tapId",
                                        tapChargeId
                                    )
                                    populateTapUpdatePayment(paramObjectAfter)
                                } catch (ex: JSONException) {
                                    Logger.e(classTag, ex.message)
                                    hideProgressDialog()
                                    ToastHelper.showAlert(
                                        requireContext(),
                                        translationManager.errorTitleKey,
                                        getString(R.string.something_went_wrong)
                                    )
                                }
                            } else if (Flags.paymentGateway == PaymentGateway.EASEBUZZ) {
                                // Easebuzz sends the transaction id under the lower-case key
                                // "txnid".
                                try {
                                    val paramObjectAfter = JSONObject()
                                    paramObjectAfter.put(
                                        "onlinePaymentId",
                                        id
                                    )
                                    paramObjectAfter.put("txnid", paymentTransactionId)
                                    paramObjectAfter.put(
                                        "paymentStatus",
                                        "Success"
                                    )
                                    paramObjectAfter.put(
                                        "receiptStatus",
                                        "Success"
                                    )
                                    populateUpdatePayment(paramObjectAfter)
                                } catch (ex: JSONException) {
                                    Logger.e(classTag, ex.message)
                                    hideProgressDialog()
                                    ToastHelper.showAlert(
                                        requireContext(),
                                        translationManager.errorTitleKey,
                                        getString(R.string.something_went_wrong)
                                    )
                                }
                            } else if (Flags.paymentGateway == PaymentGateway.STRIPE) {
                                // Stripe sends the txnId returned with the payment intent, also
                                // under "txnid".
                                try {
                                    val paramObjectAfter = JSONObject()
                                    paramObjectAfter.put("txnid", paymentTransactionId)
                                    paramObjectAfter.put("onlinePaymentId", id)
                                    paramObjectAfter.put(
                                        "paymentStatus",
                                        "Success"
                                    )
                                    paramObjectAfter.put(
                                        "receiptStatus",
                                        "Success"
                                    )
                                    populateUpdatePayment(paramObjectAfter)
                                } catch (ex: JSONException) {
                                    Logger.e(classTag, ex.message)
                                    hideProgressDialog()
                                    ToastHelper.showAlert(
                                        requireContext(),
                                        translationManager.errorTitleKey,
                                        getString(R.string.something_went_wrong)
                                    )
                                }
                            } else if (Flags.paymentGateway == PaymentGateway.WORLDLINE) {
                                // WorldLine sends the fourth field of the checkout message, kept
                                // by wlCheckoutPaymentResponse, under "txnId".
                                try {
                                    val paramObjectAfter = JSONObject()
                                    paramObjectAfter.put("txnId", paymentTransactionId)
                                    paramObjectAfter.put("onlinePaymentId", id)
                                    paramObjectAfter.put(
                                        "paymentStatus",
                                        "Success"
                                    )
                                    paramObjectAfter.put(
                                        "receiptStatus",
                                        "Success"
                                    )
                                    populateUpdatePayment(paramObjectAfter)
                                } catch (ex: JSONException) {
                                    Logger.e(classTag, ex.message)
                                    hideProgressDialog()
                                    ToastHelper.showAlert(
                                        requireContext(),
                                        translationManager.errorTitleKey,
                                        getString(R.string.something_went_wrong)
                                    )
                                }
                            } else if (Flags.paymentGateway == PaymentGateway.RAZORPAY) {
                                // Razorpay reports the order id from populateRazorPayGateway and
                                // no transaction id.
                                try {
                                    val paramObjectAfter = JSONObject()
                                    paramObjectAfter.put(
                                        "orderId",
                                        razorPayOrderId
                                    )
                                    paramObjectAfter.put("onlinePaymentId", id)
                                    paramObjectAfter.put(
                                        "paymentStatus",
                                        "Success"
                                    )
                                    paramObjectAfter.put(
                                        "receiptStatus",
                                        "Success"
                                    )
                                    populateUpdatePayment(paramObjectAfter)
                                } catch (ex: JSONException) {
                                    Logger.e(classTag, ex.message)
                                    hideProgressDialog()
                                    ToastHelper.showAlert(
                                        requireContext(),
                                        getString(R.string.text_error),
                                        getString(R.string.something_went_wrong)
                                    )
                                }
                            } else if (Flags.paymentGateway == PaymentGateway.NETWORK) {
                                // Network repeats activeGateway "network" and sends the reference
                                // kept from the record reply as txnId.
                                try {
                                    val paramObjectAfter = JSONObject()
                                    paramObjectAfter.put("activeGateway", "network")
                                    paramObjectAfter.put("onlinePaymentId", id)
                                    paramObjectAfter.put(
                                        "paymentStatus",
                                        "Success"
                                    )
                                    paramObjectAfter.put(
                                        "receiptStatus",
                                        "Success"
                                    )
                                    paramObjectAfter.put(
                                        "txnId",
                                        paymentTransactionId
                                    )
                                    populateUpdatePayment(paramObjectAfter)
                                } catch (ex: JSONException) {
                                    Logger.e(classTag, ex.message)
                                    hideProgressDialog()
                                    ToastHelper.showAlert(
                                        requireContext(),
                                        getString(R.string.text_error),
                                        getString(R.string.something_went_wrong)
                                    )
                                }
                            }
                        } else {
                            // A reply without "response" stops the flow with an error, and no
                            // gateway report is sent.
                            hideProgressDialog()
                            ToastHelper.showAlert(
                                requireContext(),
                                translationManager.errorTitleKey,
                                getString(R.string.something_went_wrong)
                            )
                        }
                    } catch (ex: Exception) {
                        Logger.e(classTag, ex.message)
                        hideProgressDialog()
                        ToastHelper.showAlert(
                            requireContext(),
                            translationManager.errorTitleKey,
                            getString(R.string.something_went_wrong)
                        )
                    }
                } else {
                    hideProgressDialog()
                    ToastHelper.showAlert(
                        requireContext(),
                        translationManager.errorTitleKey,
                        getString(R.string.something_went_wrong)
                    )
                }
            }
        } catch (ex: Exception) {
            // An exception while starting the request is only logged, so the progress dialog from
            // populateTransactionIdUpdate stays visible.
            Logger.e(classTag, ex.message)
        }
    }

    // Keeps at most one digit after the decimal point in the entered amount.
    private inner class PartAmountTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (s.toString().contains(".")) {
                // Example: typing 12.34 leaves ".34", whose length is 3, so the last character is
                // deleted and 12.3 remains.
                if (s.toString().substring(s.toString().indexOf(".")).length > 2) {
                    s.delete(s.length - 1, s.length)
                }
            }
        }
    }

    /**
     * First Paytm step: asks the server for a CHECKSUMHASH over the order values and stores it in
     * checksumHash. It then records the payment details through populateAddPaytmPayment, which
     * starts the SDK transaction. The progress dialog is hidden as soon as the checksum reply
     * arrives, whatever its outcome.
     */
    private fun populatePaytmChecksum(
        mid: String,
        orderId: String,
        custId: String,
        industryTypeId: String,
        channelId: String,
        txnAmount: String,
        website: String,
        callbackUrl: String,
        env: String
    ) {
        val networkCalls = NetworkCalls(requireContext())
        val hashMap = HashMap<String, String?>()
        hashMap["MID"] = mid
        hashMap["ORDER_ID"] = orderId
        hashMap["CUST_ID"] = custId
        hashMap["INDUSTRY_TYPE_ID"] = industryTypeId
        hashMap["CHANNEL_ID"] = channelId
        hashMap["TXN_AMOUNT"] = txnAmount
        hashMap["WEBSITE"] = website
        hashMap["CALLBACK_URL"] = callbackUrl
        // The academy location id is taken from the NetworkCalls instance here, while the record
        // below reads it from the shared preferences.
        hashMap["academyLocationIds"] = networkCalls.academyLocationId.toString()
        hashMap["env"] = env
        hashMap["isActive"] = "true"
        networkCalls.getResponseWithGetMethod(
            requireContext(),
            "https://campus.example/paytm_app/generateChecksum.php",
            false,
            hashMap
        ) { status, _, response ->
            hideProgressDialog()
            if (status) {
                try {
                    val jsonObject = JSONObject(response.toString())
                    if (jsonObject.has("CHECKSUMHASH")) {
                        checksumHash = jsonObject.optString("CHECKSUMHASH")
                        try {
                            val jsonObject1 = JSONObject()
                            // The record ties this fragment's orderId to paymentID, the amount and
                            // the student's contact details.
                            jsonObject1.put("orderId", this.orderId)
                            jsonObject1.put("onlinePaymentId", "" + paymentID)
                            jsonObject1.put("academyLocationIds", "" + sharedPrefrenceManager.getAcademyLocationIDFromKey())
                            jsonObject1.put("amount", this.txnAmount)
                            jsonObject1.put(
                                "name",
                                sharedPrefrenceManager.getUserFirstNameFromKey() + " " + sharedPrefrenceManager.getUserLastNameFromKey()
                            )
                            jsonObject1.put("email", sharedPrefrenceManager.getUserEmailFromKey())
                            jsonObject1.put("phoneNo", sharedPrefrenceManager.getContact1FromKey())
                            jsonObject1.put("applicantId", "")
                            jsonObject1.put("studentId", "" + sharedPrefrenceManager.getUserIDFromKey())
                            jsonObject1.put("code", sharedPrefrenceManager.getUserCodeFromKey())
                            populateAddPaytmPayment(jsonObject1)
                        } catch (e: JSONException) {
                            Logger.e(classTag, e.message)
                            ToastHelper.showAlert(
                                requireContext(),
                                translationManager.getErrorTitleKey(),
                                getString(R.string.something_went_wrong)
                            )
                        }
                    } else {
                        ToastHelper.showAlert(
                            requireContext(),
                            translationManager.getErrorTitleKey(),
                            getString(R.string.something_went_wrong)
                        )
                    }
                } catch (e: java.lang.Exception) {
                    Logger.e(classTag, e.message)
                    ToastHelper.showAlert(
                        requireContext(),
                        translationManager.getErrorTitleKey(),
                        getString(R.string.something_went_wrong)
                    )
                }
            } else {
                // A failed checksum request is only logged; the user sees no alert.
                ProjectUtils.showLog(classTag, "Generate Checksum Failed")
            }
        }
    }

    /**
     * Posts the Paytm payment details. A true "success" starts the transaction; anything else
     * shows an error.
     */
    private fun populateAddPaytmPayment(obj: JSONObject) {
        val networkCalls = NetworkCalls(requireContext())
        try {
            networkCalls.getResponseWithPostJSONObjectMethod(
                requireContext(),
                "https://campus.example/paymentprocess/addMobilePaymentData.php",
                false,
                obj
            ) { success, message, response ->
                if (success) {
                    try {
                        val jsonObject = JSONObject(response.toString())
                        // The reply is logged whether or not it reported success.
                        if (jsonObject.optBoolean("success")) {
                            initiatePayTMTransaction()
                        } else {
                            ToastHelper.showAlert(
                                requireContext(),
                                translationManager.getErrorTitleKey(),
                                getString(R.string.something_went_wrong)
                            )
                        }
                        ProjectUtils.showLog(classTag, "Add Payment = $jsonObject")
                    } catch (e: Exception) {
                        Logger.e(classTag, e.message)
                    }
                } else {
                    ProjectUtils.showLog(
                        classTag,
                        message
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(classTag, e.message)
            ToastHelper.showAlert(
                requireContext(),
                translationManager.getErrorTitleKey(),
                getString(R.string.something_went_wrong)
            )
        }
    }

    /**
     * Builds the PaytmOrder from the same values sent for the checksum plus the stored
     * CHECKSUMHASH. It picks the production or staging service from
     * Flags.ENABLE_PAYMENT_PRODUCTION and starts the transaction with this fragment as the
     * callback that receives the outcome.
     */
    private fun initiatePayTMTransaction() {
        val paramMap = HashMap<String, String?>()
        val service: PaytmPGService = if (Flags.ENABLE_PAYMENT_PRODUCTION) {
            // For production
            PaytmPGService.getProductionService()
        } else {
            // For staging
            PaytmPGService.getStagingService()
        }
        paramMap["MID"] = mid
        paramMap["ORDER_ID"] = orderId
        paramMap["CUST_ID"] = customerId
        paramMap["INDUSTRY_TYPE_ID"] = industryTypeId
        paramMap["CHANNEL_ID"] = channelId
        paramMap["TXN_AMOUNT"] = txnAmount
        paramMap["WEBSITE"] = website
        paramMap["CALLBACK_URL"] = getCallbackURL()
        // checksumHash is set by populatePaytmChecksum, which is the only caller path into this
        // method.
        paramMap["CHECKSUMHASH"] = checksumHash!!
        val order = PaytmOrder(paramMap)
        service.initialize(order, null)
        // The outcome comes back through the PaytmPaymentTransactionCallback methods below.
        service.startPaymentTransaction(requireContext(), true, false, this)
    }

    /**
     * RESPCODE "01" takes TXNID as the transaction id and records the payment; any other code
     * shows RESPMSG.
     */
    override fun onTransactionResponse(inResponse: Bundle) {
        val respCode = inResponse.getString("RESPCODE")
        val respMsg = inResponse.getString("RESPMSG")
        if (respCode == "01") {
            paymentTransactionId = inResponse.getString("TXNID")
            populateTransactionIdUpdate(paymentTransactionId)
        } else {
            ToastHelper.showAlert(
                requireContext(),
                translationManager.getErrorTitleKey(),
                respMsg
            )
        }
    }

    /**
     * This and the remaining Paytm callbacks only show an alert; none of them changes the
     * selection or the payment record.
     */
    override fun someUIErrorOccurred(inErrorMessage: String) {
        ToastHelper.showAlert(
            requireContext(),
            translationManager.getErrorTitleKey(),
            "UI Error $inErrorMessage"
        )
    }

    override fun networkNotAvailable() {
        ToastHelper.showAlert(
            requireContext(),
            translationManager.getErrorTitleKey(),
            "Network connection error: Check your internet connectivity"
        )
    }

    override fun clientAuthenticationFailed(inErrorMessage: String) {
        ToastHelper.showAlert(
            requireContext(),
            translationManager.getErrorTitleKey(),
            "Authentication failed: Server error $inErrorMessage"
        )
    }

    override fun onErrorLoadingWebPage(
        iniErrorCode: Int,
        inErrorMessage: String,
        inFailingUrl: String
    ) {
        ToastHelper.showAlert(
            requireContext(),
            translationManager.getErrorTitleKey(),
            "Unable to load webpage $inErrorMessage"
        )
    }

    override fun onBackPressedCancelTransaction() {
        ToastHelper.showAlert(
            requireContext(),
            translationManager.getErrorTitleKey(),
            getString(R.string.transaction_cancelled)
        )
    }

    override fun onTransactionCancel(inErrorMessage: String, inResponse: Bundle) {
        ToastHelper.showAlert(
            requireContext(),
            translationManager.getErrorTitleKey(),
            getString(R.string.transaction_cancelled)
        )
    }

    /**
     * Loads the TechProcess settings from dropdown rows of type Techprocess and copies each
     * recognised code into a TechProcessDto. It adds consumer and order data and posts the payment
     * details; populateAddTechProcessPayment then builds the checkout and launches
     * PaymentModesActivity. The product id comes from the nested TECHPROCESS_JSON value.
     */
    private fun populateTechProcessConfiguration() {
        val networkCalls = NetworkCalls(requireContext())
        val hashMap = HashMap<String, String?>()
        hashMap["type"] = "Techprocess"
        hashMap["page"] = "1"
        hashMap["start"] = "0"
        hashMap["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(
            requireContext(),
            "https://campus.example/rest/dropDown/findAll",
            false,
            hashMap
        ) { status, message, response ->
            hideProgressDialog()
            if (status) {
                try {
                    val jsonObject = JSONObject(response.toString())
                    // Rows are read from "whatever" when present, otherwise from "rows".
                    var jsonArray = jsonObject.optJSONArray("whatever")
                    if (jsonArray == null) {
                        jsonArray = jsonObject.optJSONArray("rows")
                    }
                    val techProcessDto = TechProcessDto()
                    val academyLocationId = sharedPrefrenceManager.getAcademyLocationIDFromKey().toString()
                    val programGroupId = sharedPrefrenceManager.getProgramGroupIdInSP().toString()
                    for (i in 0 until jsonArray.length()) {
                        val rowObject = jsonArray.optJSONObject(i)
                        val type = rowObject.optString("code")
                        val value = rowObject.optString("value")
                        // Codes are matched ignoring case, and unrecognised codes are skipped.
                        if (type.equals("TECHPROCESS_ENCRYPTION_KEY", ignoreCase = true)) {
                            techProcessDto.publicKey = value
                        } else if (type.equals("TECHPROCESS_TRANSACTION_TYPE", ignoreCase = true)) {
                            techProcessDto.transactionType = value
                        } else if (type.equals("TECHPROCESS_TRANSACTION_SUBTYPE", ignoreCase = true)) {
                            techProcessDto.transactionSubType = value
                        } else if (type.equals("TECHPROCESS_MERCHANT_CODE", ignoreCase = true)) {
                            techProcessDto.merchantIdentifier = value
                        } else if (type.equals("TECHPROCESS_PAYMENT_TYPE", ignoreCase = true)) {
                            techProcessDto.paymentType = value
                        }
                        // Product id is keyed by academy location, then by program group, with "0" as fallback
                        if (type.equals("TECHPROCESS_JSON", ignoreCase = true)) {
                            // Example: the value {"12":{"3":"P1","0":"P0"},"0":{"0":"PD"}} gives
                            // P1 for location 12 and group 3, P0 for location 12 and group 5, and
                            // PD for location 7.
                            val jsonObject1 = JSONObject(value)
                            if (jsonObject1.has(academyLocationId)) {
                                val jsonObject2 = jsonObject1.optJSONObject(academyLocationId)
                                if (jsonObject2 != null) {
                                    if (jsonObject2.has(programGroupId)) {
                                        techProcessDto.productId = jsonObject2.optString(programGroupId)
                                    } else {
                                        techProcessDto.productId = jsonObject2.optString("0")
                                    }
                                }
                            } else {
                                val jsonObject2 = jsonObject1.optJSONObject("0")
                                if (jsonObject2 != null) {
                                    techProcessDto.productId = jsonObject2.optString("0")
                                }
                            }
                        }
                    }
                    techProcessDto.consumerId = consumerId
                    techProcessDto.consumerEmailid = sharedPrefrenceManager.getUserEmailFromKey()
                    techProcessDto.consumerMobileNumber = sharedPrefrenceManager.getContact1FromKey()
                    techProcessDto.amount = txnAmount
                    // TechProcess is always charged in INR, whatever currency the bills use.
                    techProcessDto.currencyType = "INR"
                    techProcessDto.orderId = orderId
                    try {
                        val jsonObject1 = JSONObject()
                        jsonObject1.put("onlinePaymentId", paymentID)
                        jsonObject1.put("orderId", orderId)
                        jsonObject1.put("amount", txnAmount)
                        jsonObject1.put("currency", "INR")
                        jsonObject1.put(
                            "name",
                            sharedPrefrenceManager.getUserFirstNameFromKey() + " " + sharedPrefrenceManager.getUserLastNameFromKey()
                        )
                        jsonObject1.put("email", sharedPrefrenceManager.getUserEmailFromKey())
                        jsonObject1.put(
                            "academyLocationId",
                            "" + sharedPrefrenceManager.getAcademyLocationIDFromKey()
                        )
                        jsonObject1.put("phoneNo", sharedPrefrenceManager.getContact1FromKey())
                        jsonObject1.put("applicantId", "")
                        jsonObject1.put("studentId", sharedPrefrenceManager.getUserIDFromKey())
                        jsonObject1.put("code", sharedPrefrenceManager.getUserCodeFromKey())
                        jsonObject1.put("txnId", "")
                        jsonObject1.put("merchantCode", techProcessDto.merchantIdentifier)
                        populateAddTechProcessPayment(jsonObject1, techProcessDto)
                    } catch (e: JSONException) {
                        Logger.e(classTag, e.message)
                        ToastHelper.showAlert(
                            requireContext(),
                            translationManager.getErrorTitleKey(),
                            getString(R.string.something_went_wrong)
                        )
                    }
                } catch (e: java.lang.Exception) {
                    Logger.e(classTag, e.message)
                    ToastHelper.showAlert(
                        requireContext(),
                        translationManager.getErrorTitleKey(),
                        getString(R.string.something_went_wrong)
                    )
                }
            } else {
                ProjectUtils.showLog(
                    classTag,
                    message
                )
            }
        }
    }

    /**
     * Posts the TechProcess payment details. Only a true "success" goes on to build the checkout;
     * a false one shows an error.
     */
    private fun populateAddTechProcessPayment(obj: JSONObject, techProcessDto: TechProcessDto) {
        val networkCalls = NetworkCalls(requireContext())
        try {
            networkCalls.getResponseWithPostJSONObjectMethod(
                requireContext(),
                "https://campus.example/paymentprocess/addMobilePaymentData.php",
                false,
                obj
            ) { success, message, response ->
                if (success) {
                    try {
                        val jsonObject = JSONObject(response.toString())
                        if (jsonObject.optBoolean("success")) {
                            creatingCheckOutObjects(techProcessDto)
                        } else {
                            ToastHelper.showAlert(
                                requireContext(),
                                translationManager.getErrorTitleKey(),
                                getString(R.string.something_went_wrong)
                            )
                        }
                        ProjectUtils.showLog(classTag, "Add Payment = $jsonObject")
                    } catch (e: Exception) {
                        Logger.e(classTag, e.message)
                    }
                } else {
                    ProjectUtils.showLog(
                        classTag,
                        message
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(classTag, e.message)
            ToastHelper.showAlert(
                requireContext(),
                translationManager.getErrorTitleKey(),
                getString(R.string.something_went_wrong)
            )
        }
    }

    private fun creatingCheckOutObjects(techProcessDto: TechProcessDto) {
        val checkout = Checkout()
        checkout.setMerchantIdentifier(techProcessDto.merchantIdentifier)
        checkout.setTransactionIdentifier(techProcessDto.orderId)
        // The order id is used as both the transaction identifier and the transaction reference.
        checkout.setTransactionReference(techProcessDto.orderId)
        checkout.setTransactionType(techProcessDto.transactionType)
        checkout.setTransactionSubType(techProcessDto.transactionSubType)
        checkout.setTransactionCurrency(techProcessDto.currencyType)
        checkout.addCartItem(
            techProcessDto.productId,
            techProcessDto.amount,
            "0.0",
            "0.0",
            "",
            "",
            "",
            "https://www.vendor.example/"
        )
        checkout.setTransactionAmount(techProcessDto.amount)
        checkout.setTransactionDateTime(DateUtil.getCurrentDateFormat1())
        checkout.setConsumerIdentifier(techProcessDto.consumerId)
        checkout.setConsumerEmailID(techProcessDto.consumerEmailid)
        // The mobile number here comes from getMobileNumberFromKey, while the posted details used
        // getContact1FromKey.
        checkout.setConsumerMobileNumber(sharedPrefrenceManager.getMobileNumberFromKey())
        checkout.setConsumerAccountHolderName("")
        checkout.setCartDescription(
            sharedPrefrenceManager.getUserFirstNameFromKey() + " " + sharedPrefrenceManager.getUserLastNameFromKey()
        )
        checkout.setConsumerAccountNo("")
        callingPaymentActivity(checkout, techProcessDto)
    }

    /**
     * Passes the checkout, public key and requested payment mode to PaymentModesActivity. Its
     * result comes back through myActivityLauncher.
     */
    private fun callingPaymentActivity(checkout: Checkout, techProcessDto: TechProcessDto) {
        val intent: Intent = PaymentModesActivity.Factory.getAuthorizationIntent(activity, true)
        intent.putExtra("checkoutData", checkout)
        intent.putExtra("paynimo.payment.publicKey", techProcessDto.publicKey)
        intent.putExtra(
            "paynimo.payment.requestedPaymentMode",
            techProcessDto.paymentType
        )
        intent.putExtra("settingData", PaymentModesActivity.Settings())
        myActivityLauncher.launch(intent)
    }

    /**
     * Posts the web-view request built by getWebViewObject for paymentID and opens
     * PGWebViewActivity with the paymentId from the reply.
     */
    private fun populateDokuConfiguration() {
        val networkCalls = NetworkCalls(requireContext())
        try {
            val jsonObject1 = getWebViewObject(paymentID)
            networkCalls.getResponseWithPostJSONObjectMethod(
                requireContext(),
                "https://campus.example/paymentprocess/getPostRequest.php",
                false,
                jsonObject1
            ) { status, _, response ->
                hideProgressDialog()
                if (status) {
                    try {
                        val jsonObject = JSONObject(response.toString())
                        val paymentId = jsonObject.optInt("response")
                        val intent =
                            Intent(requireContext(), PGWebViewActivity::class.java)
                        intent.putExtra("paymentId", paymentId)
                        // The activity is started with startActivity, so its outcome does not
                        // return to this fragment's result handlers.
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        Logger.e(classTag, e.message)
                        ToastHelper.showAlert(
                            requireContext(),
                            translationManager.getErrorTitleKey(),
                            getString(R.string.something_went_wrong)
                        )
                    }
                } else {
                    ToastHelper.showAlert(
                        requireContext(),
                        translationManager.getErrorTitleKey(),
                        getString(R.string.something_went_wrong)
                    )
                }
            }
        } catch (e: JSONException) {
            Logger.e(classTag, e.message)
        }
    }

    /**
     * Loads the TAP secret key from dropdown rows of type Tap, makes order and transaction ids
     * from the current time and posts the payment details with currency KWD. addTapPayment then
     * starts the SDK. The first row whose code is "Secret Key", ignoring case, is used.
     */
    private fun populateTapConfiguration() {
        val networkCalls = NetworkCalls(requireContext())
        val params = HashMap<String, String>()
        params["type"] = "Tap"
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"

        networkCalls.getResponseWithGetMethod(
            requireContext(),
            "https://campus.example/rest/dropDown/findAll",
            false,
            params
        ) { flag, message, response ->
            if (flag) {
                try {
                    val result = JSONObject(response.toString())
                    var array = result.optJSONArray("whatever")
                    if (array == null)
                        array = result.optJSONArray("rows")
                    val length = array.length()
                    for (x in 0 until length) {
                        val json = array.optJSONObject(x)
                        val code = json.optString("code")
                        val value = json.optString("value")
                        // The loop stops at the first match, so later rows with the same code are
                        // ignored.
                        if (code.equals("Secret Key", true)) {
                            tapSecretKey = value
                            break
                        }
                    }

                    val currentTimeMillis = System.currentTimeMillis()
                    // Example: a clock value of 1234 gives "order_1234" and "txn_1234". Both go
                    // into the session's payment reference later.
                    tapOrderId = "order_$currentTimeMillis"
                    tapTxnId = "txn_$currentTimeMillis"


                    try {
                        val obj = JSONObject()
                        obj.put("onlinePaymentId", paymentID.toString() + "")
                        obj.put("orderId", tapOrderId)
                        obj.put("amount", txnAmount)
                        obj.put("currency", "KWD")

                        val userName =
                            sharedPrefrenceManager.userFirstNameFromKey + " " + sharedPrefrenceManager.userLastNameFromKey
                        obj.put("name", userName)
                        obj.put("email", sharedPrefrenceManager.userEmailFromKey)
                        obj.put("userId", sharedPrefrenceManager.userIDFromKey.toString() + "")
                        obj.put(
                            "academyLocationId",
                            sharedPrefrenceManager.academyLocationIDFromKey.toString() + ""
                        )
                        obj.put("secretKey", tapSecretKey)
                        addTapPayment(obj)
                    } catch (jex: JSONException) {
                        Logger.e(classTag, jex.message)
                        ToastHelper.showAlert(
                            requireContext(),
                            translationManager.errorTitleKey,
                            getString(R.string.something_went_wrong)
                        )
                    }
                } catch (ex: Exception) {
                    Logger.e(classTag, ex.message)
                    hideProgressDialog()
                    ToastHelper.showAlert(
                        requireContext(),
                        translationManager.errorTitleKey,
                        getString(R.string.something_went_wrong)
                    )
                }
            } else {
                hideProgressDialog()
                ProjectUtils.showLog(classTag, message)
            }
        }
    }

    /**
     * Posts the TAP payment details and starts the SDK only when the reply's "success" is true.
     */
    private fun addTapPayment(jsonObject: JSONObject) {
        val networkCalls = NetworkCalls(requireContext())
        try {
            networkCalls.getResponseWithPostJSONObjectMethod(
                requireContext(),
                "https://campus.example/paymentprocess/addMobilePaymentData.php",
                false,
                jsonObject
            ) { flag, message, response ->
                if (flag) {
                    try {
                        val result = JSONObject(response.toString())
                        val isPaytmEnabled = result.optBoolean("success")
                        if (isPaytmEnabled) {
                            // The returned paymentId becomes tapPaymentId, which both the success
                            // and failure reports send.
                            val paymentId = result.optString("paymentId")
                            tapPaymentId = paymentId
                            startTapSDK(tapSecretKey)
                        } else {
                            hideProgressDialog()
                            ToastHelper.showAlert(
                                requireContext(),
                                translationManager.errorTitleKey,
                                getString(R.string.something_went_wrong)
                            )
                        }
                    } catch (ex: Exception) {
                        Logger.e(classTag, ex.message)
                        hideProgressDialog()
                        ToastHelper.showAlert(
                            requireContext(),
                            translationManager.errorTitleKey,
                            getString(R.string.something_went_wrong)
                        )
                    }
                } else {
                    hideProgressDialog()
                    ProjectUtils.showLog(classTag, message)
                }
            }
        } catch (ex: Exception) {
            Logger.e(classTag, ex.message)
            ToastHelper.showAlert(
                requireContext(),
                translationManager.errorTitleKey,
                getString(R.string.something_went_wrong)
            )
        }
    }

    /**
     * Configures and starts the TAP SDK in this order: app setup with the secret key, theme,
     * session, then the UI. configureSDKMode needs the session that configureSDKSession creates.
     */
    private fun startTapSDK(secretKey: String) {
        configureApp(secretKey)
        configureSDKThemeObject()
        configureSDKSession()
        configureSDKMode()
    }

    /**
     * Creates the session once and fills it with this fragment as delegate, currency KWD, the
     * customer and the amount from totalPayableAmount. It also sets all payment types, card
     * saving, 3-D Secure and a reference holding tapTxnId and tapOrderId. It runs again after a
     * successful payment or authorization, reusing the same session object. Example: a total of
     * 12.5 is set as BigDecimal 12.5.
     */
    private fun configureSDKSession() {
        // initiate PaymentDataSource

        if (sdkSession == null) {
            sdkSession = SDKSession()
        }

        // Registers this fragment, so the SessionDelegate methods below receive the payment
        // events.
        sdkSession!!.addSessionDelegate(this)

        // The payment data source is set up before any of the values below are set on the session.
        sdkSession!!.instantiatePaymentDataSource()


        // set transaction currency associated to your account
        sdkSession!!.setTransactionCurrency(TapCurrency("KWD"))


        // Set Customer
        sdkSession!!.setCustomer(customer)

        // Set Total Amount
        sdkSession!!.setAmount(BigDecimal.valueOf(totalPayableAmount))

        // Set Payment Type
        sdkSession!!.setPaymentType("ALL")

        // The user may choose to save the card during payment.
        sdkSession!!.isUserAllowedToSaveCard(true) // allow card saving feature

        val enable3DSecure = true
        sdkSession!!.isRequires3DSecure(enable3DSecure) //Trigger 3DSecure authentication

        // Sets Reference object
        sdkSession!!.setPaymentReference(
            Reference(
                "",
                "",
                "",
                "",
                tapTxnId,
                tapOrderId
            )
        )

        // Webhook
        sdkSession!!.setPostURL("https://campus.example/paymentprocess/notificationPostURL.php")
    }

    /**
     * Only starts the UI; the mode itself is set in startSDKUI.
     */
    private fun configureSDKMode() {
        startSDKUI()
    }

    // you can start and pass the activity base context to start SDK UI

    private fun startSDKUI() {
        // Starts the session UI in PURCHASE mode on the hosting activity. Nothing happens if the
        // session was never created.
        if (sdkSession != null) {
            sdkSession!!.setTransactionMode(TransactionMode.PURCHASE)
            sdkSession!!.start(requireActivity())
        }
    }


    /**
     * Only logs the charge; the payment is recorded in paymentSucceed.
     */
    override fun paymentInitiated(charge: Charge?) {
        ProjectUtils.showLog(classTag, "$charge")

    }

    /**
     * Keeps the charge's reference payment as tapReferenceId and paymentTransactionId and its id
     * as tapChargeId, and fills tapHashMap with the outcome. It then records the payment through
     * populateTransactionIdUpdate, and populateTransactionUpdate later sends these tap ids.
     */
    override fun paymentSucceed(charge: Charge) {
        ProjectUtils.showLog("Payment Succeeded : Payment Id : ", "" + charge.status)
        ProjectUtils.showLog("Payment Succeeded : charge status : ", "" + charge.status)
        ProjectUtils.showLog("Payment Succeeded : message : ", "" + charge.response.message)

        if (charge.card != null) {
            ProjectUtils.showLog("Payment Succeeded : first six : ", "" + charge.card!!.firstSix)
            ProjectUtils.showLog("Payment Succeeded : last four: ", "" + charge.card!!.lastFour)
            ProjectUtils.showLog("Payment Succeeded : card object : ", "" + charge.card!!.`object`)
            ProjectUtils.showLog("Payment Succeeded : brand : ", "" + charge.card!!.brand)
        }

        if (charge.acquirer != null) {
            ProjectUtils.showLog("Payment Succeeded : acquirer id : ", "" + charge.acquirer!!.id)
            ProjectUtils.showLog(
                "Payment Succeeded : acquirer response code : ",
                "" + charge.acquirer!!.response.code
            )
            ProjectUtils.showLog(
                "Payment Succeeded : acquirer response message: ",
                "" + charge.acquirer!!.response.message
            )
        }


        if (charge.source != null) {

            ProjectUtils.showLog("Payment Succeeded : charge id: ", "" + charge.id)
            ProjectUtils.showLog("Payment Succeeded : source id: ", "" + charge.source!!.id)
            ProjectUtils.showLog(
                "Payment Succeeded : source channel: ",
                "" + charge.source!!.channel
            )
            ProjectUtils.showLog("Payment Succeeded : source object: ", "" + charge.source!!.`object`)
            ProjectUtils.showLog(
                "Payment Succeeded : source payment method: ",
                "" + charge.source!!.paymentMethodStringValue
            )
            ProjectUtils.showLog(
                "Payment Succeeded : source payment type: ",
                "" + charge.source!!.paymentType
            )
            ProjectUtils.showLog("Payment Succeeded : source type: ", "" + charge.source!!.type)
            ProjectUtils.showLog(
                "Payment Succeeded : reference payment: ",
                "" + charge.reference!!.payment
            )
            ProjectUtils.showLog(
                "Payment Succeeded : reference order payment: ",
                "" + charge.reference!!.order
            )
            ProjectUtils.showLog(
                "Payment Succeeded : transaction created: ",
                "" + charge.transaction!!.created
            )
            ProjectUtils.showLog("Payment Succeeded : transaction amount: ", "" + charge.amount)
        }

        // The reference payment value is kept as text, and is also used as the transaction id
        // below.
        tapReferenceId = charge.reference!!.payment.toString() + ""
        tapChargeId = charge.id.toString() + ""

        tapHashMap = HashMap()
        tapHashMap!!.put("paymentStatus", "Success")
        tapHashMap!!.put("referenceId", charge.reference!!.payment.toString() + "")
        tapHashMap!!.put("paymentDate", charge.transaction!!.created.toString() + "")
        tapHashMap!!.put("paymentMethod", charge.source!!.paymentType.toString() + "")
        tapHashMap!!.put("paymentAmount", charge.amount.toString() + "")
        // The session is configured again before the status update starts.
        configureSDKSession()

        // The same reference payment value is sent as the transaction id when the record is marked
        // paid.
        paymentTransactionId = charge.reference!!.payment

        populateTransactionIdUpdate(paymentTransactionId)
    }


    /**
     * Reports the failure straight to populateTapUpdatePayment, with the charge's response message
     * as paymentStatus and an empty receiptStatus. The record is not marked paid.
     */
    override fun paymentFailed(charge: Charge?) {
        ProjectUtils.showLog("Payment Failed : ", "" + charge!!.status)
        ProjectUtils.showLog("Payment Failed : ", "" + charge.response.message)
        ProjectUtils.showLog("Payment Failed : reference payment: ", "" + charge.reference!!.payment)
        ProjectUtils.showLog("Payment Failed : reference order payment: ", "" + charge.reference!!.order)
        ProjectUtils.showLog("Payment Failed : source payment type: ", "" + charge.source!!.paymentType)
        ProjectUtils.showLog("Payment Failed : transaction created: ", "" + charge.transaction!!.created)
        ProjectUtils.showLog("Payment Failed : transaction amount: ", "" + charge.amount)

        tapReferenceId = charge.reference!!.payment.toString() + ""
        tapChargeId = charge.id.toString() + ""

        tapHashMap = HashMap()
        tapHashMap!!.put("paymentStatus", charge.response.message.toString() + "")
        tapHashMap!!.put("referenceId", charge.reference!!.payment.toString() + "")
        tapHashMap!!.put("paymentDate", charge.transaction!!.created.toString() + "")
        tapHashMap!!.put("paymentMethod", charge.source!!.paymentType.toString() + "")
        tapHashMap!!.put("paymentAmount", charge.amount.toString() + "")

        try {
            val jsonObject = JSONObject()
            jsonObject.put("paymentId", tapPaymentId)
            jsonObject.put("paymentStatus", charge.response.message.toString() + "")
            jsonObject.put("receiptStatus", "")
            jsonObject.put("refPaymentId", tapReferenceId)
            jsonObject.put("tapId", tapChargeId)
            // A failure goes only to populateTapUpdatePayment and skips both status and receipt
            // calls.
            populateTapUpdatePayment(jsonObject)
        } catch (ex: JSONException) {
            Logger.e(classTag, ex.message)
        }
    }

    /**
     * Only logs the authorization and configures the session again; no payment is recorded.
     */
    override fun authorizationSucceed(authorize: Authorize) {
        ProjectUtils.showLog("Authorize Succeeded : ", "" + authorize.status)
        ProjectUtils.showLog("Authorize Succeeded : ", "" + authorize.response.message)
        if (authorize.card != null) {
            ProjectUtils.showLog(
                "Payment Authorized Succeeded : first six : ",
                "" + authorize.card!!.firstSix
            )
            ProjectUtils.showLog(
                "Payment Authorized Succeeded : last four: ",
                "" + authorize.card!!.last4
            )
            ProjectUtils.showLog(
                "Payment Authorized Succeeded : card object : ",
                "" + authorize.card!!.`object`
            )

        }

        if (authorize.acquirer != null) {
            ProjectUtils.showLog(
                "Payment Authorized Succeeded : acquirer id : ",
                "" + authorize.acquirer!!.id
            )
            ProjectUtils.showLog(
                "Payment Authorized Succeeded : acquirer response code : ",
                "" + authorize.acquirer!!.response.code
            )
            ProjectUtils.showLog(
                "Payment Authorized Succeeded : acquirer response message: ",
                "" + authorize.acquirer!!.response.message
            )
        }


        if (authorize.source != null) {
            ProjectUtils.showLog(
                "Payment Authorized Succeeded : source id: ",
                "" + authorize.source.id
            )
            ProjectUtils.showLog(
                "Payment Authorized Succeeded : source channel: ",
                "" + authorize.source.channel
            )
            ProjectUtils.showLog(
                "Payment Authorized Succeeded : source object: ",
                "" + authorize.source.`object`
            )
            ProjectUtils.showLog(
                "Payment Authorized Succeeded : source payment method: ",
                "" + authorize.source.paymentMethodStringValue
            )
            ProjectUtils.showLog(
                "Payment Authorized Succeeded : source payment type: ",
                "" + authorize.source.paymentType
            )
            ProjectUtils.showLog(
                "Payment Authorized Succeeded : source type: ",
                "" + authorize.source.type
            )
        }

        // The session is set up again so a further payment can start from a fresh configuration.
        configureSDKSession()

    }


    /**
     * Logs the authorization failure and shows an alert; nothing is recorded.
     */
    override fun authorizationFailed(authorize: Authorize?) {
        ProjectUtils.showLog(authorizeFailed, "" + authorize!!.status)
        ProjectUtils.showLog(authorizeFailed, "" + authorize.description)
        ProjectUtils.showLog(authorizeFailed, "" + authorize.response.message)
        ToastHelper.showAlert(
            requireContext(),
            translationManager.errorTitleKey,
            getString(R.string.authorization_failed)
        )

    }

    /**
     * Only logs details of the saved card; the payment flow is not affected.
     */
    override fun cardSaved(charge: Charge) {
        if (charge is SaveCard) {

            ProjectUtils.showLog(
                "Card Saved Succeeded : first six digits : ",
                (charge as SaveCard).card!!.firstSix
                    .toString() + "  last four :" + charge.card!!.last4.toString()
            )
        }
        ProjectUtils.showLog(cardSavedSucceeded, "" + charge.status)
        ProjectUtils.showLog(cardSavedSucceeded, "" + charge.card!!.brand)
        ProjectUtils.showLog(cardSavedSucceeded, "" + charge.description)
        ProjectUtils.showLog(cardSavedSucceeded, "" + charge.response.message)
        ProjectUtils.showLog(cardSavedSucceeded, "" + (charge as SaveCard).cardIssuer.name)
        ProjectUtils.showLog(cardSavedSucceeded, "" + (charge as SaveCard).cardIssuer.id)

    }

    //region Tap-Payment declarations

    override fun cardSavingFailed(charge: Charge) {
        // Only logs the failed card save.
        ProjectUtils.showLog(cardSavedFailed, ""+charge.status)
        ProjectUtils.showLog(cardSavedFailed, ""+charge.description)
        ProjectUtils.showLog(cardSavedFailed, ""+charge.response.message)
    }

    /**
     * Both tokenization callbacks only log card details; neither changes the payment state.
     */
    override fun cardTokenizedSuccessfully(token: Token) {
        // This is a delegated method which will be called once the card is tokenized successfully returning the token object.
        ProjectUtils.showLog("Card Tokenized Succeeded : ", "")
        ProjectUtils.showLog(tokenCard, token.card.firstSix+star4+token.card.lastFour)
        ProjectUtils.showLog(tokenCard, token.card.fingerprint+star4+token.card.funding)
        ProjectUtils.showLog(tokenCard, token.card.id+star6+token.card.name)
        ProjectUtils.showLog(tokenCard, token.card.address.toString()+star6+token.card.`object`)
        ProjectUtils.showLog(tokenCard, token.card.expirationMonth+star6+ token.card.expirationYear)
    }

    override fun cardTokenizedSuccessfully(token: Token, saveCardEnabled: Boolean) {
        ProjectUtils.showLog("userEnabledSaveCardOption :  $saveCardEnabled", "")
        // This is a delegated method which will be called once the card is tokenized successfully returning the token object also whether the user want to save the created card or not
        ProjectUtils.showLog("cardTokenizedSuccessfully Succeeded : ", "")
        ProjectUtils.showLog(tokenCard, token.card.firstSix+star4+token.card.lastFour)
        ProjectUtils.showLog(tokenCard, token.card.fingerprint+star4+token.card.funding)
        ProjectUtils.showLog(tokenCard, token.card.id+star6+token.card.name)
        ProjectUtils.showLog(tokenCard, token.card.address.toString()+star6+token.card.`object`)
        ProjectUtils.showLog(tokenCard, token.card.expirationMonth+star6+ token.card.expirationYear)
    }

    /**
     * Logs the count and brand names of the customer's saved cards when the list exists.
     */
    override fun savedCardsList(cardsList: CardsList) {
        // This is a delegated method which will return the card stored list of the customer.
        if (cardsList.cards != null) {
            ProjectUtils.showLog(" Card List Response Code : ", "" +cardsList.responseCode)
            ProjectUtils.showLog(" Card List Top 10 : ", "" +cardsList.cards.size)
            ProjectUtils.showLog(" Card List Has More : ", "" +cardsList.isHas_more)
            ProjectUtils.showLog(classTag, "----------------------------------------------")
            for (card:SavedCard in cardsList.cards) {
                ProjectUtils.showLog(card.brandName, "")
            }
            ProjectUtils.showLog(classTag, "----------------------------------------------")
        }
    }

    /**
     * Hides the progress dialog and, when an error object is present, shows its message.
     */
    override fun sdkError(goSellError: GoSellError?) {
        hideProgressDialog()
        if (goSellError != null) {
            //in case there is a problem
            ProjectUtils.showLog("SDK Process Error : ", ""+goSellError.errorBody)
            ProjectUtils.showLog("SDK Process Error : ", ""+ goSellError.errorCode)
            ToastHelper.showAlert(requireContext() , getTranslationManager().getErrorTitleKey(),  "" + goSellError.errorMessage)
        }
    }

    /**
     * Of the callbacks from here to userEnabledSaveCardOption, only sessionCancelled shows an
     * alert and the others write a log line. All except sessionIsStarting and backendUnknownError
     * hide the progress dialog.
     */
    override fun sessionIsStarting() {
        ProjectUtils.showLog(classTag, "Session Is Starting.....")
    }

    override fun sessionHasStarted() {
        hideProgressDialog()
        ProjectUtils.showLog(classTag, "Session Has Started .......")
    }

    override fun sessionCancelled() {
        hideProgressDialog()
        ToastHelper.showAlert(requireContext() , getTranslationManager().getErrorTitleKey(),  getString(R.string.transaction_cancelled))
    }

    override fun sessionFailedToStart() {
        hideProgressDialog()
        ProjectUtils.showLog(classTag, "Session Failed to start.........")
    }

    override fun invalidCardDetails() {
        hideProgressDialog()
        ProjectUtils.showLog(classTag, " Card details are invalid....")
    }

    override fun backendUnknownError(message: String) {
        ProjectUtils.showLog(classTag, "Backend Un-Known error.... : $message")
    }

    override fun invalidTransactionMode() {
        hideProgressDialog()
        ProjectUtils.showLog(classTag, "Invalid Transaction Mode  ......")
    }

    override fun invalidCustomerID() {
        hideProgressDialog()
        ProjectUtils.showLog(classTag, "Invalid Customer ID .......")
    }

    override fun userEnabledSaveCardOption(saveCardEnabled: Boolean) {
        hideProgressDialog()
        ProjectUtils.showLog(classTag, "userEnabledSaveCardOption :  $saveCardEnabled")
    }

    /**
     * Only logs the charge id and its order reference; the payment is recorded elsewhere.
     */
    override fun asyncPaymentStarted(charge: Charge) {
        ProjectUtils.showLog("asyncPaymentStarted :  ", "")
        ProjectUtils.showLog("Charge id:", "" + charge.id)
        val order: Order = charge.transaction.order
        ProjectUtils.showLog("Fawry reference:", "" + order.reference)
    }
    //endregion

    //region Easebuzz
    private fun populateEaseBuzzConfiguration() {
        // Posts the Easebuzz payment details with currency INR and orderId as productinfo. A true
        // "success" returns the access_key that opens the payment screen; otherwise the server's
        // message is shown.
        val networkCalls = NetworkCalls(requireContext())
        try {
            val paramsObject: JSONObject = JSONObject()
            paramsObject.put("onlinePaymentId", "" + paymentID)
            paramsObject.put("amount", txnAmount)
            paramsObject.put("firstname", "${getSharedPrefrenceManager().getUserFirstNameFromKey()} ${getSharedPrefrenceManager().getUserLastNameFromKey()}")
            paramsObject.put("email", getSharedPrefrenceManager().getUserEmailFromKey())
            paramsObject.put("phone", getSharedPrefrenceManager().getContact1FromKey())
            paramsObject.put("productinfo", orderId)
            paramsObject.put("academyLocationId", "" + getSharedPrefrenceManager().getAcademyLocationIDFromKey())
            paramsObject.put("studentId", "" + getSharedPrefrenceManager().getUserIDFromKey())
            paramsObject.put("currency", "INR")
            networkCalls.getResponseWithPostJSONObjectMethod(requireContext(), "https://portal.example/paymentprocess/addMobilePaymentData.php", false, paramsObject) { status, _, response ->
                hideProgressDialog()
                if (status) {
                    try {
                        val jsonResponse = JSONObject(response.toString())
                        val isSuccess = jsonResponse.optBoolean("success")
                        val message: String = jsonResponse.optString("message")
                        when (isSuccess) {
                            true -> {
                                // The access key is the only value from this reply that the
                                // payment screen needs.
                                val accessKey: String = jsonResponse.optString("access_key")
                                populateEaseBuzzPaymentScreen(accessKey)
                            }
                            else -> {
                                hideProgressDialog()
                                ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), message)
                            }
                        }
                    } catch (e: Exception) {
                        Logger.e(classTag, e.message)
                        hideProgressDialog()
                        ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
                    }
                } else {
                    ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
                }
            }
        } catch (e: Exception) {
            Logger.e(classTag, e.message)
            ToastHelper.showAlert(requireContext() , getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
        }
    }

    /**
     * pay_mode is "production" or "test", depending on Flags.ENABLE_PAYMENT_PRODUCTION. The result
     * returns through myEaseBuzzActivityLauncher.
     */
    private fun populateEaseBuzzPaymentScreen(accessKey: String) {
        hideProgressDialog()
        val payMode = if (Flags.ENABLE_PAYMENT_PRODUCTION) "production" else "test"
        val pweCouponsActivityClass = PWECouponsActivity::class.java
        val intent = Intent(requireContext(), pweCouponsActivityClass)
        // REORDER_TO_FRONT brings a running instance of the activity forward instead of starting
        // another.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        intent.putExtra("access_key", accessKey)
        intent.putExtra("pay_mode", payMode)
        myEaseBuzzActivityLauncher.launch(intent)
    }
    //endregion

    //region Stripe Payment
    private fun populateStripePaymentGateway() {
        // Creates a payment intent on the server and presents the PaymentSheet. The phone number
        // falls back from contact 1 to contact 2 and then to a fixed number. The currency is "usd"
        // for USD and "gbp" for anything else.
        val networkCalls = NetworkCalls(requireContext())
        var phoneNumber = ProjectUtils.getCorrectedString(getSharedPrefrenceManager().getContact1FromKey())
        if (phoneNumber.isEmpty()){
            phoneNumber = ProjectUtils.getCorrectedString(getSharedPrefrenceManager().getContact2FromKey())
            if (phoneNumber.isEmpty()){
                phoneNumber = "+44-9999999999"
            }
        }
        val currency = when(Flags.paymentCurrencyType){
            PaymentCurrencyType.USD -> "usd"
            else -> "gbp"
        }

        try {
            val paramsObject: JSONObject = JSONObject()
            paramsObject.put("onlinePaymentId", "" + paymentID)
            // The amount is sent in hundredths. Example: 1500.75 times 100 rounds to 150075.
            paramsObject.put("amount", Math.round(totalPayableAmount * 100).toInt())
            paramsObject.put("firstname", "${getSharedPrefrenceManager().getUserFirstNameFromKey()} ${getSharedPrefrenceManager().getUserLastNameFromKey()}")
            paramsObject.put("email", getSharedPrefrenceManager().getUserEmailFromKey())
            paramsObject.put("phone", phoneNumber)
            paramsObject.put("academyLocationId", "" + getSharedPrefrenceManager().getAcademyLocationIDFromKey())
            paramsObject.put("studentId", "" + getSharedPrefrenceManager().getUserIDFromKey())
            paramsObject.put("currency", currency)
            networkCalls.getResponseWithPostJSONObjectMethod(requireContext(), "https://portal.example/paymentprocess/addMobilePaymentData.php", false, paramsObject) { status, _, response ->
                hideProgressDialog()
                if (status) {
                    try {
                        val jsonResponse = JSONObject(response.toString())
                        val isSuccess = jsonResponse.optBoolean("success")
                        when (isSuccess) {
                            true -> {
                                // The reply supplies the customer id, the ephemeral key under
                                // "empheral_key", the intent's client secret under "access_key",
                                // the publishable key and the txnId later sent with the status
                                // update.
                                customerKey = jsonResponse.optString("customer")
                                empheralKey = jsonResponse.optString("empheral_key")
                                paymentIntent = jsonResponse.optString("access_key")
                                publishedKey = jsonResponse.optString("publishableKey")
                                paymentTransactionId = jsonResponse.getString("txnId")
                                // The publishable key must be set before the sheet is presented.
                                PaymentConfiguration.init(requireContext(), publishedKey)
                                val country = when(Flags.paymentCurrencyType){
                                    PaymentCurrencyType.USD -> "US"
                                    else -> "GB"
                                }
                                // The billing country follows the currency: US for USD, GB
                                // otherwise.
                                val address1 = PaymentSheet.Address(country = country)
                                val billingDetails = PaymentSheet.BillingDetails(address = address1)
                                val billingDetailsPaymentIntent = PaymentSheet.CustomerConfiguration(customerKey, empheralKey)
                                val billingDetailsPaymentIntentConfiguration = PaymentSheet.Configuration(
                                    merchantDisplayName = "Stripe",
                                    customer = billingDetailsPaymentIntent,
                                    defaultBillingDetails = billingDetails
                                )
                                // A missing txnId makes getString throw above, so the sheet never
                                // opens and the generic error is shown.
                                paymentSheet.presentWithPaymentIntent(paymentIntent, billingDetailsPaymentIntentConfiguration)
                            }
                            else -> {
                                ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
                            }
                        }
                    } catch (e: Exception) {
                        Logger.e(classTag, e.message)
                        ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
                    }
                } else {
                    ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
                }
            }

        } catch (e: Exception) {
            Logger.e(classTag, e.message)
            ToastHelper.showAlert(requireContext() , getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
        }
    }

    /**
     * Completed records the payment with the txnId stored before the sheet opened; cancelling and
     * failure only show an alert.
     */
    private fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult) {
        // On Sheet Result callback
        when (paymentSheetResult) {
            is PaymentSheetResult.Completed -> {
                populateTransactionIdUpdate(paymentTransactionId)
            }
            is PaymentSheetResult.Canceled -> {
                ToastHelper.showAlert(requireContext() , getTranslationManager().getErrorTitleKey(), getString(R.string.transaction_aborted))
            }
            is PaymentSheetResult.Failed -> {
                ToastHelper.showAlert(requireContext() , getTranslationManager().getErrorTitleKey(), getString(R.string.transaction_failed))
            }
        }
    }
    //endregion

    //region WorldLine payment implementation
    private fun populateWorldLinePaymentGateway() {
        // Posts the WorldLine payment details. On success it passes the returned token, txnId,
        // merchant, currency, consumer data and scheme code to populateWLPaymentPage, and keeps
        // the txnId in paymentTransactionId for the status update.
        val networkCalls = NetworkCalls(requireContext())
        try {
            val paramsObject: JSONObject = JSONObject()
            paramsObject.put("onlinePaymentId", "" + paymentID)
            paramsObject.put("amount", txnAmount)
            paramsObject.put("name", "${getSharedPrefrenceManager().getUserFirstNameFromKey()} ${getSharedPrefrenceManager().getUserLastNameFromKey()}")
            paramsObject.put("email", getSharedPrefrenceManager().getUserEmailFromKey())
            paramsObject.put("mobNo", getSharedPrefrenceManager().getMobileNumberFromKey())
            paramsObject.put("academyLocationId", "" + getSharedPrefrenceManager().getAcademyLocationIDFromKey())
            paramsObject.put("studentId", "" + getSharedPrefrenceManager().getUserIDFromKey())
            paramsObject.put("code", getSharedPrefrenceManager().getUserCodeFromKey())
            networkCalls.getResponseWithPostJSONObjectMethod(requireContext(), "https://portal.example/paymentprocess/addMobilePaymentData.php", false, paramsObject) { status, _, response ->
                hideProgressDialog()
                if (status) {
                    try {
                        val jsonResponse = JSONObject(response.toString())
                        val isSuccess = jsonResponse.optBoolean("success")
                        when (isSuccess) {
                            true -> {
                                val token = jsonResponse.optString("token")
                                paymentTransactionId = jsonResponse.optString("txnId")
                                val merchantId = jsonResponse.optString("merchantId")
                                val currency = jsonResponse.optString("currency")
                                val consumerId = jsonResponse.optString("consumerId")
                                val consumerMobileNo = jsonResponse.optString("consumerMobileNo")
                                val consumerEmailId = jsonResponse.optString("consumerEmailId")
                                val schemeCode = jsonResponse.optString("schemeCode")
                                // The !! relies on the txnId just read; optString gives an empty
                                // string rather than null when the key is missing.
                                populateWLPaymentPage(token, paymentTransactionId!!, merchantId, currency, consumerId, consumerMobileNo, consumerEmailId, schemeCode)
                            }
                            else -> {
                                val message: String = jsonResponse.optString("message")
                                ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), message)
                            }
                        }
                    } catch (e: Exception) {
                        Logger.e(classTag, e.message)
                        ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
                    }
                } else {
                    ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
                }
            }
        } catch (e: Exception) {
            Logger.e(classTag, e.message)
            ToastHelper.showAlert(requireContext() , getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
        }
    }

    /**
     * Builds the checkout request: feature switches, consumer data with the token and merchant
     * transaction id, one item of the scheme code for txnAmount with comAmt "0", and the colours.
     * It then clears the app's cache directory and opens WLCheckoutActivity. The outcome arrives
     * in wlCheckoutPaymentResponse or wlCheckoutPaymentError.
     */
    private fun populateWLPaymentPage(token: String, txnId: String, merchantId: String, currency: String, consumerId: String,
                                      consumerMobileNo: String, consumerEmailId: String, schemeCode: String) {
        val Bill = JSONObject()
        val features = JSONObject()
        features.put("enableExpressPay", true)
        features.put("enableInstrumentDeRegistration", true)
        features.put("enableAbortResponse", true)
        features.put("enableMerTxnDetails", true)
        Bill.put("features", features)
        val consumerData = JSONObject()
        consumerData.put("deviceId", "ANDROIDSH2")
        consumerData.put("token", token)
        consumerData.put("paymentMode", "all")
        consumerData.put("merchantLogoUrl", "https://www.paynimo.com/CompanyDocs/company-logo-vertical.png")
        consumerData.put("merchantId", merchantId)
        consumerData.put("currency", currency)
        consumerData.put("consumerId", consumerId)
        consumerData.put("consumerMobileNo", consumerMobileNo)
        consumerData.put("consumerEmailId", consumerEmailId)
        consumerData.put("txnId", txnId) //merchant transaction ID
        val items = JSONArray()
        val item = JSONObject()
        item.put("itemId", schemeCode)
        item.put("amount", txnAmount)
        item.put("comAmt", "0")
        items.put(item)
        consumerData.put("items", items)
        val customStyle = JSONObject()
        customStyle.put("PRIMARY_COLOR_CODE", "#45beaa") //merchant primary color code
        customStyle.put("SECONDARY_COLOR_CODE", "#ffffff") //merchant secondary color code
        customStyle.put("BUTTON_COLOR_CODE_1", "#2d8c8c") //merchant's button background color code
        customStyle.put("BUTTON_COLOR_CODE_2", "#ffffff") //merchant's button text color code
        consumerData.put("customStyle", customStyle)
        Bill.put("consumerData", consumerData)
        // The app's cache directory is deleted in full before the checkout opens.
        requireContext().cacheDir.deleteRecursively()
        ProjectUtils.showLog(classTag, "Bill=$Bill")
        WLCheckoutActivity.Init.open(requireContext(), Bill)

    }
    //endregion

    override fun wlCheckoutPaymentError(response: JSONObject) {
        // Splits msg on "|". A first field of "0399" shows the failure message; anything else
        // shows the generic error.
        val responseMessage = response.optString("msg")
        val messageArray = responseMessage.split("|")
        if (messageArray.get(0) == "0399"){
            ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey,
                getString(R.string.transaction_failed))
        } else{
            ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey,
                getString(R.string.something_went_wrong))
        }
    }

    /**
     * Splits msg on "|" and branches on the first field. "0300" takes the fourth field as the
     * transaction id and records the payment; "0399" and "0392" show the failure and abort
     * messages; anything else shows the generic error. Example: "0300|a|b|T1" records T1.
     */
    override fun wlCheckoutPaymentResponse(response: JSONObject) {
        val responseMessage = response.optString("msg")
        val messageArray = responseMessage.split("|")
        ProjectUtils.showLog(classTag, "" + responseMessage)
        when(messageArray.get(0)){
            "0300" -> {
                // The transaction id from the message replaces the txnId kept by
                // populateWorldLinePaymentGateway.
                paymentTransactionId = messageArray.get(3)
                populateTransactionIdUpdate(paymentTransactionId)
            }
            "0399" -> {
                ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey,
                    getString(R.string.transaction_failed))
            }
            "0392" -> {
                ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey,
                    getString(R.string.transaction_aborted))
            }else->{
                ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey,
                    getString(R.string.something_went_wrong))
            }
        }
    }

    /**
     * PayGate uses the same web-view flow as Doku: post the request for paymentID, then open
     * PGWebViewActivity with the id from the reply.
     */
    private fun populatePayGateConfiguration() {
        val networkCalls = NetworkCalls(requireContext())
        try {
            networkCalls.getResponseWithPostJSONObjectMethod(requireContext(),
                "https://portal.example/paymentprocess/getPostRequest.php",
                false, getWebViewObject(paymentID)) { success, _, serverResponse ->
                hideProgressDialog()
                if (success) {
                    try {
                        val getWebViewObject = JSONObject(serverResponse.toString())
                        val paymentId = getWebViewObject.optInt("response")
                        val intent = Intent(requireContext(), PGWebViewActivity::class.java)
                        intent.putExtra("paymentId", paymentId)
                        startActivity(intent)
                    } catch (e: Exception) {
                        Logger.e(classTag, e.message)
                        ToastHelper.showAlert(
                            requireContext(),
                            translationManager.errorTitleKey,
                            getString(R.string.something_went_wrong))
                    }
                } else {
                    ToastHelper.showAlert(
                        requireContext(),
                        translationManager.errorTitleKey,
                        getString(R.string.something_went_wrong))
                }
            }
        } catch (e: JSONException) {
            Logger.e(classTag, e.message)
        }
    }

    /**
     * Posts the Razorpay payment details and keeps the returned orderId and txnId. It then opens
     * RazorPayActivity with the order id, paymentAmount and apiKey, and the result comes back in
     * myBillLauncher.
     */
    private fun populateRazorPayGateway() {
        val networkCalls = NetworkCalls(requireContext())
        try {
            val jsonObject = JSONObject()
            jsonObject.put("onlinePaymentId", "" + paymentID)
            jsonObject.put("amount", txnAmount)
            jsonObject.put(
                "name",
                sharedPrefrenceManager.userFirstNameFromKey + " "
                        + sharedPrefrenceManager.userLastNameFromKey
            )
            jsonObject.put("email", sharedPrefrenceManager.userEmailFromKey)
            jsonObject.put("mobNo", sharedPrefrenceManager.mobileNumberFromKey)
            jsonObject.put("academyLocationId", "" + sharedPrefrenceManager.academyLocationIDFromKey)
            jsonObject.put("studentId", "" + sharedPrefrenceManager.userIDFromKey)
            jsonObject.put("code", sharedPrefrenceManager.userCodeFromKey)
            networkCalls.getResponseWithPostJSONObjectMethod(
                requireContext(),
                "https://portal.example/paymentprocess/addMobilePaymentData.php",
                false, jsonObject
            ) { success, _, serverResponse ->
                hideProgressDialog()
                if (success) {
                    try {
                        val jsonObject = JSONObject(serverResponse.toString())
                        val responseBoolean = jsonObject.optBoolean("success")
                        if (responseBoolean) {
                            razorPayOrderId = jsonObject.optString("orderId")
                            paymentTransactionId = jsonObject.optString("txnId")
                            val razorPayApiKey = jsonObject.optString("apiKey")
                            val intent = Intent(requireActivity(), RazorPayActivity::class.java)
                            intent.putExtra("orderId", razorPayOrderId)
                            // The amount passed is paymentAmount, not txnAmount, which the record
                            // request used.
                            intent.putExtra("amount", paymentAmount)
                            intent.putExtra("apiKey", razorPayApiKey)
                            myBillLauncher.launch(intent)
                        } else {
                            val errorMessage = jsonObject.optString("message")
                            ToastHelper.showAlert(
                                requireContext(),
                                getString(R.string.text_error),
                                errorMessage
                            )
                        }
                    } catch (e: Exception) {
                        Logger.e(classTag, e.message)
                        ToastHelper.showAlert(
                            requireContext(),
                            getString(R.string.text_error),
                            getString(R.string.something_went_wrong)
                        )
                    }
                } else {
                    ToastHelper.showAlert(
                        requireContext(),
                        getString(R.string.text_error),
                        getString(R.string.something_went_wrong)
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(classTag, e.message)
            ToastHelper.showAlert(
                requireContext(),
                getString(R.string.text_error),
                getString(R.string.something_went_wrong)
            )
        }
    }

    /**
     * CCAvenue opens PGWebViewActivity like the other web-view gateways. A reply without
     * "response" gives optInt 0, which is still passed on.
     */
    private fun populateCCAvenueConfiguration() {
        val networkCalls = NetworkCalls(requireContext())
        try {
            networkCalls.getResponseWithPostJSONObjectMethod(requireContext(),
                "https://portal.example/paymentprocess/getPostRequest.php",
                false, getWebViewObject(paymentID)) { success, _, serverResponse ->
                hideProgressDialog()
                if (success) {
                    try {
                        val getWebViewObject = JSONObject(serverResponse.toString())
                        val paymentId = getWebViewObject.optInt("response")
                        val intent = Intent(requireContext(), PGWebViewActivity::class.java)
                        intent.putExtra("paymentId", paymentId)
                        startActivity(intent)
                    } catch (e: Exception) {
                        Logger.e(classTag, e.message)
                        ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey,
                            getString(R.string.something_went_wrong))
                    }
                } else {
                    ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey,
                        getString(R.string.something_went_wrong))
                }
            }
        } catch (e: JSONException) {
            Logger.e(classTag, e.message)
        }
    }

    /**
     * Kaspi uses the same web-view flow; the payment's outcome does not return to this fragment.
     */
    private fun populateKaspiConfiguration() {
        val networkCalls = NetworkCalls(requireContext())
        try {
            networkCalls.getResponseWithPostJSONObjectMethod(requireContext(),
                "https://portal.example/paymentprocess/getPostRequest.php",
                false, getWebViewObject(paymentID)) { success, _, serverResponse ->
                hideProgressDialog()
                if (success) {
                    try {
                        val getWebViewObject = JSONObject(serverResponse.toString())
                        val paymentId = getWebViewObject.optInt("response")
                        val intent = Intent(requireContext(), PGWebViewActivity::class.java)
                        intent.putExtra("paymentId", paymentId)
                        startActivity(intent)
                    } catch (e: Exception) {
                        Logger.e(classTag, e.message)
                        ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey,
                            getString(R.string.something_went_wrong))
                    }
                } else {
                    ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey,
                        getString(R.string.something_went_wrong))
                }
            }
        } catch (e: JSONException) {
            Logger.e(classTag, e.message)
        }
    }

    /**
     * SchoolPay uses the same web-view flow, opened with startActivity and no result handler.
     */
    private fun populateSchoolPayConfiguration() {
        val networkCalls = NetworkCalls(requireContext())
        try {
            networkCalls.getResponseWithPostJSONObjectMethod(requireContext(),
                "https://portal.example/paymentprocess/getPostRequest.php",
                false, getWebViewObject(paymentID)) { success, _, serverResponse ->
                hideProgressDialog()
                if (success) {
                    try {
                        val getWebViewObject = JSONObject(serverResponse.toString())
                        val paymentId = getWebViewObject.optInt("response")
                        val intent = Intent(requireContext(), PGWebViewActivity::class.java)
                        intent.putExtra("paymentId", paymentId)
                        startActivity(intent)
                    } catch (e: Exception) {
                        Logger.e(classTag, e.message)
                        ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey,
                            getString(R.string.something_went_wrong))
                    }
                } else {
                    ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey,
                        getString(R.string.something_went_wrong))
                }
            }
        } catch (e: JSONException) {
            Logger.e(classTag, e.message)
        }
    }

    /**
     * Posts the payment details with activeGateway "network". From the reply's _links it takes the
     * payment-authorization href as the gateway URL and the payment href's order code. It keeps
     * "reference" as paymentTransactionId and launches the card payment with request code 100,
     * which onActivityResult checks.
     */
    private fun populateNetworkConfiguration() {
        val networkCalls = NetworkCalls(requireContext())
        try {
            val jsonObject = JSONObject()
            jsonObject.put("activeGateway", "network")
            jsonObject.put("onlinePaymentId", "" + paymentID)
            jsonObject.put("amount", txnAmount)
            jsonObject.put(
                "name",
                sharedPrefrenceManager.userFirstNameFromKey + " "
                        + sharedPrefrenceManager.userLastNameFromKey
            )
            jsonObject.put("email", sharedPrefrenceManager.userEmailFromKey)
            jsonObject.put("phoneNo", sharedPrefrenceManager.mobileNumberFromKey)
            jsonObject.put("academyLocationId", "" + sharedPrefrenceManager.academyLocationIDFromKey)
            jsonObject.put("studentId", "" + sharedPrefrenceManager.userIDFromKey)
            jsonObject.put("code", sharedPrefrenceManager.userCodeFromKey)
            networkCalls.getResponseWithPostJSONObjectMethod(
                requireContext(),
                "https://portal.example/paymentprocess/addMobilePaymentData.php",
                false, jsonObject
            ) { success, _, serverResponse ->
                hideProgressDialog()
                if (success) {
                    try {
                        val jsonObject = JSONObject(serverResponse.toString())
                        // A reply without _links shows the generic error and launches nothing.
                        val linkedDetails = jsonObject.optJSONObject("_links")
                        if (linkedDetails != null) {
                            paymentTransactionId = jsonObject.optString("reference")
                            val paymentAuthorization =
                                linkedDetails.optJSONObject("payment-authorization")
                            var paymentUrl: String? = null
                            if (paymentAuthorization != null) {
                                paymentUrl = paymentAuthorization.optString("href")
                            }
                            val payment = linkedDetails.optJSONObject("payment")
                            var orderId = ""
                            if (payment != null) {
                                val href = payment.optString("href")
                                // The order code is the part after "=" in the payment link
                                if (href != null && href.isNotBlank()) {
                                    // Example: an href ending in "x=ABC" splits into two parts, so
                                    // the code is ABC; an href without "=" gives an empty code.
                                    orderId = href.split("=").getOrNull(1) ?: ""
                                }
                            }

                            val client = PaymentClient(requireActivity(), "")
                            val cardRequest = CardPaymentRequest.builder()
                                .gatewayUrl(paymentUrl!!)
                                .code(orderId)
                                .build()
                            // Request code 100 is the value onActivityResult matches to recognise
                            // this card payment.
                            client.launchCardPayment(cardRequest, 100)

                        } else {
                            ToastHelper.showAlert(
                                requireContext(),
                                getString(R.string.text_error),
                                getString(R.string.something_went_wrong)
                            )
                        }
                    } catch (e: Exception) {
                        Logger.e(classTag, e.message)
                        ToastHelper.showAlert(
                            requireContext(),
                            getString(R.string.text_error),
                            getString(R.string.something_went_wrong)
                        )
                    }
                } else {
                    ToastHelper.showAlert(
                        requireContext(),
                        getString(R.string.text_error),
                        getString(R.string.something_went_wrong)
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(classTag, e.message)
            ToastHelper.showAlert(
                requireContext(),
                getString(R.string.text_error),
                getString(R.string.something_went_wrong)
            )
        }
    }

    /**
     * Handles only request code 100, from the card payment in populateNetworkConfiguration. Result
     * codes other than canceled and OK are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100) {
            when (resultCode) {
                Activity.RESULT_CANCELED -> {
                    ToastHelper.showAlert(
                        requireContext(), translationManager.errorTitleKey,
                        getString(R.string.transaction_aborted))
                }
                Activity.RESULT_OK -> {
                    // The card payment data is read from the returned intent; only OK results get
                    // this far.
                    val paymentData = CardPaymentData.IntentResolver.getFromIntent(data!!)

                    // Only status code 2 confirms the card payment
                    if (paymentData.code == 2) {
                        populateTransactionIdUpdate(paymentTransactionId)
                    } else {
                        ToastHelper.showAlert(
                            requireContext(), translationManager.errorTitleKey,
                            getString(R.string.transaction_failed))
                    }
                }
            }
        }
    }

    /**
     * Shared web-view flow for FLYWIRE, ADITYABIRLA, JNCB, PAYDUNIYA and BSP: post the request for
     * paymentID, then open PGWebViewActivity with the returned id.
     */
    private fun populatePGWebConfiguration() {
        val networkCalls = NetworkCalls(requireContext())
        try {
            networkCalls.getResponseWithPostJSONObjectMethod(requireContext(),
                "https://portal.example/paymentprocess/getPostRequest.php",
                false, getWebViewObject(paymentID)) { success, _, serverResponse ->
                hideProgressDialog()
                if (success) {
                    try {
                        val getWebViewObject = JSONObject(serverResponse.toString())
                        val paymentId = getWebViewObject.optInt("response")
                        val intent = Intent(requireContext(), PGWebViewActivity::class.java)
                        intent.putExtra("paymentId", paymentId)
                        startActivity(intent)
                    } catch (e: Exception) {
                        Logger.e(classTag, e.message)
                        ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey,
                            getString(R.string.something_went_wrong))
                    }
                } else {
                    ToastHelper.showAlert(requireContext(), translationManager.errorTitleKey,
                        getString(R.string.something_went_wrong))
                }
            }
        } catch (e: JSONException) {
            Logger.e(classTag, e.message)
        }
    }
}

// Takes the deselected bill's amount off the payable total in the DMUK flow
private class DeselectEditCallback(private val fragment: BillsFragment) : NewJSon {
    /**
     * Works on the bill object itself, which is also the element in dueFeeList and
     * selectedFeeList, so the keys it writes stay on that bill. A partAmount is subtracted and
     * remainBalance recomputed from balanceAmount; otherwise a stored remainBalance is subtracted.
     * Example: balance 5000 with part 1500 takes 1500 off the total and stores remainBalance 3500.
     */
    override fun getNewJSON(jsonObject: JSONObject) {
        with(fragment) {
            // The fragment's feesStatusObj now points at this bill for the writes below.
            feesStatusObj = jsonObject
            if(jsonObject.optString("uniqueStudentId") != null){
                feesStatusObj.put("feeRelatedParam", uniqueStudentId)
            }
            if(jsonObject.optString("referenceTerm") != null){
                feesStatusObj.put("referenceTerm", jsonObject.optString("referenceTerm"))
            }

            if(feesStatusObj.has("partAmount"))
            {
                val partAmount = feesStatusObj.optDouble("partAmount")
                totalPayableAmount -= partAmount

                feesStatusObj.put("partAmount", partAmount)
                val remainAmount = feesStatusObj.optDouble("balanceAmount") - partAmount
                feesStatusObj.put("remainBalance", remainAmount)

            }
            else if(feesStatusObj.has("remainBalance"))
            {
                totalPayableAmount -= feesStatusObj.optDouble("remainBalance")
            }

            // The bill is removed by equality, and the tap handler passes the same object that was
            // added.
            selectedFeeList!!.remove(feesStatusObj)

        }
    }
}

// Takes the deselected bill off the selection and updates the total, pay button and select all box
private class ToggleEditCallback(private val fragment: BillsFragment) : NewJSon {
    /**
     * Used when a bill is unticked in the UCC and NONE flow. It subtracts the part, or a stored
     * remainBalance, then removes the first entry of selectedFeeList whose entityId matches.
     * Finally it refreshes the pay button, the label and the select-all tick. Example: a total of
     * 2000 with a part of 500 on this bill leaves 1500.
     */
    override fun getNewJSON(jsonObject: JSONObject) {
        with(fragment) {
            feesStatusObj = jsonObject
            if(jsonObject.optString("uniqueStudentId") != null) {
                feesStatusObj.put("feeRelatedParam", uniqueStudentId)
            }
            if(jsonObject.optString("referenceTerm") != null) {
                feesStatusObj.put("referenceTerm", jsonObject.optString("referenceTerm"))
            }

            if(feesStatusObj.has("partAmount")) {

                                            val partAmount = feesStatusObj.optDouble("partAmount")
                                            totalPayableAmount -= partAmount

                                            feesStatusObj.put("partAmount", partAmount)
                                            val remainAmount = feesStatusObj.optDouble("balanceAmount") - partAmount
                                            feesStatusObj.put("remainBalance", remainAmount)

                                        }
                else if(feesStatusObj.has("remainBalance"))
                                        {
                                            totalPayableAmount -= feesStatusObj.optDouble("remainBalance")

                                        }

            // Entries are matched by entityId text rather than by object, and only the first match
            // is removed.
            for (i in selectedFeeList!!.indices) {
                val idx = selectedFeeList!![i].optString("entityId")
                if (idx == jsonObject.optString("entityId")) {
                    selectedFeeList!!.removeAt(i)
                    break
                }
            }

            val showBtnPrimary = totalPayableAmount > 0
            btnPayClick(showBtnPrimary, binding.rlBottom)
            binding.tvForPayableAmount.text =
                currencySymbol + " " + ProjectUtils.getAmountWithComma(totalPayableAmount)

            // Select all shows ticked only when every adapter row is in selectedFeeList. Example:
            // 4 rows and 4 selected tick it; 3 of 4 untick it.
            binding.cbForSelectAll.isChecked =
                selectedFeeList!!.size == billAdapter!!.itemCount

        }
    }
}

// Adds the selected bill's amount to the payable total
private class SelectEditCallback(private val fragment: BillsFragment) : NewJSon {
    /**
     * Runs right after the tap handler added the bill to selectedFeeList, and adds the part, or a
     * stored remainBalance, to the total. Example: a total of 2000 and a part of 500 give 2500,
     * and remainBalance is stored as balanceAmount minus 500.
     */
    override fun getNewJSON(jsonObject: JSONObject) {
        with(fragment) {
            feesStatusObj = jsonObject
            if(jsonObject.optString("uniqueStudentId") != null){
                feesStatusObj.put("feeRelatedParam",uniqueStudentId)
            }
            if(jsonObject.optString("referenceTerm") != null){
                feesStatusObj.put("referenceTerm",jsonObject.optString("referenceTerm"))
            }

            if(feesStatusObj.has("partAmount"))
            {
                val partAmount = feesStatusObj.optDouble("partAmount")
                totalPayableAmount += partAmount

                feesStatusObj.put("partAmount", partAmount)
                val remainAmount = feesStatusObj.optDouble("balanceAmount") - partAmount
                feesStatusObj.put("remainBalance", remainAmount)

            }
            else if(feesStatusObj.has("remainBalance"))
            {
                // A bill with a stored remainBalance but no part adds that remainder.
                totalPayableAmount += feesStatusObj.optDouble("remainBalance")
            }


            binding.tvForPayableAmount.text =
                currencySymbol + " " + ProjectUtils.getAmountWithComma(totalPayableAmount)

        }
    }
}

// Takes the deselected bill off the selection and the payable total in select all mode
private class DeselectAllEditCallback(private val fragment: BillsFragment) : NewJSon {
    /**
     * Subtracts the bill's part or full balance, removes the first selectedFeeList entry with the
     * same entityId, unticks select all when nothing is left, and refreshes the pay button and
     * label. Example: a total of 2000 and a bill with balance 800 and no part leave 1200.
     */
    override fun getNewJSON(jsonObject: JSONObject) {
        with(fragment) {
            feesStatusObj = jsonObject
            if(jsonObject.optString("uniqueStudentId") != null){
                feesStatusObj.put("feeRelatedParam",uniqueStudentId)
            }
            if(jsonObject.optString("referenceTerm") != null){
                feesStatusObj.put("referenceTerm",jsonObject.optString("referenceTerm"))
            }

            // A bill without partAmount takes off its whole balanceAmount, the figure SelectAllEditCallback
            // added for it.
            val cutAmount = if (feesStatusObj.has("partAmount")) {
                feesStatusObj.optDouble("partAmount")
            } else {
                feesStatusObj.optDouble("balanceAmount")
            }
            // This mirrors the amount SelectAllEditCallback added, so toggling a bill twice leaves
            // the total unchanged.
            totalPayableAmount -= cutAmount

            for (i in selectedFeeList!!.indices) {
                val idx = selectedFeeList!![i].optString("entityId")
                if (idx == jsonObject.optString("entityId")) {
                    selectedFeeList!!.removeAt(i)
                    break
                }
            }

            // Removing the last selected bill unticks select all; other removals leave the box as
            // it is.
            if (selectedFeeList!!.isEmpty()) {
                binding.cbForSelectAll.isChecked = false

            }

            val showBtnPrimary = totalPayableAmount > 0
            btnPayClick(showBtnPrimary, binding.rlBottom)


            binding.tvForPayableAmount.text =
                currencySymbol + " " + ProjectUtils.getAmountWithComma(totalPayableAmount)

        }
    }
}

// Adds the selected bill's amount to the payable total in select all mode
private class SelectAllEditCallback(private val fragment: BillsFragment) : NewJSon {
    /**
     * Adds the tapped bill's part when present, or its full balance, then refreshes the pay button
     * and label. Example: a total of 1200 and a bill of 800 with no part give 2000; with
     * partAmount 300 they give 1500.
     */
    override fun getNewJSON(jsonObject: JSONObject) {
        with(fragment) {
            totalPayableAmount += if (jsonObject.has("partAmount")) {
                jsonObject.optDouble("partAmount")
            } else {
                jsonObject.optDouble("balanceAmount")
            }

            val showBtnPrimary = totalPayableAmount > 0
            btnPayClick(showBtnPrimary, binding.rlBottom)

            binding.tvForPayableAmount.text =
                currencySymbol + " " + ProjectUtils.getAmountWithComma(totalPayableAmount)
        }
    }
}

// Recomputes the payable total from the selected bills after a part amount was edited
private class EditCallback(private val fragment: BillsFragment) : NewJSon {
    /**
     * Ignores its argument and sums selectedFeeList afresh, so repeated calls give the same total,
     * such as the call when showEditOption2 runs and the one after Done. Example: bills of 1200
     * and 800, the second with partAmount 300, give 1500.
     */
    override fun getNewJSON(jsonObject: JSONObject) {
        with(fragment) {
            var total = 0.0
            for (fee in selectedFeeList!!) {
                total += if (fee.has("partAmount")) {
                    fee.optDouble("partAmount")
                } else {
                    fee.optDouble("balanceAmount")
                }
            }
            // The total is assigned rather than adjusted, which discards any earlier sum.
            totalPayableAmount = total

            binding.tvForPayableAmount.text =
                currencySymbol + " " + ProjectUtils.getAmountWithComma(totalPayableAmount)
        }
    }
}

// Passes the new part amount on and shows it in the row
private class PartAmountCallback(
    private val newJson: NewJSon,
    private val tvPartAmount: TextView,
    private val tvBalanceAmount: TextView,
    private val tvActualAmount: TextView,
    private val tvActualBalanceAmount: TextView,
    private val currencySymbol: String,
    private val jsonObject: JSONObject
) : NewJSon {
    override fun getNewJSON(jsonObject: JSONObject) {
        // Forwarding first updates the payable total before this row shows the part amount and
        // remainBalance the dialog stored.
        newJson.getNewJSON(jsonObject)
        // The row views were captured when the edit icon was set up, so these labels belong to the
        // row that opened the dialog. The text comes from the method's argument, which hides the
        // constructor's jsonObject.
        tvPartAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(
            jsonObject.optDouble("partAmount")
        )
        tvBalanceAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(
            jsonObject.optDouble("remainBalance")
        )
        tvPartAmount.visibility = View.VISIBLE
        tvBalanceAmount.visibility = View.VISIBLE
        tvActualAmount.visibility = View.GONE
        tvActualBalanceAmount.visibility = View.GONE
    }
}

// Passes the new part amount on and shows it in the row
private class ShowEditOption2Callback(
    private val newJson: NewJSon,
    private val tvPartAmount: TextView,
    private val tvBalanceAmount: TextView,
    private val tvActualAmount: TextView,
    private val tvActualBalanceAmount: TextView,
    private val currencySymbol: String,
    private val jsonObject: JSONObject
) : NewJSon {
    /**
     * Passes the bill to whichever callback showEditOption2 received, then shows the part amount
     * and the remainder on the row views captured at creation. Example: part 1500 and remainder
     * 3500 replace the full-amount labels.
     */
    override fun getNewJSON(jsonObject: JSONObject) {
        newJson.getNewJSON(jsonObject)
        tvPartAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(
            jsonObject.optDouble("partAmount")
        )
        tvBalanceAmount.text = currencySymbol + " " + ProjectUtils.getAmountWithComma(
            jsonObject.optDouble("remainBalance")
        )
        tvPartAmount.visibility = View.VISIBLE
        tvBalanceAmount.visibility = View.VISIBLE
        tvActualAmount.visibility = View.GONE
        tvActualBalanceAmount.visibility = View.GONE
    }
}

// Adds the selected bill's amount to the payable total in the DMUK flow
private class SelectDmukEditCallback(private val fragment: BillsFragment) : NewJSon {
    /**
     * Runs after the DMUK tap handler added the bill to selectedFeeList. It adds the part, or a
     * stored remainBalance, to the total and refreshes the label. Example: a total of 0 and a part
     * of 1500 on a 5000 balance give 1500 and a stored remainBalance of 3500.
     */
    override fun getNewJSON(jsonObject: JSONObject) {
        with(fragment) {
            feesStatusObj = jsonObject
            if(jsonObject.optString("uniqueStudentId") != null){
                feesStatusObj.put("feeRelatedParam",uniqueStudentId)
            }
            if(jsonObject.optString("referenceTerm") != null){
                feesStatusObj.put("referenceTerm",jsonObject.optString("referenceTerm"))
            }

            if(feesStatusObj.has("partAmount"))
            {
                val partAmount = feesStatusObj.optDouble("partAmount")
                totalPayableAmount += partAmount

                feesStatusObj.put("partAmount", partAmount)
                val remainAmount = feesStatusObj.optDouble("balanceAmount") - partAmount
                feesStatusObj.put("remainBalance", remainAmount)

            }
            else if(feesStatusObj.has("remainBalance"))
            {
                totalPayableAmount += feesStatusObj.optDouble("remainBalance")
            }



            binding.tvForPayableAmount.text =
                currencySymbol + " " + ProjectUtils.getAmountWithComma(totalPayableAmount)

        }
    }

}
