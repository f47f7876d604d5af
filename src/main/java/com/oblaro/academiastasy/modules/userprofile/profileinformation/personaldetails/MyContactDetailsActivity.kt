/*
 * Lets a student edit phone, mobile and alternate numbers plus two email addresses, then sends
 * them back in a PUT request. onCreate hides rows lacking a module permission, sets labels and
 * hold locks, then registers the activity as ApiCallback. onApiResponseReceived fills the fields
 * from values not declared in this class and only then fetches the country list. That fetch builds
 * three country-code spinners whose selections set per-field digit limits, which both the text
 * watchers and the submit checks read. Submit validates fields in a fixed order, stops at the
 * first failure, and merges the form into the person record taken from getJsonData.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import androidx.core.view.isVisible
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.commonclass.adapters.CountryCodeAdapter
import com.oblaro.academiastasy.commonclass.models.CountryCodeDto
import com.oblaro.academiastasy.databinding.MyContactDetailsActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.interfaces.ApiCallback
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as its own click listener and ApiCallback; initialize attaches it to the close and submit
 * views.
 */
class MyContactDetailsActivity: PersonalDetailHelperActivity(), ApiCallback
{
    // Inflated in onCreate before any other step; every method here reaches views through it, so
    // nothing may touch it earlier.
    lateinit var  binding : MyContactDetailsActivityBinding
    // Set to the activity itself in onCreate; passed to network calls, adapters and toasts.
    private lateinit var mContext: Context

    private val TAG = "MyContactDetailsActivity"
    // Scratch index shared by all three spinner searches in populateCountryCodeContent; reset to 0
    // before each search so one field's match never carries into the next.
    private var isWeatherDefault = 0

    // Filled from the server response; the three spinners' adapters and their selection listeners
    // all index into this same list by position.
    var countryCodeList: ArrayList<CountryCodeDto>? = null
    // Reassigned for each spinner, so each spinner keeps its own adapter instance over the shared
    // list while this field ends up holding the last one.
    private var countryCodeAdapter: CountryCodeAdapter? = null

    // Digit bounds for phone (PN), mobile (MN) and alternate (AN) numbers. They start at 15 and 7
    // and are replaced when the selected country gives a maximumDigit. The text watchers and the
    // submit checks read them live, so a spinner change alters all later validation of that field.
    var lengthMaxPN = 15
    var lengthMiniPN = 7
    var lengthMaxMN = 15
    var lengthMiniMN = 7
    var lengthMaxAN = 15
    var lengthMiniAN = 7

    // Module permission ids loaded in permissionSetup and read only there.
    var list: ArrayList<Int> = ArrayList()

    // Order matters: the binding must exist before permissionSetup hides rows, initialize then
    // applies locks to those rows, and the callback is registered last, once every view is set up.
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding= MyContactDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(TAG, "onCreate")
        mContext = this
        permissionSetup()
        initialize()
        setApiCallback(this)
    }

    // Sets translated labels, marking phone, mobile and email with asterisk while the alternate
    // number and alternate email labels stay plain, then themes the toolbar, wires the close and
    // submit clicks, and applies hold locks.
    private fun initialize()
    {
        // The title joins the translated edit and contact-details keys with one space.
        binding.includeTB.tvTitle.text = getTranslationManager().getEditKey() + " " + getTranslationManager().getContactDetailsKey()
        binding.tvPhoneNumber1.text = asterisk(getTranslationManager().getPhoneNumberKey())
        binding.tvMobileNumber1.text = asterisk(getTranslationManager().getMobileNumberKey())
        binding.tvAlternateNumber1.text =   getTranslationManager().getAlternateNumberKey()
        binding.tvEmailid1.text = asterisk(getTranslationManager().getEmailIdKey())
        binding.tvAlternateEmail1.text =getTranslationManager().getAlternateEmailIdKey()
        binding.btnSubmit.text = getTranslationManager().getSubmitKey()
        // Shows the student id label followed by the user code stored in shared preferences.
        binding.tvStudentId.text = "${getTranslationManager().getStdIdKey()}: ${sharedPrefrenceManager.getUserCodeFromKey()}"
        setCustomToolbarNavigationBarThemeColor(R.color.colorPrimary,binding.includeTB.groupToolbar,binding.relativeLayout)
        binding.includeTB.ivClose.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        checkLockedField()

    }

    // Reflects hold and lock flags kept on PersonalInformationActivity in the form. Each number
    // row has four cases: number and code locked, only number, only code, or neither. The number
    // field is disabled exactly when its number flag is set, and disableSpinner2 receives false
    // exactly when its code flag is set. Example: lockMobileNo false and lockMobileNoCountryCode
    // true give an enabled field, the code-only hint and false for the mobile spinner.
    private fun checkLockedField()
    {
        // General hold notice for the whole section, separate from the per-field hints below.
        binding.tvContactDetailsHold.visibility = if (PersonalInformationActivity.holdPersonalDetails) View.VISIBLE else View.GONE

//        HOLD UI PN
        if (PersonalInformationActivity.lockPhoneNumber && PersonalInformationActivity.lockPhoneNumberCountryCode)
        {
            binding.tvPhoneNumberHold.visibility = View.VISIBLE
            binding.tvPhoneNumberHold.text = "Hold Applied on ${getTranslationManager().getPhoneNumberKey()} and Country Code"
            binding.etPhoneNumber.isEnabled = false
            // With both locked, the spinner helper gets false, the same as in the code-only case.
            ProjectUtils.disableSpinner2(binding.spnPNCountryCode, false)
        }
        else if (PersonalInformationActivity.lockPhoneNumber)
        {
            binding.tvPhoneNumberHold.visibility = View.VISIBLE
            binding.tvPhoneNumberHold.text = "Hold Applied on ${getTranslationManager().getPhoneNumberKey()}"
            binding.etPhoneNumber.isEnabled = false
            ProjectUtils.disableSpinner2(binding.spnPNCountryCode, true)
        }
        else if (PersonalInformationActivity.lockPhoneNumberCountryCode)
        {
            binding.tvPhoneNumberHold.visibility = View.VISIBLE
            binding.tvPhoneNumberHold.text = "Hold Applied on Country Code"
            binding.etPhoneNumber.isEnabled = true
            ProjectUtils.disableSpinner2(binding.spnPNCountryCode, false)
        }
        else
        {
            // Neither flag set: hint hidden and the field editable.
            binding.tvPhoneNumberHold.visibility = View.GONE
            binding.etPhoneNumber.isEnabled = true
            ProjectUtils.disableSpinner2(binding.spnPNCountryCode, true)
        }

//        HOLD UI MOBILE_NO
        if (PersonalInformationActivity.lockMobileNo && PersonalInformationActivity.lockMobileNoCountryCode)
        {
            binding.tvMobileNumberHold.visibility = View.VISIBLE
            binding.tvMobileNumberHold.text = "Hold Applied on ${getTranslationManager().getMobileNumberKey()} and Country Code"
            binding.etMobileNumber.isEnabled = false
            ProjectUtils.disableSpinner2(binding.spnMNCountryCode, false)
        }
        else if (PersonalInformationActivity.lockMobileNo)
        {
            binding.tvMobileNumberHold.visibility = View.VISIBLE
            binding.tvMobileNumberHold.text = "Hold Applied on ${getTranslationManager().getMobileNumberKey()}"
            binding.etMobileNumber.isEnabled = false
            ProjectUtils.disableSpinner2(binding.spnMNCountryCode, true)
        }
        else if (PersonalInformationActivity.lockMobileNoCountryCode)
        {
            binding.tvMobileNumberHold.visibility = View.VISIBLE
            binding.tvMobileNumberHold.text = "Hold Applied on Country Code"
            binding.etMobileNumber.isEnabled = true
            ProjectUtils.disableSpinner2(binding.spnMNCountryCode, false)
        }
        else
        {
            binding.tvMobileNumberHold.visibility = View.GONE
            binding.etMobileNumber.isEnabled = true
            ProjectUtils.disableSpinner2(binding.spnMNCountryCode, true)
        }

//        HOLD UI ALTERNATE_NO
        if (PersonalInformationActivity.lockAlternateNo && PersonalInformationActivity.lockAlternateNoCountryCode)
        {
            binding.tvAlternateNumberHold.visibility = View.VISIBLE
            binding.tvAlternateNumberHold.text = "Hold Applied on ${getTranslationManager().getAlternateNumberKey()} and Country Code"
            binding.etAlternateNumber.isEnabled = false
            ProjectUtils.disableSpinner2(binding.spnANCountryCode, false)
        }
        else if (PersonalInformationActivity.lockAlternateNo)
        {
            binding.tvAlternateNumberHold.visibility = View.VISIBLE
            binding.tvAlternateNumberHold.text = "Hold Applied on ${getTranslationManager().getAlternateNumberKey()}"
            binding.etAlternateNumber.isEnabled = false
            ProjectUtils.disableSpinner2(binding.spnANCountryCode, true)
        }
        else if (PersonalInformationActivity.lockAlternateNoCountryCode)
        {
            binding.tvAlternateNumberHold.visibility = View.VISIBLE
            binding.tvAlternateNumberHold.text = "Hold Applied on Country Code"
            binding.etAlternateNumber.isEnabled = true
            ProjectUtils.disableSpinner2(binding.spnANCountryCode, false)
        }
        else
        {
            binding.tvAlternateNumberHold.visibility = View.GONE
            binding.etAlternateNumber.isEnabled = true
            ProjectUtils.disableSpinner2(binding.spnANCountryCode, true)
        }


//        HOLD UI EMAIL_ID
        binding.tvEmailHold.visibility =  if (PersonalInformationActivity.lockEmail) View.VISIBLE else View.GONE
        // Email fields have no country code, so one flag drives both the hint and whether the
        // field accepts input.
        binding.etEmailId.isEnabled =     !PersonalInformationActivity.lockEmail

//        HOLD UI ALTERNATE_EMAIL
        binding.tvAlternateEmailHold.visibility = if (PersonalInformationActivity.lockAlternateEmail) View.VISIBLE else View.GONE
        binding.etAlternateEmailId.isEnabled =    !PersonalInformationActivity.lockAlternateEmail

    }


    // ApiCallback override. Copies phoneNo, mobileNumber, alternateMobileNo, emailId and
    // alternateEmailId into the fields, then starts the country fetch, which matches against the
    // saved country codes; those codes must therefore already be set when this runs.
    override fun onApiResponseReceived() {

        binding.etPhoneNumber.setText(phoneNo)
        // Puts the cursor after the loaded phone number instead of at its start.
        binding.etPhoneNumber.setSelection(binding.etPhoneNumber.text.length)

        binding.etMobileNumber.setText(mobileNumber)
        binding.etAlternateNumber.setText(alternateMobileNo)

        binding.etEmailId.setText(emailId)
        binding.etAlternateEmailId.setText(alternateEmailId)

        // The country fetch, and with it the text watchers attached in getValidation, starts only
        // here, so typing is not checked until this callback has run.
        populateCountryCodeContent()
    }


    // Fetches the full country list with a GET. For each of the three number fields it selects the
    // saved country code and installs a listener that turns the chosen country's digit bounds into
    // a length filter and a validation range. Every outcome (success, parse error or failed
    // request) ends by calling getValidation; only the two error paths disable the spinners.
    private fun populateCountryCodeContent()
    {
        val calls = NetworkCalls(mContext)
        val map = HashMap<String, String>()

        // Paging parameters sent with the query.
        map["page"] = "1"
        map["start"] = "0"
        map["limit"] = "-1"
        // The callback receives a success flag, a message that is logged on failure, and the
        // response body.
        calls.getResponseWithGetMethod(mContext, "https://portal.example/rest/countryResource/findAll",false, map) { b, s: String, s1: String? ->

            if (b) {
                try {
                    // The body must be a JSON object holding the country array; any exception from
                    // parsing or a missing key goes to the catch below.
                    val resObj = JSONObject(s1.toString())
                    val dataArray = resObj.getJSONArray("whatever")
                    // A fresh list replaces the old one, so a repeated fetch never duplicates
                    // entries.
                    countryCodeList = ArrayList()
                    for (i in 0 until dataArray.length()) {
                        // A non-object entry yields null here and the next call throws, sending
                        // control to the catch.
                        val childobj = dataArray.optJSONObject(i)
                        val id = childobj.optInt("id")
                        val isdCode = childobj.optString("isdCode")
                        val whetherDefault = childobj.optBoolean("whetherDefault")
                        // Digit bounds stay strings; they are parsed only when a spinner selection
                        // uses them.
                        val maximumDigit = childobj.optString("maximumDigit")
                        val minimumDigit = childobj.optString("minimumDigit")
                        val countryName = childobj.optString("countryName")

                        val countryCodeDto = CountryCodeDto(id, isdCode, maximumDigit, minimumDigit, countryName, whetherDefault)
                        countryCodeList!!.add(countryCodeDto)
                    }

                    if (countryCodeList != null) {
                        if (countryCodeList!!.size > 0)
                        {
                            // select the saved country code, or the default one when none is saved
                            isWeatherDefault= 0

                            // With a saved code, the first entry whose isdCode matches it ignoring
                            // case wins; with an empty saved code, the first entry flagged default
                            // wins. Example: saved "+44" over entries "+1", "+44" selects index 1.
                            // An unmatched saved code, or no default entry, leaves index 0, and a
                            // non-empty unmatched code does not fall back to the default.
                            for (i in countryCodeList!!.indices) {
                                val item = countryCodeList!![i]
                                if (!phoneCountryCode.equals("", true)) {
                                    if (item.isdCode.equals(phoneCountryCode, true)) {
                                        isWeatherDefault = i
                                        break
                                    }
                                } else if (item.isWhetherDefault) {
                                    isWeatherDefault = i
                                    break
                                }
                            }

                            // Each spinner gets its own adapter over the shared list.
                            countryCodeAdapter = CountryCodeAdapter(mContext, countryCodeList)
                            binding.spnPNCountryCode.adapter = countryCodeAdapter
                            // The selection is set before the listener below is attached.
                            binding.spnPNCountryCode.setSelection(isWeatherDefault)

                            binding.spnPNCountryCode.onItemSelectedListener=object : AdapterView.OnItemSelectedListener {
                                override fun onNothingSelected(p0: AdapterView<*>?) {

                                }

                                // Maps the chosen row to phone digit bounds. A non-empty
                                // maximumDigit replaces both bounds with parsed values: "10" and
                                // "8" give a length filter of 10 and a valid range of 8 to 10. An
                                // empty one restores 15 and 7. The new filter array replaces any
                                // filters already on the field.
                                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {


                                    val max = countryCodeList!![position].maximumDigit
                                    val min = countryCodeList!![position].minimumDigit

                                    if (!max.equals("", true)) {
                                        lengthMaxPN = 0
                                        lengthMiniPN = 0
                                        // Both strings go through toInt, so when maximumDigit is
                                        // non-empty both must hold plain integers.
                                        lengthMaxPN = max.toInt()
                                        lengthMiniPN = min.toInt()
                                        binding.etPhoneNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(lengthMaxPN))
                                    } else {
                                        lengthMaxPN = 15
                                        lengthMiniPN = 7
                                        binding.etPhoneNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(lengthMaxPN))
                                    }
                                }
                            }



                            // Same search for the mobile field, starting again from 0 and matching
                            // mobileCountryCode.
                            isWeatherDefault= 0
                            for (i in countryCodeList!!.indices) {
                                val item = countryCodeList!![i]
                                if (!mobileCountryCode.equals("", true)) {
                                    if (item.isdCode.equals(mobileCountryCode, true)) {
                                        isWeatherDefault = i
                                        break
                                    }
                                } else if (item.isWhetherDefault) {
                                    isWeatherDefault = i
                                    break
                                }
                            }

                            countryCodeAdapter = CountryCodeAdapter(mContext, countryCodeList)
                            binding.spnMNCountryCode.adapter = countryCodeAdapter
                            binding.spnMNCountryCode.setSelection(isWeatherDefault)

                            binding.spnMNCountryCode.onItemSelectedListener=object : AdapterView.OnItemSelectedListener {
                                override fun onNothingSelected(p0: AdapterView<*>?) {

                                }

                                // Same bound rules as the phone listener, written to the mobile
                                // limits and field.
                                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {


                                    val max = countryCodeList!![position].maximumDigit
                                    val min = countryCodeList!![position].minimumDigit


                                    if (!max.equals("", true)) {
                                        lengthMaxMN = 0
                                        lengthMiniMN = 0
                                        lengthMaxMN = max.toInt()
                                        lengthMiniMN = min.toInt()
                                        binding.etMobileNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(lengthMaxMN))
                                    } else {
                                        lengthMaxMN = 15
                                        lengthMiniMN = 7
                                        binding.etMobileNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(lengthMaxMN))
                                    }
                                }
                            }


                            // Same search for the alternate field, matching
                            // alternateMobileCountryCode.
                            isWeatherDefault= 0
                            for (i in countryCodeList!!.indices) {
                                val item = countryCodeList!![i]
                                if (!alternateMobileCountryCode.equals("", true)) {
                                    if (item.isdCode.equals(alternateMobileCountryCode, true)) {
                                        isWeatherDefault = i
                                        break
                                    }
                                } else if (item.isWhetherDefault) {
                                    isWeatherDefault = i
                                    break
                                }
                            }

                            countryCodeAdapter = CountryCodeAdapter(mContext, countryCodeList)
                            binding.spnANCountryCode.adapter = countryCodeAdapter
                            binding.spnANCountryCode.setSelection(isWeatherDefault)

                            binding.spnANCountryCode.onItemSelectedListener=object : AdapterView.OnItemSelectedListener {
                                override fun onNothingSelected(p0: AdapterView<*>?) {

                                }

                                // Same bound rules, written to the alternate limits and field.
                                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                                    val max = countryCodeList!![position].maximumDigit
                                    val min = countryCodeList!![position].minimumDigit

                                    if (!max.equals("", true)) {
                                        lengthMaxAN = 0
                                        lengthMiniAN = 0
                                        lengthMaxAN = max.toInt()
                                        lengthMiniAN = min.toInt()
                                        binding.etAlternateNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(lengthMaxAN))
                                    } else {
                                        lengthMaxAN = 15
                                        lengthMiniAN = 7
                                        binding.etAlternateNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(lengthMaxAN))
                                    }
                                }
                            }

                        }
                    }
                    // Watchers are attached after the spinners are built, also when the list came
                    // back empty.
                    getValidation()
                }
                catch (e: Exception)
                {
                    // On a parse failure the watchers still attach, using the limits current at
                    // that point, and all three spinners are disabled.
                    e.printStackTrace()
                    getValidation()
                    ProjectUtils.showLog(TAG, "" + e.message)
                    ProjectUtils.disableSpinner(binding.spnPNCountryCode)
                    ProjectUtils.disableSpinner(binding.spnMNCountryCode)
                    ProjectUtils.disableSpinner(binding.spnANCountryCode)
                }
            }
            else {
                // A failed request gets the same fallback as a parse error, and the message s is
                // logged.
                getValidation()
                ProjectUtils.disableSpinner(binding.spnPNCountryCode)
                ProjectUtils.disableSpinner(binding.spnMNCountryCode)
                ProjectUtils.disableSpinner(binding.spnANCountryCode)
                ProjectUtils.showLog(TAG, s)
            }
        }
    }

    // Adds one TextWatcher to each number field. Only onTextChanged acts: for non-empty text it
    // checks the length against that field's current min and max. When the text is out of range it
    // sets an inline error and moves focus to the field. Empty text is never checked.
    private fun getValidation()
    {
        binding.etPhoneNumber.addTextChangedListener(object : TextWatcher
        {
            override fun afterTextChanged(s: Editable)
            {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
            {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!s.toString().equals("", true)) {
                    // Reads lengthMiniPN and lengthMaxPN on each change, so the range follows the
                    // current phone spinner choice; the valid branch does nothing.
                    if (ProjectUtils.isPhoneNumberValid(lengthMiniPN, lengthMaxPN, binding.etPhoneNumber.text.toString())) {

                    } else {
                        binding.etPhoneNumber.error = "Please enter  "+getTranslationManager().getPhoneNumberKey() + " between " + lengthMiniPN + "  to " + lengthMaxPN
                        binding.etPhoneNumber.requestFocus()
                    }
                }
            }

        })


        binding.etMobileNumber.addTextChangedListener(object : TextWatcher
        {
            override fun afterTextChanged(s: Editable)
            {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
            {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
            {
                if (!s.toString().equals("", true))
                {
                    // Same check against the mobile bounds.
                    if (ProjectUtils.isPhoneNumberValid(lengthMiniMN, lengthMaxMN, binding.etMobileNumber.text.toString()))
                    {

                    }
                    else
                    {
                        binding.etMobileNumber.error = "Please enter " + getTranslationManager().getMobileNumberKey() + " between " + lengthMiniMN + " to " + lengthMaxMN
                        binding.etMobileNumber.requestFocus()
                    }
                }
            }
        })

        binding.etAlternateNumber.addTextChangedListener(object : TextWatcher
        {
            override fun afterTextChanged(s: Editable)
            {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
            {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!s.toString().equals("", true))
                {
                    // Same check against the alternate bounds.
                    if (ProjectUtils.isPhoneNumberValid(lengthMiniAN, lengthMaxAN, binding.etAlternateNumber.text.toString())) {

                    } else {
                        binding.etAlternateNumber.error = "Please enter " +getTranslationManager().getAlternateNumberKey() + " between " + lengthMiniAN + " to " + lengthMaxAN
                        binding.etAlternateNumber.requestFocus()
                    }
                }
            }
        })

    }



    // Passes the click to the base class, then handles close and submit. Submit validates phone,
    // mobile, alternate number, email and alternate email in that order. The first failure shows a
    // long toast, focuses that field and ends the handler; only when every check passes is the
    // request sent.
    override fun onClick(v: View?)
    {
        super.onClick(v)

        when (v!!.id) {

            // Close ends the screen through the overridden finish, so it gets the slide animation.
            R.id.ivClose -> {
                finish()
            }

            R.id.btnSubmit -> {


                // A visible row must not be blank; hidden rows skip this emptiness check.
                if (binding.llPhoneNumber.isVisible)
                {
                    if (binding.etPhoneNumber.text.toString().trim() == "")
                    {
                        ProjectUtils.showLong(mContext, "Please enter " + getTranslationManager().getPhoneNumberKey())
                        binding.etPhoneNumber.requestFocus()
                        return
                    }
                }
                // The length check on phone and mobile runs whatever the row's visibility is,
                // using the bounds from the selected country.
                if (!ProjectUtils.isPhoneNumberValid(lengthMiniPN, lengthMaxPN, binding.etPhoneNumber.text.toString())) {
                    ProjectUtils.showLong(mContext, "Please enter " + getTranslationManager().getPhoneNumberKey() + " between " + lengthMiniPN + " to " + lengthMaxPN)
                    binding.etPhoneNumber.requestFocus()
                }
                else
                {
                    // Same blank-then-range sequence for the mobile number.
                    if (binding.llMobileNumber.isVisible)
                    {
                        if (binding.etMobileNumber.text.toString().trim() == ""){
                            ProjectUtils.showLong(mContext, "Please enter " + getTranslationManager().getMobileNumberKey())
                            binding.etMobileNumber.requestFocus()
                            return
                        }
                    }
                    if (!ProjectUtils.isPhoneNumberValid(lengthMiniMN, lengthMaxMN, binding.etMobileNumber.text.toString())) {
                        ProjectUtils.showLong(mContext, "Please enter " + getTranslationManager().getMobileNumberKey() + " between " + lengthMiniMN + " to " + lengthMaxMN)
                        binding.etMobileNumber.requestFocus()
                    }
                    else
                    {
                        // A visible alternate row must be filled in like the others.
                        if (binding.llAlternateNumber.isVisible)
                        {
                            if (binding.etAlternateNumber.text.toString().trim() == ""){
                                ProjectUtils.showLong(mContext, "Please enter " + getTranslationManager().getAlternateNumberKey())
                                binding.etAlternateNumber.requestFocus()
                                return
                            }
                        }
                        // The alternate number is range-checked only when non-blank.
                        if (binding.etAlternateNumber.text.toString().trim() != "" && !ProjectUtils.isPhoneNumberValid(lengthMiniAN, lengthMaxAN, binding.etAlternateNumber.text.toString())) {
                            ProjectUtils.showLong(mContext, "Please enter " + getTranslationManager().getAlternateNumberKey() + " between " +  lengthMiniAN + " to " + lengthMaxAN)
                            binding.etAlternateNumber.requestFocus()
                        }
                        else
                        {
                            if (binding.llEmailId.isVisible)
                            {
                                if (binding.etEmailId.text.toString().trim() == ""){
                                    ProjectUtils.showLong(mContext, "Please enter " +getTranslationManager().getEmailIdKey())
                                    binding.etEmailId.requestFocus()
                                    return
                                }
                            }
                            // The primary email is always format-checked; the alternate email
                            // below is checked only when non-blank.
                            if (!ProjectUtils.isValidEmail(binding.etEmailId.text.toString())) {
                                ProjectUtils.showLong(mContext, "Please enter valid " + getTranslationManager().getEmailIdKey())
                                binding.etEmailId.requestFocus()
                            }
                            else
                            {
                                // A visible alternate email row must be filled in before its
                                // format is checked.
                                if (binding.llAlternateEmailId.isVisible)
                                {
                                    if (binding.etAlternateEmailId.text.toString().trim() == ""){
                                        ProjectUtils.showLong(mContext, "Please enter " + getTranslationManager().getAlternateEmailIdKey())
                                        binding.etAlternateEmailId.requestFocus()
                                        return
                                    }
                                }
                                if (binding.etAlternateEmailId.text.toString().trim() != "" && !ProjectUtils.isValidEmail(binding.etAlternateEmailId.text.toString())) {
                                    ProjectUtils.showLong(mContext, "Please enter valid " +  getTranslationManager().getAlternateEmailIdKey())
                                    binding.etAlternateEmailId.requestFocus()
                                }
                                else
                                {
                                    //submit to api

                                    submitContactDetail(getJsonData!!)
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    // Builds the update body from the loaded student record and the form, then sends it with a
    // PUT. Salutation, disabilities, interventions and the two languages are reduced to their ids.
    // birthPlace, birthPlaceOtherLanguage, nationalID and phoneAreaCode pass through
    // getCorrectedString, and every contact field comes from the form. A missing person object
    // becomes an empty one, so its values fall back to the optString and optInt defaults.
    private fun submitContactDetail(getJsonData: JSONObject)
    {
        try
        {
            val studentObj = JSONObject()
            studentObj.put("id", getJsonData.optString("id"))
            val personObj = getJsonData.optJSONObject("person") ?: JSONObject()
            // Null when absent; the salutation is then sent as an empty object.
            val salutationObj = personObj.optJSONObject("salutation")

            val salutationObject = JSONObject()
            if (salutationObj != null) {
                salutationObject.put("id", salutationObj.optInt("id"))
            }
            // Always sent, and empty when the record lists no disabilities.
            val personalDisability  = JSONArray()
            val personDisabilityArray = personObj.optJSONArray("personDisability")
            if (personDisabilityArray != null)
            {
                if (personDisabilityArray.length() > 0)
                {
                    // Each entry becomes
                    // {"haveDisabilities":{"id":n},"studentPerson":{"id":personId}}. Example:
                    // disability ids 3 and 5 yield two such objects that repeat the same person
                    // id.
                    for (i in 0 until personDisabilityArray.length())
                    {
                        val obj = personDisabilityArray.optJSONObject(i)
                        val haveDisabilitiesObj = obj.optJSONObject("haveDisabilities")

                        // An entry lacking haveDisabilities makes this line throw, and the outer
                        // catch turns that into an error alert.
                        val id = haveDisabilitiesObj!!.optInt("id")

                        val personDisabilityObj = JSONObject()
                        personDisabilityObj.put("id", id)
                        val haveDisabilityObj = JSONObject()
                        haveDisabilityObj.put("haveDisabilities", personDisabilityObj)
                        val studentPersonObj = JSONObject()
                        studentPersonObj.put("id", personObj.optInt("id"))
                        haveDisabilityObj.put("studentPerson", studentPersonObj)
                        personalDisability.put(haveDisabilityObj)
                    }
                }
            }
            val personEducationInterventions  = JSONArray()
            val personEducationInterventionsJsonArray = personObj.optJSONArray("personEducationInterventions")
            if (personEducationInterventionsJsonArray != null)
            {
                if (personEducationInterventionsJsonArray.length() > 0)
                {
                    // Same shape as the disabilities, keyed by educationInterventions.
                    for (i in 0 until personEducationInterventionsJsonArray.length())
                    {
                        val obj = personEducationInterventionsJsonArray.optJSONObject(i)
                        val educationInterventionsObj = obj.optJSONObject("educationInterventions")

                        val id = educationInterventionsObj!!.optInt("id")

                        val educationInterventionsObject = JSONObject()
                        educationInterventionsObject.put("id", id)
                        val educationInterventionObj = JSONObject()
                        educationInterventionObj.put("educationInterventions", educationInterventionsObject)
                        val studentPersonObj = JSONObject()
                        studentPersonObj.put("id", personObj.optInt("id"))
                        educationInterventionObj.put("studentPerson", studentPersonObj)
                        personEducationInterventions.put(educationInterventionObj)
                    }
                }
            }

            // Absent languages are sent as empty objects; present ones are reduced to their id.
            val correspondenceLanguageObj = personObj.optJSONObject("correspondenceLanguage")
            val contactLanguageObj = personObj.optJSONObject("contactLanguage")
            val correspondenceLanguageObj1 = JSONObject()
            if (correspondenceLanguageObj != null) {
                correspondenceLanguageObj1.put("id", correspondenceLanguageObj.optInt("id"))
            }
            val contactLanguageObj1 = JSONObject()
            if (contactLanguageObj != null) {
                contactLanguageObj1.put("id", contactLanguageObj.optInt("id"))

            }

            val person = JSONObject()
            // The person id is copied as a string, while the nested studentPerson ids above use
            // optInt.
            person.put("id", personObj.optString("id"))
            person.put("salutation", salutationObject)
            person.put("birthPlace", ProjectUtils.getCorrectedString(personObj.optString("birthPlace")))
            person.put("birthPlaceOtherLanguage", ProjectUtils.getCorrectedString(personObj.optString("birthPlaceOtherLanguage")))
            person.put("nationalID", ProjectUtils.getCorrectedString(personObj.optString("nationalID")))
            person.put("personDisability", personalDisability)
            person.put("personEducationInterventions", personEducationInterventions)
            person.put("correspondenceLanguage", correspondenceLanguageObj1)
            person.put("contactLanguage", contactLanguageObj1)
            // Country codes are the trimmed toString text of the selected spinner items, so their
            // form depends on CountryCodeDto.
            person.put("phoneCountryCode", binding.spnPNCountryCode.selectedItem.toString().trim())
            person.put("phoneAreaCode", ProjectUtils.getCorrectedString(personObj.optString("phoneAreaCode")))
            // Numbers and emails are trimmed, so leading or trailing spaces never reach the
            // server.
            person.put("phoneNo", binding.etPhoneNumber.text.toString().trim())
            person.put("mobileCountryCode", binding.spnMNCountryCode.selectedItem.toString().trim())
            person.put("mobileNumber", binding.etMobileNumber.text.toString().trim())
            person.put("alternateMobileCountryCode", binding.spnANCountryCode.selectedItem.toString().trim())
            person.put("alternateMobileNo", binding.etAlternateNumber.text.toString().trim())
            person.put("emailId", binding.etEmailId.text.toString().trim())
            person.put("alternateEmailId", binding.etAlternateEmailId.text.toString().trim())
            // The rebuilt person object replaces the whole person in the request body, so fields
            // not copied above are not sent.
            studentObj.put("person", person)
            val calls = NetworkCalls(mContext)
            // On every outcome the callback hides the progress dialog before anything else.
            calls.getResponseWithPutJSONObjectMethod(mContext, "https://portal.example/rest/student/updateStudentForMobileApp", true, studentObj) { b, s, s1 ->
                hideProgressDialog()
                if (b) {
                    // Only the literal "0" in the response field counts as failure; any other
                    // value is treated as success.
                    val res = JSONObject(s1).optString("response")
                    if (res != "0") {
                        ToastHelper.showSuccess(mContext, getTranslationManager().getSuccessTitleKey(), getString(R.string.student_contact_information_submitted_successfully))
                        // Sets the update flag on AcademiaApp, then leaves the screen.
                        AcademiaApp.isUpdate = true
                        onBackPressed()
                    } else {
                        ToastHelper.showAlert(mContext, getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
                    }
                } else {
                    // For a failed request, the message s from the network layer is shown as it
                    // is.
                    ToastHelper.showAlert(mContext, getTranslationManager().getErrorTitleKey(), s)
                }

            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
            hideProgressDialog()
            ToastHelper.showAlert(mContext, getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
        }
    }


    // Close, back and a successful submit all leave through here and get the slide animation.
    override fun finish()
    {
        super.finish()
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top)
    }

    // Calls finish after the default back handling so the override above applies its animation.
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    // Reads the granted module permission ids and shows the contact row for each id. All five rows
    // are hidden first, so a row appears only when one of its ids is present. Each row has two ids
    // that show it, and duplicate or unlisted ids change nothing further. Example: a list holding
    // only 10130 and 10446 shows the mobile and phone rows.
    private fun permissionSetup()
    {
        // Read under the key module_permission; replaces the empty list created at declaration.
        list = sharedPrefrenceManager.getModulePermissionList("module_permission")

        binding.llEmailId.visibility = View.GONE
        binding.llMobileNumber.visibility = View.GONE
        binding.llPhoneNumber.visibility = View.GONE
        binding.llAlternateNumber.visibility = View.GONE
        binding.llAlternateEmailId.visibility = View.GONE

        // each granted module permission id shows one contact field
        for (i in list.indices)
        {
            when (list[i]) {

                10126 -> {
                    binding.llEmailId.visibility = View.VISIBLE
                }
                10130 -> {
                    binding.llMobileNumber.visibility=View.VISIBLE
                }
                10436 -> {
                    binding.llAlternateNumber.visibility = View.VISIBLE
                }
                10437 -> {
                    binding.llAlternateEmailId.visibility=View.VISIBLE
                }
                10438 -> {
                    binding.llPhoneNumber.visibility =View.VISIBLE
                }
                10138 -> {
                    binding.llEmailId.visibility = View.VISIBLE
                }
                10142 -> {
                    binding.llMobileNumber.visibility=View.VISIBLE
                }
                10444 -> {
                    binding.llAlternateNumber.visibility = View.VISIBLE
                }
                10445 -> {
                    binding.llAlternateEmailId.visibility=View.VISIBLE
                }
                10446 -> {
                    binding.llPhoneNumber.visibility =View.VISIBLE
                }


            }
        }
    }

}
