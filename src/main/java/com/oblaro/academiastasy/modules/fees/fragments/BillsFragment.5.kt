package com.oblaro.academiastasy.modules.fees.fragments

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.FeesListBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.Logger
import com.oblaro.academiastasy.helpers.enums.PaymentGateway
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.interfaces.NewJSon
import com.oblaro.academiastasy.utils.Flags
import com.oblaro.academiastasy.utils.ProjectUtils
import com.weipl.checkout.WLCheckoutActivity
import company.tap.gosellapi.open.delegate.SessionDelegate
import org.json.JSONException
import org.json.JSONObject

class BillsFragment : FeesFragment(), PaytmPaymentTransactionCallback, SessionDelegate,
    WLCheckoutActivity.PaymentResponseListener {
    lateinit var binding: FeesListBinding
    private val classTag: String = ""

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
        if (jsonObject.has("partAmount")) {
            etAmount.setText(jsonObject.optDouble("partAmount").toString())
        }
        etAmount.addTextChangedListener(PartAmountTextWatcher())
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
            if (etAmount.text.toString().length > 0) {
                if (etAmount.text.toString().trim() != "0.0"
                    && etAmount.text.toString().trim() != "0"
                ) {
                    if (etAmount.text.toString()
                            .trim() != "."
                    ) {
                        val enteredPaymentAmount =
                            etAmount.text.toString().trim{ it <= ' ' }.toDouble()
                        if (enteredPaymentAmount <= balanceAmount) {
                            dialog.dismiss()
                            val remainingBalanceAmount = balanceAmount - enteredPaymentAmount
                            try {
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
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = width
        layoutParams.height = height
        dialog.show()
        dialog.window!!.attributes = layoutParams
    }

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
            setTotalPayableAmount(totalAmount)
            binding.cbForSelectAll.isChecked =
                selectedFeeList!!.size == inrFeeList!!.size
        } catch (ex: Exception) {
            Logger.e(classTag, ex.message)
            ProjectUtils.showLog(classTag, "" + ex.message)
        }

    }

    private fun populateTransactionIdUpdate(txnId: String?) {
        val networkCalls = NetworkCalls(requireContext())
        try {
            val paramObject = JSONObject()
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
            Logger.e(classTag, ex.message)
        }
    }

    // Keeps at most one digit after the decimal point in the entered amount.
    private inner class PartAmountTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (s.toString().contains(".")) {
                if (s.toString().substring(s.toString().indexOf(".")).length > 2) {
                    s.delete(s.length - 1, s.length)
                }
            }
        }
    }
}
