package com.oblaro.academiastasy.modules.fees.fragments

import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.Logger
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.utils.ProjectUtils
import com.weipl.checkout.WLCheckoutActivity
import company.tap.gosellapi.internal.api.models.Authorize
import company.tap.gosellapi.internal.api.models.Charge
import company.tap.gosellapi.internal.api.models.SaveCard
import company.tap.gosellapi.open.controllers.SDKSession
import company.tap.gosellapi.open.delegate.SessionDelegate
import company.tap.gosellapi.open.enums.TransactionMode
import company.tap.gosellapi.open.models.Reference
import company.tap.gosellapi.open.models.TapCurrency
import java.math.BigDecimal
import org.json.JSONException
import org.json.JSONObject

class BillsFragment : FeesFragment(), PaytmPaymentTransactionCallback,
    SessionDelegate,
    WLCheckoutActivity.PaymentResponseListener {
    private val classTag: String = BillsFragment::class.java.name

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
                        if (code.equals("Secret Key", true)) {
                            tapSecretKey = value
                            break
                        }
                    }

                    val currentTimeMillis = System.currentTimeMillis()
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

    private fun startTapSDK(secretKey: String) {
        configureApp(secretKey)
        configureSDKThemeObject()
        configureSDKSession()
        configureSDKMode()
    }

    private fun configureSDKSession() {
        // initiate PaymentDataSource

        if (sdkSession == null) {
            sdkSession = SDKSession()
        }

        sdkSession!!.addSessionDelegate(this)

        sdkSession!!.instantiatePaymentDataSource()


        // set transaction currency associated to your account
        sdkSession!!.setTransactionCurrency(TapCurrency("KWD"))


        // Set Customer
        sdkSession!!.setCustomer(customer)

        // Set Total Amount
        sdkSession!!.setAmount(BigDecimal(totalPayableAmount))

        // Set Payment Type
        sdkSession!!.setPaymentType("ALL")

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

    private fun configureSDKMode() {
        startSDKUI()
    }

    // you can start and pass the activity base context to start SDK UI

    private fun startSDKUI() {
        if (sdkSession != null) {
            sdkSession!!.setTransactionMode(TransactionMode.PURCHASE)
            sdkSession!!.start(requireActivity())
        }
    }


    override fun paymentInitiated(charge: Charge?) {
        ProjectUtils.showLog(classTag, "$charge")

    }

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

        tapReferenceId = charge.reference!!.payment.toString() + ""
        tapChargeId = charge.id.toString() + ""

        tapHashMap = HashMap()
        tapHashMap!!.put("paymentStatus", "Success")
        tapHashMap!!.put("referenceId", charge.reference!!.payment.toString() + "")
        tapHashMap!!.put("paymentDate", charge.transaction!!.created.toString() + "")
        tapHashMap!!.put("paymentMethod", charge.source!!.paymentType.toString() + "")
        tapHashMap!!.put("paymentAmount", charge.amount.toString() + "")
        configureSDKSession()

        paymentTransactionId = charge.reference!!.payment

        populateTransactionIdUpdate(paymentTransactionId)
    }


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
            populateTapUpdatePayment(jsonObject)
        } catch (ex: JSONException) {
            Logger.e(classTag, ex.message)
        }
    }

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

        configureSDKSession()

    }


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
}
