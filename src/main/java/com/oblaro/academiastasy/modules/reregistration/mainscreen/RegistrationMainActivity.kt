/*
 * Runs the re-registration screen, where a parent says whether the child returns next academic
 * year, leaves with a feedback reason, or transfers to another school. onCreate inflates the
 * binding and calls initialize, which fills the texts and starts three GET requests. Two of them
 * fill the school and feedback spinners; the third builds feePlanNameList from fee-rule data.
 * Radio clicks in onClick set flagPage and show or hide three layouts, and the Next button
 * branches on flagPage. It either opens the steps screen or, after a confirmation dialog, posts
 * one record per fee plan through one of two submit methods; a success clears the task and opens
 * the dashboard.
 */
package com.oblaro.academiastasy.modules.reregistration.mainscreen

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.core.content.ContextCompat

import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.RegistrationMainActivityBinding
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.reregistration.mainscreen.Adapters.AcademyLocationAdapter
import com.oblaro.academiastasy.modules.reregistration.mainscreen.Adapters.FeedbackAdapter
import com.oblaro.academiastasy.modules.reregistration.mainscreen.Models.AcademyLocationDto
import com.oblaro.academiastasy.modules.reregistration.mainscreen.Models.FeedbackDto
import com.oblaro.academiastasy.modules.reregistration.paymentplan.Models.FeePlanRuleDto
import com.oblaro.academiastasy.modules.reregistration.paymentplan.Models.PaymentPlanDto
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener

import org.json.JSONArray
import org.json.JSONObject

/**
 * The activity is the click listener for the three radio buttons and the Next button, so every
 * click lands in onClick and is routed there by view id.
 */
class RegistrationMainActivity : BaseActivity(), View.OnClickListener {

    private val TAG = "RegistrationMainActivity"
    lateinit var binding: RegistrationMainActivityBinding
    /**
     * Feedback id of the last spinner row chosen above the placeholder; the No submit sends it as
     * parentFeedback.
     */
    var feedbackId = 0
    /**
     * Id of the feedback reason to preselect. Nothing in this class assigns it, so it stays 0,
     * which is the id given to the "Select" placeholder.
     */
    private var feedbackId1 = 0
    /**
     * Spinner index of the preselected feedback row, found by matching feedbackId1; that row is
     * drawn grey in the drop-down.
     */
    var feedbackId2 = 0
    /**
     * Location id of the last school row chosen above the placeholder; the transfer submit sends
     * it as academyLocation.
     */
    var academyId = 0
    /**
     * Spinner index of the preselected school row, found by matching academyLocationId1 and
     * highlighted in the drop-down.
     */
    var academyLocationId2 = 0
    /**
     * Id of the school to preselect. Nothing here assigns it, so it stays 0 and matches the
     * placeholder at index 0.
     */
    private var academyLocationId1 = 0
    /**
     * Which answer is active: 0 for Yes (the starting state), 1 for No and 2 for Transfer. btnNext
     * reads it to pick the action.
     */
    private var flagPage = 0
    /**
     * Holds the "Select" placeholder at index 0, followed by the server's reasons in response
     * order, so spinner position equals list index.
     */
    private var feedbackList: ArrayList<FeedbackDto>? = null
    private var feedbackAdapter: FeedbackAdapter? = null
    /**
     * Same layout as feedbackList: the placeholder at index 0, then the locations.
     */
    private var academyLocationList: ArrayList<AcademyLocationDto>? = null
    private var academyLocationAdapter: AcademyLocationAdapter? = null
    /**
     * Sent as operatingSystem in every submitted record. For example, an Android release of "13"
     * gives "Android_Version_13".
     */
    private var operatingSystemName: String = ""
    /**
     * Stays null until the fee-rule request succeeds and its parent array is non-empty. A submit
     * made before that throws inside the submit's try block, so it posts nothing and shows an error.
     */
    private var feePlanNameList: ArrayList<PaymentPlanDto>? = null
    /**
     * Rule list of the plan being parsed. A new list is made only for a plan that has rules; a
     * plan without rules gets whatever list this field already holds, which is null before any
     * plan with rules.
     */
    private var feePlanRuleList: ArrayList<FeePlanRuleDto>? = null
    /**
     * Set at the start of onCreate. Reading it before then throws, because it is lateinit.
     */
    lateinit var mContext: Context
    /**
     * The order matters: mContext must be set before initialize, because the network calls,
     * adapters and colours all use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ProjectUtils.showLog(TAG, "OnCreate start")

        mContext = this

        binding = RegistrationMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialize()

        // Filled after the requests start. Only the submit methods read it, and they run later on
        // user clicks, so it is set by the time it is needed.
        operatingSystemName = "Android_Version_" + Build.VERSION.RELEASE.toString()
    }

    /**
     * Builds the toolbar and click listeners, fills all translated texts, and starts the three
     * requests: two inside setValues and the fee plan request at the end.
     */
    private fun initialize() {
        binding.includeTB.groupToolbar.title = translationManager.reRegistrationKey
        setSupportActionBar(binding.includeTB.groupToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(
            R.color.colorReregistration,
            binding.includeTB.groupToolbar,
            binding.relativeLayout
        )

        // All four views send clicks to this activity's onClick.
        binding.rbYes.setOnClickListener(this)
        binding.rbNo.setOnClickListener(this)
        binding.rbTransfer.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)

        setValues()

        // Matches the Yes state that flagPage starts in: both answer layouts hidden and only
        // linearLayout2 shown.
        binding.linearLayout1.visibility = View.GONE
        binding.linearLayout.visibility = View.GONE
        binding.linearLayout2.visibility = View.VISIBLE
        binding.btnNext.text = getString(R.string.next)

        val firstName = sharedPrefrenceManager.userFirstNameFromKey
        val academyLocationName = sharedPrefrenceManager.academyLocationNameInSP
        val questionText = translationManager.willBeReturningToForTheNextAcademicYearKey

        // First "#" is the child's name, the remaining one the academy location
        val questionText1 = questionText.replaceFirst("#", firstName, false)
        val questionText2 = questionText1.replace("#", academyLocationName, false)

        val transferringToAnotherSchoolKey = translationManager.transferringToAnotherSchoolKey

        binding.tvQuestion.text = questionText2

        // The transfer text gets a fixed school name in place of its "#".
        binding.rbTransfer.text = transferringToAnotherSchoolKey.replace("#", "Example Schools", false)

        binding.btnNext.text = translationManager.nextKey
        binding.rbYes.text = translationManager.yesKey
        binding.rbNo.text = translationManager.noKey
        binding.tvSorry.text = translationManager.weAreSorryThatYourChildWillNotBeContinuingKey
        binding.tvProvideFeedback.text = translationManager.provideFeedBackKey
        binding.tvSelectSchool.text = translationManager.selectTheSchoolKey

        // Starts the fee plan request last; its result is needed only when the user submits No or
        // Transfer.
        populatePaymentPlan()
    }

    /**
     * Both spinner requests run asynchronously. Their callbacks set adapters and listeners
     * whenever responses arrive, in no fixed order.
     */
    private fun setValues() {
        populateAcademyLocation()
        populateFeedback()

        val firstName = sharedPrefrenceManager.userFirstNameFromKey
        val academyLocationName = sharedPrefrenceManager.academyLocationNameInSP

        binding.tvQuestion.text =
            "Will $firstName be returning to $academyLocationName for the next Academic Year?"
    }

    //Pay plan
    private fun populatePaymentPlan() {
        // Fetches the fee plans that apply to the student and the program in
        // succeedingProgramBatchSeatTypeConfigId. It stores the program plan id in preferences and
        // turns each parent plan into a PaymentPlanDto in feePlanNameList.
        val networkCalls = NetworkCalls(mContext)
        val succeedingProgramBatchSeatTypeConfigId =
            sharedPrefrenceManager.succeedingProgramBatchSeatTypeConfigId
        // Values are sent as strings, so the ids are concatenated onto "" to convert them.
        val startEndParams = HashMap<String, String>()
        startEndParams.put("studentId", "" + networkCalls.studentId)
        startEndParams.put(
            "succeedingPBSTId",
            "" + succeedingProgramBatchSeatTypeConfigId
        )
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/gradePaymentTermsResource/findSpecificPersonTypeFeeRulesForStudent",
            true,
            startEndParams
        ) { isSuccess, message, result ->
            if (isSuccess) {
                try {
                    val jsonObject = JSONObject(result.toString())

                    // optString returns "" when the key is missing, so an empty id is stored then.
                    // This runs before the array check, so it is saved even when no plans follow.
                    val feePlanIdOfProgramType = jsonObject.optString("feePlanIdOfProgramType")
                    sharedPrefrenceManager.setStringValue("feePlanId", feePlanIdOfProgramType)

                    val jsonArray = jsonObject.optJSONArray("parentFeePlanSelectionModels")

                    // A missing array makes the !! throw, which the catch below logs. An empty
                    // array only logs the message. In both cases feePlanNameList keeps its earlier
                    // value.
                    if (jsonArray!!.length() > 0) {

                        // Only a non-empty type updates the flag, so a plan with an empty type
                        // keeps the previous plan's flag, and false for the first plan. "program"
                        // in any case counts as Program.
                        var isFeePlanTypeProgram = false

                        feePlanNameList = ArrayList()

                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.optJSONObject(i)

                            val feePlanId = jsonObject.optInt("feePlanId")
                            val feePlanName = jsonObject.optString("feePlanName")
                            val feePlanType = jsonObject.optString("feePlanType")
                            if (feePlanType!="") {
                                isFeePlanTypeProgram = feePlanType.equals("Program", true)
                            }

                            val jsonArray1 = jsonObject.optJSONArray("feePlanRules")

                            // A missing "feePlanRules" array throws at !! and aborts the whole
                            // loop, leaving only the plans added so far.
                            if (jsonArray1!!.length() > 0) {

                                feePlanRuleList = ArrayList()

                                for (i in 0 until jsonArray1.length()) {
                                    val jsonObject1 = jsonArray1.optJSONObject(i)

                                    val feePlanRuleId = jsonObject1.optInt("feePlanRuleId")
                                    val feePlanRuleName = jsonObject1.optString("feePlanRuleName")
                                    // optInt gives 0 for a missing or non-numeric amount.
                                    val totalAmount = jsonObject1.optInt("totalAmount")

                                    val feePlanRuleDto = FeePlanRuleDto(
                                        feePlanRuleName,
                                        feePlanRuleId,
                                        totalAmount
                                    )
                                    feePlanRuleList!!.add(feePlanRuleDto)
                                }
                            }

                            // The plan keeps a reference to the current rule list object, not a
                            // copy.
                            val feePlanDto = PaymentPlanDto(feePlanId, feePlanName, isFeePlanTypeProgram, feePlanRuleList)
                            feePlanNameList!!.add(feePlanDto)
                        }
                    } else {
                        // Reached on an empty plan array; it logs the server message, and submits
                        // made later post an empty array.
                        ProjectUtils.showLog(TAG, message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    /**
     * Loads every academy location into spnSchool with a "Select" placeholder first. It preselects
     * the row whose id equals academyLocationId1 and records the chosen id in academyId.
     */
    private fun populateAcademyLocation() {
        val networkCalls = NetworkCalls(mContext)
        val startEndParams = HashMap<String, String>()
        startEndParams["page"] = "1"
        startEndParams["start"] = "0"
        startEndParams["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/debitOrderDate/findAllAcademyLocation",
            true,
            startEndParams
        ) { isSuccess, message, result ->
            if (isSuccess) {
                try {
                    val jsonObject = JSONObject(result.toString())
                    // getJSONArray throws if the key is missing. The catch then skips all spinner
                    // setup and leaves the spinner enabled.
                    val jsonArray = jsonObject.getJSONArray("whatever")

                    if (jsonArray.length() > 0) {

                        academyLocationList = ArrayList()

                        // Placeholder with id 0 at index 0. The Transfer submit rejects position 0
                        // with "Please select school".
                        val obj = AcademyLocationDto("Select", 0)
                        academyLocationList!!.add(obj)
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject1: JSONObject = jsonArray.optJSONObject(i)

                            val id: Int = jsonObject1.optInt("id")
                            val value: String = jsonObject1.optString("value")

                            val academyLocationDto = AcademyLocationDto(value, id)
                            academyLocationList!!.add(academyLocationDto)
                        }

                        // Called with the full size, placeholder included.
                        ProjectUtils.spinnerModified(academyLocationList!!.size, binding.spnSchool)

                        if (!academyLocationList.isNullOrEmpty()) {
                            // Trace: with academyLocationId1 equal to 0, index 0 (the placeholder,
                            // id 0) matches first, so academyLocationId2 stays 0. If no row
                            // matches, the earlier value is kept.
                            for (i in academyLocationList!!.indices) {
                                val dto = academyLocationList!![i]
                                if (dto.academyLocationId == academyLocationId1) {
                                    academyLocationId2 = i
                                    break
                                }
                            }
                            // An anonymous subclass that changes only how drop-down rows are
                            // coloured.
                            academyLocationAdapter = object : AcademyLocationAdapter(
                                mContext,
                                academyLocationList!!
                            ) {
                                override fun getDropDownView(
                                    position: Int,
                                    convertView: View?,
                                    parent: ViewGroup
                                ): View {
                                    // Passes null instead of convertView, so no recycled row goes
                                    // to the base adapter. Every call then sets the background
                                    // explicitly, grey for the preselected index and white for all
                                    // others.
                                    val view = super.getDropDownView(position, null, parent)
                                    if (position == academyLocationId2) {
                                        view.setBackgroundColor(
                                            ContextCompat.getColor(
                                                mContext,
                                                R.color.colorGreyLight
                                            )
                                        )
                                    } else {
                                        view.setBackgroundColor(
                                            ContextCompat.getColor(
                                                mContext,
                                                R.color.colorWhite
                                            )
                                        )
                                    }
                                    return view
                                }
                            }

                            binding.spnSchool.adapter = academyLocationAdapter
                            // Moves the closed spinner to the preselected index, which is the
                            // placeholder while academyLocationId1 is 0.
                            binding.spnSchool.setSelection(academyLocationId2)
                            binding.spnSchool.onItemSelectedListener =
                                object : AdapterView.OnItemSelectedListener {
                                    override fun onItemSelected(
                                        parent: AdapterView<*>?,
                                        view: View,
                                        position: Int,
                                        id: Long
                                    ) {
                                        // Reads selectedItem rather than the position argument.
                                        // Both refer to the row just chosen.
                                        val academyLocationDto =
                                            binding.spnSchool.selectedItem as AcademyLocationDto
                                        // Choosing the placeholder again leaves academyId at its
                                        // last value. Submitting is still blocked because btnNext
                                        // checks selectedItemPosition first.
                                        if (position > 0) {
                                            academyId = academyLocationDto.academyLocationId
                                        }
                                    }

                                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                                }
                        }
                    } else {
                        // An empty location list disables the spinner, so no row beyond the
                        // placeholder can be chosen and Transfer cannot pass its check.
                        binding.spnSchool.isEnabled = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // A failed request also disables the spinner and logs the server message.
                binding.spnSchool.isEnabled = false
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    /**
     * Works like populateAcademyLocation for the no-registration reasons, but passes false as the
     * third request argument. It records the choice in feedbackId and disables spnFeedback when
     * the list is empty or the request fails.
     */
    private fun populateFeedback() {
        val networkCalls = NetworkCalls(mContext)
        val startEndParams = HashMap<String, String>()
        startEndParams["page"] = "1"
        startEndParams["start"] = "0"
        startEndParams["limit"] = "-1"
        networkCalls.getResponseWithGetMethod(
            mContext,
            "https://portal.example/rest/NORegistrationReason/findAll",
            false,
            startEndParams
        ) { isSuccess, message, result ->
            if (isSuccess) {
                try {
                    val jsonObject = JSONObject(result.toString())
                    // A missing key throws here and is caught below, leaving the spinner without
                    // an adapter.
                    val jsonArray = jsonObject.getJSONArray("whatever")

                    if (jsonArray.length() > 0) {

                        feedbackList = ArrayList()

                        // Placeholder row with id 0. The No submit refuses position 0 with "Please
                        // select feedback".
                        val obj = FeedbackDto("Select", 0)
                        feedbackList!!.add(obj)
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject1: JSONObject = jsonArray.optJSONObject(i)

                            val id: Int = jsonObject1.optInt("id")
                            val value: String = jsonObject1.optString("value")

                            val feedbackDto = FeedbackDto(value, id)
                            feedbackList!!.add(feedbackDto)
                        }

                        ProjectUtils.spinnerModified(feedbackList!!.size, binding.spnFeedback)

                        if (!feedbackList.isNullOrEmpty()) {
                            // Trace: feedbackId1 is 0, so the placeholder at index 0 matches and
                            // feedbackId2 becomes 0.
                            for (i in feedbackList!!.indices) {
                                val dto = feedbackList!![i]
                                if (dto.feedbackId == feedbackId1) {
                                    feedbackId2 = i
                                    break
                                }
                            }
                            feedbackAdapter = object : FeedbackAdapter(
                                mContext,
                                feedbackList!!
                            ) {
                                override fun getDropDownView(
                                    position: Int,
                                    convertView: View?,
                                    parent: ViewGroup
                                ): View {
                                    // Same drop-down colouring as the location spinner, keyed on
                                    // feedbackId2.
                                    val view = super.getDropDownView(position, null, parent)
                                    if (position == feedbackId2) {
                                        view.setBackgroundColor(
                                            ContextCompat.getColor(
                                                mContext,
                                                R.color.colorGreyLight
                                            )
                                        )
                                    } else {
                                        view.setBackgroundColor(
                                            ContextCompat.getColor(
                                                mContext,
                                                R.color.colorWhite
                                            )
                                        )
                                    }
                                    return view
                                }
                            }

                            binding.spnFeedback.adapter = feedbackAdapter
                            binding.spnFeedback.setSelection(feedbackId2)
                            binding.spnFeedback.onItemSelectedListener =
                                object : AdapterView.OnItemSelectedListener {
                                    override fun onItemSelected(
                                        parent: AdapterView<*>?,
                                        view: View,
                                        position: Int,
                                        id: Long
                                    ) {
                                        val feedbackDto =
                                            binding.spnFeedback.selectedItem as FeedbackDto;
                                        // Position 0 leaves feedbackId unchanged; the Next check
                                        // on selectedItemPosition stops that case from being
                                        // submitted.
                                        if (position > 0) {
                                            feedbackId = feedbackDto.feedbackId;
                                        }
                                    }

                                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                                }
                        }
                    } else {
                        binding.spnFeedback.isEnabled = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                binding.spnFeedback.isEnabled = false
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    /**
     * Radio clicks only change the visible layouts, the button label and flagPage. Only btnNext
     * acts, and the action depends on the last radio clicked.
     */
    override fun onClick(v: View?) {

        // A null view matches no branch and does nothing.
        when (v?.id) {
            // Yes brings back the starting layout state, with the label Next.
            R.id.rbYes -> {
                binding.linearLayout1.visibility = View.GONE
                binding.linearLayout.visibility = View.GONE
                binding.linearLayout2.visibility = View.VISIBLE
                binding.btnNext.text = translationManager.nextKey
                flagPage = 0
            }

            // No shows linearLayout next to linearLayout2 and changes the label to Submit.
            R.id.rbNo -> {

                binding.linearLayout1.visibility = View.GONE
                binding.linearLayout.visibility = View.VISIBLE
                binding.linearLayout2.visibility = View.VISIBLE
                binding.btnNext.text = translationManager.submitKey
                flagPage = 1
            }

            // Transfer shows linearLayout1 instead of linearLayout and also changes the label to
            // Submit.
            R.id.rbTransfer -> {
                binding.linearLayout.visibility = View.GONE
                binding.linearLayout1.visibility = View.VISIBLE
                binding.linearLayout2.visibility = View.VISIBLE
                binding.btnNext.text = translationManager.submitKey
                flagPage = 2
            }

            R.id.btnNext -> {

                // Example: after Transfer is clicked, flagPage is 2, so Next checks spnSchool and
                // then asks for confirmation.
                when (flagPage) {
                    0 -> {
                        // Yes posts nothing here; it logs the event and opens the steps activity
                        // without finishing this one.
                        firebaseEventLog("REREGISTRATION_YES")
                        val nextIntent = Intent(mContext, RegistrationStepsActivity::class.java)
                        startActivity(nextIntent)
                    }
                    1 -> {

                        // Position 0 is the placeholder, and it is also the position of a spinner
                        // whose list never loaded.
                        if (binding.spnFeedback.selectedItemPosition == 0) {
                            ProjectUtils.showLong(mContext, "Please select feedback")
                        } else {

                            // The network post happens only on the positive button. The negative
                            // button only runs the base behaviour.
                            AcademiaDialog.getInstance(mContext).setStyle(Styles.STANDARD)
                                .setDescription(translationManager.confirmationMessageKey)
                                .setPositiveButtonText(getString(R.string.yes))
                                .setNegativeButtonText(getString(R.string.no))
                                .showDialog(object : OnDialogButtonClickListener() {
                                    override fun onPositiveClicked(dialog: Dialog?) {
                                        super.onPositiveClicked(dialog)

                                        firebaseEventLog("REREGISTRATION_NO")

                                        // Passes the field values as they are at confirmation. A
                                        // null feePlanNameList makes the submit show an error
                                        // alert.
                                        submitFeedbackRegistration(feePlanNameList, feedbackId)
                                    }

                                    override fun onNegativeClicked(dialog: Dialog?) {
                                        super.onNegativeClicked(dialog)
                                    }
                                })
                        }
                    }
                    2 -> {
                        if (binding.spnSchool.selectedItemPosition == 0) {
                            ProjectUtils.showLong(mContext, "Please select school")
                        } else {

                            AcademiaDialog.getInstance(mContext).setStyle(Styles.STANDARD)
                                .setDescription(translationManager.confirmationMessageKey)
                                .setPositiveButtonText(getString(R.string.yes))
                                .setNegativeButtonText(getString(R.string.no))
                                .showDialog(object : OnDialogButtonClickListener() {
                                    override fun onPositiveClicked(dialog: Dialog?) {
                                        super.onPositiveClicked(dialog)

                                        firebaseEventLog("REREGISTRATION_TRANSFER_ANOTHER_SCHOOL")

                                        // academyId comes from the last school row chosen above
                                        // the placeholder.
                                        submitSchoolTransferRegistration(
                                            feePlanNameList,
                                            academyId
                                        )
                                    }

                                    override fun onNegativeClicked(dialog: Dialog?) {
                                        super.onNegativeClicked(dialog)
                                    }
                                })
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts one record per fee plan, all carrying the chosen academy location. An empty plan list
     * posts an empty array. A null list throws at the !!, is logged and shows an error alert.
     */
    private fun submitSchoolTransferRegistration(
        feePlanNameList: ArrayList<PaymentPlanDto>?,
        academyId: Int
    ) {
        // Records are built inside the try, so a null plan list or a JSON error leads to the alert
        // in the catch and no request is sent.
        val networkCalls = NetworkCalls(mContext)
        val jsonArray = JSONArray()
        try {

            for (i in 0 until feePlanNameList!!.size) {
                val paymentPlanDto = feePlanNameList[i]

                val jsonData = JSONObject()
                jsonData.put("feePlanId", paymentPlanDto.feePlanId)
                // Every record sends rule 0 and only the plan id; the parsed rules are not used
                // here.
                jsonData.put("feeRuleId", 0)
                jsonData.put("studentId", networkCalls.studentId)
                jsonData.put(
                    "nextPBSId",
                    sharedPrefrenceManager.nextProgramBatchSeatTypeConfigId
                )
                // Both submit paths mark the student as not continuing.
                jsonData.put("whetherStudentContinueInNAY", false)
                jsonData.put("academyLocation", academyId)
                jsonData.put("whetherAllowedPhotoForYearBookAndNewsletter", true)
                jsonData.put("whetherAllowedPhotoForSocialMedia", true)
                jsonData.put("operatingSystem", operatingSystemName)

                jsonArray.put(jsonData)
            }

            ProjectUtils.showLog(TAG, "" + jsonArray)

            // Sends the whole array in one POST. The callback decides success from the response
            // body.
            networkCalls.getResponseWithPostJSONArrayMethod(
                mContext,
                "https://portal.example/rest/gradePaymentTermsResource/create",
                true,
                jsonArray
            ) { isSuccess, message, result ->
                if (isSuccess) {
                    val jsonObject = JSONObject(result)
                    val response = jsonObject.optString("response")

                    // Any "response" value except "0", ignoring case, counts as success. A missing
                    // key gives "", which also takes the success branch.
                    if (!response.equals("0", true)) {

                        ProjectUtils.showLong(mContext, getString(R.string.re_registration_done_successfully))

                        val nextIntent = Intent(mContext, DashboardActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK removes this screen and everything
                        // beneath it, so Back from the dashboard does not return here.
                        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(nextIntent)
                        finish()
                    } else {
                        ToastHelper.showAlert(
                            mContext, translationManager.errorTitleKey, getString(
                                R.string.something_went_wrong
                            )
                        )
                    }
                } else {
                    // A failed request shows the message from the network layer as a long toast.
                    ProjectUtils.showLong(mContext, message)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ProjectUtils.showLog(TAG, "" + e.message)
            ToastHelper.showAlert(
                mContext, translationManager.errorTitleKey, getString(
                    R.string.something_went_wrong
                )
            )
        }

    }

    /**
     * Builds the same per-plan records as submitSchoolTransferRegistration, but with
     * parentFeedback and an empty parentReason in place of academyLocation. It handles null lists,
     * the response check and navigation the same way, and an empty plan list posts an empty array.
     */
    private fun submitFeedbackRegistration(
        feePlanNameList: ArrayList<PaymentPlanDto>?,
        feedbackId: Int
    ) {
        val networkCalls = NetworkCalls(mContext)
        val jsonArray = JSONArray()
        try {

            for (i in 0 until feePlanNameList!!.size) {
                val paymentPlanDto = feePlanNameList[i]

                val jsonData = JSONObject()
                jsonData.put("feePlanId", paymentPlanDto.feePlanId)
                jsonData.put("feeRuleId", 0)
                jsonData.put("studentId", networkCalls.studentId)
                jsonData.put(
                    "nextPBSId",
                    sharedPrefrenceManager.nextProgramBatchSeatTypeConfigId
                )
                jsonData.put("whetherStudentContinueInNAY", false)
                jsonData.put("parentFeedback", feedbackId)
                // Always empty: no free-text reason is collected on this screen.
                jsonData.put("parentReason", "")
                jsonData.put("whetherAllowedPhotoForYearBookAndNewsletter", true)
                jsonData.put("whetherAllowedPhotoForSocialMedia", true)
                jsonData.put("operatingSystem", operatingSystemName)

                jsonArray.put(jsonData)
            }

            ProjectUtils.showLog(TAG, "" + jsonArray)

            networkCalls.getResponseWithPostJSONArrayMethod(
                mContext,
                "https://portal.example/rest/gradePaymentTermsResource/create",
                true,
                jsonArray
            ) { isSuccess, message, result ->
                if (isSuccess) {
                    val jsonObject = JSONObject(result)
                    val response = jsonObject.optString("response")

                    // Uses the same success rule as the transfer submit, where everything except
                    // "0" succeeds.
                    if (!response.equals("0", true)) {

                        ProjectUtils.showLong(mContext, getString(R.string.re_registration_done_successfully))

                        val nextIntent = Intent(mContext, DashboardActivity::class.java)
                        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(nextIntent)
                        finish()
                    } else {
                        ToastHelper.showAlert(
                            mContext, translationManager.errorTitleKey, getString(
                                R.string.something_went_wrong
                            )
                        )
                    }
                } else {
                    ProjectUtils.showLong(mContext, message)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ProjectUtils.showLog(TAG, "" + e.message)
            ToastHelper.showAlert(
                mContext, translationManager.errorTitleKey, getString(
                    R.string.something_went_wrong
                )
            )
        }

    }

    /**
     * Toolbar Up runs the same path as the Back key, which finishes this activity; the base result
     * is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the dashboard and notification items on this screen. Returning true keeps the menu
     * displayed.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menu.findItem(R.id.dashboardMenu).isVisible = false
        menu.findItem(R.id.notificationRL).isVisible = false
        return true
    }

    /**
     * finish after the base call makes sure the activity closes on Back.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
