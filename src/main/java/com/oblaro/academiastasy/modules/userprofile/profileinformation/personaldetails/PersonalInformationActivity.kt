/*
 * Shows the signed-in student's personal details from shared preferences and asks the server
 * whether a personal-details hold applies and which fields it locks. onCreate inflates the layout,
 * applies module permissions and translated labels, fills the values, and then starts the hold
 * check. An active hold row leads to a second request that sets the per-field lock flags; any
 * other outcome clears every flag. Those flags live in the companion object, so they are
 * process-wide and keep the last result after this screen closes. Pull-to-refresh reruns the hold
 * check and logs in again, and a successful login redraws the values.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat

import com.android.retrofitdemo.RetrofitClient
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.PersonalInformationActivityBinding
import com.oblaro.academiastasy.fastnetworking.LoginManager
import com.oblaro.academiastasy.fastnetworking.SwitchStudentManager
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.helpers.enums.ClientType
import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.dashboard.DashboardHelperActivity
import com.oblaro.academiastasy.retrofit.RetrofitCalls
import com.oblaro.academiastasy.utils.ConnectionDetector
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.Flags
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.utils.RSAEncryption

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen for the student's personal details; the click listener serves the two floating edit
 * buttons that open the contact and personal edit screens.
 */
class PersonalInformationActivity : DashboardHelperActivity(), View.OnClickListener{

    /**
     * Assigned in onCreate before any other method runs, because every later step reads or writes
     * views through it.
     */
    private lateinit var binding: PersonalInformationActivityBinding
    private lateinit var mContext: Context
    private var userName = ""
    /**
     * Holds the RSA-encrypted password, not the stored plain one, after a username/password
     * refresh.
     */
    private var password = ""
    /**
     * Both managers are built with mContext in onCreate and used only by populateContents to log
     * in again.
     */
    private lateinit var loginManager: LoginManager
    private lateinit var switchStudentManager : SwitchStudentManager

    //field locks
    companion object{
        /**
         * Becomes true only when a hold row reports LOCK_PERSONAL_DETAILS without isRemoval; it
         * starts false and disableHold resets it.
         */
        var holdPersonalDetails = false
        /**
         * The field locks start false and change only when populatePersonalDetailsLock reads a
         * matching field name, so a field the server never names keeps its previous value.
         */
        var lockPhoneNumberCountryCode = false
        var lockPhoneNumber = false
        var lockMobileNoCountryCode = false
        var lockMobileNo = false
        var lockAlternateNoCountryCode = false
        var lockAlternateNo = false
        var lockEmail = false
        var lockAlternateEmail = false
        var lockSalutation = false
        var lockPlaceOfBirth = false
        var lockPlaceOfBirthLanguage = false
        var lockDisabilities = false
        var lockCorrespondanceLanguage = false
    }

    private val personalInformationTag = "PersonalInformationActivity"

    /**
     * The binding must exist before permissionSetup, initialize and setValues touch views, so
     * inflation comes first; the hold check runs last because it is asynchronous and ends by
     * closing the progress dialog it opens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PersonalInformationActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this@PersonalInformationActivity
        loginManager = LoginManager(mContext)
        switchStudentManager = SwitchStudentManager(mContext)
        permissionSetup()
        initialize()
        setValues()
        populatePersonalDetailsManageHold()
    }

    /**
     * First of two chained requests: it asks for this student's hold rows and calls the field-lock
     * request only if an active personal-details hold is found.
     */
    private fun populatePersonalDetailsManageHold() {
        showProgressDialog(mContext)
        val token = getToken()
        val studentId = RetrofitCalls(context = mContext).studentId
        val params = HashMap<String, String>()
        params["studentId"] = studentId.toString()
        params["applyHoldAt"] = "LOCK_PERSONAL_DETAILS"
        params["page"] = "1"
        params["start"] = "0"
        // The paging values are sent exactly as given here.
        params["limit"] = "-1"
        val call: Call<JsonObject> =
            RetrofitClient.getInstance().getPersonalDetailsManageHoldMethod(token,params)
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // The body may be null, and then its text becomes "null", which JSONObject cannot
                // parse; the exception lands in the catch block, so a missing body clears all
                // locks.
                val response1 = response.body()
                try {
                    val jsonObject =
                        JSONObject(response1.toString()).getJSONArray("rows")
                    if (jsonObject != null && jsonObject.length() > 0) {
                        val jsonArray = jsonObject
                        // Rows are checked in order, and the first active matching row wins.
                        // Example: rows [{appliedHoldAt: OTHER}, {appliedHoldAt:
                        // LOCK_PERSONAL_DETAILS}]: the first row clears the flags and hides the
                        // dialog, then the second sets the hold and starts the lock request.
                        for (j in 0 until jsonArray.length()) {
                            val jsonObject1 = jsonArray.getJSONObject(j)
                            // optBoolean gives false when isRemoval is absent, so a row without
                            // that key counts as an active hold.
                            val isRemoval = jsonObject1.optBoolean("isRemoval")
                            if (jsonObject1.optString("appliedHoldAt")
                                    .equals("LOCK_PERSONAL_DETAILS") && !isRemoval
                            ) {
                                holdPersonalDetails= true
                                populatePersonalDetailsLock()
                                // Returning here stops the loop and leaves closing the progress
                                // dialog to the lock request's callback.
                                return
                            } else {
                                hideProgressDialog()
                                disableHold()
                            }
                        }
                    } else {
                        hideProgressDialog()
                        disableHold()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    hideProgressDialog()
                    disableHold()
                    ProjectUtils.showLog(personalInformationTag,""+e.message)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                hideProgressDialog()
                disableHold()
            }
        })
    }

    /**
     * Clears the hold and every field lock together, so locks from an earlier active hold cannot
     * outlast a later answer with no hold.
     */
    private fun disableHold() {
        holdPersonalDetails = false
        lockPhoneNumber = false
        lockPhoneNumberCountryCode = false
        lockMobileNo = false
        lockMobileNoCountryCode = false
        lockAlternateNo = false
        lockAlternateNoCountryCode = false
        lockEmail = false
        lockAlternateEmail = false
        lockSalutation = false
        lockPlaceOfBirth = false
        lockPlaceOfBirthLanguage = false
        lockDisabilities = false
        lockCorrespondanceLanguage = false
    }

    /**
     * Requests the field-lock list, which is expected as a JSON array of objects carrying
     * fieldNames and isLocked. It sends no student id. Each known name sets its own flag.
     */
    private fun populatePersonalDetailsLock() {
        val token = getToken()
        val params = HashMap<String, String>()
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        val call: Call<JsonElement> =
            RetrofitClient.getInstance().getPersonalDetailsFieldLockMethod(token, params)
        call.enqueue(object : Callback<JsonElement> {
            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
                // The dialog is hidden before the body is checked, so it closes on success, on a
                // bad format and on an error status alike.
                hideProgressDialog()

                // On an error status or an empty body only a log line is written;
                // holdPersonalDetails stays true and the locks keep their earlier values.
                if (response.isSuccessful && response.body() != null) {
                    try {
                        val jsonResponse = response.body()!!

                        if (jsonResponse.isJsonArray) {
                            val jsonArray: JsonArray = jsonResponse.asJsonArray
                            for (i in 0 until jsonArray.size()) {
                                val jsonObject = jsonArray[i].asJsonObject

                                // A missing or JSON-null fieldNames or isLocked throws here; the
                                // catch below stops the loop, and the rows already read stay
                                // applied.
                                val fieldNames: String? = jsonObject["fieldNames"].asString
                                val isLocked: Boolean = jsonObject["isLocked"].asBoolean

                                if (fieldNames != null) {
                                    // Names not listed here are ignored. If the same name appears
                                    // twice, the later row's isLocked wins.
                                    when (fieldNames) {
                                        "alternateMobileNo" -> lockAlternateNo = isLocked
                                        "alternateMobileCountryCode" -> lockAlternateNoCountryCode =
                                            isLocked

                                        "salutationId" -> lockSalutation = isLocked
                                        "emailId" -> lockEmail = isLocked
                                        "phoneCountryCode" -> lockPhoneNumberCountryCode =
                                            isLocked

                                        "phoneNo" -> lockPhoneNumber = isLocked
                                        "mobileCountryCode" -> lockMobileNoCountryCode = isLocked
                                        "alternateEmailId" -> lockAlternateEmail = isLocked
                                        "birth_place_language" -> lockPlaceOfBirthLanguage =
                                            isLocked

                                        "haveDisabilities" -> lockDisabilities = isLocked
                                        "correspondence_language" -> lockCorrespondanceLanguage =
                                            isLocked

                                        "mobileNumber" -> lockMobileNo = isLocked
                                        "birth_place" -> lockPlaceOfBirth = isLocked
                                    }
                                }
                            }

                        } else {
                            ProjectUtils.showLog(personalInformationTag, "Unexpected JSON format")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProjectUtils.showLog(personalInformationTag, "Error: ${e.message}")
                    }
                } else {
                    ProjectUtils.showLog(personalInformationTag, "API Response Failure")
                }
            }

            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                hideProgressDialog()
                ProjectUtils.showLog(personalInformationTag, "API Failure: ${t.message}")
            }
        })
    }

    /**
     * Fills every value view from shared preferences. Each optional row is hidden when its cleaned
     * value is empty and shown with the value otherwise, and the grouped blocks are shown when at
     * least one of their rows is.
     */
    private fun setValues() {
        val userMiddleName = ProjectUtils.getCorrectedString(getSharedPrefrenceManager().userMiddleNameFromKey)
        // The middle name is added only when it is non-empty. Example: first "A", middle "", last
        // "C" gives "A C", and middle "B" gives "A B C". First and last names are used without
        // cleaning.
        val name : String =
            if (!userMiddleName.equals("", ignoreCase = true))
                getSharedPrefrenceManager().userFirstNameFromKey+" "+userMiddleName+" "+ getSharedPrefrenceManager().userLastNameFromKey
            else
                getSharedPrefrenceManager().userFirstNameFromKey+" "+ getSharedPrefrenceManager().userLastNameFromKey
        binding.tvStudentName.text = name
        // Student id and admission id show "-" when empty instead of hiding their rows.
        val userCode = ProjectUtils.getCorrectedString(getSharedPrefrenceManager().getUserCodeFromKey())
        if (!userCode.equals("", ignoreCase = true)) {
            binding.tvStudentId.text = userCode
        } else {
            binding.tvStudentId.text = "-"
        }

        val userAdmissionCode = ProjectUtils.getCorrectedString(getSharedPrefrenceManager().admissionCodeInSP)
        if (!userAdmissionCode.equals("", ignoreCase = true)) {
            binding.tvAdmissionId.text = userAdmissionCode
        } else {
            binding.tvAdmissionId.text = "-"
        }

        val userGender = ProjectUtils.getCorrectedString2(getSharedPrefrenceManager().studentGenderFromKey)
        if (!userGender.equals("", ignoreCase = true)) {
            binding.llGender.visibility = View.VISIBLE
            binding.tvGender.text = userGender
        } else {
            binding.llGender.visibility = View.GONE
        }

        // The stored date of birth must parse as a Long, and 0 means no date, so the row is
        // hidden.
        val dateOfBirth = getSharedPrefrenceManager().dateOfBirthFromKey!!.toLong()
        if (dateOfBirth !=0L) {
            val dateOfBirth1 = DateUtil.getAcademiaDateFormatFromLongDate(dateOfBirth,mContext)
            binding.llDOB.visibility = View.VISIBLE
            binding.tvDOB.text = dateOfBirth1
        } else {
            binding.llDOB.visibility = View.GONE
        }

        val emailId = ProjectUtils.getCorrectedString2(getSharedPrefrenceManager().userEmailFromKey)
        if (!emailId.equals("", ignoreCase = true)) {
            binding.llEmailId.visibility = View.VISIBLE
            binding.tvEmailId.text = emailId
        } else {
            binding.llEmailId.visibility = View.GONE
        }

        // The phone row is filled from contact2 and the mobile row from contact1.
        val phone = ProjectUtils.getCorrectedString2(getSharedPrefrenceManager().contact2FromKey)
        if (!phone.equals("", ignoreCase = true)) {
            binding.llContact1.visibility = View.VISIBLE
            binding.tvPhoneNumber.text = phone
        } else {
            binding.llContact1.visibility = View.GONE
        }

        val mobile = ProjectUtils.getCorrectedString2(getSharedPrefrenceManager().contact1FromKey)
        if (!mobile.equals("", ignoreCase = true)) {
            binding.llContact2.visibility = View.VISIBLE
            binding.tvMobileNumber.text = mobile
        } else {
            binding.llContact2.visibility = View.GONE
        }

        // The contact block is hidden only when both phone and mobile are empty.
        if (phone.equals("", ignoreCase = true) && mobile.equals("", ignoreCase = true)) {
            binding.llContact.visibility = View.GONE
        } else {
            binding.llContact.visibility = View.VISIBLE
        }

        val address = ProjectUtils.getCorrectedString2(getSharedPrefrenceManager().addressFromKey)
        if (!address.equals("", ignoreCase = true)) {
            binding.llAddress.visibility = View.VISIBLE
            binding.tvAddress.text = address
        } else {
            binding.llAddress.visibility = View.GONE
        }

        val dateOfRegistration = getSharedPrefrenceManager().dateOfRegistrationFromKey!!.toLong()
        // The registration date is formatted before the zero check, but it is shown only when the
        // stored value is not 0.
        val registrationDate = DateUtil.getAcademiaDateFormatFromLongDate(dateOfRegistration,mContext)
        if (dateOfRegistration != 0L) {
            binding.llAdmissionDate.visibility = View.VISIBLE
            binding.tvAdmissionDate.text = registrationDate
        } else {
            binding.llAdmissionDate.visibility = View.GONE
        }

        val fathersName = ProjectUtils.getCorrectedString2(getSharedPrefrenceManager().studentFathersNameFromKey)
        if (!fathersName.equals("", ignoreCase = true)) {
            binding.llFatherName.visibility = View.VISIBLE
            binding.tvFatherName.text = fathersName
        } else {
            binding.llFatherName.visibility = View.GONE
        }

        val mothersName = ProjectUtils.getCorrectedString2(getSharedPrefrenceManager().studentMothersNameFromKey)
        if (!mothersName.equals("", ignoreCase = true)) {
            binding.llMotherName.visibility = View.VISIBLE
            binding.tvMotherName.text = mothersName
        } else {
            binding.llMotherName.visibility = View.GONE
        }

        val religionString = ProjectUtils.getCorrectedString2(getSharedPrefrenceManager().studentReligionFromKey)
        if (!religionString.equals("", ignoreCase = true)) {
            binding.llReligion.visibility = View.VISIBLE
            binding.tvReligion.text = religionString
        } else {
            binding.llReligion.visibility = View.GONE
        }

        val casteString = ProjectUtils.getCorrectedString2(getSharedPrefrenceManager().studentCasteFromKey)
        if (!casteString.equals("", ignoreCase = true)) {
            binding.llCasteCategory.visibility = View.VISIBLE
            binding.tvCasteCategory.text = casteString
        } else {
            binding.llCasteCategory.visibility = View.GONE
        }

        // The general block is shown when either religion or caste is non-empty.
        if (!religionString.equals("", ignoreCase = true) || !casteString.equals("", ignoreCase = true))
            binding.llGeneral.visibility = View.VISIBLE
        else {
            binding.llGeneral.visibility = View.GONE
        }

        val bloodGroupString = ProjectUtils.getCorrectedString2(getSharedPrefrenceManager().studentBloodGroupFromKey)
        if (!bloodGroupString.equals("", ignoreCase = true)) {
            binding.llBloodGroup.visibility = View.VISIBLE
            binding.tvBloodGroup.text = bloodGroupString
        } else {
            binding.llBloodGroup.visibility = View.GONE
        }

        // Closing the dialog here also ends any dialog left open when setValues is reached after a
        // successful refresh login.
        hideProgressDialog()
    }

    /**
     * Sets up the toolbar, the translated labels, the floating-button listeners and
     * pull-to-refresh, and logs the screen-view event.
     */
    private fun initialize() {
        binding.includeTB.groupToolbar.title =
            getTranslationManager().getPersonalDetailsKey()
        setSupportActionBar(binding.includeTB.groupToolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        //Set Custom Toolbar Color
        setCustomToolbarNavigationBarThemeColor(R.color.colorPrimary, binding.includeTB.groupToolbar, binding.relativeLayout)

        binding.tvStudentName1.text = getTranslationManager().getStudentNameKey()
        binding.tvStudentId1.text = getTranslationManager().getStudentIdKey()
        binding.tvAdmissionId1.text = getTranslationManager().getAdmissionIdKey()
        binding.tvEmailId1.text = getTranslationManager().getEmailIdKey()
        binding.tvPhoneNumber1.text = getTranslationManager().getPhoneNumberKey()
        binding.tvMobileNumber1.text = getTranslationManager().getMobileNumberKey()
        binding.tvAddress1.text = getTranslationManager().getAddressKey()
        binding.tvDOB1.text = getTranslationManager().getDateOfBirthKey()
        binding.tvAdmissionDate1.text = getTranslationManager().getDateOfAdmissionKey()
        binding.tvGender1.text = getTranslationManager().getGenderKey()
        binding.tvFatherName1.text = getTranslationManager().getFatherNameKey()
        binding.tvMotherName1.text = getTranslationManager().getMotherNameKey()
        binding.tvReligion1.text = getTranslationManager().getReligionKey()
        binding.tvCasteCategory1.text = getTranslationManager().getCasteKey()
        binding.tvBloodGroup1.text = getTranslationManager().getBloodGroupKey()
        binding.fabContactDetails.labelText = getTranslationManager().getContactDetailsKey()
        binding.fabPersonalDetails.labelText = getTranslationManager().getPersonalDetailsKey()

        // This line uses the raw user code, with no cleaning and no "-" fallback, unlike
        // tvStudentId in setValues.
        binding.tvStudentId2.text =
            getTranslationManager().getStdIdKey() + ": " + getSharedPrefrenceManager().userCodeFromKey

        binding.fabContactDetails.setOnClickListener(this)
        binding.fabPersonalDetails.setOnClickListener(this)

        // The overlay follows the menu's open state, which is read from isOpened on the menu.
        binding.fabEdit.setOnMenuToggleListener { opened ->
            if (binding.fabEdit.isOpened)
                binding.overlayView.visibility = View.VISIBLE
            else binding.overlayView.visibility = View.GONE
        }

        // Configure the refreshing colors
        binding.swipeContainer.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorPrimary))
        // A refresh starts the hold check and the re-login together. The spinner is stopped by the
        // login callbacks, or at once when offline.
        binding.swipeContainer.setOnRefreshListener {
            populatePersonalDetailsManageHold()
            populateContents()
        }

        firebaseEventLog("PERSONAL_DETAILS")

        // INVISIBLE hides the admission-id row but keeps its space in the layout.
        if (Flags.clientType == ClientType.SOMMET) {
            binding.llAdmissionId.visibility = View.INVISIBLE
        }else{
            binding.llAdmissionId.visibility = View.VISIBLE
        }
    }

    /**
     * When AcademiaApp.isUpdate is set, the data is reloaded once and the flag is cleared, so the
     * next resume does not reload again.
     */
    override fun onResume() {
        super.onResume()
        if (AcademiaApp.isUpdate){
            populateContents()
        }
        AcademiaApp.isUpdate = false
    }

    /**
     * The base handler runs first. The menu is closed before another screen is opened, so it is
     * not left open when the user comes back.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        // The listener is set only on the two floating buttons, so v is expected to be non-null
        // here.
        val id = v!!.id
        binding.fabEdit.close(true)
        when (id) {
            R.id.fabContactDetails -> {
                startActivity(Intent(mContext, MyContactDetailsActivity::class.java))
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                firebaseEventLog("EDIT_CONTACT_DETAILS")
            }
            R.id.fabPersonalDetails -> {
                startActivity(Intent(mContext, MyPersonalDetailsActivity::class.java))
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
                firebaseEventLog("EDIT_PERSONAL_DETAILS")
            }
        }
    }

    /**
     * The dashboard option clears the task so the dashboard becomes the only activity, then this
     * screen finishes. Both options still return the base result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        when (itemId) {
            android.R.id.home -> onBackPressed()
            R.id.dashboardMenu -> {
                val bundle = Intent(mContext, DashboardActivity::class.java)
                bundle.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(bundle)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Logs in again in one of three ways, chosen by stored flags: a parent account reloads its
     * associated students; a Google or Azure login reloads feature content; any other account
     * sends the stored username and RSA-encrypted password as a password grant. Each callback
     * stops the spinner and passes the status to logoutFromAcademia.
     */
    private fun populateContents() {
        if (ConnectionDetector.isConnectingToInternet(mContext)) {
            // The parent flag must be present in preferences; a null value throws here.
            if (getSharedPrefrenceManager().isParentStatusFromKey!!) {
                switchStudentManager.getAssociatedStudentsFromServer {status->
                    binding.swipeContainer.isRefreshing = false
                    logoutFromAcademia(status)
                }
            }else if (getSharedPrefrenceManager().userGLoginStatusFromKey || getSharedPrefrenceManager().userAzureLoginStatusFromKey) {
                loginManager.getFeaturesContent({status->
                    binding.swipeContainer.isRefreshing = false
                    logoutFromAcademia(status)
                },true)
            } else {
                userName = getSharedPrefrenceManager().getUserNameFromKey()
                val pwd = getSharedPrefrenceManager().getPasswordFromKey()
                password = RSAEncryption.encryptData(pwd)
                val params: MutableMap<String, String?> =
                    HashMap()
                params["username"] = userName
                params["password"] = password
                params["grant_type"] = "password"
                params["client_id"] = "YOUR_CLIENT_ID"
                params["client_secret"] = "YOUR_CLIENT_SECRET"
                loginManager.validateUserNameAndPassword(params) {status->
                    binding.swipeContainer.isRefreshing = false
                    logoutFromAcademia(status)
                }
            }
        } else {
            // When offline nothing is sent: the spinner stops and an error alert is shown.
            binding.swipeContainer.isRefreshing = false
            ToastHelper.showAlert(
                mContext,
                getTranslationManager().getErrorTitleKey(),
                getString(R.string.please_check_your_network_connection)
            )
        }
    }

    /**
     * Acts on a login result. TRUE redraws values from the freshly stored preferences. ACCESS_LOCK
     * shows the hold alert and signs out of messaging and the app. Any other status, including
     * null, shows a generic warning and leaves the screen as it is.
     */
    private fun logoutFromAcademia(status: LoginResponseType?) {
        when (status) {
            LoginResponseType.TRUE -> setValues()
            LoginResponseType.ACCESS_LOCK -> {
                ToastHelper.showAlert(
                    mContext,
                    getTranslationManager().getErrorTitleKey(),
                    getString(R.string.hold_applied)
                )
                logoutFCM()
                logoutAcademia()
            }

            else ->
                ToastHelper.showAlert(
                    mContext,
                    getTranslationManager().getWarningTitleKey(),
                    getString(R.string.something_went_wrong)
                )
        }
    }

    /**
     * After the base back handling, finish makes sure this screen is closed.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Stores the module permission list in the inherited list, hides all three floating buttons,
     * and then shows each button when its code appears. Each button's visibility is decided
     * separately, and a repeated code only sets the same visibility again.
     */
    private fun permissionSetup() {
        val permission = getSharedPrefrenceManager().getModulePermissionList("module_permission")
        list = permission
        binding.fabEdit.visibility = View.GONE
        binding.fabContactDetails.visibility = View.GONE
        binding.fabPersonalDetails.visibility = View.GONE

        for (i in list.indices) {
            when (list[i]) {
                //Edit personal info
                10432, 10440 -> binding.fabPersonalDetails.visibility = View.VISIBLE
                //Edit contact info
                10433, 10441 -> binding.fabContactDetails.visibility = View.VISIBLE
                10439, 10428 -> {
                    binding.fabEdit.visibility = View.VISIBLE
                }

            }
        }
    }
}
