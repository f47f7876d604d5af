/*
 * A form that sends one fee payer to the server, either a new one or, in a subclass that sets
 * feePayer, a changed one. onCreate labels the fields, fills the fixed spinners, and calls
 * loadForm. loadForm fires separate GET requests through getList, and each callback fills its
 * spinner, preselects the saved payer's value, and attaches the selection listener. The listeners
 * write the chosen ids and digit limits back into the public fields, and populateCountryRegion and
 * populateBranchCodeContent reload the dependent lists. On submit, check validates the fields,
 * then a JSON body is built from the form and those fields and posted. Subclasses change the
 * behaviour through withBank, the listener and adapter factories, savedIsdCodes, and loadForm.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.commonclass.adapters.CountryCodeAdapter
import com.oblaro.academiastasy.commonclass.adapters.ParentAdapter
import com.oblaro.academiastasy.commonclass.models.CountryCodeDto
import com.oblaro.academiastasy.commonclass.models.ParentDto
import com.oblaro.academiastasy.databinding.AddFeePayerActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers.models.CountryDto
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.adapters.SalutationAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models.ProfileDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Adds a fee payer of the student: title, type, name, email, three telephone numbers with their
 * country codes, address, country and region, and the bank debit-order details. The spinners are
 * joined to the feepayers selection listeners, which keep the chosen ids and digit limits here.
 * The re-registration form (RegistrationAddFeePayerActivity) is this form with its own listeners.
 */
open class AddFeePayerActivity : BaseActivity() {
    /**
     * Inflated at the start of onCreate; every other member depends on it, so none of them can run
     * before then.
     */
    lateinit var binding: AddFeePayerActivityBinding
    lateinit var mContext: Context
    /**
     * Kept as a string but sent as bankId.toInt(), so a listener must only store a decimal integer
     * here. "0" means no bank has been picked.
     */
    var bankId = "0"
    var branchCode = "0"
    /**
     * The chosen country id as a string. submitFeePayer sends it as cId.toInt(), so it must stay
     * numeric.
     */
    var cId = "0"
    /**
     * The chosen debit order date id. It is only sent when withBank is true.
     */
    var debitOrderId = 0
    /**
     * Sent as salutation.id; it stays 0 until the title listener sets it.
     */
    var titleId = 0
    /**
     * Only the city spinner's listener in this class sets this, and the "Select" entry gives 0.
     */
    private var regionId = 0
    /**
     * Stays null until the country list arrives; showCountries then fills it, and all three
     * country-code spinners share it.
     */
    var countryCodeList: ArrayList<CountryCodeDto>? = null
    /**
     * Digit limits for each telephone: TH for home, MN for mobile, TW for work, as check() uses
     * them. Until a country-code listener changes them, they are 7 to 15.
     */
    var lengthMaxTH = 15
    var lengthMiniTH = 7
    var lengthMaxMN = 15
    var lengthMiniMN = 7
    var lengthMaxTW = 15
    var lengthMiniTW = 7

    /** The fee payer being changed, or null when a new one is added. */
    protected var feePayer: JSONObject? = null
    /**
     * Cleared before each refill, so a repeated salutation response does not add duplicates.
     */
    protected val salutationList = ArrayList<ProfileDto>()

    /** The re-registration form leaves out the bank details. */
    protected open val withBank = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddFeePayerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must be set before loadForm, because getList and the adapters use mContext.
        mContext = this
        binding.includeTB.groupToolbar.title = getString(R.string.profile_add_fee_payer)
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorPrimary, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.tvPayerType1.text = translationManager.feePayerTypeKey
        // The asterisk marks the three fields that check() always requires: name, email and
        // mobile.
        binding.tvPayerName1.text = asterisk(translationManager.feePayerNameKey)
        binding.tvEmail1.text = asterisk(translationManager.emailIdKey)
        binding.tvHomeTelephone1.text = getString(R.string.profile_home_telephone)
        binding.tvMobile1.text = asterisk(translationManager.mobileNumberKey)
        binding.tvWorkTelephone1.text = translationManager.telephoneWorkKey
        binding.tvAddress1.text = translationManager.addressKey
        binding.cbConsent.text = translationManager.consentToCheckCreditKey
        binding.btnSubmit.text = translationManager.submitKey
        // The first entry is the default. submitFeePayer compares the chosen text with "Person" to
        // decide which email key to send.
        binding.spnPayerType.adapter = ArrayAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, PAYER_TYPES)
        // The region spinner holds only "Select" (id 0) until populateCountryRegion loads a
        // country's regions.
        binding.spnCity.adapter = ParentAdapter(mContext, arrayListOf(ParentDto(0, SELECT)))
        binding.spnCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                regionId = (binding.spnCity.selectedItem as ParentDto).id
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // When withBank is false, the bank section is hidden, loadForm skips the bank lists, and
        // submitFeePayer leaves out the bank fields.
        binding.llBank.visibility = if (withBank) View.VISIBLE else View.GONE
        binding.btnSubmit.setOnClickListener { submitFeePayer() }
        // Called last, so the adapters and listeners above are in place before any response
        // arrives. The responses can come back in any order.
        loadForm()
    }

    /** Fills the pick lists; each spinner gets its listener once its list is in. */
    protected open fun loadForm() {
        // The callback only runs on success; on failure the title spinner keeps no adapter and
        // titleId stays 0.
        getList("https://portal.example/rest/pickListItem/findByType", mapOf("type" to "SALUTATION")) { rows ->
            salutationList.clear()
            for (i in 0 until rows.length()) salutationList.add(ProfileDto(rows.optJSONObject(i).optInt("id"), rows.optJSONObject(i).optString("value")))
            // With no feePayer, nothing matches, so -1 is coerced to 0. For example, ids [4, 7, 9]
            // with a saved salutationId of 7 give index 1.
            val selected = salutationList.indexOfFirst { it.id == feePayer?.optInt("salutationId") }.coerceAtLeast(0)
            binding.spnTitle.adapter = titleAdapter(salutationList, selected)
            binding.spnTitle.setSelection(selected)
            // The listener is attached after the list and the preselection are set.
            binding.spnTitle.onItemSelectedListener = titleListener()
        }
        // A single response fills both the country spinner and the three country-code spinners.
        getList("https://portal.example/rest/countryResource/findAll", mapOf()) { rows -> showCountries(rows) }
        if (withBank) {
            getList("https://portal.example/rest/bank/findAll", mapOf()) { rows ->
                binding.spnBankName.adapter = ParentAdapter(mContext, parentList(rows))
                // The bank listener is attached only after the list is in place.
                binding.spnBankName.onItemSelectedListener = BankNameItemSelectedListener(this)
            }
            getList("https://portal.example/rest/debitOrderDate/findAll", mapOf()) { rows ->
                binding.spnDebitOrderDate.adapter = ParentAdapter(mContext, parentList(rows))
                binding.spnDebitOrderDate.onItemSelectedListener = DebitOrderDateItemSelectedListener(this)
            }
        }
    }

    /**
     * The base version ignores selected and passes only the list.
     */
    protected open fun titleAdapter(list: ArrayList<ProfileDto>, selected: Int): SalutationAdapter = SalutationAdapter(mContext, list)

    /**
     * Called once the salutation list has loaded, to attach the title spinner's listener.
     */
    protected open fun titleListener(): AdapterView.OnItemSelectedListener = SalutationItemSelectedListener(this)

    /**
     * Attached to the country spinner after its list and preselection are set.
     */
    protected open fun countryListener(): AdapterView.OnItemSelectedListener = CountryItemSelectedListener(this)

    /** Listeners of the home, mobile and work telephone country codes, in that order. */
    protected open fun phoneCodeListeners(): List<AdapterView.OnItemSelectedListener> = listOf(
        CountryCodeHomeTelephoneListener(this), CountryCodeMobileNumberListener(this), CountryCodeWorkTelephoneListener(this))

    /** The ISD code each telephone of the payer being changed was saved with ("" for none). */
    protected open fun savedIsdCodes() = listOf("", "", "")

    /**
     * Builds two lists from the same rows: the country spinner gets "Select" in front, and
     * countryCodeList does not. A position in the country spinner is therefore one more than the
     * matching index in countryCodeList.
     */
    private fun showCountries(rows: JSONArray) {
        val countries = arrayListOf(CountryDto(0, SELECT))
        countryCodeList = ArrayList()
        for (i in 0 until rows.length()) {
            val row = rows.optJSONObject(i)
            countries.add(CountryDto(row.optInt("id"), row.optString("countryName")))
            countryCodeList!!.add(CountryCodeDto(row.optInt("id"), row.optString("isdCode"), row.optString("maximumDigit"),
                row.optString("minimumDigit"), row.optString("countryName"), row.optBoolean("whetherDefault")))
        }
        binding.spnCountry.adapter = ArrayAdapter(mContext, android.R.layout.simple_spinner_dropdown_item, countries)
        // Preselects the saved payer's countryId, or "Select" when there is none or nothing
        // matches.
        binding.spnCountry.setSelection(countries.indexOfFirst { it.id == feePayer?.optInt("countryId") }.coerceAtLeast(0))
        binding.spnCountry.onItemSelectedListener = countryListener()
        // The home, mobile and work order here must match the order of savedIsdCodes and
        // phoneCodeListeners, and both must return three entries.
        val codeSpinners = listOf(binding.spnHTCountryCode, binding.spnMNCountryCode, binding.spnWTCountryCode)
        val saved = savedIsdCodes()
        val listeners = phoneCodeListeners()
        for (i in codeSpinners.indices) {
            codeSpinners[i].adapter = CountryCodeAdapter(mContext, countryCodeList)
            // An empty saved code picks the first country marked whetherDefault, and a non-empty
            // one picks the first equal isdCode. With no match the index is -1, and the next line
            // turns it into 0.
            val index = countryCodeList!!.indexOfFirst { if (saved[i].isEmpty()) it.isWhetherDefault else it.isdCode == saved[i] }
            codeSpinners[i].setSelection(index.coerceAtLeast(0))
            codeSpinners[i].onItemSelectedListener = listeners[i]
        }
    }

    /**
     * Reloads the regions for one country id, with "Select" (id 0) in front, and preselects the
     * saved payer's regionId when it is in the list.
     */
    fun populateCountryRegion(countryId: String) {
        getList("https://portal.example/rest/region/findByCountryId", mapOf("countryId" to countryId)) { rows ->
            val regions = arrayListOf(ParentDto(0, SELECT)).apply { addAll(parentList(rows)) }
            binding.spnCity.adapter = ParentAdapter(mContext, regions)
            binding.spnCity.setSelection(regions.indexOfFirst { it.id == feePayer?.optInt("regionId") }.coerceAtLeast(0))
        }
    }

    /**
     * Reloads the branches for one bank id. Unlike the regions, there is no "Select" entry, so the
     * first branch starts out selected.
     */
    fun populateBranchCodeContent(bankId: String) {
        getList("https://portal.example/rest/bankBranch/findByBankId", mapOf("bankId" to bankId)) { rows ->
            binding.spnBranchCode.adapter = ParentAdapter(mContext, parentList(rows))
            binding.spnBranchCode.onItemSelectedListener = BranchCodeItemSelectedListener(this)
        }
    }

    /**
     * Missing keys become id 0 and an empty value, because optInt and optString are used.
     */
    private fun parentList(rows: JSONArray) =
        ArrayList((0 until rows.length()).map { ParentDto(rows.optJSONObject(it).optInt("id"), rows.optJSONObject(it).optString("value")) })

    /** GET of a list the server answers as a plain array; a failure leaves the spinner as it is. */
    protected fun getList(url: String, params: Map<String, String>, onRows: (JSONArray) -> Unit) {
        // On success the rows are taken from the "whatever" array of the response object, and a
        // missing array becomes an empty one, so the callback still runs. A failure is only
        // logged.
        NetworkCalls(mContext).getResponseWithGetMethod(mContext, url, false, params) { isSuccess, message, response ->
            if (isSuccess) onRows(JSONObject(response).optJSONArray("whatever") ?: JSONArray())
            else ProjectUtils.showLog("AddFeePayerActivity", message)
        }
    }

    /** The first unmet rule as a message, or null when the form can be sent. */
    private fun check(): String? {
        val email = binding.etEmail.text.toString().trim()
        // The rules are checked in order and the first one that fails is returned. For example,
        // with a valid name and email, a mobile of "12345" and limits 7 to 15, the message ends in
        // "(7 - 15)".
        return when {
            binding.etPayerName.text.toString().trim().isEmpty() -> getString(R.string.profile_please_enter, translationManager.feePayerNameKey)
            !ProjectUtils.isValidEmail(email) -> getString(R.string.profile_please_enter, translationManager.emailIdKey)
            !ProjectUtils.isPhoneNumberValid(lengthMiniMN, lengthMaxMN, binding.etMobileNumber.text.toString().trim()) ->
                getString(R.string.profile_please_enter, "${translationManager.mobileNumberKey} ($lengthMiniMN - $lengthMaxMN)")
            !optionalNumberValid(binding.etHomeTelephone, lengthMiniTH, lengthMaxTH) ->
                getString(R.string.profile_please_enter, "${getString(R.string.profile_home_telephone)} ($lengthMiniTH - $lengthMaxTH)")
            !optionalNumberValid(binding.etWorkTelephone, lengthMiniTW, lengthMaxTW) ->
                getString(R.string.profile_please_enter, "${translationManager.telephoneWorkKey} ($lengthMiniTW - $lengthMaxTW)")
            else -> null
        }
    }

    /**
     * An empty field is accepted; a filled one must fit its country's digit limits.
     */
    private fun optionalNumberValid(field: EditText, min: Int, max: Int): Boolean {
        val number = field.text.toString().trim()
        return number.isEmpty() || ProjectUtils.isPhoneNumberValid(min, max, number)
    }

    /**
     * The string form of the selected country code, or "" when nothing is selected.
     */
    private fun code(spinner: Spinner) = spinner.selectedItem?.toString().orEmpty()

    private fun submitFeePayer() {
        val problem = check()
        // The first failing rule is shown as a long message and nothing is sent.
        if (problem != null) {
            ProjectUtils.showLong(mContext, problem)
            return
        }
        val networkCalls = NetworkCalls(mContext)
        val type = binding.spnPayerType.selectedItem.toString()
        // The id is 0 for a new payer. The email is sent as emailHome for "Person" and emailWork
        // for "Company".
        val body = JSONObject()
            .put("id", feePayer?.optInt("id") ?: 0)
            .put("studentId", networkCalls.studentId)
            .put("salutation", JSONObject().put("id", titleId))
            .put("payerType", type)
            .put("payerName", binding.etPayerName.text.toString().trim())
            .put(if (type == "Person") "emailHome" else "emailWork", binding.etEmail.text.toString().trim())
            .put("homeTelephoneCountryCode", code(binding.spnHTCountryCode))
            .put("homeTelephone", binding.etHomeTelephone.text.toString().trim())
            .put("mobileCountryCode", code(binding.spnMNCountryCode))
            .put("mobileNumber", binding.etMobileNumber.text.toString().trim())
            .put("workTelephoneCountryCode", code(binding.spnWTCountryCode))
            .put("workTelephone", binding.etWorkTelephone.text.toString().trim())
            .put("address", binding.etAddress.text.toString().trim())
            .put("country", JSONObject().put("id", cId.toInt()))
            .put("region", JSONObject().put("id", regionId))
            .put("feePayerConsentToCreditCheck", binding.cbConsent.isChecked)
        // The bank ids go through toInt, just like cId above.
        if (withBank) {
            body.put("bank", JSONObject().put("id", bankId.toInt()))
                .put("branch", JSONObject().put("id", branchCode.toInt()))
                .put("accountNumber", binding.etAccountNumber.text.toString().trim())
                .put("debitOrderDate", JSONObject().put("id", debitOrderId))
        }
        // The last argument before the body is true here, while getList passes false.
        networkCalls.getResponseWithPostJSONObjectMethod(mContext,
            "https://portal.example/rest/feePayerDetail/saveFeePayer", true, body) { isSuccess, message, _ ->
            if (isSuccess) {
                ToastHelper.showSuccess(mContext, translationManager.successTitleKey, getString(R.string.profile_fee_payer_saved))
                // After RESULT_OK the form closes. The fee payers list reloads in its onResume, so
                // the new payer shows up there.
                setResult(RESULT_OK)
                finish()
            } else {
                // On failure the server's message is shown and the form stays open with its input.
                ToastHelper.showAlert(mContext, translationManager.errorTitleKey, message)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes the form, and the event is still passed to super.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The text of the placeholder entries, which all carry id 0.
         */
        const val SELECT = "Select"
        /**
         * The index of each type is its spinner position.
         */
        val PAYER_TYPES = listOf("Person", "Company")
    }
}
