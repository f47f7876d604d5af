/*
 * Edits the student's personal details. onCreate binds the views, sets the labels and widget
 * locks, and only then registers itself as the ApiCallback. Once the record has loaded,
 * onApiResponseReceived fills the two birth-place fields and starts four pick-list requests:
 * salutations, languages, disabilities and education interventions. Each request builds its
 * spinner or check list and preselects the record's current values. The four replies arrive
 * independently, in no fixed order. submitPersonalDetail validates the form, builds the student
 * JSON around the loaded record and sends it with a PUT; on success it sets AcademiaApp.isUpdate
 * and closes the screen.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.MyPersonalDetailsActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.interfaces.ApiCallback
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.adapters.CorrespondenceLanguageAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.adapters.CurrentEducationAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.adapters.DisabilitiesAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.adapters.SalutationAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models.CurrentEducationDto
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models.DisabilitiesDto
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models.ProfileDto
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Edits the student's salutation, place of birth (also in the other language), disabilities,
 * correspondence and contact languages and education interventions, over the record
 * PersonalDetailHelperActivity loads. Fields under a personal-details hold are locked. The record is
 * sent back whole, its contact details unchanged.
 */
class MyPersonalDetailsActivity : PersonalDetailHelperActivity(), ApiCallback {
    private lateinit var binding: MyPersonalDetailsActivityBinding
    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyPersonalDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this
        initialize()
        // Registered only after initialize, so the views that onApiResponseReceived writes into
        // are already bound.
        setApiCallback(this)
    }

    private fun initialize() {
        binding.includeTB.tvTitle.text = translationManager.editKey + " " + translationManager.personalDetailsKey
        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey
        binding.tvBirthPlace1.text = asterisk(getString(R.string.profile_birth_place))
        binding.tvDisabilities1.text = asterisk(getString(R.string.profile_disabilities))
        binding.btnSubmit.text = translationManager.submitKey
        setCustomToolbarNavigationBarThemeColor(R.color.colorPrimary, binding.includeTB.groupToolbar, binding.relativeLayout)
        binding.includeTB.ivClose.setOnClickListener { finish() }
        binding.btnSubmit.setOnClickListener { submitPersonalDetail() }
        binding.rvDisabilities.layoutManager = LinearLayoutManager(mContext)
        binding.rvEducation.layoutManager = LinearLayoutManager(mContext)
        // Each lock flag read from PersonalInformationActivity disables just its own widget, and
        // the hold notice is only shown or hidden. The disabilities lock is applied later through
        // DisabilitiesAdapter. Contact language and the education list get no lock here.
        binding.tvPersonalDetailsHold.visibility = if (PersonalInformationActivity.holdPersonalDetails) View.VISIBLE else View.GONE
        binding.spnSalutation.isEnabled = !PersonalInformationActivity.lockSalutation
        binding.etBirthPlace.isEnabled = !PersonalInformationActivity.lockPlaceOfBirth
        binding.etBirthPlaceOtherLanguage.isEnabled = !PersonalInformationActivity.lockPlaceOfBirthLanguage
        binding.spnCorrespondenceLanguage.isEnabled = !PersonalInformationActivity.lockCorrespondanceLanguage
    }

    override fun onApiResponseReceived() {
        binding.etBirthPlace.setText(birthPlace)
        binding.etBirthPlaceOtherLanguage.setText(birthPlaceOtherLanguage)
        pickList("SALUTATION") { rows ->
            salutationList = profileList(rows)
            // indexOfFirst gives -1 when the record's salutation is not in the list, and
            // coerceAtLeast(0) turns that into the first entry. For example, a stored id 7 with
            // list ids [3, 5] selects position 0, so selectedSalutationId becomes 3; an empty list
            // leaves it 0.
            salutationId1 = salutationList!!.indexOfFirst { it.id == salutationId }.coerceAtLeast(0)
            selectedSalutationId = salutationList!!.getOrNull(salutationId1)?.id ?: 0
            salutationAdapter = SalutationAdapter(mContext, salutationList!!)
            binding.spnSalutation.adapter = salutationAdapter
            binding.spnSalutation.setSelection(salutationId1)
            // The listener is attached after setSelection, so its first callback reports the
            // preselected position instead of resetting the choice to position 0.
            binding.spnSalutation.onItemSelectedListener = selection { selectedSalutationId = salutationList!![it].id }
        }
        pickList("LANGUAGE") { rows ->
            correspondenceLanguageList = profileList(rows)
            // One language list feeds both spinners. Each spinner has its own adapter and index,
            // but both share the same ProfileDto objects, and each falls back to position 0 the
            // same way as the salutation spinner.
            val languages = correspondenceLanguageList!!
            correspondenceLanguageId1 = languages.indexOfFirst { it.id == correspondenceLanguageId }.coerceAtLeast(0)
            contactLanguageId1 = languages.indexOfFirst { it.id == contactLanguageId }.coerceAtLeast(0)
            selectedCorrespondenceLangId = languages.getOrNull(correspondenceLanguageId1)?.id ?: 0
            selectedContactLangId = languages.getOrNull(contactLanguageId1)?.id ?: 0
            correspondenceLanguageAdapter = CorrespondenceLanguageAdapter(mContext, languages)
            binding.spnCorrespondenceLanguage.adapter = correspondenceLanguageAdapter
            binding.spnCorrespondenceLanguage.setSelection(correspondenceLanguageId1)
            binding.spnCorrespondenceLanguage.onItemSelectedListener = selection { selectedCorrespondenceLangId = languages[it].id }
            binding.spnContactLanguage.adapter = CorrespondenceLanguageAdapter(mContext, languages)
            binding.spnContactLanguage.setSelection(contactLanguageId1)
            binding.spnContactLanguage.onItemSelectedListener = selection { selectedContactLangId = languages[it].id }
        }
        pickList("DISABILITY") { rows ->
            val list = ArrayList((0 until rows.length()).map {
                val id = rows.optJSONObject(it).optInt("id")
                // An entry starts ticked when its id is among the record's disability ids; a null
                // id list ticks none.
                DisabilitiesDto(id, rows.optJSONObject(it).optString("value"), disabilitieIdsList?.contains(id) == true)
            })
            // The list is first sorted by id, then reordered by the none-first comparator.
            // Kotlin's sortWith is stable, so entries that the second comparator treats as equal
            // keep their id order.
            list.sortWith(DisabilitiesDto.sortById)
            list.sortWith(DisabilitiesNoneFirstComparator<Any>())
            disabilitiesList = list
            // The adapter holds this same list object, so ticks in the check list change the
            // DisabilitiesDto entries that submitPersonalDetail filters later.
            disabilitiesAdapter = DisabilitiesAdapter(list, !PersonalInformationActivity.lockDisabilities)
            binding.rvDisabilities.adapter = disabilitiesAdapter
        }
        pickList("EDUCATION_INTERVENTION") { rows ->
            val list = ArrayList((0 until rows.length()).map {
                val id = rows.optJSONObject(it).optInt("id")
                CurrentEducationDto(id, rows.optJSONObject(it).optString("value"), currentEducationIdsList?.contains(id) == true)
            })
            list.sortWith(CurrentEducationDto.sortById)
            currentEducationList = list
            // As with disabilities, ticks write into the same CurrentEducationDto objects that
            // submit reads back.
            currentEducationAdapter = CurrentEducationAdapter(list)
            binding.rvEducation.adapter = currentEducationAdapter
        }
    }

    /**
     * Maps each {id, value} object of a pick list to a ProfileDto; an absent id becomes 0 and an
     * absent value becomes "".
     */
    private fun profileList(rows: JSONArray) =
        ArrayList((0 until rows.length()).map { ProfileDto(rows.optJSONObject(it).optInt("id"), rows.optJSONObject(it).optString("value")) })

    /**
     * Wraps a position handler as a spinner listener. Losing the selection does nothing, so the
     * last chosen id stays.
     */
    private fun selection(onSelected: (Int) -> Unit) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onSelected(position)

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Fetches one pick list by type. On success the array is handed to onRows, or an empty array
     * if it is absent. On failure the message is only logged, so that list stays unbuilt and its
     * selected ids keep the values they already had.
     */
    private fun pickList(type: String, onRows: (JSONArray) -> Unit) {
        NetworkCalls(mContext).getResponseWithGetMethod(mContext, "https://portal.example/rest/pickListItem/findByType", false,
            mapOf("type" to type)) { isSuccess, message, response ->
            if (isSuccess) onRows(JSONObject(response).optJSONArray("whatever") ?: JSONArray())
            else ProjectUtils.showLog("MyPersonalDetailsActivity", message)
        }
    }

    private fun submitPersonalDetail() {
        // The selected lists are rebuilt from the current ticks on every press, before the checks
        // run, so a rejected submit still leaves them up to date.
        disabilitiesSelectedList = ArrayList(disabilitiesList.orEmpty().filter { it.isSelected == true })
        currentEducationSelectedList = ArrayList(currentEducationList.orEmpty().filter { it.isSelected == true })
        // Only a blank birth place (after trimming) and an empty disability selection block
        // sending; the other-language birth place may be empty.
        if (binding.etBirthPlace.text.toString().trim().isEmpty()) {
            ProjectUtils.showLong(mContext, getString(R.string.profile_please_enter, getString(R.string.profile_birth_place)))
            binding.etBirthPlace.requestFocus()
            return
        }
        if (disabilitiesSelectedList!!.isEmpty()) {
            ProjectUtils.showLong(mContext, getString(R.string.profile_please_select, getString(R.string.profile_disabilities)))
            return
        }
        // Missing loaded data falls back to empty objects, so the ids then come out as "" or 0.
        val loaded = getJsonData ?: JSONObject()
        val loadedPerson = loaded.optJSONObject("person") ?: JSONObject()
        // The person id is sent as the string optString gives, while the link rows below use its
        // int form. For example, id 42 becomes "42" on the person and 42 under each studentPerson.
        val personId = loadedPerson.optInt("id")
        val person = JSONObject()
            .put("id", loadedPerson.optString("id"))
            .put("salutation", JSONObject().put("id", selectedSalutationId))
            .put("birthPlace", binding.etBirthPlace.text.toString().trim())
            .put("birthPlaceOtherLanguage", binding.etBirthPlaceOtherLanguage.text.toString().trim())
            .put("nationalID", nationalID)
            .put("personDisability", JSONArray(disabilitiesSelectedList!!.map {
                // Each ticked disability becomes a link object that pairs the disability id with
                // this person.
                JSONObject().put("haveDisabilities", JSONObject().put("id", it.id)).put("studentPerson", JSONObject().put("id", personId))
            }))
            .put("personEducationInterventions", JSONArray(currentEducationSelectedList!!.map {
                JSONObject().put("educationInterventions", JSONObject().put("id", it.id)).put("studentPerson", JSONObject().put("id", personId))
            }))
            .put("correspondenceLanguage", JSONObject().put("id", selectedCorrespondenceLangId))
            .put("contactLanguage", JSONObject().put("id", selectedContactLangId))
        // This form does not edit the contact fields, so they are copied from the loaded person,
        // each passed through ProjectUtils.getCorrectedString.
        for (key in listOf("phoneCountryCode", "phoneAreaCode", "phoneNo", "mobileCountryCode", "mobileNumber",
                "alternateMobileCountryCode", "alternateMobileNo", "emailId", "alternateEmailId")) {
            person.put(key, ProjectUtils.getCorrectedString(loadedPerson.optString(key)))
        }
        val student = JSONObject().put("id", loaded.optString("id")).put("person", person)
        NetworkCalls(mContext).getResponseWithPutJSONObjectMethod(mContext,
            "https://portal.example/rest/student/updateStudentForMobileApp", true, student) { isSuccess, message, response ->
            if (isSuccess && JSONObject(response).optString("response") != "0") {
                ToastHelper.showSuccess(mContext, translationManager.successTitleKey,
                    getString(R.string.student_personal_information_submitted_successfully))
                AcademiaApp.isUpdate = true
                finish()
            } else {
                // A failed call shows the network layer's message; a "0" reply shows a generic
                // error.
                ToastHelper.showAlert(mContext, translationManager.errorTitleKey,
                    if (isSuccess) getString(R.string.something_went_wrong) else message)
            }
        }
    }

    /**
     * Closing by the icon and closing after a successful submit both go through here, so both use
     * the slide-to-top animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top)
    }
}
