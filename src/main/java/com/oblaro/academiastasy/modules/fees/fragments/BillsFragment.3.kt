package com.oblaro.academiastasy.modules.fees.fragments

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.paynimo.android.payment.PaymentModesActivity
import com.paynimo.android.payment.model.Checkout
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPGService
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.Logger
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.fees.PGWebViewActivity
import com.oblaro.academiastasy.modules.fees.models.TechProcessDto
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.Flags
import com.oblaro.academiastasy.utils.ProjectUtils
import com.weipl.checkout.WLCheckoutActivity
import company.tap.gosellapi.open.delegate.SessionDelegate
import org.json.JSONException
import org.json.JSONObject

/**
 * One fragment serves several gateways. Paytm results arrive via PaytmPaymentTransactionCallback,
 * and the other listeners belong to the remaining flows.
 */
class BillsFragment : FeesFragment(), PaytmPaymentTransactionCallback,
    SessionDelegate, WLCheckoutActivity.PaymentResponseListener {
    /**
     * Uses the runtime class, so a subclass would log under its own name.
     */
    private val classTag: String = this::class.java.getSimpleName()
    private val myActivityLauncher: ActivityResultLauncher<Intent>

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
        // A new NetworkCalls is created per request. academyLocationId is read from it, not from
        // the shared preferences.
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
        // academyLocationIds, env and isActive go only to the checksum endpoint, never into the
        // Paytm order.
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
            // The dialog is dismissed before the status check, so it closes on success and on
            // failure alike.
            if (status) {
                try {
                    val jsonObject = JSONObject(response.toString())
                    if (jsonObject.has("CHECKSUMHASH")) {
                        // Stored on the fragment rather than passed along, because
                        // initiatePayTMTransaction reads it two network calls later. Order:
                        // checksum, then add payment record, then start the Paytm transaction.
                        checksumHash = jsonObject.optString("CHECKSUMHASH")
                        try {
                            val jsonObject1 = JSONObject()
                            // `this.orderId` and `this.txnAmount` are the fragment's properties,
                            // not the parameters of the same name, so the stored record matches
                            // what initiatePayTMTransaction later sends.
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
                // On failure this only logs. No alert is shown, and the Paytm flow stops here.
                ProjectUtils.showLog(classTag, "Generate Checksum Failed")
            }
        }
    }

    /**
     * Registers the pending payment on the server, then starts Paytm only if the server accepts
     * it.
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
                        // The HTTP call succeeding is not enough. The body's "success" flag must
                        // also be true before Paytm is launched. A missing flag reads as false.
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

    private fun initiatePayTMTransaction() {
        val paramMap = HashMap<String, String?>()
        // Flags.ENABLE_PAYMENT_PRODUCTION chooses between the Paytm production and staging
        // services.
        val service: PaytmPGService = if (Flags.ENABLE_PAYMENT_PRODUCTION) {
            // For production
            PaytmPGService.getProductionService()
        } else {
            // For staging
            PaytmPGService.getStagingService()
        }
        // These eight values must equal the ones sent to generateChecksum.php, because the
        // checksum was computed over them. Here they come from the fragment's fields, while
        // populatePaytmChecksum sends its parameters, so both must hold the same values.
        paramMap["MID"] = mid
        paramMap["ORDER_ID"] = orderId
        paramMap["CUST_ID"] = customerId
        paramMap["INDUSTRY_TYPE_ID"] = industryTypeId
        paramMap["CHANNEL_ID"] = channelId
        paramMap["TXN_AMOUNT"] = txnAmount
        paramMap["WEBSITE"] = website
        paramMap["CALLBACK_URL"] = callbackURL
        // The `!!` throws if no checksum was stored. This only runs after populatePaytmChecksum
        // has set checksumHash from a CHECKSUMHASH response.
        paramMap["CHECKSUMHASH"] = checksumHash!!
        val order = PaytmOrder(paramMap)
        service.initialize(order, null)
        // The fragment itself is the callback, so results arrive in onTransactionResponse and the
        // error overrides below.
        service.startPaymentTransaction(requireContext(), true, false, this)
    }

    override fun onTransactionResponse(inResponse: Bundle) {
        val respCode = inResponse.getString("RESPCODE")
        val respMsg = inResponse.getString("RESPMSG")
        // Only RESPCODE "01" counts as success and leads to the TXNID being stored and sent to the
        // server. Any other code just shows RESPMSG.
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

    /**
     * Only the message reaches the user. The error code and failing URL are not shown.
     */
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

    /**
     * Back-press and cancel both show the same cancelled alert. Neither changes the stored payment
     * record.
     */
    override fun onTransactionCancel(inErrorMessage: String, inResponse: Bundle) {
        ToastHelper.showAlert(
            requireContext(),
            translationManager.getErrorTitleKey(),
            getString(R.string.transaction_cancelled)
        )
    }

    private fun populateTechProcessConfiguration() {
        val networkCalls = NetworkCalls(requireContext())
        val hashMap = HashMap<String, String?>()
        hashMap["type"] = "Techprocess"
        hashMap["page"] = "1"
        hashMap["start"] = "0"
        // Mirrors the query sent to the dropDown endpoint. The TechProcess settings are read from
        // its response rows.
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
                    var jsonArray = jsonObject.optJSONArray("whatever")
                    // If neither "whatever" nor "rows" is an array, jsonArray stays null and
                    // length() throws. The outer catch then shows the generic alert.
                    if (jsonArray == null) {
                        jsonArray = jsonObject.optJSONArray("rows")
                    }
                    val techProcessDto = TechProcessDto()
                    val academyLocationId = sharedPrefrenceManager.getAcademyLocationIDFromKey().toString()
                    val programGroupId = sharedPrefrenceManager.getProgramGroupIdInSP().toString()
                    // Rows with unrecognised codes are ignored. If a code repeats, the later row
                    // overwrites the earlier value.
                    for (i in 0 until jsonArray.length()) {
                        val rowObject = jsonArray.optJSONObject(i)
                        val type = rowObject.optString("code")
                        val value = rowObject.optString("value")
                        // Codes are matched case-insensitively, so "techprocess_merchant_code"
                        // also sets merchantIdentifier.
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
                            // Invalid JSON in the value throws here. It is caught by the outer
                            // catch, which shows the generic alert and skips checkout.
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
                    // consumerId, txnAmount and orderId are fragment fields, read at the time the
                    // response arrives.
                    techProcessDto.consumerId = consumerId
                    techProcessDto.consumerEmailid = sharedPrefrenceManager.getUserEmailFromKey()
                    techProcessDto.consumerMobileNumber = sharedPrefrenceManager.getContact1FromKey()
                    techProcessDto.amount = txnAmount
                    // Currency is fixed to INR, both in the DTO and in the record sent to the
                    // server.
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
                        // The server record must be added before checkout. creatingCheckOutObjects
                        // runs only from that call's success branch.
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
     * Same server registration as the Paytm flow, but it continues into TechProcess checkout.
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
                        // Checkout opens only after the server accepted the payment record, so
                        // every launched checkout has a matching stored order.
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
        // The order id serves as both transaction identifier and reference.
        checkout.setTransactionIdentifier(techProcessDto.orderId)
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
        // The cart item and the transaction amount come from the same field, so they always agree.
        checkout.setTransactionAmount(techProcessDto.amount)
        checkout.setTransactionDateTime(DateUtil.getCurrentDateFormat1())
        checkout.setConsumerIdentifier(techProcessDto.consumerId)
        checkout.setConsumerEmailID(techProcessDto.consumerEmailid)
        checkout.setConsumerMobileNumber(sharedPrefrenceManager.getMobileNumberFromKey())
        checkout.setConsumerAccountHolderName("")
        checkout.setCartDescription(
            sharedPrefrenceManager.getUserFirstNameFromKey() + " " + sharedPrefrenceManager.getUserLastNameFromKey()
        )
        checkout.setConsumerAccountNo("")
        callingPaymentActivity(checkout, techProcessDto)
    }

    private fun callingPaymentActivity(checkout: Checkout, techProcessDto: TechProcessDto) {
        val intent: Intent = PaymentModesActivity.Factory.getAuthorizationIntent(activity, true)
        intent.putExtra("checkoutData", checkout)
        intent.putExtra("paynimo.payment.publicKey", techProcessDto.publicKey)
        intent.putExtra(
            "paynimo.payment.requestedPaymentMode",
            techProcessDto.paymentType
        )
        intent.putExtra("settingData", PaymentModesActivity.Settings())
        // The payment result comes back through myActivityLauncher's callback, not through this
        // method.
        myActivityLauncher.launch(intent)
    }

    private fun populateDokuConfiguration() {
        val networkCalls = NetworkCalls(requireContext())
        try {
            // The request body is built from paymentID. The server's numeric reply is then passed
            // to PGWebViewActivity.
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
                        // optInt gives 0 when "response" is missing or not numeric. The web view
                        // is still started with 0 in that case.
                        val paymentId = jsonObject.optInt("response")
                        val intent =
                            Intent(requireContext(), PGWebViewActivity::class.java)
                        intent.putExtra("paymentId", paymentId)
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

}
