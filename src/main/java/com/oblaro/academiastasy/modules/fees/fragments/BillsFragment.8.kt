package com.oblaro.academiastasy.modules.fees.fragments

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.Logger
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.fees.PGWebViewActivity
import com.oblaro.academiastasy.modules.fees.RazorPayActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import com.weipl.checkout.WLCheckoutActivity
import company.tap.gosellapi.open.delegate.SessionDelegate
import org.json.JSONException
import org.json.JSONObject
import payment.sdk.android.PaymentClient
import payment.sdk.android.cardpayment.CardPaymentData
import payment.sdk.android.cardpayment.CardPaymentRequest

// Handles payment gateway responses and launches the matching payment flow
// for a bill.
class BillsFragment() : FeesFragment(), PaytmPaymentTransactionCallback, SessionDelegate,
    WLCheckoutActivity.PaymentResponseListener {
    override fun wlCheckoutPaymentError(response: JSONObject) {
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

    override fun wlCheckoutPaymentResponse(response: JSONObject) {
        val responseMessage = response.optString("msg")
        val messageArray = responseMessage.split("|")
        ProjectUtils.showLog(classTag, "" + responseMessage)
        when(messageArray.get(0)){
            "0300" -> {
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

    private val classTag: String = javaClass.simpleName
    private val myBillLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                populateTransactionIdUpdate(paymentTransactionId)
            }
        }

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
                                    orderId = href.split("=").getOrNull(1) ?: ""
                                }
                            }

                            val client = PaymentClient(requireActivity(), "")
                            val cardRequest = CardPaymentRequest.builder()
                                .gatewayUrl(paymentUrl!!)
                                .code(orderId)
                                .build()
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100) {
            when (resultCode) {
                Activity.RESULT_CANCELED -> {
                    ToastHelper.showAlert(
                        requireContext(), translationManager.errorTitleKey,
                        getString(R.string.transaction_aborted))
                }
                Activity.RESULT_OK -> {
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
