/*
 * Lets a student register one community membership by picking a community from a spinner, a
 * joining date from a date picker and an optional remark, then posting them as a JSON record.
 * Control runs onCreate → initialize (labels, listeners, today's date as the picker default,
 * spinner disabled) → populateCommunityNameContents (GET request, fills the list, re-enables the
 * spinner). onClick then routes close, date and submit taps, and submit reads communityId and the
 * date text left by the spinner listener and the date picker callback, so both must have run
 * first. Close, back press and a successful submit all leave through finish, which adds a slide
 * animation.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.CommunityAddActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.adapters.CommunityNameAdapter
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.models.CommunityNameDto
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

class AddCommunityActivity : BaseActivity() {
    lateinit var binding: CommunityAddActivityBinding
    private var mContext: Context? = null
    private val TAG = "AddCommunityActivity"

    /**
     * Date picker state, seeded with today and replaced by each pick so reopening the dialog shows
     * the last choice; mMonth is zero-based as in Calendar.MONTH, so March is 2.
     */
    private var mYear = 0
    private var mMonth = 0
    private var mDay = 0

    /**
     * Millisecond form of mYear/mMonth/mDay from DateUtil.getLongDateFormat, recomputed whenever
     * those three change.
     */
    private var dateFrom: Long? = null
    private var calendarDefault: Calendar? = null

    /**
     * Spinner backing list; index 0 is a "Select" placeholder with id 0, so spinner position n
     * holds server entry n-1.
     */
    var communityNameList: ArrayList<CommunityNameDto>? = null
    private var communityNameAdapter: CommunityNameAdapter? = null
    /**
     * Id of the current spinner row as a string, written by the selection listener and parsed back
     * to Int on submit.
     */
    var communityId = ""
    /**
     * Last position the selection listener accepted; used to jump back when a row whose id is in
     * tempCommunityNameIdList is chosen.
     */
    var preSelectedPos = 0
    private var joiningDate = ""
    /**
     * Ids read from the "community_list" intent extra; passed to the adapter and checked by the
     * selection listener.
     */
    var tempCommunityNameIdList: ArrayList<Int>? = null
    /**
     * Request body, rebuilt from scratch on every submit.
     */
    private var jsonObject: JSONObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set before initialize touches its views, and initialize
        // must disable the spinner before the fetch can re-enable it.
        binding = CommunityAddActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ProjectUtils.showLog(TAG, "onCreate Start")
        mContext = this
        initialize()
        populateCommunityNameContents()
        firebaseEventLog("MY_COMMUNITIES_ADD")
    }


    @SuppressLint("SetTextI18n")
    private fun initialize() {
        // On API 33 and above the typed getSerializableExtra overload is used, otherwise the older
        // untyped one; both results are cast to ArrayList<Int>.
        tempCommunityNameIdList =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra("community_list",
                ArrayList::class.java)!! as (ArrayList<Int>) else intent.getSerializableExtra("community_list") as ArrayList<Int>?
        binding.includeTB.tvTitle.text = translationManager.addCommunityKey
        binding.tvCommunityName1.text = translationManager.communityNameKey
        binding.tvDOJ1.text = translationManager.dateOfJoiningKey
        binding.tvRemark1.text = translationManager.remarksKey
        binding.etRemark.hint = translationManager.writeHereKey
        binding.btnSubmit.text = translationManager.submitKey
        binding.tvStudentId.text =
            "${translationManager.stdIdKey}: ${sharedPrefrenceManager.userCodeFromKey}"
        setCustomToolbarNavigationBarThemeColor(
            R.color.colorGroups, binding.includeTB.groupToolbar, binding.relativeLayout
        )

        // Only the picker default is set here; tvDOJ stays empty until the user picks a date,
        // which submit checks.
        calendarDefault = Calendar.getInstance()
        mYear = calendarDefault!!.get(Calendar.YEAR)
        mMonth = calendarDefault!!.get(Calendar.MONTH)
        mDay = calendarDefault!!.get(Calendar.DAY_OF_MONTH)
        dateFrom = DateUtil.getLongDateFormat(mYear, mMonth, mDay)
        // The activity itself is the click listener for these three views; taps land in onClick.
        binding.includeTB.ivClose.setOnClickListener(this)
        binding.tvDOJ.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        // The spinner stays disabled until the community list has loaded and parsed.
        ProjectUtils.disableSpinner2(binding.spnCommunityName, false)

    }

    private fun populateCommunityNameContents() {
        val networkCalls = NetworkCalls(mContext!!)
        val parMap = HashMap<String, String>()
        // The list is filtered by the program batch seat type id held by NetworkCalls.
        parMap["pbsIds"] = networkCalls.programBatchSeatTypeId.toString()
        parMap["page"] = "1"
        parMap["start"] = "0"
        parMap["limit"] = "-1"
        // The callback gets a success flag, a header string that carries the error text on
        // failure, and the response body.
        networkCalls.getResponseWithGetMethod(mContext, "https://campus.example/rest/community/findAll", true,
            parMap) { isSuccess: Boolean, header: String, success: Any ->
            if (isSuccess) {
                try {
                    val responseString = success.toString()

                    val rootObject = JSONObject(responseString)
                    val documentsArray = rootObject.getJSONArray("whatever")

                    // Enabled only after the root object and its array parsed; if either throws,
                    // the catch below keeps the spinner disabled.
                    ProjectUtils.disableSpinner2(binding.spnCommunityName, true)

                    // A fresh list per load, with the placeholder first so submit's position-0
                    // check rejects an unset choice.
                    communityNameList = ArrayList()
                    communityNameList!!.add(
                        CommunityNameDto(
                            0, "Select"
                        )
                    )

                    // Each element adds one row; optInt gives 0 and optString gives an empty
                    // string when a key is absent.
                    for (i in 0..<documentsArray.length()) {
                        val documentObject = documentsArray.optJSONObject(i)
                        val id = documentObject.optInt("id")
                        val name = documentObject.optString("value")
                        communityNameList!!.add(CommunityNameDto(id, name))
                    }

                    // The adapter also receives the already-joined ids along with the rows.
                    communityNameAdapter = CommunityNameAdapter(mContext!!,
                        communityNameList,
                        tempCommunityNameIdList)
                    binding.spnCommunityName.adapter = communityNameAdapter

                    binding.spnCommunityName.onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            // The spinner calls this once for position 0 when the adapter is set,
                            // so communityId starts as "0". Example: with ids [5] and the spinner
                            // on row 2, picking a row whose id is 5 sets communityId to "5", then
                            // setSelection(2) re-selects row 2, and that selection runs this
                            // listener again to restore row 2's id.
                            override fun onItemSelected(
                                parent: AdapterView<*>?, view: View?, position: Int, id: Long,
                            ) {
                                val pos = communityNameList!![position]
                                communityId = pos.id.toString()
                                // Communities already joined cannot be picked; fall back to the previous selection
                                if (tempCommunityNameIdList != null && tempCommunityNameIdList!!.size > 0) {
                                    if (tempCommunityNameIdList!!.contains(pos.id)) {
                                        binding.spnCommunityName.setSelection(preSelectedPos)
                                    } else preSelectedPos = position
                                } else preSelectedPos = position
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {

                            }
                        }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProjectUtils.showLog(TAG, "" + e.message)
                    ProjectUtils.disableSpinner2(binding.spnCommunityName, false)
                }
            } else {
                // On a failed request the header text is logged and also shown to the user.
                ProjectUtils.showLog(TAG, "" + header)
                ProjectUtils.disableSpinner2(binding.spnCommunityName, false)
                ProjectUtils.showLong(mContext, header)
            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view!!.id) {
            R.id.ivClose -> {
                showConfirmationPopup()
            }

            R.id.tvDOJ -> {
                ProjectUtils.hideKeyboard(this)
                // Opens at the last picked date, or today before any pick.
                val dpd: DatePickerDialog = DatePickerDialog(this@AddCommunityActivity,
                    R.style.DatePickerTheme2,
                    { _, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                        mYear = year
                        mMonth = monthOfYear
                        mDay = dayOfMonth
                        // tvDOJ gets the date in the app's display format; submit later re-parses
                        // that text, not dateFrom.
                        dateFrom = DateUtil.getLongDateFormat(mYear, mMonth, mDay)
                        joiningDate =
                            DateUtil.getAcademiaDateFormatFromLongDate(dateFrom!!, mContext!!)
                        binding.tvDOJ.text = joiningDate
                    },
                    mYear,
                    mMonth,
                    mDay)
                dpd.setTitle("")
                dpd.show()
            }

            R.id.btnSubmit -> {
                // Position 0 is the placeholder, so no real community has been chosen.
                if (binding.spnCommunityName.selectedItemPosition == 0) {
                    ProjectUtils.showLong(
                        mContext,
                        getString(R.string.please_select) + translationManager.communityNameKey)
                } else if (binding.tvDOJ.text.toString()
                        .equals("", ignoreCase = true)
                ) {
                    ProjectUtils.showLong(
                        mContext,
                        getString(R.string.please_select) + translationManager.dateOfJoiningKey)
                } else {
                    val networkCalls = NetworkCalls(mContext!!)
                    jsonObject = JSONObject()
                    try {
                        // Empty id and version mark this as a new record for the create endpoint.
                        jsonObject!!.put("id", "")
                        jsonObject!!.put("version", "")
                        val intCommunityID = communityId.toInt()
                        val communityObj = JSONObject()
                        communityObj.put("id", intCommunityID)
                        jsonObject!!.put("community", communityObj)
                        // The displayed date is converted from the app's date format to the
                        // year-month-day pattern the request uses.
                        val dateFormat = DateUtil.getAcademiaDateFormat(mContext!!)
                        val formattedDate = DateUtil.getDatePatternFormat2(
                            binding.tvDOJ.text.toString().trim(), dateFormat, "yyyy-MM-dd")
                        jsonObject!!.put("joiningDate", formattedDate)
                        // isOpted is always sent as true from this screen.
                        jsonObject!!.put("isOpted", true)
                        jsonObject!!.put("remark", binding.etRemark.text.toString().trim())
                        val personObj = JSONObject()
                        // The person is the logged-in user, identified by the id in shared
                        // preferences.
                        personObj.put("id", sharedPrefrenceManager.personIDFromKey)
                        jsonObject!!.put("person", personObj)

                        networkCalls.getResponseWithPostJSONObjectMethod(mContext,
                            "https://campus.example/rest/personCommunity/create",
                            true,
                            jsonObject!!) { isSuccess: Boolean, header: String, success: Any ->
                            if (isSuccess) {
                                try {
                                    val responseString = success.toString()
                                    val responseJsonObject = JSONObject(responseString)
                                    // A successful HTTP call counts as success only when the body
                                    // has a "response" key; otherwise a generic error is shown and
                                    // the screen stays open.
                                    if (responseJsonObject.has("response")) {
                                        ToastHelper.showSuccess(mContext, translationManager.successTitleKey, getString(R.string.community_added_successfully))
                                        // The flag is set before finishing so it is already true
                                        // when this screen closes.
                                        AcademiaApp.isUpdate = true
                                        finish()
                                    } else {
                                        ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.something_went_wrong))
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ToastHelper.showAlert(mContext, translationManager.errorTitleKey, getString(R.string.something_went_wrong))
                                }
                            } else {
                                ProjectUtils.showLog(TAG, "" + header)
                                ToastHelper.showAlert(mContext, translationManager.errorTitleKey, header)
                            }
                        }
                    } catch (e: JSONException) {
                        // If building the body fails, the error is only logged, no request is sent
                        // and the user sees nothing.
                        e.printStackTrace()
                        ProjectUtils.showLog(TAG, e.message)
                    }
                }
            }
        }
    }

    /**
     * Asks before leaving: the positive button finishes the activity, the negative button only
     * runs the default handler and stays.
     */
    private fun showConfirmationPopup() {
        AcademiaDialog.getInstance(mContext!!).setStyle(Styles.STANDARD)
            .setDescription(translationManager.confirmationMessageKey)
            .setPositiveButtonText(getString(R.string.yes_leave))
            .setNegativeButtonText(getString(R.string.no_stay))
            .showDialog(object : OnDialogButtonClickListener() {
                override fun onPositiveClicked(dialog: Dialog?) {
                    super.onPositiveClicked(dialog)
                    finish()
                }

                override fun onNegativeClicked(dialog: Dialog?) {
                    super.onNegativeClicked(dialog)
                }

            })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back presses go through the same confirmation instead of closing directly.
        showConfirmationPopup()
    }

    override fun finish() {
        super.finish()
        // Every exit path (confirmed close, confirmed back, successful submit) calls finish, so
        // all of them get this slide-out animation.
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top)
    }
}
