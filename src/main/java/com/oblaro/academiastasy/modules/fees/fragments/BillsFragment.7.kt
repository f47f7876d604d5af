package com.oblaro.academiastasy.modules.fees.fragments

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.easebuzz.payment.kit.PWECouponsActivity
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.Logger
import com.oblaro.academiastasy.helpers.enums.PaymentCurrencyType
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.utils.Flags
import com.oblaro.academiastasy.utils.ProjectUtils
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.weipl.checkout.WLCheckoutActivity
import company.tap.gosellapi.internal.api.callbacks.GoSellError
import company.tap.gosellapi.internal.api.models.Charge
import company.tap.gosellapi.internal.api.models.Order
import company.tap.gosellapi.internal.api.models.SavedCard
import company.tap.gosellapi.internal.api.models.Token
import company.tap.gosellapi.open.delegate.SessionDelegate
import company.tap.gosellapi.open.models.CardsList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fee payment screen that drives several gateways: Tap through SessionDelegate, Easebuzz, Stripe
 * PaymentSheet and Worldline checkout. It also implements the Paytm transaction callback
 * interface.
 */
class BillsFragment: FeesFragment() , PaytmPaymentTransactionCallback, SessionDelegate,
    WLCheckoutActivity.PaymentResponseListener {

    private val classTag =  BillsFragment::class.java.simpleName
    //region Tap-Payment declarations

    override fun cardSavingFailed(charge: Charge) {
        // Tap calls this when a charge went through but the card could not be saved. It only logs
        // the charge details and shows no alert.
        ProjectUtils.showLog(getCardSavedFailed(), ""+charge.status)
        ProjectUtils.showLog(getCardSavedFailed(), ""+charge.description)
        ProjectUtils.showLog(getCardSavedFailed(), ""+charge.response.message)
    }

    override fun cardTokenizedSuccessfully(token: Token) {
        // This is a delegated method which will be called once the card is tokenized successfully returning the token object.
        ProjectUtils.showLog("Card Tokenized Succeeded : ", "")
        // The card number is logged only as its first six and last four digits, with a masked run
        // between them.
        ProjectUtils.showLog(getTokenCard(), token.card.firstSix+getStar4()+token.card.lastFour)
        ProjectUtils.showLog(getTokenCard(), token.card.fingerprint+getStar4()+token.card.funding)
        ProjectUtils.showLog(getTokenCard(), token.card.id+getStar6()+token.card.name)
        ProjectUtils.showLog(getTokenCard(), token.card.address.toString()+getStar6()+token.card.`object`)
        ProjectUtils.showLog(getTokenCard(), token.card.expirationMonth+getStar6()+ token.card.expirationYear)
    }

    /**
     * This overload also reports whether the user ticked the save-card option. Otherwise it logs
     * the same token fields as the single-argument version.
     */
    override fun cardTokenizedSuccessfully(token: Token, saveCardEnabled: Boolean) {
        ProjectUtils.showLog("userEnabledSaveCardOption :  $saveCardEnabled", "")
        // This is a delegated method which will be called once the card is tokenized successfully returning the token object also whether the user want to save the created card or not
        ProjectUtils.showLog("cardTokenizedSuccessfully Succeeded : ", "")
        ProjectUtils.showLog(getTokenCard(), token.card.firstSix+getStar4()+token.card.lastFour)
        ProjectUtils.showLog(getTokenCard(), token.card.fingerprint+getStar4()+token.card.funding)
        ProjectUtils.showLog(getTokenCard(), token.card.id+getStar6()+token.card.name)
        ProjectUtils.showLog(getTokenCard(), token.card.address.toString()+getStar6()+token.card.`object`)
        ProjectUtils.showLog(getTokenCard(), token.card.expirationMonth+getStar6()+ token.card.expirationYear)
    }

    /**
     * Tap may deliver a list with null cards. In that case nothing is logged.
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
     * The progress dialog is closed even when no error object arrives. The alert appears only when
     * goSellError is non-null.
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

    override fun sessionIsStarting() {
        ProjectUtils.showLog(classTag, "Session Is Starting.....")
    }

    override fun sessionHasStarted() {
        hideProgressDialog()
        ProjectUtils.showLog(classTag, "Session Has Started .......")
    }

    override fun sessionCancelled() {
        hideProgressDialog()
        // A cancelled Tap session is shown to the user as an alert. The other session failures
        // below are only logged.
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
     * For asynchronous payments the charge is not final yet. Only the charge id and the order
     * reference are logged here.
     */
    override fun asyncPaymentStarted(charge: Charge) {
        ProjectUtils.showLog("asyncPaymentStarted :  ", "")
        ProjectUtils.showLog("Charge id:", "" + charge.id)
        val order: Order = charge.transaction.order
        ProjectUtils.showLog("Fawry reference:", "" + order.reference)
    }
    //endregion

    //region Easebuzz
    private lateinit var myEaseBuzzActivityLauncher: ActivityResultLauncher<Intent>
    /**
     * Easebuzz flow: post the payment data to the portal, receive an access key, then open the
     * Easebuzz checkout screen with it.
     */
    private fun populateEaseBuzzConfiguration() {
        val networkCalls = NetworkCalls(requireContext())
        try {
            val paramsObject: JSONObject = JSONObject()
            // The empty-string prefix sends the id as a JSON string, not a number. The same
            // applies to academyLocationId and studentId below.
            paramsObject.put("onlinePaymentId", "" + getPaymentID())
            paramsObject.put("amount", getTxnAmount())
            paramsObject.put("firstname", "${getSharedPrefrenceManager().getUserFirstNameFromKey()} ${getSharedPrefrenceManager().getUserLastNameFromKey()}")
            paramsObject.put("email", getSharedPrefrenceManager().getUserEmailFromKey())
            paramsObject.put("phone", getSharedPrefrenceManager().getContact1FromKey())
            paramsObject.put("productinfo", getOrderId())
            paramsObject.put("academyLocationId", "" + getSharedPrefrenceManager().getAcademyLocationIDFromKey())
            paramsObject.put("studentId", "" + getSharedPrefrenceManager().getUserIDFromKey())
            // Easebuzz requests are always sent in INR, whatever Flags.paymentCurrencyType says.
            paramsObject.put("currency", "INR")
            // The callback runs for every outcome, so the dialog is closed before any branch. A
            // false status means the request itself failed, and the user sees a generic error.
            networkCalls.getResponseWithPostJSONObjectMethod(requireContext(), "https://portal.example/paymentprocess/addMobilePaymentData.php", false, paramsObject) { status, _, response ->
                hideProgressDialog()
                if (status) {
                    try {
                        val jsonResponse = JSONObject(response.toString())
                        val isSuccess = jsonResponse.optBoolean("success")
                        val message: String = jsonResponse.optString("message")
                        // When success is false, the server's own message is shown. When it is
                        // true, only access_key is read.
                        when (isSuccess) {
                            true -> {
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

    private fun populateEaseBuzzPaymentScreen(accessKey: String) {
        hideProgressDialog()
        // The checkout mode follows the build flag: "production" when payments are live, "test"
        // otherwise.
        val payMode = if (Flags.ENABLE_PAYMENT_PRODUCTION) "production" else "test"
        val pweCouponsActivityClass = PWECouponsActivity::class.java
        val intent = Intent(requireContext(), pweCouponsActivityClass)
        // With REORDER_TO_FRONT, an existing PWECouponsActivity in the task is brought forward
        // instead of a second one being stacked.
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        intent.putExtra("access_key", accessKey)
        intent.putExtra("pay_mode", payMode)
        // myEaseBuzzActivityLauncher is lateinit, so it must be assigned before this runs.
        // Otherwise launch throws UninitializedPropertyAccessException.
        myEaseBuzzActivityLauncher.launch(intent)
    }
    //endregion

    //region Stripe Payment
    private fun populateStripePaymentGateway() {
        // Stripe flow: register the payment with the portal, receive the customer, ephemeral key,
        // client secret and publishable key, then present PaymentSheet.
        val networkCalls = NetworkCalls(requireContext())
        // Phone falls back from contact 1 to contact 2, then to a fixed number, so the request
        // never carries an empty phone.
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
            paramsObject.put("onlinePaymentId", "" + getPaymentID())
            // Stripe expects amounts in the smallest currency unit, so 12.5 becomes 1250 (pence or
            // cents).
            paramsObject.put("amount", getPaymentAmount() * 100)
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
                                customerKey = jsonResponse.optString("customer")
                                empheralKey = jsonResponse.optString("empheral_key")
                                // The server's access_key holds the PaymentIntent client secret
                                // that presentWithPaymentIntent needs.
                                paymentIntent = jsonResponse.optString("access_key")
                                publishedKey = jsonResponse.optString("publishableKey")
                                // getString, unlike the optString calls above, throws when txnId
                                // is missing. The catch below then shows a generic error and the
                                // sheet is never presented.
                                paymentTransactionId = jsonResponse.getString("txnId")
                                // Stripe needs this publishable key configured before the sheet is
                                // presented. The key comes from the server on each call.
                                PaymentConfiguration.init(requireContext(), publishedKey)
                                val country = when(Flags.paymentCurrencyType){
                                    PaymentCurrencyType.USD -> "US"
                                    else -> "GB"
                                }
                                val address1 = PaymentSheet.Address(country = country)
                                val billingDetails = PaymentSheet.BillingDetails(address = address1)
                                val billingDetailsPaymentIntent = PaymentSheet.CustomerConfiguration(customerKey, empheralKey)
                                val billingDetailsPaymentIntentConfiguration = PaymentSheet.Configuration(
                                    merchantDisplayName = "Stripe",
                                    customer = billingDetailsPaymentIntent,
                                    defaultBillingDetails = billingDetails
                                )
                                // The outcome arrives in onPaymentSheetResult.
                                // paymentTransactionId must still hold this call's txnId at that
                                // point.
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
     * Only Completed reports the transaction id back to the server. Canceled and Failed just show
     * an alert.
     */
    private fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult) {
        // On Sheet Result callback
        when (paymentSheetResult) {
            is PaymentSheetResult.Completed -> {
                // This uses the txnId stored when the sheet was prepared, not anything from the
                // sheet result.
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
        // Worldline flow: register the payment with the portal, then build the checkout request
        // from the merchant data it returns.
        val networkCalls = NetworkCalls(requireContext())
        try {
            val paramsObject: JSONObject = JSONObject()
            paramsObject.put("onlinePaymentId", "" + getPaymentID())
            paramsObject.put("amount", getTxnAmount())
            paramsObject.put("name", "${getSharedPrefrenceManager().getUserFirstNameFromKey()} ${getSharedPrefrenceManager().getUserLastNameFromKey()}")
            paramsObject.put("email", getSharedPrefrenceManager().getUserEmailFromKey())
            // Worldline takes the mobile number key and the user code, unlike the Easebuzz and
            // Stripe requests, which send contact 1.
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
                                // optString returns an empty string rather than null, so the
                                // non-null assertion cannot throw here. A missing txnId reaches
                                // the page as an empty string.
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
     * Builds the JSON request that WLCheckoutActivity opens. The result comes back through the
     * PaymentResponseListener interface.
     */
    private fun populateWLPaymentPage(token: String, txnId: String, merchantId: String, currency: String, consumerId: String,
                                      consumerMobileNo: String, consumerEmailId: String, schemeCode: String) {
        val Bill = JSONObject()
        val features = JSONObject()
        // These feature switches are passed as-is to the Worldline checkout.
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
        // The order is a single item. Its id is the scheme code from the server, and it carries
        // the full transaction amount with zero commission.
        item.put("itemId", schemeCode)
        item.put("amount", getTxnAmount())
        item.put("comAmt", "0")
        items.put(item)
        consumerData.put("items", items)
        val customStyle = JSONObject()
        // Colours are hex RGB strings that style the Worldline checkout screen.
        customStyle.put("PRIMARY_COLOR_CODE", "#45beaa") //merchant primary color code
        customStyle.put("SECONDARY_COLOR_CODE", "#ffffff") //merchant secondary color code
        customStyle.put("BUTTON_COLOR_CODE_1", "#2d8c8c") //merchant's button background color code
        customStyle.put("BUTTON_COLOR_CODE_2", "#ffffff") //merchant's button text color code
        consumerData.put("customStyle", customStyle)
        Bill.put("consumerData", consumerData)
        // deleteRecursively removes the app's entire cache directory, including the directory
        // itself, every time this page opens, not only checkout files.
        requireContext().cacheDir.deleteRecursively()
        ProjectUtils.showLog(classTag, "Bill=$Bill")
        // This is the last step. Everything the checkout needs must already be in Bill, because
        // nothing is added after this call.
        WLCheckoutActivity.Init.open(requireContext(), Bill)

    }
    //endregion
}
