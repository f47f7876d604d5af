/*
 * Holds the fee-screen state and helpers that fee activities inherit. onCreate builds a FeeManager
 * and, for the DMUK client type only, fetches a server flag into AcademiaApp.isSingleSelectEnable.
 * Subclasses call feesPermissionSetup to turn stored permission ids into visibility flags,
 * redirectMakePayment to open MakePaymentActivity on a tab picked from which lists have entries,
 * and populatePaymentGatewayDetails to send one asynchronous request for the gateway chosen in
 * Flags.paymentGateway. That request's callback sets the matching is...Empty flag, where true
 * marks the gateway as not usable. The other helpers build request parameter maps and resolve
 * currency symbols, codes and names from the local currency table, so they depend on onCreate
 * having run first.
 */
package com.oblaro.academiastasy.modules.fees

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.enums.ClientType
import com.oblaro.academiastasy.helpers.enums.PaymentGateway
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.managers.FeeManager
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.Flags
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject

/**
 * Declared open, so fee screens subclass it and may override any of the open fields and methods
 * below.
 */
open class FeesBaseActivity : BaseActivity() {
    /**
     * Flag that is 0 or 1, reset to 0 and then set to 1 only by feesPermissionSetup when a
     * matching permission id is present.
     */
    open var payNowView: Int = 0
    /**
     * Same 0/1 rule as payNowView, driven by a different pair of permission ids in
     * feesPermissionSetup.
     */
    open var makePaymentView: Int = 0
    /**
     * Assigned in onCreate; calling getBillSelectionContents or any populate...Configuration
     * method before that throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Each gateway flag starts false and is only written inside that gateway's network callback.
     * Until the response arrives it stays false, so reading it earlier reports the gateway as
     * usable.
     */
    open var isTechProcessEmpty: Boolean = false
    open var isDokuEmpty: Boolean = false
    open var isTapEmpty: Boolean = false
    open var isPaytmEmpty: Boolean = false
    open var isEaseBuzzEmpty: Boolean = false
    open var isStripeEmpty: Boolean = false
    open var isWorldLineEmpty: Boolean = false
    open var isNetworkPGEmpty: Boolean = false
    open var isRazorPayEmpty: Boolean = false
    open var isPayGateEmpty: Boolean = false
    open var isCCAvenueEmpty: Boolean = false
    open var isKaspiEmpty: Boolean = false
    open var isSchoolPayEmpty: Boolean = false

    /**
     * These lists are never filled in this class; redirectMakePayment takes parameters with the
     * same names, which shadow the fields inside that method.
     */
    open var feeHeadList: ArrayList<JSONObject>? = null
    open var receiptList: ArrayList<JSONObject>? = null
    open var invoiceList: ArrayList<JSONObject>? = null
    open var billFeeList: ArrayList<JSONObject>? = null

    /**
     * One flag shared by the five gateway values routed to populatePGWebConfiguration, so the flag
     * does not show which of those five gateways it came from.
     */
    open var isPGEmpty: Boolean = false

    /**
     * Null until onCreate; getCurrencySymbolFromList and getMyCurrencyCode dereference it with !!,
     * so calling them earlier throws NullPointerException.
     */
    open var feeManager: FeeManager? = null
    /**
     * getCurrencySymbolFromList declares a local with this same name, so that method never updates
     * this field.
     */
    open var currencySymbol = ""

    /**
     * Replaced wholesale by feesPermissionSetup with the stored permission id list.
     */
    open var list = ArrayList<Int>()

    /**
     * Log tag passed to ProjectUtils.showLog when a gateway request fails.
     */
    private val tag = "FeesBaseActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before FeeManager is built and before the bill selection request, because both of
        // them take this context.
        context = this@FeesBaseActivity
        feeManager = FeeManager(context)

        // Only DMUK clients fetch the selection flag; for other clients
        // AcademiaApp.isSingleSelectEnable keeps whatever value it already had.
        if (Flags.clientType == ClientType.DMUK) {
            getBillSelectionContents()
        }
    }


    /*
     * Function to check whether bills are selected one at a time or together,
     * the auto populated true/false value is fetched from the server
     * and stored in a global static field.*/
    private fun getBillSelectionContents() {

        // A new NetworkCalls is made for each request, and this GET sends an empty parameter map.
        val networkCalls = NetworkCalls(context)
        val params = HashMap<String, String>()
        networkCalls.getResponseWithGetMethod(context, "https://portal.example/rest/organization/findWhetherOnlinePaymentSettings", false,
            params) { isResult: Boolean, _: String, dataObj: Any? ->
            if (isResult) {
                // The flag becomes true only when whetherCheckedIn equals "true" ignoring case, so
                // "TRUE" enables single selection. A missing key or any other text sets it to
                // false.
                try {
                    val responseObj = JSONObject(dataObj.toString())
                    AcademiaApp.isSingleSelectEnable =
                        responseObj.optString("whetherCheckedIn").equals("true", ignoreCase = true)
                } catch (e: Exception) {
                    // A parse failure is only printed, and the global flag keeps its previous
                    // value.
                    e.printStackTrace()
                }
            } else {
                // A failed request shows an alert titled from translationManager and leaves the
                // global flag unchanged.
                ToastHelper.showAlert(
                    this@FeesBaseActivity,
                    translationManager.errorTitleKey,
                    getString(R.string.something_went_wrong)
                )
            }
        }
    }

    /*
     * Function to redirect to the  make payment screen.*/
    open fun redirectMakePayment(
        mContext: Context,
        billFeeList: ArrayList<JSONObject>?,
        feeHeadList: ArrayList<JSONObject>?
    ) {
        // The four branches cover every empty/non-empty pair, so exactly one runs. For example, 2
        // bills and 0 fee heads gives tab 1, 0 bills and 3 fee heads gives tab 2, and both
        // non-empty gives tab 0. Both lists must be non-null, because !! throws
        // NullPointerException on null.
        when {
            // After the first !! check, billFeeList is smart-cast to non-null in later branches.
            // Because && short-circuits, feeHeadList is checked with !! again in each branch that
            // reaches it.
            billFeeList!!.isEmpty() && feeHeadList!!.isEmpty() -> {
                // When both lists are empty, only the popup is shown and no activity is started.
                showErrorPopup(mContext, getString(R.string.no_invoices_due), getString(R.string.ok))
            }
            billFeeList.isNotEmpty() && feeHeadList!!.isEmpty() -> {
                val checkIntent = Intent(mContext, MakePaymentActivity::class.java)
                checkIntent.putExtra("SelectedTab", 1)
                startActivity(checkIntent)
            }
            billFeeList.isEmpty() && feeHeadList!!.isNotEmpty() -> {
                val checkIntent = Intent(mContext, MakePaymentActivity::class.java)
                checkIntent.putExtra("SelectedTab", 2)
                startActivity(checkIntent)
            }
            billFeeList.isNotEmpty() && feeHeadList!!.isNotEmpty() -> {
                val checkIntent = Intent(mContext, MakePaymentActivity::class.java)
                checkIntent.putExtra("SelectedTab", 0)
                startActivity(checkIntent)
            }
        }
    }

    /**
     * Resets all three outputs before scanning, so a permission removed since the last call no
     * longer grants anything. Duplicate ids simply set the same value again. For example, ids
     * [9045, 10306] give payNowView 1, makePaymentView 0 and selectAll true, while an empty list
     * leaves all three reset.
     */
    open fun feesPermissionSetup() {
        list = sharedPrefrenceManager.getModulePermissionList("module_permission")
        payNowView = 0
        makePaymentView = 0
        // selectAll is a global static, so it is cleared here to stop a value from an earlier call
        // carrying over.
        AcademiaApp.selectAll = false
        // module permission ids for pay now, make payment and select all
        for (i in list.indices) {
            when (list[i]) {
                9028 -> payNowView = 1
                9045 -> payNowView = 1
                9988 -> makePaymentView = 1
                9989 -> makePaymentView = 1
                10306 -> AcademiaApp.selectAll = true
                10307 -> AcademiaApp.selectAll = true
            }
        }
    }

    /*
     * Function to get the currency symbol of the selected fee.*/
    open fun getCurrencySymbolFromList(i: Int, feeList: List<JSONObject>): String {
        // Reads the currency id from the element at index i; an index outside feeList throws
        // IndexOutOfBoundsException.
        val currencyId = feeManager!!.getCurrencyId(feeList[i]).toString()
        val currencyList = dbHelper.allCurrency


        // Looks up the symbol in the local currency table when that table has rows, and otherwise
        // falls back to the symbol stored in shared preferences.
        val currencySymbol = if (currencyList != null && !currencyList.isEmpty()) {
            ProjectUtils.getCurrencySymbol(currencyId, currencyList)
        } else {
            sharedPrefrenceManager.currencySymbolFromKey
        }
        return currencySymbol
    }

    /*
     * Function to get the student associated currency code.*/
    open fun getMyCurrencyCode(obj: JSONObject): String {
        // Same lookup path as getCurrencySymbolFromList, but it takes a single object instead of a
        // list and an index.
        val currencyId = feeManager!!.getCurrencyId(obj).toString()
        val currencyList = dbHelper.allCurrency
        // With a non-empty table the result comes from ProjectUtils.getCurrencyCode. With an empty
        // or null table it is the currency symbol stored in shared preferences.
        val currencySymbol = if (currencyList != null && !currencyList.isEmpty()) {
            ProjectUtils.getCurrencyCode(currencyId, currencyList)
        } else {
            sharedPrefrenceManager.currencySymbolFromKey
        }
        return currencySymbol
    }

    /*
     * Function to get the student associated currency name.*/
    open fun getMyCurrencyName(currencyId: String?): String {
        // Scans the table from the start and returns the code of the first entry whose id equals
        // currencyId. A null or unmatched id, or an empty table, falls through to the "" return.
        val currencyList = dbHelper.allCurrency
        // Always get data from db
        if (currencyList != null && currencyList.size > 0) {
            for (currencyDto in currencyList) {
                if (currencyDto.getId().equals(currencyId)) {
                    return currencyDto.getCurrencyCode()
                }
            }
        }
        return ""
    }

    /*
     * Request parameters for the student's invoices*/
    open fun getInvoiceHashMap(networkCalls: NetworkCalls): HashMap<String, String> {
        // All four parameter maps share page 1, start 0 and limit "-1", and each is built fresh
        // per call so callers may add keys without affecting later calls.
        val params = HashMap<String, String>()
        // Keyed as "id" here, while the receipt map sends the same student id under "studentId".
        params["id"] = networkCalls.studentId.toString()
        params["billedUserType"] = "STUDENT"
        params["raiseBillCategory"] = "BILL_RECEIVABLE"
        params["whetherDeleted"] = "false"
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        return params
    }

    /**
     * Receipt parameters, with only the student id and the shared paging values.
     */
    open fun getReceiptHashMap(networkCalls: NetworkCalls): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["studentId"] = networkCalls.studentId.toString()
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        return params
    }

    /*
     * Request parameters for the student's bills */
    open fun getBillHashMap(networkCalls: NetworkCalls): HashMap<String, String> {
        // Matches the invoice map except that it sends isRequestFromMobile instead of
        // whetherDeleted.
        val params = HashMap<String, String>()
        params["id"] = networkCalls.studentId.toString()
        params["billedUserType"] = "STUDENT"
        params["raiseBillCategory"] = "BILL_RECEIVABLE"
        params["isRequestFromMobile"] = "true"
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        return params
    }

    /*
     * Request parameters for the student's pending fee heads */
    open fun getFeeHeadHashMap(networkCalls: NetworkCalls): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["id"] = networkCalls.studentId.toString()
        params["billedUserType"] = "STUDENT"
        params["showAllSettlement"] = "Pending"
        // The value is supplied already percent-encoded, with the space written as %20.
        params["adjustmentType"] = "Bill%20Receivable"
        params["isRequestFromMobile"] = "true"
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        return params
    }

    /**
     * Sends at most one request, for Flags.paymentGateway only, and returns before the response
     * arrives; the matching flag changes later in the callback. Calling it twice sends two
     * requests, and any gateway value not listed here does nothing and leaves every flag
     * unchanged.
     */
    open fun populatePaymentGatewayDetails() {
        when (Flags.paymentGateway) {
            PaymentGateway.PAYTM -> {
                // The environment string is "LIVE" when Flags.ENABLE_PAYMENT_PRODUCTION is set,
                // and "STAGING" otherwise.
                populatePaytmConfiguration(if (Flags.ENABLE_PAYMENT_PRODUCTION) "LIVE" else "STAGING")
            }

            PaymentGateway.TECHPROCESS -> {
                populateTechProcessConfiguration()
            }
            PaymentGateway.DOKU -> {
                populateDokuConfiguration()
            }

            PaymentGateway.TAP -> {
                populateTapConfiguration()
            }

            PaymentGateway.EASEBUZZ -> {
                populateEaseBuzzConfiguration()
            }

            PaymentGateway.STRIPE -> {
                populateStripeConfiguration()
            }

            PaymentGateway.WORLDLINE -> {
                populateWorldLineConfiguration()
            }

            PaymentGateway.NETWORK -> {
                populateNetworkPGConfiguration()
            }
            PaymentGateway.RAZORPAY -> {
                populateRazorPayConfiguration()
            }
            PaymentGateway.PAYGATE -> {
                populatePayGateConfiguration()
            }
            PaymentGateway.CCAVENUE -> {
                populateCCAvenueConfiguration()
            }
            PaymentGateway.KASPI -> {
                populateKaspiConfiguration()
            }

            PaymentGateway.SCHOOLPAY -> {
                populateSchoolPayConfiguration()
            }

            // These five values share one lookup and one result flag, isPGEmpty.
            PaymentGateway.FLYWIRE, PaymentGateway.ADITYABIRLA, PaymentGateway.JNCB, PaymentGateway.PAYDUNIYA, PaymentGateway.BSP -> {
                populatePGWebConfiguration()
            }

            else -> {
            }
        }
    }

    /**
     * Payment gateway / Paytm.
     */
    private fun populatePaytmConfiguration(environment: String) {
        // Filters by environment type, the current academy location and active status.
        val networkCalls = NetworkCalls(context)
        val params = HashMap<String, String>()
        params["type"] = environment
        params["academyLocationIds"] = networkCalls.academyLocationId.toString()
        params["isActive"] = "true"
        networkCalls.getResponseWithGetMethod(context, "https://portal.example/rest/paymentGatewayMobileApplication/findByEnvironmentAndAcedemyLocationId", false,
            params) { isResult: Boolean, message: String, dataObj: Any? ->
            if (isResult) {
                try {
                    val responseObj = JSONObject(dataObj.toString())
                    // The flag is written only when the response has an "environment" key. It
                    // becomes true when isActive is false or missing, because optBoolean defaults
                    // to false. Without that key the flag keeps its previous value.
                    if (responseObj.has("environment")) {
                        isPaytmEmpty = !responseObj.optBoolean("isActive")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any parse failure marks the gateway unusable.
                    isPaytmEmpty = true
                }

            } else {
                // A failed request marks the gateway unusable and logs the server message under
                // tag.
                isPaytmEmpty = true
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /*
     * Function to get the tech process configuration*/
    private fun populateTechProcessConfiguration() {
        // Queries the drop-down list filtered by type "Techprocess". The gateway counts as
        // available when any row exists, and no active flag is checked.
        val networkCalls = NetworkCalls(context)
        val params1 = HashMap<String, String>()
        params1["type"] = "Techprocess"
        params1["page"] = "1"
        params1["start"] = "0"
        params1["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(context, "https://portal.example/rest/dropDown/findAll", false,
            params1) { isResult: Boolean, message: String, dataObj: Any? ->
            if (isResult) {
                try {
                    val responseDataObj = JSONObject(dataObj.toString())
                    // Prefers a "whatever" array and falls back to "rows". When neither exists, !!
                    // throws NullPointerException, which the catch below turns into
                    // isTechProcessEmpty = true.
                    val infoArray = responseDataObj.optJSONArray("whatever")
                        ?: responseDataObj.optJSONArray("rows")!!
                    // For example, 3 rows give false (usable), and 0 rows give true.
                    isTechProcessEmpty = infoArray.length() <= 0
                } catch (e: Exception) {
                    e.printStackTrace()
                    isTechProcessEmpty = true
                }

            } else {
                isTechProcessEmpty = true
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /*
     * Function to get the doku configuration*/
    private fun populateDokuConfiguration() {
        // Same drop-down lookup as populateTechProcessConfiguration, filtered by type "Doku", and
        // it decides on row count alone.
        val networkCalls = NetworkCalls(context)
        val params1 = HashMap<String, String>()
        params1["type"] = "Doku"
        params1["page"] = "1"
        params1["start"] = "0"
        params1["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(context, "https://portal.example/rest/dropDown/findAll", false,
            params1) { isResult: Boolean, message: String, dataObj: Any? ->
            if (isResult) {
                try {
                    val responseDataObj = JSONObject(dataObj.toString())
                    // The same "whatever" then "rows" fallback; a missing array ends in the catch
                    // and sets the flag to true.
                    val infoArray = responseDataObj.optJSONArray("whatever")
                        ?: responseDataObj.optJSONArray("rows")!!
                    isDokuEmpty = infoArray.length() <= 0
                } catch (e: Exception) {
                    e.printStackTrace()
                    isDokuEmpty = true
                }

            } else {
                isDokuEmpty = true
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /*
     * Function to get the tap configuration*/
    private fun populateTapConfiguration() {
        // Same drop-down lookup again with type "Tap"; any row makes the gateway usable.
        val networkCalls = NetworkCalls(context)
        val params1 = HashMap<String, String>()
        params1["type"] = "Tap"
        params1["page"] = "1"
        params1["start"] = "0"
        params1["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(context, "https://portal.example/rest/dropDown/findAll", false,
            params1) { isResult: Boolean, message: String, dataObj: Any? ->
            if (isResult) {
                try {
                    val responseDataObj = JSONObject(dataObj.toString())
                    val infoArray = responseDataObj.optJSONArray("whatever")
                        ?: responseDataObj.optJSONArray("rows")!!
                    isTapEmpty = infoArray.length() <= 0
                } catch (e: Exception) {
                    e.printStackTrace()
                    isTapEmpty = true
                }

            } else {
                isTapEmpty = true
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /*
     * Function to get the easebuzz configuration*/
    private fun populateEaseBuzzConfiguration() {
        // Queries the payment gateway master by academy location and active status. No
        // gateway-specific parameter is sent, so the outcome depends only on what the server
        // returns for this location.
        val networkCalls = NetworkCalls(context)
        val params1 = HashMap<String, String>()
        params1["academyLocationIds"] = networkCalls.academyLocationId.toString()
        params1["isActive"] = "true"

        networkCalls.getResponseWithGetMethod(context, "https://portal.example/rest/paymentGatewayMaster/findAllByAcademyLocationIds", false,
            params1) { isResult: Boolean, message: String, dataObj: Any? ->
            if (isResult) {
                try {
                    val responseDataObj = JSONObject(dataObj.toString())
                    val infoArray = responseDataObj.optJSONArray("whatever")
                        ?: responseDataObj.optJSONArray("rows")!!

                    // Only the first row is read. For example, rows
                    // [{isActive:false},{isActive:true}] give true, because the second row is
                    // never checked. No rows also gives true.
                    isEaseBuzzEmpty = if (infoArray.length() > 0) {
                        val pgObject: JSONObject = infoArray.getJSONObject(0)
                        !pgObject.optBoolean("isActive")
                    } else {
                        true
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    isEaseBuzzEmpty = true
                }

            } else {
                isEaseBuzzEmpty = true
                ProjectUtils.showLog(tag, message)
            }
        }
    }


    /*
     * Function to get the stripe configuration*/
    private fun populateStripeConfiguration() {
        // Same request and parameters as populateEaseBuzzConfiguration; only the flag that
        // receives the result differs.
        val networkCalls = NetworkCalls(context)
        val params1 = HashMap<String, String>()
        params1["academyLocationIds"] = networkCalls.academyLocationId.toString()
        params1["isActive"] = "true"

        networkCalls.getResponseWithGetMethod(context, "https://portal.example/rest/paymentGatewayMaster/findAllByAcademyLocationIds", false,
            params1) { isResult: Boolean, message: String, dataObj: Any? ->
            if (isResult) {
                try {
                    val responseDataObj = JSONObject(dataObj.toString())
                    val infoArray = responseDataObj.optJSONArray("whatever")
                        ?: responseDataObj.optJSONArray("rows")!!
                    // Usable only when a first row exists and its isActive is true.
                    isStripeEmpty = if (infoArray.length() > 0) {
                        val pgObject: JSONObject = infoArray.getJSONObject(0)
                        !pgObject.optBoolean("isActive")
                    } else {
                        true
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    isStripeEmpty = true
                }

            } else {
                isStripeEmpty = true
                ProjectUtils.showLog(tag, message)
            }
        }
    }


    /*
     * Function to get the worldline configuration*/
    private fun populateWorldLineConfiguration() {
        // Same location-based master lookup, with the first-row isActive rule written to
        // isWorldLineEmpty.
        val networkCalls = NetworkCalls(context)
        val params1 = HashMap<String, String>()
        params1["academyLocationIds"] = networkCalls.academyLocationId.toString()
        params1["isActive"] = "true"

        networkCalls.getResponseWithGetMethod(context, "https://portal.example/rest/paymentGatewayMaster/findAllByAcademyLocationIds", false,
            params1) { isResult: Boolean, message: String, dataObj: Any? ->
            if (isResult) {
                try {
                    val responseDataObj = JSONObject(dataObj.toString())
                    val infoArray = responseDataObj.optJSONArray("whatever")
                        ?: responseDataObj.optJSONArray("rows")!!

                    isWorldLineEmpty = if (infoArray.length() > 0) {
                        val pgObject: JSONObject = infoArray.getJSONObject(0)
                        !pgObject.optBoolean("isActive")
                    } else {
                        true
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    isWorldLineEmpty = true
                }

            } else {
                isWorldLineEmpty = true
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /*
     * Function to get the Network payment gateway configuration*/
    private fun populateNetworkPGConfiguration() {
        // Same location-based master lookup, with the result written to isNetworkPGEmpty.
        val networkCalls = NetworkCalls(context)
        val params1 = HashMap<String, String>()
        params1["academyLocationIds"] = networkCalls.academyLocationId.toString()
        params1["isActive"] = "true"

        networkCalls.getResponseWithGetMethod(context, "https://portal.example/rest/paymentGatewayMaster/findAllByAcademyLocationIds", false,
            params1) { isResult: Boolean, message: String, dataObj: Any? ->
            if (isResult) {
                try {
                    val responseDataObj = JSONObject(dataObj.toString())
                    val infoArray = responseDataObj.optJSONArray("whatever")
                        ?: responseDataObj.optJSONArray("rows")!!
                    isNetworkPGEmpty = if (infoArray.length() > 0) {
                        val pgObject: JSONObject = infoArray.getJSONObject(0)
                        !pgObject.optBoolean("isActive")
                    } else {
                        true
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    isNetworkPGEmpty = true
                }

            } else {
                isNetworkPGEmpty = true
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /*
     * Function to get the RazorPay configuration*/
    private fun populateRazorPayConfiguration() {
        // Same location-based master lookup, with the result written to isRazorPayEmpty.
        val networkCalls = NetworkCalls(context)
        val params1 = HashMap<String, String>()
        params1["academyLocationIds"] = networkCalls.academyLocationId.toString()
        params1["isActive"] = "true"

        networkCalls.getResponseWithGetMethod(context, "https://portal.example/rest/paymentGatewayMaster/findAllByAcademyLocationIds", false,
            params1) { isResult: Boolean, message: String, dataObj: Any? ->
            if (isResult) {
                try {
                    val responseDataObj = JSONObject(dataObj.toString())
                    val infoArray = responseDataObj.optJSONArray("whatever")
                        ?: responseDataObj.optJSONArray("rows")!!
                    isRazorPayEmpty = if (infoArray.length() > 0) {
                        val pgObject: JSONObject = infoArray.getJSONObject(0)
                        !pgObject.optBoolean("isActive")
                    } else {
                        true
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    isRazorPayEmpty = true
                }

            } else {
                isRazorPayEmpty = true
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /*
    * Function to get the PayGate configuration
    * */
    private fun populatePayGateConfiguration() {
        // Same location-based master lookup, with the result written to isPayGateEmpty.
        val networkCalls = NetworkCalls(context)
        val params1 = HashMap<String, String>()
        params1["academyLocationIds"] = networkCalls.academyLocationId.toString()
        params1["isActive"] = "true"

        networkCalls.getResponseWithGetMethod(context, "https://portal.example/rest/paymentGatewayMaster/findAllByAcademyLocationIds", false,
            params1) { isResult: Boolean, message: String, dataObj: Any? ->
            if (isResult) {
                try {
                    val responseDataObj = JSONObject(dataObj.toString())
                    val infoArray = responseDataObj.optJSONArray("whatever")
                        ?: responseDataObj.optJSONArray("rows")!!
                    isPayGateEmpty = if (infoArray.length() > 0) {
                        val pgObject: JSONObject = infoArray.getJSONObject(0)
                        !pgObject.optBoolean("isActive")
                    } else {
                        true
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    isPayGateEmpty = true
                }

            } else {
                isPayGateEmpty = true
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /*
    * Function to get the CCAvenue configuration
    * */
    private fun populateCCAvenueConfiguration() {
        // Same location-based master lookup, with the result written to isCCAvenueEmpty.
        val networkCalls = NetworkCalls(context)
        val params1 = HashMap<String, String>()
        params1["academyLocationIds"] = networkCalls.academyLocationId.toString()
        params1["isActive"] = "true"

        networkCalls.getResponseWithGetMethod(context, "https://portal.example/rest/paymentGatewayMaster/findAllByAcademyLocationIds", false,
            params1) { isResult: Boolean, message: String, dataObj: Any? ->
            if (isResult) {
                try {
                    val responseDataObj = JSONObject(dataObj.toString())
                    val infoArray = responseDataObj.optJSONArray("whatever")
                        ?: responseDataObj.optJSONArray("rows")!!
                    isCCAvenueEmpty = if (infoArray.length() > 0) {
                        val pgObject: JSONObject = infoArray.getJSONObject(0)
                        !pgObject.optBoolean("isActive")
                    } else {
                        true
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    isCCAvenueEmpty = true
                }

            } else {
                isCCAvenueEmpty = true
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /*
    * Function to get the Kaspi configuration
    * */
    private fun populateKaspiConfiguration() {
        // Same location-based master lookup, with the result written to isKaspiEmpty.
        val networkCalls = NetworkCalls(context)
        val params1 = HashMap<String, String>()
        params1["academyLocationIds"] = networkCalls.academyLocationId.toString()
        params1["isActive"] = "true"

        networkCalls.getResponseWithGetMethod(context, "https://portal.example/rest/paymentGatewayMaster/findAllByAcademyLocationIds", false,
            params1) { isResult: Boolean, message: String, dataObj: Any? ->
            if (isResult) {
                try {
                    val responseDataObj = JSONObject(dataObj.toString())
                    val infoArray = responseDataObj.optJSONArray("whatever")
                        ?: responseDataObj.optJSONArray("rows")!!
                    isKaspiEmpty = if (infoArray.length() > 0) {
                        val pgObject: JSONObject = infoArray.getJSONObject(0)
                        !pgObject.optBoolean("isActive")
                    } else {
                        true
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    isKaspiEmpty = true
                }

            } else {
                isKaspiEmpty = true
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /*
  * Function to get the schoolPay configuration
  * */
    private fun populateSchoolPayConfiguration() {
        // Same location-based master lookup, with the result written to isSchoolPayEmpty.
        val networkCalls = NetworkCalls(context)
        val params1 = HashMap<String, String>()
        params1["academyLocationIds"] = networkCalls.academyLocationId.toString()
        params1["isActive"] = "true"

        networkCalls.getResponseWithGetMethod(context, "https://portal.example/rest/paymentGatewayMaster/findAllByAcademyLocationIds", false,
            params1) { isResult: Boolean, message: String, dataObj: Any? ->
            if (isResult) {
                try {
                    val responseDataObj = JSONObject(dataObj.toString())
                    val infoArray = responseDataObj.optJSONArray("whatever")
                        ?: responseDataObj.optJSONArray("rows")!!
                    isSchoolPayEmpty = if (infoArray.length() > 0) {
                        val pgObject: JSONObject = infoArray.getJSONObject(0)
                        !pgObject.optBoolean("isActive")
                    } else {
                        true
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    isSchoolPayEmpty = true
                }

            } else {
                isSchoolPayEmpty = true
                ProjectUtils.showLog(tag, message)
            }
        }
    }

    /*
    * Function to get the web payment gateway configuration
    * */
    private fun populatePGWebConfiguration() {
        // Serves all five gateway values grouped in populatePaymentGatewayDetails, using the same
        // location-based master lookup.
        val networkCalls = NetworkCalls(context)
        val params1 = HashMap<String, String>()
        params1["academyLocationIds"] = networkCalls.academyLocationId.toString()
        params1["isActive"] = "true"

        networkCalls.getResponseWithGetMethod(context, "https://portal.example/rest/paymentGatewayMaster/findAllByAcademyLocationIds", false,
            params1) { isResult: Boolean, message: String, dataObj: Any? ->
            if (isResult) {
                try {
                    val responseDataObj = JSONObject(dataObj.toString())
                    val infoArray = responseDataObj.optJSONArray("whatever")
                        ?: responseDataObj.optJSONArray("rows")!!
                    // The single shared isPGEmpty becomes true when there are no rows, the first
                    // row is inactive, parsing fails or the request fails.
                    isPGEmpty = if (infoArray.length() > 0) {
                        val pgObject: JSONObject = infoArray.getJSONObject(0)
                        !pgObject.optBoolean("isActive")
                    } else {
                        true
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    isPGEmpty = true
                }

            } else {
                isPGEmpty = true
                ProjectUtils.showLog(tag, message)
            }
        }
    }

}
