/*
 * Collects a person's medical aid details during re-registration and hands them back to the
 * calling screen as a JSON string in the "Medical_Details" result extra. On start the form is
 * filled either from a JSON string passed in that same extra or, when none is passed, from a
 * server fetch. Either path then chains into loading blood groups and then country codes. The fill
 * step stores bloodType and mobileCountryCode, and the two loaders read them to preselect spinner
 * items. Next validates the form, may upload a picked document first, and builds the result in
 * submitForm; both skip controls build a result from the loaded record instead.
 */
package com.oblaro.academiastasy.modules.reregistration.medicalcondition

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import androidx.activity.result.contract.ActivityResultContracts
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.commonclass.adapters.CountryCodeAdapter
import com.oblaro.academiastasy.commonclass.models.CountryCodeDto
import com.oblaro.academiastasy.databinding.ReregistrationMedicalDetailsBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.FileCompressHelper
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.managers.ZipManager
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.utils.ProjectUtils.disableSpinner
import com.oblaro.academiastasy.utils.ProjectUtils.hasAndroid13
import com.oblaro.academiastasy.utils.ProjectUtils.hasPermissionInManifest
import com.oblaro.academiastasy.utils.ProjectUtils.preventTwoClick
import com.oblaro.academiastasy.utils.ProjectUtils.showLog
import com.oblaro.academiastasy.utils.ProjectUtils.showLong
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import org.apache.commons.io.FilenameUtils
import org.json.JSONObject

/**
 * Single screen whose clicks all arrive in onClick, since each view registers this activity as its
 * listener; translations, the preference manager and progress dialogs are reached through members
 * not declared in this class.
 */
class ReregistrationMedicalDetailsActivity : BaseActivity() {
    lateinit var binding: ReregistrationMedicalDetailsBinding
    /**
     * Blood type taken from the loaded record; populateBloodGroupContent compares it with each
     * fetched name to pick the initial spinner position.
     */
    private var bloodType = ""
    private var bloodTypeList: ArrayList<String>? = null
    /**
     * Read once in initialize to seed the date picker with today's date.
     */
    private var calendarDefault: Calendar? = null
    private var countryCodeAdapter: CountryCodeAdapter? = null
    var countryCodeList: ArrayList<CountryCodeDto>? = null
    /**
     * Epoch value produced by the last date picker choice; it is also written to the
     * "time_in_long" preference.
     */
    private var dateStart: Long? = null
    private var startDate = ""
    /**
     * Picked document after compression or zipping; a non-null value makes Next upload it before
     * submitting, and ivCancel or an oversized pick sets it back to null.
     */
    private var filePath: File? = null
    private var fileSize: String? = null
    /**
     * Base record for submitForm, which copies its "id" and "documentId" into the result.
     */
    private var getJsonObject: JSONObject? = null
    /**
     * Record parsed from the server fetch; it stays null when the form was filled from the extra
     * or the response could not be parsed. Submit and both skip paths prefer it over
     * getMedicalDetailsJson.
     */
    private var jsonMedicalDetails: JSONObject? = null
    private lateinit var mContext: Context
    /**
     * Date fields hold the date the picker opens on: today at first, then the last date chosen, so
     * reopening the picker shows the previous choice.
     */
    private var mDay = 0
    private var mMonth = 0
    private var mYear = 0
    private var uri: Uri? = null
    /**
     * Digit bounds for the contact number, 7 to 15 until a selected country supplies parsable
     * limits; the text watcher and Next validation both read the current values.
     */
    var lengthMax = 15
    var lengthMini = 7
    /**
     * ISD code from the loaded record; when it is empty, populateCountryCodeContent preselects the
     * server's default country instead.
     */
    var mobileCountryCode = ""
    private var docFileName = ""
    /**
     * One index reused for two spinners: blood-type preselection sets it first, then
     * populateCountryCodeContent resets it to 0 before its own search.
     */
    private var isWeatherDefault = 0
    /**
     * Raw JSON passed in by the caller; empty means no record was passed in. The close dialog
     * returns it unchanged.
     */
    private var getMedicalDetailsJson: String = ""
    /**
     * Server path of an already attached document; while it is non-empty, Next submits this path
     * and skips uploading. ivCancel clears it.
     */
    private var getDocumentName: String = ""
    private val TAG = "ReregistrationMedicalDetailsActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to be inflated before initialize runs, because initialize writes to its
        // views at once.
        binding = ReregistrationMedicalDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showLog(TAG, "onCreate")
        // mContext is set before initialize because the network calls and dialogs started there
        // take it as their context.
        mContext = this@ReregistrationMedicalDetailsActivity
        initialize()
    }

    /**
     * Record used only by the tvSkip branch to build its result.
     */
    private var medicalDetails: JSONObject? = null
    /**
     * Sets labels and listeners, reads the optional "Medical_Details" extra, then either fetches
     * the record or fills the form from the extra. Both routes end in populateBloodGroupContent,
     * so the spinners are loaded whichever route runs.
     */
    private fun initialize() {
        binding.includeTB.tvTitle.text = getTranslationManager().getMedicalDetailsKey()
        setCustomToolbarNavigationBarThemeColor(R.color.colorReregistration, binding.includeTB.groupToolbar, binding.relativeLayout)

        //Get Todays Date
        calendarDefault = Calendar.getInstance()
        // Today's date seeds the date picker; it is not taken from the record's validTill.
        mYear = calendarDefault!!.get(Calendar.YEAR)
        mMonth = calendarDefault!!.get(Calendar.MONTH)
        mDay = calendarDefault!!.get(Calendar.DAY_OF_MONTH)

        // The labels wrapped in asterisk belong to the five fields that the btnNext branch rejects
        // when they are blank: scheme, principle member, membership number, name and contact
        // number.
        binding.tvScheme1.text = asterisk(getTranslationManager().getSchemeKey())
        binding.tvOption1.text = getTranslationManager().getOptionKey()
        binding.tvPrincipleMember.text = asterisk(getTranslationManager().getPrincipleMemberKey())
        binding.tvMembershipNumber.text = asterisk(getTranslationManager().getMembershipNumberKey())
        binding.tvValidTill1.text = getTranslationManager().getValidTillKey()
        binding.tvBloodType1.text = getTranslationManager().getBloodTypeKey()
        binding.tvChildDependentCode1.text = getTranslationManager().getChildDependencyCodeKey()
        binding.tvFamilyDetails1.text = getTranslationManager().getFamilyPractitionerDetailsKey()
        binding.tvName1.text = asterisk(getTranslationManager().getNameKey())
        binding.tvContactNumber1.text = asterisk(getTranslationManager().getContactNumberKey())
        binding.tvSelectFile1.text = getTranslationManager().getMedicalAidDocumentKey()
        binding.btnNext.text = getTranslationManager().getNextKey()
        binding.btnBrowse.text = getTranslationManager().getBrowseFilesKey()
        // Every clickable view passes this activity as its listener, so one when block in onClick
        // dispatches by view id.
        binding.includeTB.ivClose.setOnClickListener(this)
        binding.includeTB.tvSkip.visibility = View.VISIBLE
        binding.includeTB.tvSkip.setOnClickListener(this)
        binding.tvValidTill.setOnClickListener(this)
        binding.btnBrowse.setOnClickListener(this)
        binding.ivCancel.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
        binding.btnSkip.setOnClickListener(this)
        val intent = intent
        if (intent.hasExtra("Medical_Details")) {
            // The extra is cast to String, so a value of another type under this key would throw
            // ClassCastException here; the result intents this screen builds put plain strings
            // under the same key.
            getMedicalDetailsJson = intent.getSerializableExtra("Medical_Details") as String
        }
        // Checks the number on each non-empty edit against the current bounds. With the default
        // bounds the error reads "between 7 to 15", and focus returns to the field each time the
        // check fails.
        binding.etContactNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (!charSequence.toString().equals("", ignoreCase = true)) {
                    if (!ProjectUtils.isPhoneNumberValid(lengthMini, lengthMax, binding.etContactNumber.text.toString())) {
                        binding.etContactNumber.error = "Please enter Contact Number between " + (lengthMini) + " to " + (lengthMax)
                        binding.etContactNumber.requestFocus()
                    }
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // An empty string means the caller passed no record, so the saved one is fetched;
        // otherwise the passed JSON is parsed locally and no fetch happens.
        if (getMedicalDetailsJson == "") {
            getMedicalDetailsContent()
        } else {
            try {
                val jsonObject = JSONObject(getMedicalDetailsJson)
                // Fields are filled only when the record has a "scheme" key; without it the form
                // stays blank, but the spinner lists still load.
                if (jsonObject.has("scheme")) {
                    binding.etScheme.setText(ProjectUtils.getCorrectedString(jsonObject.optString("scheme")))
                    binding.etOption.setText(ProjectUtils.getCorrectedString(jsonObject.optString("option")))
                    binding.etPrincipleMember.setText(ProjectUtils.getCorrectedString(jsonObject.optString("principleMember")))
                    // The expiry date is not read from the passed JSON; it comes from the
                    // "time_in_long" preference that the fetch path and the date picker write. A
                    // value of 0 or less leaves the field empty.
                    val timeInLong = sharedPrefrenceManager.getTimeInLong("time_in_long")
                    if (timeInLong > 0) {
                        val `val` = DateUtil.getAcademiaDateFormatFromLongDate(timeInLong, mContext)
                        binding.tvValidTill.text = `val`
                    }
                    bloodType = jsonObject.optString("bloodType")
                    binding.etChildDependentCode.setText(ProjectUtils.getCorrectedString(jsonObject.optString("childDependentCode")))
                    binding.etMembershipNumber.setText(ProjectUtils.getCorrectedString(jsonObject.optString("membershipNumber")))
                    binding.etName.setText(ProjectUtils.getCorrectedString(jsonObject.optString("familyPractionerName")))
                    // Kept for populateCountryCodeContent, which matches it against each fetched
                    // ISD code.
                    ProjectUtils.getCorrectedString(jsonObject.optString("familyPractionerCountryCode")).also { mobileCountryCode = it }
                    binding.etContactNumber.setText(ProjectUtils.getCorrectedString(jsonObject.optString("familyPractionerContactNumber")))
                    // An existing document swaps the picker row for the attachment row, showing
                    // the text after the last "/" of its path. For "docs/aid.pdf" that is
                    // "aid.pdf"; a path with no "/" gives lastIndexOf -1, so the whole path is
                    // shown.
                    val jsonMedicalAidDocument = jsonObject.optJSONObject("medicalAidDocument")
                    if (jsonMedicalAidDocument != null) {
                        getDocumentName = jsonMedicalAidDocument.optString("path")
                        binding.llAttachment.visibility = View.VISIBLE
                        binding.llSelectFile.visibility = View.GONE
                        val index1 = getDocumentName.lastIndexOf("/")
                        docFileName = getDocumentName.substring(index1 + 1)
                        binding.tvAttachment.text = docFileName
                        binding.ivAttachment.setImageResource(ProjectUtils.showDocIcon(docFileName))
                    }
                }
                // Blood groups load only after bloodType has been set, so the spinner can
                // preselect the stored value.
                populateBloodGroupContent()
            } catch (e: Exception) {
                e.printStackTrace()
                // A malformed JSON string still leads to the spinner lists loading, leaving the
                // form partly or fully blank.
                populateBloodGroupContent()
                showLog(TAG, "" + e.message)
            }
        }
    }

    /**
     * Fetches the person's saved record by personId and fills the form from it. The progress
     * dialog opened here is hidden only in populateCountryCodeContent's callback, and success,
     * parse failure and request failure all call populateBloodGroupContent so that chain always
     * continues.
     */
    private fun getMedicalDetailsContent() {
        val networkCalls = NetworkCalls(mContext)
        val getParam: MutableMap<String?, String?> = HashMap()
        getParam["personId"] = networkCalls.personId.toString()
        showProgressDialog(mContext)
        networkCalls.getResponseWithGetMethod(mContext, "https://campus.example/rest/medicalDetail/person/findByPersonId", false, getParam) { isSuccess: Boolean, responseMessage: String?, response: Any? ->
            if (isSuccess) {
                try {
                    // Assigned before the "scheme" check, so a parsed record without that key is
                    // still non-null and later becomes the base for submit and skip.
                    jsonMedicalDetails = JSONObject(
                        response.toString()
                    )
                    if ((jsonMedicalDetails)!!.has("scheme")) {
                        binding.etScheme.setText(ProjectUtils.getCorrectedString((jsonMedicalDetails)!!.optString("scheme")))
                        binding.etOption.setText(ProjectUtils.getCorrectedString((jsonMedicalDetails)!!.optString("option")))
                        binding.etPrincipleMember.setText(ProjectUtils.getCorrectedString((jsonMedicalDetails)!!.optString("principleMember")))
                        // optLong gives 0 when "validTill" is missing or not numeric. The value is
                        // stored even when it is 0, and both the fetch path and the extra path
                        // show a date only when the stored value is above 0.
                        val validTill = (jsonMedicalDetails)!!.optLong("validTill")
                        sharedPrefrenceManager.setTimeInLong("time_in_long", validTill)
                        if (validTill > 0) {
                            val `val` = DateUtil.getAcademiaDateFormatFromLongDate(validTill, mContext)
                            binding.tvValidTill.text = `val`
                        }
                        bloodType = (jsonMedicalDetails)!!.optString("bloodType")
                        binding.etChildDependentCode.setText(ProjectUtils.getCorrectedString((jsonMedicalDetails)!!.optString("childDependentCode")))
                        binding.etMembershipNumber.setText(ProjectUtils.getCorrectedString((jsonMedicalDetails)!!.optString("membershipNumber")))
                        binding.etName.setText(ProjectUtils.getCorrectedString((jsonMedicalDetails)!!.optString("familyPractionerName")))
                        ProjectUtils.getCorrectedString((jsonMedicalDetails)!!.optString("familyPractionerCountryCode"))
                            .also { mobileCountryCode = it }
                        binding.etContactNumber.setText(ProjectUtils.getCorrectedString((jsonMedicalDetails)!!.optString("familyPractionerContactNumber")))
                        val jsonMedicalAidDocument = (jsonMedicalDetails)!!.optJSONObject("medicalAidDocument")
                        if (jsonMedicalAidDocument != null) {
                            getDocumentName = jsonMedicalAidDocument.optString("path")
                            binding.llAttachment.visibility = View.VISIBLE
                            binding.llSelectFile.visibility = View.GONE
                            val index1 = getDocumentName.lastIndexOf("/")
                            docFileName = getDocumentName.substring(index1 + 1)
                            binding.tvAttachment.text = docFileName
                            binding.ivAttachment.setImageResource(ProjectUtils.showDocIcon(docFileName))
                        }
                    }
                    populateBloodGroupContent()
                } catch (e: Exception) {
                    e.printStackTrace()
                    populateBloodGroupContent()
                    showLog(TAG, "" + e.message)
                }
            } else {
                populateBloodGroupContent()
                showLog(TAG, responseMessage)
            }
        }
    }

    /**
     * Loads blood group names into the blood-type spinner, then starts the country-code load. A
     * request or parse failure disables the spinner but still moves on to country codes.
     */
    private fun populateBloodGroupContent() {
        val networkCalls = NetworkCalls(mContext)
        val getParam: MutableMap<String?, String?> = HashMap()
        getParam["page"] = "1"
        getParam["start"] = "0"
        getParam["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(mContext, "https://campus.example/rest/pickListItem/findAllBloodGroups", false, getParam) { isSuccess: Boolean, responseMessage: String?, response: Any? ->
            if (isSuccess) {
                try {
                    val jsonObjectDefaultValues = JSONObject(
                        response.toString()
                    )
                    // Each element of the "whatever" array is added by its string form behind a
                    // leading "Select" entry. Example: ["A+", "O-"] with bloodType "O-" gives
                    // [Select, A+, O-], and the match loop stops at position 2.
                    val jsonArray = jsonObjectDefaultValues.getJSONArray("whatever")
                    bloodTypeList = ArrayList()
                    bloodTypeList!!.add("Select")
                    for (bgNo in 0 until jsonArray.length()) {
                        bloodTypeList!!.add(jsonArray[bgNo].toString())
                    }
                    val bloodType1: MutableList<String> = bloodTypeList!!
                    // Because "Select" is always added first, the list is never empty here, so a
                    // successful parse always reaches the adapter and the country-code load.
                    if (bloodType1.isNotEmpty()) {
                        for (position in bloodType1.indices) {
                            if (bloodType1[position] == bloodType) {
                                isWeatherDefault = position
                                break
                            }
                        }
                        val adapter = ArrayAdapter(mContext, android.R.layout.simple_dropdown_item_1line, bloodType1)
                        binding.spnBloodType.adapter = adapter
                        binding.spnBloodType.setSelection(isWeatherDefault)
                        populateCountryCodeContent()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    populateCountryCodeContent()
                    showLog(TAG, "" + e.message)
                    disableSpinner(binding.spnBloodType)
                }
            } else {
                populateCountryCodeContent()
                disableSpinner(binding.spnBloodType)
            }
        }
    }

    /**
     * Loads countries into the country-code spinner, preselects one and attaches the listener that
     * updates the digit bounds. Its callback ends the progress shown since
     * getMedicalDetailsContent by hiding the dialog first, whatever the outcome.
     */
    private fun populateCountryCodeContent() {
        val networkCalls = NetworkCalls(mContext)
        val getParam: MutableMap<String?, String?> = HashMap()
        getParam["page"] = "1"
        getParam["start"] = "0"
        getParam["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(mContext, "https://campus.example/rest/countryResource/findAll", false, getParam) { isSuccess: Boolean, responseMessage: String?, response: Any? ->
            hideProgressDialog()
            if (isSuccess) {
                try {
                    val jsonObjectResponse = JSONObject(
                        response.toString()
                    )
                    // Each array element becomes a CountryCodeDto. The digit limits stay strings
                    // here and are parsed only when a country is selected.
                    val jsonArrayWhatever = jsonObjectResponse.getJSONArray("whatever")
                    countryCodeList = ArrayList()
                    for (position in 0 until jsonArrayWhatever.length()) {
                        val jsonObjectCountryCode = jsonArrayWhatever.optJSONObject(position)
                        val id = jsonObjectCountryCode.optInt("id")
                        val isdCode = jsonObjectCountryCode.optString("isdCode")
                        val isDefaultCode = jsonObjectCountryCode.optBoolean("whetherDefault")
                        val maximumDigit = jsonObjectCountryCode.optString("maximumDigit")
                        val minimumDigit = jsonObjectCountryCode.optString("minimumDigit")
                        val countryName = jsonObjectCountryCode.optString("countryName")
                        val modelCountryCode = CountryCodeDto(id, isdCode, maximumDigit, minimumDigit, countryName, isDefaultCode)
                        countryCodeList!!.add(modelCountryCode)
                    }
                    if (countryCodeList!!.isNotEmpty()) {
                        val countryCodes = countryCodeList!!
                        // Preselection: with a stored ISD code, the first entry whose code matches
                        // it (ignoring case) wins; without one, the first entry flagged
                        // "whetherDefault" wins. Example: codes ["+1", "+91"] with
                        // mobileCountryCode "+91" select index 1. When nothing matches, index 0
                        // stays selected.
                        isWeatherDefault = 0
                        for (position in countryCodes.indices) {
                            val modelCountryCode = countryCodes[position]
                            if (!mobileCountryCode.equals("", ignoreCase = true)) {
                                if (modelCountryCode.isdCode.equals(mobileCountryCode, ignoreCase = true)) {
                                    isWeatherDefault = position
                                    break
                                }
                            } else {
                                if (modelCountryCode.isWhetherDefault) {
                                    isWeatherDefault = position
                                    break
                                }
                            }
                        }
                        countryCodeAdapter = CountryCodeAdapter(mContext, countryCodeList)
                        binding.spnCountryCode.adapter = countryCodeAdapter
                        binding.spnCountryCode.setSelection(isWeatherDefault)
                        binding.spnCountryCode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                // Apply the selected country's digit limits to the contact number check
                                val selectedCountryCode = countryCodeList!![position]
                                // Blank or non-numeric limits leave the previous bound in place.
                                // Example: maximumDigit "10" with an empty minimumDigit gives
                                // bounds 7 to 10.
                                lengthMax = selectedCountryCode.maximumDigit?.toIntOrNull() ?: lengthMax
                                lengthMini = selectedCountryCode.minimumDigit?.toIntOrNull() ?: lengthMini
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {}
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showLog(TAG, "" + e.message)
                    // On a parse failure or a failed request, the country spinner is disabled.
                    disableSpinner(binding.spnCountryCode)
                }
            } else {
                disableSpinner(binding.spnCountryCode)
            }
        }
    }

    /**
     * super.onClick runs first. view!! throws if a null view is passed.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
        when (view!!.id) {
            R.id.ivClose -> {
                showPopup()
            }
            // Builds the result from the loaded record rather than from the form, so edits made on
            // screen are dropped. The upload path, documentId and id are sent empty; the base is
            // jsonMedicalDetails, then the passed JSON, then "{}".
            R.id.tvSkip -> {
                firebaseEventLog("REREGISTRATION_MEDICAL_CONDITION_SKIP")
                medicalDetails = if (jsonMedicalDetails == null) {
                    JSONObject(
                        getMedicalDetailsJson.ifEmpty { "{}" }
                    )
                } else {
                    jsonMedicalDetails
                }
                val jsonRequest = JSONObject()
                try {
                    jsonRequest.put("module", "MedicalDetail")
                    jsonRequest.put("medicalAidDocumentUploadPath", "")
                    jsonRequest.put("documentId", "")
                    jsonRequest.put("id", "")
                    jsonRequest.put("scheme", ProjectUtils.getCorrectedString(medicalDetails!!.optString("scheme")))
                    jsonRequest.put("option", ProjectUtils.getCorrectedString(medicalDetails!!.optString("option")))
                    jsonRequest.put("principleMember", ProjectUtils.getCorrectedString(medicalDetails!!.optString("principleMember")))
                    jsonRequest.put("membershipNumber", ProjectUtils.getCorrectedString(medicalDetails!!.optString("membershipNumber")))
                    // opt returns null for a missing key, so 0L is sent in that case; a present
                    // value is passed through as stored, without date formatting.
                    jsonRequest.put("validTill", medicalDetails!!.opt("validTill") ?: 0L)
                    jsonRequest.put("bloodType", ProjectUtils.getCorrectedString(medicalDetails!!.optString("bloodType")))
                    jsonRequest.put("childDependentCode", ProjectUtils.getCorrectedString(medicalDetails!!.optString("childDependentCode")))
                    jsonRequest.put("familyPractionerName", ProjectUtils.getCorrectedString(medicalDetails!!.optString("familyPractionerName")))
                    jsonRequest.put("familyPractionerCountryCode", ProjectUtils.getCorrectedString(medicalDetails!!.optString("familyPractionerCountryCode")))
                    jsonRequest.put("familyPractionerContactNumber", ProjectUtils.getCorrectedString(medicalDetails!!.optString("familyPractionerContactNumber")))
                    // With org.json, putting a null value removes the key, so a record without a
                    // document object sends no "medicalAidDocument" key at all.
                    jsonRequest.put("medicalAidDocument", medicalDetails!!.optJSONObject("medicalAidDocument"))
                    val jsonPerson = JSONObject()
                    jsonPerson.put("id", sharedPrefrenceManager.personIDFromKey)
                    jsonRequest.put("person", jsonPerson)
                    showLog(TAG, "" + jsonRequest)
                    // The completion flag is set on tvSkip, btnSkip and submitForm, but not on the
                    // close dialog's leave path.
                    AcademiaApp.isMedicalDetailsDone = true
                    val returnIntent = Intent()
                    returnIntent.putExtra("Medical_Details", jsonRequest.toString())
                    setResult(RESULT_OK, returnIntent)
                    overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_out_top)
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                    showLog(TAG, "" + e.message)
                    ToastHelper.showAlert(mContext, getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
                }
            }
            // Clears both the existing document path and the picked file, so the next Next press
            // submits with an empty document object.
            R.id.ivCancel -> {
                binding.llAttachment.visibility = View.GONE
                binding.llSelectFile.visibility = View.VISIBLE
                binding.tvAttachment.text = ""
                filePath = null
                getDocumentName = ""
                uri = null
            }
            // Same result as tvSkip, built from the loaded record with empty ids, but without
            // logging the analytics event.
            R.id.btnSkip -> {
                val medicalDetailsJson = if (jsonMedicalDetails == null) {
                    JSONObject(
                        getMedicalDetailsJson.ifEmpty { "{}" }
                    )
                } else {
                    jsonMedicalDetails
                }
                val jsonRequest = JSONObject()
                try {
                    jsonRequest.put("module", "MedicalDetail")
                    jsonRequest.put("medicalAidDocumentUploadPath", "")
                    jsonRequest.put("documentId", "")
                    jsonRequest.put("id", "")
                    jsonRequest.put("scheme", ProjectUtils.getCorrectedString(medicalDetailsJson!!.optString("scheme")))
                    jsonRequest.put("option", ProjectUtils.getCorrectedString(medicalDetailsJson.optString("option")))
                    jsonRequest.put("principleMember", ProjectUtils.getCorrectedString(medicalDetailsJson.optString("principleMember")))
                    jsonRequest.put("membershipNumber", ProjectUtils.getCorrectedString(medicalDetailsJson.optString("membershipNumber")))
                    jsonRequest.put("validTill", medicalDetailsJson.opt("validTill") ?: 0L)
                    jsonRequest.put("bloodType", ProjectUtils.getCorrectedString(medicalDetailsJson.optString("bloodType")))
                    jsonRequest.put("childDependentCode", ProjectUtils.getCorrectedString(medicalDetailsJson.optString("childDependentCode")))
                    jsonRequest.put("familyPractionerName", ProjectUtils.getCorrectedString(medicalDetailsJson.optString("familyPractionerName")))
                    jsonRequest.put("familyPractionerCountryCode", ProjectUtils.getCorrectedString(medicalDetailsJson.optString("familyPractionerCountryCode")))
                    jsonRequest.put("familyPractionerContactNumber", ProjectUtils.getCorrectedString(medicalDetailsJson.optString("familyPractionerContactNumber")))
                    jsonRequest.put("medicalAidDocument", medicalDetailsJson.optJSONObject("medicalAidDocument"))
                    val jsonPerson = JSONObject()
                    jsonPerson.put("id", sharedPrefrenceManager.personIDFromKey)
                    jsonRequest.put("person", jsonPerson)
                    showLog(TAG, "" + jsonRequest)
                    AcademiaApp.isMedicalDetailsDone = true
                    val returnIntent = Intent()
                    returnIntent.putExtra("Medical_Details", jsonRequest.toString())
                    setResult(RESULT_OK, returnIntent)
                    overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_out_top)
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                    showLog(TAG, "" + e.message)
                    ToastHelper.showAlert(mContext, getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
                }
            }
            // Checks fields in a fixed order and stops at the first blank required field, showing
            // a message and focusing it. Option, child dependent code, blood type and expiry date
            // are not checked here.
            R.id.btnNext -> {
                preventTwoClick(binding.btnNext)
                if (binding.etScheme.text.toString().trim { it <= ' ' }.isEmpty()) {
                    showLong(mContext, "Please enter scheme")
                    binding.etScheme.requestFocus()
                } else if (binding.etPrincipleMember.text.toString().trim { it <= ' ' }.isEmpty()) {
                    showLong(mContext, "Please enter principle member")
                    binding.etPrincipleMember.requestFocus()
                } else if (binding.etMembershipNumber.text.toString().trim { it <= ' ' }.isEmpty()) {
                    showLong(mContext, "Please enter membership number")
                    binding.etMembershipNumber.requestFocus()
                } else if (binding.etName.text.toString().trim { it <= ' ' }.isEmpty()) {
                    showLong(mContext, "Please enter name")
                    binding.etName.requestFocus()
                } else if (!ProjectUtils.isPhoneNumberValid(lengthMini, lengthMax, binding.etContactNumber.text.toString())) {
                    showLong(mContext, "Please enter contact number between " + (lengthMini) + " to " + (lengthMax))
                    binding.etContactNumber.requestFocus()
                } else {
                    // An existing document path is submitted as it is. A newly picked file is
                    // uploaded first and its returned path is submitted. With neither, an empty
                    // path is submitted, which gives an empty document object.
                    if (getDocumentName == "") {
                        if (filePath == null) {
                            submitForm(getDocumentName)
                        } else {
                            tempDocumentUpload(filePath!!)
                        }
                    } else {
                        submitForm(getDocumentName)
                    }
                }
            }
            // When hasAndroid13 is true the picker opens without a permission check. Otherwise it
            // opens only if hasPermissionInManifest returns true; the request uses code 100, which
            // onRequestPermissionsResult watches for.
            R.id.btnBrowse -> if (hasAndroid13()) {
                pickFileFromStorage()
            } else {
                if (hasPermissionInManifest(this@ReregistrationMedicalDetailsActivity, 100, ScopedStorageHelper.getPermissionReadOnly())) {
                    pickFileFromStorage()
                }
            }
            // The picker opens on the last chosen date, or on today. A choice is stored in
            // "time_in_long", which the extra path of initialize reads to show the date, and the
            // displayed text is what submitForm later reformats.
            R.id.tvValidTill -> {
                ProjectUtils.hideKeyboard(this)
                val datePickerDialog = DatePickerDialog(this, R.style.DatePickerTheme3, { _: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                    mYear = year
                    mMonth = monthOfYear
                    mDay = dayOfMonth
                    dateStart = DateUtil.getLongDateFormat(year, monthOfYear, dayOfMonth)
                    sharedPrefrenceManager.setTimeInLong("time_in_long", dateStart)
                    startDate = DateUtil.getAcademiaDateFormatFromLongDate(dateStart!!, mContext)
                    binding.tvValidTill.text = startDate
                }, mYear, mMonth, mDay)
                datePickerDialog.setTitle("")
                datePickerDialog.show()
            }
        }
    }

    /**
     * Sends the file as multipart along with the access token and student id. On success the
     * "path" from the response goes straight to submitForm, which finishes the screen. On failure
     * the dialog is hidden, the message is shown, and the screen stays open with the file still
     * attached.
     */
    private fun tempDocumentUpload(filePath: File) {
        val networkCalls = NetworkCalls(mContext)
        val accessToken = sharedPrefrenceManager.accessTokenFromKey
        val postParam: MutableMap<String?, String?> = HashMap()
        postParam["access_token"] = accessToken
        postParam["id"] = ""
        postParam["module"] = "student"
        postParam["entityId"] = networkCalls.studentId.toString()
        postParam["entityType"] = "student"
        postParam["doctype"] = "EXT_DOCUMENT"
        val getFiles: MutableMap<String?, File> = HashMap()
        getFiles["file"] = filePath
        networkCalls.getResponseWithMultiPartMethod(mContext, "https://campus.example/rest/file/uploadTemp", true, postParam, getFiles) { isSuccess: Boolean, responseMessage: String?, response: Any? ->
            if (isSuccess) {
                try {
                    val jsonObject = JSONObject(
                        response.toString()
                    )
                    val documentPath = jsonObject.optString("path")
                    submitForm(documentPath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    hideProgressDialog()
                    showLog(TAG, "" + e.message)
                }
            } else {
                hideProgressDialog()
                showLong(mContext, responseMessage)
            }
        }
    }

    /**
     * Builds the result from what is on screen, copying only "id" and "documentId" from the base
     * record: jsonMedicalDetails, then the passed JSON, then "{}". Then it returns RESULT_OK and
     * finishes. A JSON error inside the try shows an alert and keeps the screen open.
     */
    private fun submitForm(documentPath: String) {
        getJsonObject = if (jsonMedicalDetails == null) {
            JSONObject(getMedicalDetailsJson.ifEmpty { "{}" })
        } else {
            jsonMedicalDetails
        }
        val jsonRequest = JSONObject()
        try {
            jsonRequest.put("module", "MedicalDetail")
            jsonRequest.put("medicalAidDocumentUploadPath", "")
            jsonRequest.put("documentId", ProjectUtils.getCorrectedString(getJsonObject!!.optString("documentId")))
            jsonRequest.put("id", ProjectUtils.getCorrectedString(getJsonObject!!.optString("id")))
            jsonRequest.put("scheme", binding.etScheme.text.toString().trim { it <= ' ' })
            jsonRequest.put("option", binding.etOption.text.toString().trim { it <= ' ' })
            jsonRequest.put("principleMember", binding.etPrincipleMember.text.toString().trim { it <= ' ' })
            jsonRequest.put("membershipNumber", binding.etMembershipNumber.text.toString().trim { it <= ' ' })
            val dataTillValid = binding.tvValidTill.text.toString().trim { it <= ' ' }
            // The displayed date is converted from "dd/MM/yyyy" to "yyyy-MM-dd"; an empty field
            // sends an empty string.
            jsonRequest.put("validTill", if (!dataTillValid.equals("", ignoreCase = true)) DateUtil.getDatePatternFormat2(
                dataTillValid,
                "dd/MM/yyyy", "yyyy-MM-dd"
            ) else "")
            // The spinner text is sent as shown, so an unchanged blood-type spinner sends
            // "Select". The country code sent is whatever toString returns for the selected
            // CountryCodeDto.
            jsonRequest.put("bloodType", binding.spnBloodType.selectedItem.toString().trim { it <= ' ' })
            jsonRequest.put("childDependentCode", binding.etChildDependentCode.text.toString().trim { it <= ' ' })
            jsonRequest.put("familyPractionerName", binding.etName.text.toString().trim { it <= ' ' })
            jsonRequest.put("familyPractionerCountryCode", binding.spnCountryCode.selectedItem.toString().trim { it <= ' ' })
            jsonRequest.put("familyPractionerContactNumber", binding.etContactNumber.text.toString().trim { it <= ' ' })
            val jsonObject = JSONObject()
            // A non-empty path becomes a document object whose name is the text after the last
            // "/". For "tmp/aid.zip" the name is "aid.zip", with type "DOCUMENT" and the current
            // user as creator. An empty path sends an empty object.
            if (!documentPath.equals("", ignoreCase = true)) {
                val index = documentPath.lastIndexOf("/")
                val docNameWithExt = documentPath.substring(index + 1)
                jsonObject.put("path", documentPath)
                jsonObject.put("name", docNameWithExt)
                jsonObject.put("type", "DOCUMENT")
                val jsonCreatedBy = JSONObject()
                jsonCreatedBy.put("id", sharedPrefrenceManager.userIDFromKey)
                jsonObject.put("createdBy", jsonCreatedBy)
                jsonRequest.put("medicalAidDocument", jsonObject)
            } else {
                jsonRequest.put("medicalAidDocument", jsonObject)
            }
            val jsonPerson = JSONObject()
            jsonPerson.put("id", sharedPrefrenceManager.personIDFromKey)
            jsonRequest.put("person", jsonPerson)
            showLog(TAG, "" + jsonRequest)
            AcademiaApp.isMedicalDetailsDone = true
            val returnIntent = Intent()
            returnIntent.putExtra("Medical_Details", jsonRequest.toString())
            setResult(RESULT_OK, returnIntent)
            overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_out_top)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            showLog(TAG, "" + e.message)
            ToastHelper.showAlert(mContext, getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
        }
    }

    private fun pickFileFromStorage() {
        try {
            val chooseFileIntent = Intent(Intent.ACTION_GET_CONTENT)
            chooseFileIntent.addCategory(Intent.CATEGORY_OPENABLE)
            val mimeTypes = arrayOf(
                "application/msword", //doc aka. ms word files
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",  //docx
                "application/pdf",
                "application/vnd.ms-powerpoint", //ppt
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",  //pptx
                "application/vnd.ms-excel", //xls
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",  //.xlsx
                "text/html",
                "image/jpeg",
                "image/png",
                "text/plain"
            )
            chooseFileIntent.type = "*/*"
            chooseFileIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            myLauncher.launch(chooseFileIntent)
        } catch (e: Exception) {
            showLong(mContext, getString(R.string.please_give_permission))
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
        }
    }

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the activity reaches STARTED. Cancelled or empty results are ignored; otherwise the
     * returned uri is resolved to a file path and run through the size and type handling.
     */
    private val myLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result != null) {
            if (result.resultCode == RESULT_OK) {
                if (result.data != null) {
                    uri = result.data!!.data
                    if (uri != null) {
                        try {
                            val mImagePath = ScopedStorageHelper.getFilePath(
                                mContext,
                                uri!!
                            )
                            // A uri that cannot be resolved to a path resets the row to the picker
                            // and shows an alert.
                            if (mImagePath == null || mImagePath.equals("", ignoreCase = true)) {
                                binding.llAttachment.visibility = View.GONE
                                binding.llSelectFile.visibility = View.VISIBLE
                                ToastHelper.showAlert(mContext, getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
                            } else {
                                filePath = File(mImagePath)
                                // A missing file is created empty, so its length reads 0 and it
                                // passes the size check.
                                if (!filePath!!.exists()) {
                                    try {
                                        filePath!!.createNewFile()
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                }
                                // Integer division by 1024 gives whole kilobytes, with a limit of
                                // 25000. Example: 25,600,000 bytes is 25000 KB and is accepted;
                                // 25,601,024 bytes is 25001 KB and is rejected.
                                val fileLengthInKB = filePath!!.length() / 1024
                                if (fileLengthInKB <= 25000) {
                                    val extension = FilenameUtils.getExtension(mImagePath)
                                    val fileExtType = ProjectUtils.getExtensionType(extension.lowercase(Locale.ROOT))
                                    // Extension type 1 is compressed with compressMediaFile, and
                                    // type 2 is zipped. Only these two types update the attachment
                                    // row, size text and icon; the shown size is that of the
                                    // resulting file.
                                    if (fileExtType == 1) {
                                        filePath = compressMediaFile(mContext, filePath)
                                        val fileLength = filePath!!.length()
                                        fileSize = FileCompressHelper.getReadableFileSize(fileLength)
                                        binding.tvSize.text = "($fileSize)"
                                        binding.llAttachment.visibility = View.VISIBLE
                                        binding.llSelectFile.visibility = View.GONE
                                        val index1 = mImagePath.lastIndexOf("/")
                                        docFileName = mImagePath.substring(index1 + 1)
                                        binding.tvAttachment.text = docFileName
                                        binding.ivAttachment.setImageResource(ProjectUtils.showDocIcon(docFileName))
                                    } else if (fileExtType == 2) {
                                        // The zip is written to the app-specific "Academia/Zip"
                                        // folder and named after the picked file's base name. For
                                        // example, "report.docx" becomes "report.zip", which
                                        // replaces filePath and is what gets uploaded.
                                        val zipFileName = FilenameUtils.getBaseName(mImagePath)
                                        val zipFilePath = ScopedStorageHelper.getAppSpecificAlbumStorageDir(
                                            mContext,
                                            "Academia" + File.separator + "Zip"
                                        )
                                        val fileArrayList = arrayOf(filePath!!.absolutePath)
                                        val zipFilePathLocation = "$zipFilePath/$zipFileName.zip"
                                        ZipManager.zip(fileArrayList, zipFilePathLocation)
                                        filePath = File(zipFilePathLocation)
                                        val fileLength = filePath!!.length()
                                        fileSize = FileCompressHelper.getReadableFileSize(fileLength)
                                        binding.tvSize.text = "($fileSize)"
                                        binding.llAttachment.visibility = View.VISIBLE
                                        binding.llSelectFile.visibility = View.GONE
                                        val index1 = zipFilePathLocation.lastIndexOf("/")
                                        docFileName = zipFilePathLocation.substring(index1 + 1)
                                        binding.tvAttachment.text = docFileName
                                        binding.ivAttachment.setImageResource(ProjectUtils.showDocIcon(docFileName))
                                    }
                                } else {
                                    // Oversized files are dropped: filePath is cleared, so Next
                                    // cannot upload them.
                                    binding.llAttachment.visibility = View.GONE
                                    binding.llSelectFile.visibility = View.VISIBLE
                                    filePath = null
                                    showLong(mContext, getString(R.string.can_not_upload_document))
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showLog(TAG, "" + e.message)
                            ToastHelper.showAlert(mContext, getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
                        }
                    } else {
                        ToastHelper.showAlert(mContext, getTranslationManager().getErrorTitleKey(), getString(R.string.something_went_wrong))
                    }
                }
            }
        }
    }

    /**
     * The back press is swallowed, so the screen can be left only through the close dialog, either
     * skip control or a successful submit.
     */
    override fun onBackPressed() {}
    /**
     * Handles the answer to the code-100 storage request from btnBrowse. A grant opens the picker.
     * A denial, or an empty result array from an interrupted request, shows a dialog whose
     * positive button opens the app settings.
     */
    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickFileFromStorage()
            } else {
                AcademiaDialog.getInstance(mContext).setStyle(Styles.STANDARD)
                    .setDescription(getString(R.string.allow_all_permissions))
                    .setPositiveButtonText(getString(R.string.ok))
                    .setNegativeButtonText(
                        getTranslationManager().getCancelKey()
                    ).showDialog(object : OnDialogButtonClickListener() {
                        override fun onPositiveClicked(dialog: Dialog) {
                            super.onPositiveClicked(dialog)
                            redirectAppSettings(this@ReregistrationMedicalDetailsActivity)
                        }

                        override fun onNegativeClicked(dialog: Dialog) {
                            super.onNegativeClicked(dialog)
                        }
                    })
            }
        }
    }

    /**
     * Asks for confirmation before leaving. Leaving returns the original passed-in string
     * unchanged, possibly empty, with RESULT_OK, and does not set the completion flag; staying
     * only closes the dialog.
     */
    private fun showPopup() {
        AcademiaDialog.getInstance(mContext).setStyle(Styles.STANDARD)
            .setDescription(getTranslationManager().getConfirmationMessageKey())
            .setPositiveButtonText(getString(R.string.yes_leave))
            .setNegativeButtonText(getString(R.string.no_stay))
            .showDialog(object : OnDialogButtonClickListener() {
                override fun onPositiveClicked(dialog: Dialog) {
                    super.onPositiveClicked(dialog)
                    val returnIntent = Intent()
                    returnIntent.putExtra("Medical_Details", getMedicalDetailsJson)
                    setResult(RESULT_OK, returnIntent)
                    overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_out_top)
                    finish()
                }

                override fun onNegativeClicked(dialog: Dialog) {
                    super.onNegativeClicked(dialog)
                }
            })
    }
}
