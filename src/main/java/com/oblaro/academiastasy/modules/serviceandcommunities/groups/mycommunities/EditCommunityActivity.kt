/*
 * Lets the user edit one of their community memberships: change the community, joining date,
 * opt-out flag with exit date, and remark, then post the update to the server. onCreate first runs
 * initialize, which fills labels, defaults both dates to today and loads the passed membership
 * through setDate; then populateCommunityNameContents fetches the community list and preselects
 * the edited one. Spinner position, date picker state and the chosen community id are kept in
 * fields that the listeners update and the submit branch of onClick reads. Leaving by close icon
 * or back always goes through the same confirmation popup.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.CommunityEditActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.adapters.CommunityNameAdapter
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.models.CommunityNameDto
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.models.MyCommunityDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class EditCommunityActivity : BaseActivity() {
    lateinit var binding: CommunityEditActivityBinding
    private lateinit var mContext: Context
    private var communityNameAdapter: CommunityNameAdapter? = null
    /**
     * Last spinner position the selection listener accepted; a rejected pick is rolled back to
     * this position.
     */
    var preSelectedPos = 0
    private var dateFrom: Long? = null
    private var calendarDefault: Calendar? = null
    private var dateTo: Long? = null
    /**
     * Community id of the membership being edited, set in setDate and matched against the fetched
     * list.
     */
    private var communityId1 = 0
    /**
     * Spinner index of communityId1 in communityNameList, or 0 (the "Select" placeholder) when no
     * entry matches.
     */
    var communityId2 = 0
    /**
     * Joining date picker state, with a zero-based month as Calendar and DatePickerDialog use; the
     * mYear1 group below holds the same for the exit date.
     */
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0
    private var mYear1 = 0
    private var mMonth1 = 0
    private var mDay1 = 0
    private var myCommunityDto: MyCommunityDto? = null
    /**
     * Id of the current spinner item as a string; the submit branch parses it with toInt().
     */
    var communityId = ""
    private var jsonObject: JSONObject? = null
    private var joiningDate = ""
    private var isOpted = true
    private var exitDate = ""
    private var joiningDate1: String? = ""
    var communityNameList: ArrayList<CommunityNameDto>? = null
    var tempCommunityNameIdList: ArrayList<Int>? = null
    private val TAG = "EditCommunityActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommunityEditActivityBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        ProjectUtils.showLog(TAG, "onCreate")
        mContext = this@EditCommunityActivity
        // initialize must run first: setDate sets communityId1, which the list callback later
        // looks up to pick the spinner position.
        initialize()
        populateCommunityNameContents()
        firebaseEventLog("MY_COMMUNITIES_EDIT")
    }

    private fun initialize() {
        binding.includeTB.tvTitle.text = translationManager.editCommunityKey
        binding.tvCommunityName1.text = translationManager.communityNameKey
        binding.tvDOJ1.text = translationManager.dateOfJoiningKey
        binding.tvDOE1.text = translationManager.dateOfExitKey
        binding.tvRemark1.text = translationManager.remarksKey
        binding.cbOptOut.text = translationManager.optoutKey
        binding.etRemark.hint = translationManager.writeHereKey
        binding.btnSubmit.text = translationManager.submitKey

        binding.tvStudentId.text = translationManager.stdIdKey + ": " + sharedPrefrenceManager.userCodeFromKey

        setCustomToolbarNavigationBarThemeColor(R.color.colorGroups, binding.includeTB.groupToolbar, binding.relativeLayout)
        //current date get
        calendarDefault = Calendar.getInstance()
        mYear = calendarDefault!![Calendar.YEAR]
        mMonth = calendarDefault!![Calendar.MONTH]
        mDay = calendarDefault!![Calendar.DAY_OF_MONTH]
        // Joining date defaults to today until setDate or the picker replaces it.
        dateFrom = DateUtil.getLongDateFormat(mYear, mMonth, mDay)


        mYear1 = calendarDefault!![Calendar.YEAR]
        mMonth1 = calendarDefault!![Calendar.MONTH]
        mDay1 = calendarDefault!![Calendar.DAY_OF_MONTH]
        dateTo = DateUtil.getLongDateFormat(mYear1, mMonth1, mDay1)

        //Listeners
        binding.includeTB.ivClose.setOnClickListener(this@EditCommunityActivity)
        binding.tvDOJ.setOnClickListener(this@EditCommunityActivity)
        binding.tvDOE.setOnClickListener(this@EditCommunityActivity)
        binding.btnSubmit.setOnClickListener(this@EditCommunityActivity)

        // Checking opt-out enables the exit date field and shows it at full opacity; unchecking
        // dims it to half and disables it. The listener only reacts to changes.
        binding.cbOptOut.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.tvDOE.isEnabled = true
                binding.llDOE.alpha = 1.0f
            } else {
                binding.tvDOE.isEnabled = false
                binding.llDOE.alpha = 0.5f
            }
        }

        // Called with false until the list has loaded; the success path calls it with true and
        // both failure paths call it with false again.
        ProjectUtils.disableSpinner2(binding.spnCommunityName, false)
        val intent = intent
        // Both extras are read as nullable casts, so a missing extra leaves the field null;
        // setDate then skips filling the form.
        myCommunityDto = intent.getSerializableExtra("selected_data") as MyCommunityDto?
        tempCommunityNameIdList = intent.getSerializableExtra("community_list") as ArrayList<Int>?
        setDate(myCommunityDto)
    }

    private fun populateCommunityNameContents() {
        val networkCalls = NetworkCalls(mContext)
        val hashMap: HashMap<String, String> = HashMap()
        // Request parameters for the community list; the page, start and limit values are sent as
        // they stand.
        hashMap["pbsIds"] = networkCalls.programBatchSeatTypeId.toString()
        hashMap["page"] = "1"
        hashMap["start"] = "0"
        hashMap["limit"] = "-1"


        networkCalls.getResponseWithGetMethod(mContext, "https://academia.example/rest/community/findAll", true, hashMap) { isSuccess, responseCode, response ->
            if (isSuccess) {
                try {
                    val jObj = JSONObject(response.toString())
                    val jArray = jObj.getJSONArray("whatever")
                    ProjectUtils.disableSpinner2(binding.spnCommunityName, true)
                    communityNameList = ArrayList()
                    // The placeholder goes in first so that each server entry's list index equals
                    // its spinner position.
                    communityNameList!!.add(CommunityNameDto(0, "Select")) //Select --> default selection return value is 0
                    var jsonObject: JSONObject
                    for (i in 0 until jArray.length()) {
                        jsonObject = jArray.optJSONObject(i)
                        val id = jsonObject.optInt("id")
                        val value = jsonObject.optString("value")
                        communityNameList!!.add(CommunityNameDto(id, value))
                    }
                    // Linear search for the edited community. Example: if communityId1 is 9 and
                    // the server sends ids 4 then 9, the list is [0, 4, 9], so communityId2
                    // becomes 2. With no match it stays 0.
                    if (communityNameList != null && communityNameList!!.size > 0) {
                        var index = 0
                        while (index < communityNameList!!.size) {
                            if (communityNameList!![index].id == communityId1) {
                                communityId2 = index
                                break
                            }
                            index++
                        }
                    }
                    communityNameAdapter = CommunityNameAdapter(mContext, communityNameList, tempCommunityNameIdList)
                    binding.spnCommunityName.adapter = communityNameAdapter
                    // Selection is set before the listener is attached.
                    binding.spnCommunityName.setSelection(communityId2)
                    binding.spnCommunityName.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            val selectedItem = communityNameList!![position]
                            // communityId is updated even for a pick that is then rolled back.
                            // When the restored position differs from this one, Spinner runs this
                            // handler again and communityId follows the restored item.
                            communityId = selectedItem.id.toString()
                            // Communities already joined cannot be picked, except the one being edited
                            if (tempCommunityNameIdList!!.contains(selectedItem.id)) {
                                // Example: joined ids [4, 9], editing 4 at index 1, 9 at index 2.
                                // Picking index 2 finds 9 in the list; communityId2 is 1 and
                                // differs from 2, so the selection returns to preSelectedPos.
                                // Picking index 1 is accepted because it is the membership being
                                // edited.
                                if (communityId2 != 0) {
                                    if (communityId2 == position) {
                                        binding.spnCommunityName.setSelection(communityId2)
                                        preSelectedPos = position
                                    } else {
                                        binding.spnCommunityName.setSelection(preSelectedPos)
                                    }
                                } else {
                                    binding.spnCommunityName.setSelection(preSelectedPos)
                                }
                            } else {
                                // Communities not in the joined list are always accepted.
                                preSelectedPos = position
                            }
                        }

                        override fun onNothingSelected(adapterView: AdapterView<*>?) {}
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProjectUtils.showLog(TAG, "" + e.message)
                    ProjectUtils.disableSpinner2(binding.spnCommunityName, false)
                }
            } else {
                ProjectUtils.showLog(TAG, "" + responseCode)
                ProjectUtils.disableSpinner2(binding.spnCommunityName, false)
                ToastHelper.showAlert(mContext, translationManager.errorTitleKey, responseCode)
            }
        }

    }


    /**
     * Fills the remark and joining date from the passed membership. The date is rendered as
     * dd-MM-yyyy and split on "-" into day, month and year.
     */
    private fun setDate(myCommunityDto: MyCommunityDto?) {

        if (myCommunityDto != null) {
            val startDate1: Long
            communityId1 = myCommunityDto.communityNameId
            val remark = ProjectUtils.getCorrectedString(myCommunityDto.remark)
            binding.etRemark.setText(remark)
            startDate1 = myCommunityDto.joiningDate
            joiningDate1 = DateUtil.getDatePatternFormat1(startDate1, "dd-MM-yyyy")
            if (!joiningDate1.equals("", ignoreCase = true)) {
                val newsDate = joiningDate1!!.split("-".toRegex()).toTypedArray()
                val selectedDate = newsDate[0]
                val selectedMonth = newsDate[1]
                val selectedYear = newsDate[2]
                mDay = selectedDate.toInt()
                // The displayed month is one-based, while Calendar and DatePickerDialog expect
                // zero-based, so "11" becomes mMonth 10.
                mMonth = selectedMonth.toInt() - 1
                mYear = selectedYear.toInt()
                dateFrom = DateUtil.getLongDateFormat(mYear, mMonth, mDay)
                // The display text uses the app's own date format, which the submit branch parses
                // back with the same DateUtil.getAcademiaDateFormat pattern.
                joiningDate = DateUtil.getAcademiaDateFormatFromLongDate(dateFrom!!, mContext)
                binding.tvDOJ.text = joiningDate
            }
        }


    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.ivClose -> showConfirmationPopup()
            R.id.tvDOJ -> {
                ProjectUtils.hideKeyboard(this@EditCommunityActivity)
                // The picker opens on the current joining date state: today, the loaded joining
                // date, or the last pick.
                val datePickerDialog = DatePickerDialog(this@EditCommunityActivity, R.style.DatePickerTheme2, { view, year, monthOfYear, dayOfMonth ->
                    mYear = year
                    mMonth = monthOfYear
                    mDay = dayOfMonth
                    dateFrom = DateUtil.getLongDateFormat(year, monthOfYear, dayOfMonth)
                    joiningDate = DateUtil.getAcademiaDateFormatFromLongDate(dateFrom!!, mContext)
                    binding.tvDOJ.text = joiningDate
                }, mYear, mMonth, mDay)

                datePickerDialog.setTitle("")
                datePickerDialog.show()
            }

            R.id.tvDOE -> {
                ProjectUtils.hideKeyboard(this@EditCommunityActivity)
                // The exit picker keeps its own year, month and day, so reopening it shows the
                // last exit date chosen.
                val datePickerDialog = DatePickerDialog(this@EditCommunityActivity, R.style.DatePickerTheme2, { view, year, monthOfYear, dayOfMonth ->
                    mYear1 = year
                    mMonth1 = monthOfYear
                    mDay1 = dayOfMonth
                    dateTo = DateUtil.getLongDateFormat(year, monthOfYear, dayOfMonth)
                    exitDate = DateUtil.getAcademiaDateFormatFromLongDate(dateTo!!, mContext)
                    binding.tvDOE.text = exitDate
                }, mYear1, mMonth1, mDay1)

                datePickerDialog.setTitle("")
                // Once a joining date is shown, earlier days are blocked in the exit picker, so
                // the exit date cannot come before dateFrom.
                if (binding.tvDOJ.text.toString().trim().isNotEmpty()) {
                    val fromDate = datePickerDialog.datePicker
                    fromDate.minDate = (dateFrom)!!
                }
                datePickerDialog.show()
            }

            R.id.btnSubmit -> {
                // Position 0 is the "Select" placeholder, so it counts as no community chosen. The
                // checks run in order and stop at the first failing one.
                if (binding.spnCommunityName.selectedItemPosition == 0) {
                    ProjectUtils.showLong(mContext, getString(R.string.please_select) + translationManager.communityNameKey)
                    return
                }
                if (binding.tvDOJ.text.toString().equals("", ignoreCase = true)) {
                    ProjectUtils.showLong(mContext, getString(R.string.please_select) + translationManager.dateOfJoiningKey)
                    return
                }
                // An exit date is only required when opting out.
                if (binding.cbOptOut.isChecked) {
                    if (binding.tvDOE.text.toString().equals("", ignoreCase = true)) {
                        ProjectUtils.showLong(mContext, getString(R.string.please_select) + translationManager.dateOfExitKey)
                        return
                    }
                }
                val networkCalls = NetworkCalls(mContext)
                jsonObject = JSONObject()
                try {
                    // myCommunityDto must have come in the intent extras; its id and version are
                    // sent as strings.
                    jsonObject!!.put("id", "" + myCommunityDto!!.id)
                    jsonObject!!.put("version", "" + myCommunityDto!!.version)
                    val communityIdTemp = communityId.toInt()
                    val communityObj = JSONObject()
                    communityObj.put("id", communityIdTemp)
                    jsonObject!!.put("community", communityObj)
                    val joiningDate = DateUtil.getAcademiaDateFormat(mContext)
                    // Turns the displayed date text back into yyyy-MM-dd, using the app's display
                    // format as the source pattern.
                    val date = DateUtil.getDatePatternFormat2(binding.tvDOJ.text.toString().trim(), joiningDate, "yyyy-MM-dd")
                    jsonObject!!.put("joiningDate", date)
                    val exitDatetemp = binding.tvDOE.text.toString().trim()
                    // Any exit date text present is sent, even when the opt-out box is unchecked.
                    if (!exitDatetemp.equals("", ignoreCase = true)) {
                        val exitNewDate = DateUtil.getDatePatternFormat2(exitDatetemp, joiningDate, "yyyy-MM-dd")
                        jsonObject!!.put("exitDate", exitNewDate)
                    }
                    // The server flag means still opted in, so it is the inverse of the opt-out
                    // checkbox.
                    isOpted = !binding.cbOptOut.isChecked
                    jsonObject!!.put("isOpted", isOpted)
                    jsonObject!!.put("remark", binding.etRemark.text.toString().trim())
                    val personObj = JSONObject()
                    personObj.put("id", sharedPrefrenceManager.personIDFromKey)
                    jsonObject!!.put("person", personObj)
                    networkCalls.getResponseWithPostJSONObjectMethod(mContext, "https://academia.example/rest/personCommunity/update", true, jsonObject) { isSuccess, responseCode, response ->
                        if (isSuccess) {
                            try {
                                val jsonObject = JSONObject(response.toString())
                                val isResponse = jsonObject.has("response")
                                // Success needs a "response" key in the body. AcademiaApp.isUpdate
                                // is set before finishing so that other screens can see the
                                // change. A reply without the key shows a generic error and keeps
                                // the screen open.
                                if (isResponse) {
                                    ToastHelper.showSuccess(mContext, translationManager.successTitleKey, getString(R.string.community_updated_successfully))
                                    AcademiaApp.isUpdate = true
                                    finish()
                                } else {
                                    ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.something_went_wrong))
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.something_went_wrong))
                            }
                        } else {
                            ProjectUtils.showLog(TAG, "" + responseCode)
                            ToastHelper.showAlert(mContext, translationManager.errorTitleKey, responseCode)
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // Only a failure while building the JSON lands here, before any request is
                    // sent.
                    hideProgressDialog()
                    ProjectUtils.showLog(TAG, e.message)
                }
            }
        }
    }

    /**
     * Close and back both come here. Confirming opens CommunityDetailsActivity with the same
     * membership and joined-id list plus isOptout set to true, then closes this screen; cancelling
     * keeps the user on the form.
     */
    private fun showConfirmationPopup() {
        AcademiaDialog.getInstance(mContext)
            .setStyle(Styles.STANDARD)
            .setDescription(translationManager.confirmationMessageKey)
            .setPositiveButtonText(getString(R.string.yes_leave))
            .setNegativeButtonText(getString(R.string.no_stay))
            .showDialog(object : OnDialogButtonClickListener() {
                override fun onPositiveClicked(dialog: Dialog?) {
                    super.onPositiveClicked(dialog)
                    val intent = Intent(mContext, CommunityDetailsActivity::class.java)
                    intent.putExtra("selected_data", myCommunityDto)
                    intent.putExtra("community_list", tempCommunityNameIdList)
                    intent.putExtra("isOptout", true)
                    startActivity(intent)
                    finish()
                }

                override fun onNegativeClicked(dialog: Dialog?) {
                    super.onNegativeClicked(dialog)
                }
            })
    }

    override fun finish() {
        super.finish()
        // Applies the slide-out animation on every close, including after a successful update and
        // after leaving through the popup.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top)
    }

    /**
     * Back never closes the screen directly; it asks first.
     */
    override fun onBackPressed() {
        showConfirmationPopup()
    }
}
