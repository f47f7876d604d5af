/*
 * Runs the shared fee-payment logic that concrete fee screens build on. It builds the query maps
 * for unpaid bills and fee heads, and checks that a bill's currency matches the client's payment
 * currency. It formats the payment terms text with spans, loads the merchant settings for the
 * active gateway, and derives the order, customer and amount values that gateways read. It also
 * posts a finished payment back to the server. paymentID and totalPayableAmount feed the derived
 * getters, populatePaymentGatewayDetails must have answered before mid, channelId, website,
 * industryTypeId or getCallbackURL carry server values, and tapHashMap must be filled before
 * populateTapUpdatePayment runs.
 */
package com.oblaro.academiastasy.modules.fees.fragments

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.Logger
import com.oblaro.academiastasy.helpers.enums.ClientType
import com.oblaro.academiastasy.helpers.enums.PaymentGateway
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.utils.BaseFragment
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.Flags
import com.oblaro.academiastasy.utils.ProjectUtils
import com.stripe.android.paymentsheet.PaymentSheet

import company.tap.gosellapi.GoSellSDK
import company.tap.gosellapi.internal.api.models.PhoneNumber
import company.tap.gosellapi.open.controllers.SDKSession
import company.tap.gosellapi.open.controllers.ThemeObject
import company.tap.gosellapi.open.enums.AppearanceMode
import company.tap.gosellapi.open.models.Customer

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the state of one payment attempt (selected bills, totals, gateway keys and ids) as fields,
 * so the derived getters and post-payment callbacks read whatever the fee screen stored last.
 */
open class FeesFragment : BaseFragment() {

    open var dueFeeList: ArrayList<JSONObject>? = null   // This stores all Bills as JSONObject
    open var selectedFeeList: ArrayList<JSONObject>? = null // This stores all Bills as JSONObject which are selected for payment
    open var inrFeeList: ArrayList<JSONObject>? = null // This stores Bills as JSONObject with INR as currency
    open var currencyCodeList: List<String>? = null // This stores List<String> of currency code
    open var allDuesCleared: Boolean = false // This will be true all bills are already paid
    /**
     * getCurrencySymbol returns a local value and never writes this field.
     */
    open var currencySymbol: String = ""
    open var authorizeFailed: String? = "Authorize Failed : "
    open var cardSavedSucceeded: String? = "Card Saved Succeeded : "
    open var cardSavedFailed: String? = "Card Saved Failed : "
    open var tokenCard: String? = "Token card : "
    open var star4: String? = " **** "
    open var star6: String? = " ****** "

    // Common params
    open var paymentID: Int = 0 // This starts as 0
    /**
     * Set to "LIVE" or "STAGING" by populatePaymentGatewayDetails and sent there as the "type"
     * query value.
     */
    open var env: String = ""
    /**
     * Only the gateway details response writes this; outside code can read but not set it.
     */
    var mid: String = ""
        private set
    /**
     * These three stay empty until a gateway details response that has "environment" arrives;
     * channelId and industryTypeId expose the first two.
     */
    private var channelID: String = ""
    private var industryType: String = ""
    var website: String = ""
        private set
    private var callbackURL: String = ""

    /**
     * txnAmount and paymentAmount both read this, so it must hold the final total before either is
     * sent to a gateway.
     */
    open var totalPayableAmount = 0.0
    open var totalFeeAmount = 0.0

    // Stripe Begins
    open var publishedKey = ""
    open var customerKey = ""
    open var empheralKey = ""
    open var paymentIntent = ""
    /**
     * Reading this before a subclass assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var paymentSheet: PaymentSheet
    // Stripe Ends

    // Tap Begins
    open var tapSecretKey = ""
    open var tapOrderId = ""
    open var tapTxnId = ""
    open var tapPaymentId = ""
    /**
     * customAlertDialog reads paymentDate, paymentStatus, referenceId, paymentMethod and
     * paymentAmount from this map; a null map or a missing paymentDate or paymentStatus throws
     * when the dialog is built.
     */
    open var tapHashMap: HashMap<String, String>? = null
    open var tapReferenceId = ""
    open var tapChargeId = ""
    open var sdkSession: SDKSession? = null
    // Tap Ends

    // Razor Pay Begins
    open var razorPayOrderId: String? = null
    // Razor Pay Ends

    open var paymentTransactionId: String? = null
    open var checksumHash: String? = null

    /**
     * Tag passed to both Logger and ProjectUtils.showLog so all log lines from this class group
     * together.
     */
    private val mTag: String = "FeesFragment"

    /**
     * Adds nothing beyond BaseFragment, so subclasses can override it and still reach the base
     * through super.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    // This will return 4 standard params and 3 rest params to get all Bills, which are not paid
    open fun getBillHashMap(networkCalls: NetworkCalls): HashMap<String, String> {
        // Every value except the student id is fixed, so two calls for the same student build
        // equal maps.
        val hashMap = HashMap<String, String>()
        // Standard params
        hashMap["id"] = networkCalls.studentId.toString()
        hashMap["billedUserType"] = "STUDENT"
        hashMap["raiseBillCategory"] = "BILL_RECEIVABLE"
        hashMap["isRequestFromMobile"] = "true"

        // Rest param
        hashMap["page"] = "1"
        hashMap["start"] = "0"
        hashMap["limit"] = "-1"

        return hashMap
    }

    /**
     * Differs from getBillHashMap by asking for pending settlements of one adjustment type instead
     * of a bill category; paging values are the same.
     */
    open fun getFeeHeadHashMap(networkCalls: NetworkCalls): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        // Standard params
        hashMap["id"] = networkCalls.studentId.toString()
        hashMap["billedUserType"] = "STUDENT"
        hashMap["showAllSettlement"] = "Pending"
        // The value is stored already percent-encoded, with %20 in place of the space.
        hashMap["adjustmentType"] = "Bill%20Receivable"
        hashMap["isRequestFromMobile"] = "true"

        // Rest param
        hashMap["page"] = "1"
        hashMap["start"] = "0"
        hashMap["limit"] = "-1"

        return hashMap
    }

    /**
     * The paymentID parameter shadows the field, so the caller chooses which id goes into
     * onlinePaymentId; each sharedPrefrenceManager!! throws a NullPointerException if the manager
     * is null.
     */
    @Throws(JSONException::class)
    open fun getWebViewObject(paymentID: Int): JSONObject {
        val webViewObject = JSONObject()
        webViewObject.put("onlinePaymentId", paymentID)
        webViewObject.put(
            "studentName",
            sharedPrefrenceManager!!.userFirstNameFromKey + " " + sharedPrefrenceManager!!.userLastNameFromKey
        )
        webViewObject.put("programName", sharedPrefrenceManager!!.programNameInSP)
        webViewObject.put("batchName", sharedPrefrenceManager!!.batchNameInSP)
        webViewObject.put("paymentType", "mobile")

        return webViewObject
    }

    /**
     * Styles the gateway terms text: the three labels become bold, each numbered heading is
     * enlarged 1.4 times and made bold, and every occurrence of the accounts email address becomes
     * a blue mailto link. Label and heading matches ignore case, while the address match is
     * case-sensitive.
     */
    open fun customContentSpannable(pgContent: String): SpannableString {
        val spannable = SpannableString(pgContent)
        val boldList = listOf("Institution:", "Payment Gateway:", "User:")
        val moreBoldList = listOf(
            "1. Definitions",
            "2. Payment Process",
            "3. Payment Methods",
            "4. Payment Schedule",
            "5. Refunds and Cancellations",
            "6. Security and Privacy",
            "7. Dispute Resolution",
            "8. Governing Law"
        )
        for (item in boldList) {
            applySpan(pgContent, spannable, item, StyleSpan(Typeface.BOLD))
        }
        // The size and the bold style are applied in separate passes, so each heading occurrence
        // ends up carrying two independent spans over the same range.
        for (item in moreBoldList) {
            applySpan(pgContent, spannable, item, RelativeSizeSpan(1.4f))
        }
        for (item in moreBoldList) {
            applySpan(pgContent, spannable, item, StyleSpan(Typeface.BOLD))
        }

        // Each search restarts just past the previous match, e.g. an address found at index 40 is
        // spanned from 40 to 40 plus its length, and the next search begins at that end index.
        var startIndex = pgContent.indexOf("accounts@institute.example")
        while (startIndex >= 0) {
            spannable.setSpan(
                URLSpan("mailto:accounts@institute.example"),
                startIndex,
                startIndex + "accounts@institute.example".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // A second span is needed because URLSpan alone does not set the blue colour resource
            // used here.
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(),R.color.blue)),
                startIndex,
                startIndex+"accounts@institute.example".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            startIndex = pgContent.indexOf("accounts@institute.example", startIndex + "accounts@institute.example".length)
        }

        return spannable
    }

    /**
     * Marks every occurrence of keyword in input with span, ignoring case. The span is applied to
     * spannable, which must hold the same text as input so the indices line up.
     */
    private fun applySpan(input: String, spannable: Spannable, keyword: String, span: Any) {
        var startIndex = input.indexOf(keyword, ignoreCase = true)
        while (startIndex >= 0) {
            // Setting one span object twice only moves it, so CharacterStyle.wrap gives each match
            // its own wrapper; any other span type stays only at its last match.
            spannable.setSpan(
                if (span is CharacterStyle) CharacterStyle.wrap(span) else span,
                startIndex,
                startIndex + keyword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Resuming after the whole keyword means overlapping repeats are not matched, e.g.
            // "User:User:" gives matches at 0 and 5.
            startIndex = input.indexOf(keyword, startIndex + keyword.length, ignoreCase = true)
        }
    }

    /**
     * Changes the background and the enabled flag together, so the pay button never looks active
     * while ignoring taps, or the other way round.
     */
    open fun btnPayClick(isEnable: Boolean, btnPayNow: RelativeLayout) {
        val backDrawable: Drawable? = if (isEnable) {
            // Show Active button
            ContextCompat.getDrawable(requireContext(),R.drawable.fees_pay_button_active)
        } else {
            // Show Inactive button
            ContextCompat.getDrawable(requireContext(),R.drawable.fees_pay_button_inactive)
        }
        btnPayNow.background = backDrawable
        btnPayNow.isEnabled = isEnable
    }

    // This function checks whether the fee at the given position
    // has the client's standard currency id
    open fun checkStandardCurrencyId(
        position: Int,
        tempDueFeeList: List<JSONObject>?,
        type: Int
    ): Boolean {
        // type 1 reads the bill currency preference; any other value reads the fee-head one.
        val savedCurrency = if (type == 1) {
            getSharedPrefrenceManager().getStringValue("currencyBill")
        } else {
            getSharedPrefrenceManager().getStringValue("currencyFeeHead")
        }
        var clientCurrency: Any? = savedCurrency // Client currency (INR,USD,KWD)

        // Only UCC and NONE clients with a saved currency keep it,
        // all others use Flags.paymentCurrencyType
        if ((Flags.clientType != ClientType.UCC && Flags.clientType != ClientType.NONE) || savedCurrency == "") {
            clientCurrency = Flags.paymentCurrencyType
        }

        // With no currency table nothing can be matched, so every bill counts as non-standard.
        val currencyDtoList = getDbHelper().allCurrency
        if (currencyDtoList != null && currencyDtoList.size > 0) {

            var primaryCurrency = ""
            // primaryCurrency stays blank when the client currency is not in the table; in that
            // case any bill whose currency id is known passes below.
            for (currencyDto in currencyDtoList) {
                if (currencyDto.currencyCode.equals(clientCurrency.toString(), ignoreCase = true)) {
                    primaryCurrency = currencyDto.currencyCode
                    break
                }
            }

            // tempDueFeeList must be non-null and position inside its range, or this line throws.
            val currencyId = getFeeManager().getCurrencyId(tempDueFeeList!![position]).toString()
            var isStandardCurrency = false
            // There is no break, so if ids repeat the last matching row decides. Example: bill
            // currency id "2", row id "2" with code "INR", primaryCurrency "INR" gives true; an id
            // found in no row gives false.
            for (currencyDto in currencyDtoList) {
                if (currencyDto.id.equals(currencyId, ignoreCase = true)) {
                    isStandardCurrency = if (primaryCurrency != "") {
                        val currencyCode = currencyDto.currencyCode
                        currencyCode.equals(primaryCurrency, ignoreCase = true)
                    } else {
                        true
                    }
                }
            }

            return isStandardCurrency
        } else {
            return false
        }
    }

    /**
     * Looks the bill's currency id up in the stored currency table and falls back to the symbol
     * saved in preferences when the table is null or empty.
     */
    open fun getCurrencySymbol(position: Int, tempDueFeeList: List<JSONObject>?): String {
        val currencySymbol: String
        val currencyId = getFeeManager().getCurrencyId(tempDueFeeList!![position]).toString()
        val currencyDtoList = getDbHelper().allCurrency
        currencySymbol = if (currencyDtoList != null && !currencyDtoList.isEmpty()) {
            ProjectUtils.getCurrencySymbol(currencyId, currencyDtoList)
        } else {
            sharedPrefrenceManager!!.currencySymbolFromKey
        }
        return currencySymbol
    }

    /**
     * Same lookup as getCurrencySymbol but returning a code; with no table it returns the stored
     * currency symbol from preferences.
     */
    open fun getMyCurrencyCode(tempFeeObject: JSONObject): String {
        val myCurrencyId = getFeeManager().getCurrencyId(tempFeeObject).toString()
        val currencyDtoList = getDbHelper().allCurrency
        return if (currencyDtoList != null && !currencyDtoList.isEmpty()) {
            ProjectUtils.getCurrencyCode(myCurrencyId, currencyDtoList)
        } else {
            sharedPrefrenceManager!!.currencySymbolFromKey
        }
    }

    /**
     * Compares ids exactly, case included, and returns the first matching row's currency code, or
     * "" when there is no table or no match.
     */
    open fun getMyCurrencyName(currencyId: String?): String {
        var currencyCode = ""
        val currencyDtoList = getDbHelper().allCurrency
        if (currencyDtoList != null && currencyDtoList.isNotEmpty()) {
            for (currencyDto in currencyDtoList) {
                if (currencyDto.id == currencyId) {
                    currencyCode = currencyDto.currencyCode
                    break
                }
            }
        }
        return currencyCode
    }

    /**
     * The request is asynchronous, so the merchant fields change only inside the callback; code
     * that reads them right after calling this still sees their earlier values.
     */
    open fun populatePaymentGatewayDetails() {
        env = if (Flags.ENABLE_PAYMENT_PRODUCTION) "LIVE" else "STAGING"

        val networkCalls = NetworkCalls(requireContext())
        val hashMap = HashMap<String, String>()
        hashMap["type"] = env
        hashMap["academyLocationIds"] = networkCalls.academyLocationId.toString()
        hashMap["isActive"] = "true"

        networkCalls.getResponseWithGetMethod(
            requireContext(),
            "https://academy.example/rest/paymentGatewayMobileApplication/findByEnvironmentAndAcedemyLocationId",
            false,
            hashMap
        ) { success, networkMessage, responseObject ->
            if (success) {
                try {
                    val responseObj = JSONObject(responseObject.toString())
                    // A response without "environment" leaves every merchant field unchanged
                    // rather than blanking it.
                    if (responseObj.has("environment")) {
                        mid = responseObj.optString("mid")
                        channelID = responseObj.optString("channelID")
                        website = responseObj.optString("website")
                        industryType = responseObj.optString("industryType")
                        callbackURL = responseObj.optString("callbackURL")
                    }
                } catch (err: Exception) {
                    Logger.e(mTag, err.message)
                    ProjectUtils.showLog(
                        mTag,
                        "" + err.message
                    )
                }
            } else {
                ProjectUtils.showLog(mTag, networkMessage)
            }
        }
    }

    /**
     * A fixed prefix followed by paymentID, so paymentID 245 ends in "245"; getCallbackURL appends
     * the same value.
     */
    val orderId: String
        get() = "ExampleOrder" + paymentID

    /**
     * Joins login code, first name, last name and email with underscores, appends "_android" and
     * turns spaces into underscores, giving a shape such as code_first_last_email_android.
     */
    val customerId: String
        get() {
            // loginCode_firstName_lastName_email_android
            val loginCode = ProjectUtils.getCorrectedString(sharedPrefrenceManager!!.userCodeFromKey)
            val firstName =
                ProjectUtils.getCorrectedString(sharedPrefrenceManager!!.userFirstNameFromKey)
            val lastName =
                ProjectUtils.getCorrectedString(sharedPrefrenceManager!!.userLastNameFromKey)
            val email = ProjectUtils.getCorrectedString(sharedPrefrenceManager!!.userEmailFromKey)
            val deviceType =
                "_android".trim { it <= ' ' }
            val customerId =
                "${loginCode}_${firstName}_${lastName}_$email$deviceType".replace(" ", "_")

            // Ids over 64 characters are cut to their first 60, e.g. 70 characters become 60,
            // while an id of exactly 64 is kept whole.
            return if (customerId.length > 64) customerId.substring(0, 60) else customerId
        }

    /**
     * A fixed prefix followed by the stored user id.
     */
    val consumerId: String
        get() = "ExampleConsumer" + sharedPrefrenceManager!!.userIDFromKey

    val channelId: String
        get() = channelID

    /**
     * Uses Double.toString, so 250.0 becomes "250.0" and 250.5 becomes "250.5".
     */
    val txnAmount: String
        get() = totalPayableAmount.toString()

    /**
     * toInt truncates toward zero, so 250.99 becomes 250.
     */
    val paymentAmount: Int
        get() = totalPayableAmount.toInt()

    val industryTypeId: String
        get() = industryType

    /**
     * Until gateway details load, callbackURL is still its initial value, so this returns only
     * orderId.
     */
    fun getCallbackURL(): String {
        return callbackURL + orderId
    }

    /**
     * Posts obj to the payment update endpoint. The callback first hides the progress dialog, so a
     * dialog the caller opened closes whatever the outcome.
     */
    open fun populateUpdatePayment(obj: JSONObject) {
        val networkCalls = NetworkCalls(requireContext())
        try {
            networkCalls!!.getResponseWithPostJSONObjectMethod(
                requireContext(),
                "https://academy.example/paymentprocess/updateMobilePaymentData.php", false, obj
            ) { success, networkMessage, responseObject ->
                hideProgressDialog()
                // Only a parsed response with success true goes on to the dashboard. A failed
                // request, an unparsable response or success false keeps the user here and shows
                // an alert.
                if (success) {
                    try {
                        val responseObj = JSONObject(responseObject.toString())
                        ProjectUtils.showLog(mTag, "" + responseObj)
                        // A missing "success" key reads as false and so shows the alert.
                        val isSuccess = responseObj.optBoolean("success")
                        if (isSuccess) {
                            gotoDashboard()
                        } else {
                            ToastHelper.showAlert(
                                requireContext(),
                                getTranslationManager().getErrorTitleKey(),
                                getString(R.string.something_went_wrong)
                            )
                        }
                    } catch (err: Exception) {
                        Logger.e(mTag, err.message)
                        ToastHelper.showAlert(
                            requireContext(),
                            getTranslationManager().getErrorTitleKey(),
                            getString(R.string.something_went_wrong)
                        )
                    }
                } else {
                    ToastHelper.showAlert(
                        requireContext(),
                        getTranslationManager().getErrorTitleKey(),
                        getString(R.string.something_went_wrong)
                    )
                    ProjectUtils.showLog(mTag, networkMessage)
                }
            }
        } catch (e: Exception) {
            Logger.e(mTag, e.message)
        }
    }

    // TAP Begins
    // Configure SDK with secret key and app bundleIdentifier
    open fun configureApp(secretKey: String) {
        GoSellSDK.init(
            requireContext(),
            secretKey,
            "com.example.feesapp"
        )
        // Matches the "en" language set in configureSDKThemeObject.
        GoSellSDK.setLocale("en")
    }

    // Configure SDK Theme
    open fun configureSDKThemeObject() {
        // ThemeObject is a singleton, so these settings apply to every later goSell screen until
        // changed; each setter returns the same instance, which lets the calls chain.
        ThemeObject.getInstance()
            .setAppearanceMode(AppearanceMode.WINDOWED_MODE)
            .setSdkLanguage("en")
            .setHeaderTextColor(ContextCompat.getColor(requireContext(), R.color.black1))
            .setHeaderTextSize(17)
            .setHeaderBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.french_gray_new)
            )
            .setDialogTextColor(ContextCompat.getColor(requireContext(), R.color.black1))
            .setDialogTextSize(17)
            .setCardInputTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            .setCardInputInvalidTextColor(ContextCompat.getColor(requireContext(), R.color.red))
            .setCardInputPlaceholderTextColor(ContextCompat.getColor(requireContext(), R.color.gray))
            .setSaveCardSwitchOffThumbTint(
                ContextCompat.getColor(requireContext(), R.color.french_gray_new)
            )
            .setSaveCardSwitchOnThumbTint(
                ContextCompat.getColor(requireContext(), R.color.vibrant_green)
            )
            .setSaveCardSwitchOffTrackTint(
                ContextCompat.getColor(requireContext(), R.color.french_gray)
            )
            .setSaveCardSwitchOnTrackTint(
                ContextCompat.getColor(requireContext(), R.color.vibrant_green_pressed)
            )
            .setPayButtonResourceId(R.drawable.btn_pay_selector)
            .setPayButtonDisabledTitleColor(ContextCompat.getColor(requireContext(), R.color.white))
            .setPayButtonEnabledTitleColor(ContextCompat.getColor(requireContext(), R.color.white))
            .setPayButtonTextSize(14)
            .setPayButtonLoaderVisible(true)
            .setPayButtonSecurityIconVisible(true)
            .setPayButtonText("PAY ")
    }

    /**
     * Builds a new Customer on every read from the values saved in preferences. The phone number
     * is the stored contact number with no country code, and it is copied into a second
     * PhoneNumber before it is passed on.
     */
    open val customer: Customer
        get() {
            val email = sharedPrefrenceManager!!.userEmailFromKey
            val contactNumber = sharedPrefrenceManager!!.contact1FromKey

            val phoneObject = PhoneNumber("", contactNumber)

            return Customer.CustomerBuilder("").email(
                email
            ).firstName(sharedPrefrenceManager!!.userFirstNameFromKey)
                .lastName(
                    sharedPrefrenceManager!!.userLastNameFromKey
                )
                .metadata("")
                .phone(
                    PhoneNumber(
                        phoneObject.countryCode,
                        phoneObject.number
                    )
                )
                .middleName(sharedPrefrenceManager!!.userMiddleNameFromKey)
                .build()
        }

    /**
     * Unlike populateUpdatePayment, every outcome shows the confirmation dialog from tapHashMap;
     * the server reply is only logged and never checked for success.
     */
    open fun populateTapUpdatePayment(obj: JSONObject) {
        val networkCalls = NetworkCalls(requireContext())
        try {
            networkCalls!!.getResponseWithPostJSONObjectMethod(
                requireContext(),
                "https://academy.example/paymentprocess/updateMobilePaymentData.php", false, obj
            ) { success, networkMessage, responseObject ->
                hideProgressDialog()
                if (success) {
                    try {
                        val responseObj = JSONObject(responseObject.toString())
                        ProjectUtils.showLog(mTag, "" + responseObj)
                        customAlertDialog(requireContext(), tapHashMap)
                    } catch (err: Exception) {
                        Logger.e(mTag, err.message)
                        customAlertDialog(requireContext(), tapHashMap)
                    }
                } else {
                    customAlertDialog(requireContext(), tapHashMap)
                    ProjectUtils.showLog(mTag, networkMessage)
                }
            }
        } catch (e: Exception) {
            Logger.e(mTag, e.message)
        }
    }

    /**
     * Shows the transaction summary held in tapHashMap. Back and outside taps are ignored, so the
     * user can leave only through OK, which goes to the dashboard.
     */
    private fun customAlertDialog(context: Context, tapHashMap: HashMap<String, String>?) {
        val dialog = Dialog(context)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.bedaya_payment_confirmation_layout)

        val tvTransactionDetails = dialog.findViewById<TextView>(R.id.tvTransactionDetails)
        val tvReferenceId1 = dialog.findViewById<TextView>(R.id.tvReferenceId1)
        val tvPaymentDate1 = dialog.findViewById<TextView>(R.id.tvPaymentDate1)
        val tvPaymentMethod1 = dialog.findViewById<TextView>(R.id.tvPaymentMethod1)
        val tvPaymentAmount1 = dialog.findViewById<TextView>(R.id.tvPaymentAmount1)
        val tvPaymentStatus1 = dialog.findViewById<TextView>(R.id.tvPaymentStatus1)

        val tvReferenceId = dialog.findViewById<TextView>(R.id.tvReferenceId)
        val tvPaymentDate = dialog.findViewById<TextView>(R.id.tvPaymentDate)
        val tvPaymentMethod = dialog.findViewById<TextView>(R.id.tvPaymentMethod)
        val tvPaymentAmount = dialog.findViewById<TextView>(R.id.tvPaymentAmount)
        val tvPaymentStatus = dialog.findViewById<TextView>(R.id.tvPaymentStatus)

        val btnOk = dialog.findViewById<Button>(R.id.btnOk)
        tvTransactionDetails.text = getTranslationManager().getTransactionDetailsKey()
        tvReferenceId1.text = getTranslationManager().getReferenceIdKey()
        tvPaymentDate1.text = getTranslationManager().getPaymentDateKey()
        tvPaymentMethod1.text = getTranslationManager().getPaymentMethodKey()
        tvPaymentAmount1.text = getTranslationManager().getPaymentAmountKey()
        tvPaymentStatus1.text = getTranslationManager().getPaymentStatusKey()

        // The !! operators throw if the map, paymentDate or paymentStatus is missing, and toLong
        // throws NumberFormatException on a non-numeric date.
        val paymentDate = tapHashMap!!["paymentDate"]!!.toLong()
        val paymentStatus = tapHashMap["paymentStatus"]!!.uppercase(Locale.ROOT)

        tvReferenceId.text = tapHashMap["referenceId"]
        tvPaymentDate.text = DateUtil.getFullDateTimeFormat2(paymentDate)
        // A stored method such as "visa" is capitalised by ProjectUtils and shown with "-Card"
        // appended.
        tvPaymentMethod.text = ProjectUtils.capitalize(tapHashMap["paymentMethod"]) + "-Card"
        tvPaymentAmount.text = "KD " + tapHashMap["paymentAmount"]
        tvPaymentStatus.text = paymentStatus

        btnOk.setOnClickListener {
            dialog.dismiss()
            gotoDashboard()
        }
        // The current window attributes are copied and only width and height are changed, then the
        // copy is written back after show().
        val lp = WindowManager.LayoutParams()
        val window = dialog.window
        lp.copyFrom(window!!.attributes)
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.show()
        val window2 = dialog.window
        window2!!.attributes = lp
    }

    /**
     * Tells the user which currency the configured gateway accepts. type picks the saved bill or
     * fee-head currency, as in checkStandardCurrencyId, and only NONE and JNCB put that saved code
     * into the message.
     */
    open fun handleNonPaymentGateway(type: Int) {
        val currencyCode = if (type == 1) {
            getSharedPrefrenceManager().getStringValue("currencyBill")
        } else {
            getSharedPrefrenceManager().getStringValue("currencyFeeHead")
        }
        val msg: String

        // A null gateway shows nothing; every listed gateway shows one alert with its currency
        // message.
        when (Flags.paymentGateway) {
            null -> {}
            PaymentGateway.DOKU -> {
                msg = getString(R.string.you_can_make_payment_only_idr)
                ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), msg)
            }

            PaymentGateway.TAP -> {
                msg = getString(R.string.you_can_make_payment_only_kwd)
                ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), msg)
            }

            PaymentGateway.STRIPE -> {
                msg = getString(R.string.you_can_make_payment_only_gbp)
                ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), msg)
            }

            PaymentGateway.KASPI -> {
                msg = getString(R.string.you_can_make_payment_only_usd)
                ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), msg)
            }

            PaymentGateway.FLYWIRE -> {
                msg = getString(R.string.you_can_make_payment_only_usd)
                ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), msg)
            }

            PaymentGateway.NONE -> {
                msg = "Only the Bills generated in $currencyCode can be selected for payment!"
                ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), msg)
            }

            // CCAVENUE depends on the client: GEDU gets the AED message, every other client the
            // INR one.
            PaymentGateway.CCAVENUE -> {
                if (Flags.clientType == ClientType.GEDU) {
                    msg = getString(R.string.you_can_make_payment_only_aed)
                    ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), msg)
                } else {
                    msg = getString(R.string.you_can_make_payment_only_inr)
                    ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), msg)
                }
            }

            PaymentGateway.PAYGATE -> {
                msg = getString(R.string.you_can_make_payment_only_bwp)
                ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), msg)
            }

            PaymentGateway.NETWORK -> {
                msg = getString(R.string.you_can_make_payment_only_aed)
                ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), msg)
            }

            PaymentGateway.PAYDUNIYA -> {
                msg = getString(R.string.you_can_make_payment_only_xof)
                ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), msg)
            }

            PaymentGateway.BSP -> {
                msg = getString(R.string.you_can_make_payment_only_pgk)
                ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), msg)
            }

            PaymentGateway.SCHOOLPAY -> {
                msg = getString(R.string.you_can_make_payment_only_ugx)
                ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), msg)
            }

            PaymentGateway.JNCB -> {
                msg = "Only the Bills generated in $currencyCode can be selected for payment!"
                ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), msg)
            }

            else -> {
                msg = getString(R.string.you_can_make_payment_only_inr)
                ToastHelper.showAlert(requireContext(), getTranslationManager().getErrorTitleKey(), msg)
            }
        }
    }

    // TAP Ends
    private fun gotoDashboard() {
        // Reached only once the payment update was recorded.
        ToastHelper.showSuccess(
            requireContext(),
            getTranslationManager().getSuccessTitleKey(),
            getString(R.string.transaction_successful)
        )
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the dashboard cannot
        // return to the fee screen; finish() closes the current activity as well.
        val intent = Intent(requireActivity(), DashboardActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        requireActivity().finish()
    }
}
