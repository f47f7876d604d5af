package com.oblaro.academiastasy.modules.fees.fragments

import android.graphics.text.LineBreaker
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.FeesListBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.Logger
import com.oblaro.academiastasy.helpers.enums.ClientType
import com.oblaro.academiastasy.helpers.enums.PaymentGateway
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.utils.Flags
import com.oblaro.academiastasy.utils.ProjectUtils
import com.weipl.checkout.WLCheckoutActivity
import company.tap.gosellapi.open.delegate.SessionDelegate
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BillsFragment : FeesFragment(), PaytmPaymentTransactionCallback, SessionDelegate, WLCheckoutActivity.PaymentResponseListener {

    lateinit var binding: FeesListBinding

    var indicesOfDueInvoicesSelectedForPayments: ArrayList<Int>? = null


    private val classTag = BillsFragment::class.java.simpleName

    private fun setAdapter() {
        if (!dueFeeList.isNullOrEmpty()) {
            handleUI(true)
            binding.includeRV.superStateView.visibility = View.GONE
            // Selections are reset before populateAllDuesCleared rebuilds the adapter and its
            // selection state.
            indicesOfDueInvoicesSelectedForPayments = arrayListOf()
            selectedFeeList = arrayListOf()
            inrFeeList = arrayListOf()
            populateAllDuesCleared()
            for (i in 0 until dueFeeList!!.size) {
                if (checkStandardCurrencyId(i, dueFeeList, 1)) {
                    inrFeeList!!.add(dueFeeList!![i])
                }
            }

            // Only Paytm loads its gateway details up front. The other gateways are configured
            // after the payment id exists.
            if (Flags.paymentGateway == PaymentGateway.PAYTM) {
                populatePaymentGatewayDetails()
            }
        } else {
            hideProgressDialog()
            handleUI(false)
            binding.includeRV.superStateView.visibility = View.VISIBLE
            binding.includeRV.superStateView.setTitleText(getString(R.string.no_bill_found))
        }
    }

    private fun populateAllDuesCleared() {
        // Checking all Dues are cleared or not
        totalFeeAmount = 0.0
        for (i in 0 until dueFeeList!!.size) {
            totalFeeAmount += feeManager.getBalanceAmount(dueFeeList!![i])
        }

        // The sum can net to zero. For example, balances 100 and -100 total 0.0, so dues count as
        // cleared.
        allDuesCleared = (totalFeeAmount <= 0.0)
        if (!allDuesCleared) {
            handleUI(true)
        } else {
            handleUI(false)
        }
        // The payable amount starts at 0 and the pay button stays disabled until the adapter
        // selection raises it.
        totalPayableAmount = 0.0
        binding.tvForPayableAmount.text = "$currencySymbol ${ProjectUtils.getAmountWithComma(totalPayableAmount)}"
        btnPayClick(totalPayableAmount > 0.0, binding.rlBottom)
        setupSelectAllCheckBox()


        // This listener is reassigned on every refresh and replaces the previous one.
        binding.rlBottom.setOnClickListener {
            when {
                (totalPayableAmount > 0.0) -> {
                    // You can now proceed with the payment processing logic here
                    ProjectUtils.preventTwoClick(binding.rlBottom)
                    // DMUK goes straight to payment without the terms dialog.
                    if (Flags.clientType != ClientType.DMUK) {
                        displayTAndCPopUp()
                    } else {
                        callAPIWithPermission()
                    }
                }
                else -> {
                    // Reached when nothing is selected or the selection totals zero or less.
                    ProjectUtils.showLong(requireContext(), getString(R.string.please_select_at_least_one_invoice))

                }
            }
        }
    }

    private fun setupSelectAllCheckBox() {
        // Checking Current Client Type
        when (Flags.clientType) {
            ClientType.SIS -> setupSISClientType()
            ClientType.DMUK -> setupDMUKClientType()
            ClientType.UCC -> setupUCCClientType()
            ClientType.STANDARD -> setupStandardType()
            else -> setupDefaultClientType()
        }
    }

    private fun setupSISClientType() {
        binding.cbForSelectAll.isChecked = false
        binding.cbForSelectAll.isEnabled = true
        setDueInvoicesInAdapter(dueFeeList, false)
        binding.cbForSelectAll.setOnClickListener {
            val isChecked: Boolean = (it as CheckBox).isChecked
            setDueInvoicesInAdapter(dueFeeList, isChecked)
        }
    }

    private fun setupDMUKClientType() {
        // DMUK keeps select-all visible but unusable, with every invoice unselected.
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

    private fun setupStandardType() {
        binding.linearLayoutCheckbox.visibility = View.GONE
        binding.cbForSelectAll.isClickable = false
        binding.cbForSelectAll.isEnabled = false
        setDueInvoicesInAdapter(dueFeeList, false)
    }

    private fun setupDefaultClientType() {
        val currencyCodeList = this.currencyCodeList
        // Checking Bills currency
        val size = currencyCodeList!!.size
        // Select-all is shown and checked by default only when the bills have exactly one currency
        // code. With several, it starts hidden and unchecked.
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
        // Without the selectAll setting, the checkbox stays locked in the default state chosen
        // above.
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
        val dialogTitle = if (Flags.clientType == ClientType.BOITEKANELO) getString(R.string.boitekanelo_terms_and_conditions_title)
        else getString(R.string.payTM_terms_and_conditions_title)


        // Selecting the T&C contents matching the client
        val dialogMessage = when (Flags.clientType) {
            ClientType.SIS -> getString(R.string.doku_terms_and_conditions_contents)
            ClientType.BOITEKANELO -> getString(R.string.boitekanelo_terms_and_conditions_contents)
            else -> getString(R.string.payTM_terms_and_conditions_contents)
        }

        val content = customContentSpannable(dialogMessage)
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val inflater: LayoutInflater = this.layoutInflater
        val dialogView: View = inflater.inflate(R.layout.terms_and_conditions_dialog, null)
        // tvTitle receives the dialog title and tvMessage the linked content, whatever these local
        // names suggest.
        val lblMessage: TextView = dialogView.findViewById<View>(R.id.tvTitle) as TextView
        val lblTitle: TextView = dialogView.findViewById<View>(R.id.tvMessage) as TextView
        val btnCancel: TextView = dialogView.findViewById<View>(R.id.btnCancel) as TextView
        val btnStartNow: TextView = dialogView.findViewById<View>(R.id.btnAgree) as TextView
        lblMessage.text = dialogTitle
        lblTitle.text = content
        lblTitle.movementMethod = LinkMovementMethod.getInstance()
        lblTitle.isTextSelectable
        // Inter-word justification needs API 26 or higher. API 22 to 25 fall back to start
        // alignment, and older versions keep the layout default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            lblTitle.justificationMode = LineBreaker.JUSTIFICATION_MODE_INTER_WORD
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            lblTitle.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        }

        builder.setView(dialogView)
        val alert: AlertDialog = builder.create()
        alert.show()
        // The dialog can only be closed through its two buttons; back and outside touches are
        // ignored.
        alert.setCancelable(false)
        alert.setCanceledOnTouchOutside(false)

        btnStartNow.setOnClickListener {
            alert.dismiss()
            callAPIWithPermission()
        }
        btnCancel.setOnClickListener {
            alert.dismiss()
        }
    }

    private fun callAPIWithPermission() {
        val response = selectedFeeList.toString()
        val amount = totalPayableAmount.toString()
        val networkCall = NetworkCalls(requireContext())
        try {
            val parentObject = JSONObject()
            parentObject.put("receiptAmount", java.lang.Double.valueOf(amount))
            // The selected fees are read back as JSON text. A parse failure lands in the outer
            // catch before the progress dialog is shown, so nothing needs hiding there.
            val jArrayOnlineTransactions = JSONArray(response)
            val onlinePayments = JSONArray()
            val bundle = Bundle()
            bundle.putInt("StudentId", sharedPrefrenceManager.userIDFromKey)
            for (i in 0 until jArrayOnlineTransactions.length()) {
                val onlineTransactionMaster = jArrayOnlineTransactions.optJSONObject(i)
                val onlinePaymentObject = JSONObject()
                onlinePaymentObject.put("billId", onlineTransactionMaster.optInt("billId"))
                var amount = onlineTransactionMaster.optDouble("balanceAmount")
                // A part payment sends partAmount as adjustedAmount and remainBalance as what is
                // left; otherwise the whole balance is paid and the balance goes out as 0. For
                // example, balance 500 with part 200 and remainder 300 sends 200/300, and balance
                // 500 with no part sends 500/0.
                if (onlineTransactionMaster.has("partAmount")) {
                    onlinePaymentObject.put("adjustedAmount", onlineTransactionMaster.optDouble("partAmount"))
                    onlinePaymentObject.put("balanceAmount", onlineTransactionMaster.optDouble("remainBalance"))
                } else {
                    // optDouble gives NaN for a missing or non-numeric balance, and JSONObject.put
                    // rejects NaN with a JSONException, so the full-payment branch sends 0.0
                    // instead.
                    if (amount.isNaN()) amount = 0.0
                    onlinePaymentObject.put("adjustedAmount", amount)
                    onlinePaymentObject.put("balanceAmount", 0)
                }
                // Every bill is sent with an empty fee plan stage id.
                onlinePaymentObject.put("billFeePlanRuleStageId", "")
                onlinePayments.put(onlinePaymentObject)
            }
            parentObject.put("onlinePayments", onlinePayments)
            showProgressDialog(requireContext())
            networkCall.getResponseWithPostJSONObjectMethod(requireContext(), "https://campus.example/rest/onlinePaymentMaster/createAtBillLevel", false, parentObject) { isSuccess, responseCode, responseString ->
                if (isSuccess) {
                    try {
                        val responseObject = JSONObject(responseString.toString())
                        if (responseObject.has("response")) {
                            // The payment id is stored before gateway setup runs, so each gateway
                            // sees it. The progress dialog stays open on this path and is hidden
                            // on every failure path below.
                            setPaymentID(responseObject.optInt("response"))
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
                    // A failed call only logs the response code; the user gets no message.
                    hideProgressDialog()
                    ProjectUtils.showLog(classTag, "" + responseCode)
                }
            }
        } catch (e: JSONException) {
            Logger.e(classTag, e.message)
        }
    }

    private fun handlePaymentGatewaySelection() {
        when (Flags.paymentGateway) {
            // Paytm uses the transaction fields already held by the fragment.
            PaymentGateway.PAYTM -> populatePaytmChecksum(
                mid,
                orderId,
                customerId,
                industryTypeId,
                channelId,
                txnAmount,
                website,
                callbackURL,
                env
            )

            PaymentGateway.TECH_PROCESS -> populateTechProcessConfiguration()
            PaymentGateway.DOKU -> populateDokuConfiguration()
            PaymentGateway.TAP -> populateTapConfiguration()
            PaymentGateway.EASEBUZZ -> populateEaseBuzzConfiguration()
            PaymentGateway.STRIPE -> populateStripePaymentGateway()
            PaymentGateway.WORLDLINE -> {
                // WorldLine must be initialised before its payment details are populated.
                initializeWorldLinePG()
                populateWorldLinePaymentGateway()
            }

            PaymentGateway.RAZORPAY -> populateRazorPayGateway()
            PaymentGateway.PAYGATE -> populatePayGateConfiguration()
            PaymentGateway.NETWORK -> populateNetworkConfiguration()
            PaymentGateway.CCAVENUE -> populateCCAvenueConfiguration()
            PaymentGateway.KASPI -> populateKaspiConfiguration()
            PaymentGateway.SCHOOLPAY -> populateSchoolPayConfiguration()
            PaymentGateway.PGWEB -> populatePGWebConfiguration()
            else -> {}
        }
    }

}
