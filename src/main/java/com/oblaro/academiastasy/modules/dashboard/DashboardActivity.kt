/*
 * Drives the dashboard for both parents and students: it picks a layout from the stored parent
 * flag, builds the full set of module tiles, then asks the server which feature codes the user may
 * use and shows only the matching tiles. The same saved code list also decides which drawer items
 * and the voice assistant button are visible. Further requests load the campus logo, voice
 * assistant settings, sibling and campus switching, and, for one client type, term
 * re-registration, which can open its own screen at once. initialize must run before any request,
 * since every callback touches the views it binds.
 */
package com.oblaro.academiastasy.modules.dashboard

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.fastnetworking.SwitchStudentManager
import com.oblaro.academiastasy.helpers.enums.ClientType
import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.helpers.enums.RegistrationStatusType
import com.oblaro.academiastasy.helpers.enums.RegistrationType
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.dashboard.adapters.DashboardAdapter
import com.oblaro.academiastasy.modules.dashboard.adapters.SwitchCampusAdapter
import com.oblaro.academiastasy.modules.dashboard.adapters.SwitchLanguageAdapter
import com.oblaro.academiastasy.modules.dashboard.adapters.SwitchStudentAdapter
import com.oblaro.academiastasy.modules.dashboard.models.LanguageDto
import com.oblaro.academiastasy.modules.dashboard.models.ModuleData
import com.oblaro.academiastasy.modules.exam.models.ExamResultDto
import com.oblaro.academiastasy.modules.myrequest.main.MyRequestMainActivity
import com.oblaro.academiastasy.modules.reregistration.ReRegistrationActivity
import com.oblaro.academiastasy.modules.userprofile.UserInfoActivity
import com.oblaro.academiastasy.utils.ConnectionDetector
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.Flags
import com.oblaro.academiastasy.utils.ProjectUtils
import java.util.Collections
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Views, lists and flags such as rvModules, moduleList, moduleTempList, myMenu, isVoiceAssistant,
 * isSwitchStudent and translationManager are not declared in this class. It assigns them in
 * initialize, allModules and the network callbacks, and reads them back in later callbacks and
 * menu handlers.
 */
class DashboardActivity : DashboardHelperActivity(), NavigationView.OnNavigationItemSelectedListener {
    private lateinit var mContext: Context
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later. A second press
     * while it is still true closes the screen.
     */
    private var doubleBackToExitPressedOnce = false
    /**
     * Availability flags for the two payment terms. populateCurrentAndNextPaymentTerm only ever
     * sets them to true and nothing here sets them back, so once a term has been found open it
     * stays open for the life of this activity, including after pull-to-refresh.
     */
    private var currentTermRegistrationAvailable = false
    private var nextTermRegistrationAvailable = false
    /**
     * Registration end times in milliseconds. They are filled only just before the re-registration
     * screen is launched for that term, and stay 0 otherwise.
     */
    private var currentTermEndDateInLong: Long = 0
    private var nextTermEndDateInLong: Long = 0
    /**
     * Both default to COMPLETED, which is also what getRegistrationTermStatus returns when the
     * term object is missing.
     */
    private var currentTermRegistrationStatus = RegistrationStatusType.COMPLETED
    private var nextTermRegistrationStatus = RegistrationStatusType.COMPLETED
    /**
     * PENDING only when a term that is open for registration is also pending. It also picks the
     * status label passed to the tile adapter.
     */
    var overallRegistrationStatus = RegistrationStatusType.COMPLETED
    /**
     * Becomes true as soon as either term is open and decides whether the re-registration tile is
     * inserted.
     */
    private var showRegistrationTile = false
    /**
     * Which term the re-registration screen is opened for. It stays at its current value when
     * neither term is open.
     */
    var executingRegistrationFor = RegistrationType.NEXT
    /**
     * Copied from the term objects with optInt, so each holds 0 when the response lacks the field.
     */
    var succeedingProgramBatchSeatTypeID = 0
    var programBatchSeatTypeID = 0
    private lateinit var switchStudentManager: SwitchStudentManager
    /**
     * Holds "Yes" until a next-term object arrives. After that it takes that object's
     * "returningToSchool" value, which optString turns into an empty string when the key is
     * absent.
     */
    var isReturningToSchool = "Yes"
    var isRegistrationUpdateAvailable = false
    private val TAG = "DashboardActivity"
    /**
     * Raw term objects, chosen by their paymentTermName. Both stay null when the response has no
     * matching entry.
     */
    var currentTermRegistrationObject: JSONObject? = null
    var nextTermRegistrationObject: JSONObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProjectUtils.showLog(TAG, "onCreate start")
        mContext = this
        switchStudentManager = SwitchStudentManager(mContext)
        // Parents and students get separate layouts. Both must contain every view id that
        // initialize looks up, because most of those views are later used with !!.
        if (sharedPrefrenceManager.isParentStatusFromKey) {
            setContentView(R.layout.dashboard_activity_parent)
            // The sibling check runs only for parents. Its callback writes to myMenu, which
            // initialize assigns on the following line.
            populateCheckStudentSwitch()
        } else {
            setContentView(R.layout.dashboard_activity_student)
        }
        // Order matters: initialize binds the shimmer, swipe container and logo views that
        // callModulesApi and populateContents use, and allModules must fill moduleList before the
        // privileges response is matched against it.
        initialize()
        allModules()
        callModulesApi()
        populateContents()
    }

    /**
     * This method is used to initialize all resources.
     */
    private fun initialize() {
        takePermission()
        vaButton = findViewById(R.id.vaButton)
        navigationView = findViewById(R.id.nav_view)
        ivAcademyLocation = findViewById(R.id.ivAcademyLocation)
        tvAcademyLocationName = findViewById(R.id.tvAcademyLocationName)
        mDrawerLayout = findViewById<View>(R.id.drawerLayout) as DrawerLayout
        rvModules = findViewById(R.id.rvModules)
        swipeContainer = findViewById(R.id.swipeContainer)
        superStateView = findViewById(R.id.superStateView)
        linearLayout = findViewById(R.id.linearLayout)
        tvVersion = findViewById(R.id.tvVersion)
        toolbar = findViewById(R.id.group_toolbar)
        shimmer = findViewById(R.id.shimmer_view_container)

        // STS clients never see the academy location image, so later logo loads for them go to a
        // hidden view.
        if (Flags.clientType == ClientType.STS) {
            ivAcademyLocation!!.visibility = View.GONE
        }

        // isVoiceAssistant is filled by populateVAContent. Until that response has set it to true,
        // a tap shows the configuration warning instead of opening the assistant.
        vaButton!!.setOnClickListener {
            if (isVoiceAssistant) {
                redirectActivity(mContext, VoiceAssistantActivity::class.java)
                firebaseEventLog("VOICE_ASSISTANT")
            } else {
                ToastHelper.showAlert(mContext, translationManager!!.warningTitleKey, getString(R.string.voice_assistant_settings_not_configured_dropdown_kindly_contact_the_admin))
            }
        }
        toolbar!!.title = translationManager!!.dashboardTitleKey
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // BEDAYA clients get their own toolbar and bar colour. Every other client type uses the
        // primary colour.
        if (Flags.clientType == ClientType.BEDAYA)
            setCustomToolbarNavigationBarThemeColor(R.color.colorBedaya, toolbar!!, linearLayout!!)
        else
            setCustomToolbarNavigationBarThemeColor(R.color.colorPrimary, toolbar!!, linearLayout!!)



        /**
         * Recycler view component adding.
         */
        linearLayoutManager = LinearLayoutManager(mContext)
        if (rvModules != null) {
            rvModules!!.layoutManager = linearLayoutManager
            rvModules!!.itemAnimator = DefaultItemAnimator()
            rvModules!!.isNestedScrollingEnabled = false
        }

        /*
        Pull to refresh reloads the dashboard content.*/
        swipeContainer!!.setColorSchemeColors(
                ContextCompat.getColor(mContext, R.color.colorPrimary))
        // A pull hides the empty state, reloads the logo, voice assistant and language data,
        // fetches the module privileges again and refreshes the access lock content. The
        // privileges call clears the spinner itself.
        swipeContainer!!.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            checkEmpty(false, "")
            populateContents()
            callModulesApi()
            getStudentAccessLockContent()
        })
        if (navigationView != null) {
            myMenu = navigationView!!.menu
            // The switch student item is renamed only for parents. Its visibility is handled by
            // onCreateOptionsMenu, permissionSetupSideDrawer and the sibling check.
            if (sharedPrefrenceManager.isParentStatusFromKey) {
                myMenu!!.findItem(R.id.switch_student).title = translationManager!!.switchStudentKey
            }
            myMenu!!.findItem(R.id.myRequest).title = translationManager!!.myRequestsKey
            myMenu!!.findItem(R.id.logout_drawer).title = translationManager!!.logoutKey
            myMenu!!.findItem(R.id.myProfile).title = translationManager!!.myProfileKey
            myMenu!!.findItem(R.id.reset_password).title = translationManager!!.resetPasswordKey
            myMenu!!.findItem(R.id.rateReview).title = translationManager!!.rateReviewKey
            myMenu!!.findItem(R.id.feedback).title = translationManager!!.feedBackKey
            myMenu!!.findItem(R.id.change_language).title = translationManager!!.changeLanguageKey
            myMenu!!.findItem(R.id.newsEvent).title = translationManager!!.newAndEventsKey
            myMenu!!.findItem(R.id.moodleAccess).title = translationManager!!.moodleAccessKey
            myMenu!!.findItem(R.id.share_app).title = translationManager!!.shareAppKey
            // At this point the drawer is set up from the permission list saved in preferences by
            // an earlier run. populateFeaturePrivilegesContent runs it again once the new list has
            // been stored.
            permissionSetupSideDrawer()
        }
        tvVersion!!.text = sharedPrefrenceManager.versionFromKey
        brandCampusCount = sharedPrefrenceManager.brandCampusCountInSP
        // Switching brand campus is offered only when the user has more than one campus: a stored
        // count of 2 shows the item, and 1 or 0 hides it.
        myMenu!!.findItem(R.id.switch_brand).isVisible = brandCampusCount > 1
        // A spinner fills the logo view until populateAcademyLogo replaces it with the decoded
        // logo or the app logo.
        Glide.with(mContext)
                .load(R.drawable.loader_spin)
                .override(150, 150)
                .fitCenter()
                .into(ivAcademyLocation!!)

        /**
         * Code block to check client type, if client type is sommet then moodle access and
         * news menus will be visible and reset password hidden, else the other way round.
         */if (Flags.clientType == ClientType.SOMMET) {
            myMenu!!.findItem(R.id.moodleAccess).isVisible = true
            myMenu!!.findItem(R.id.newsEvent).isVisible = true
            myMenu!!.findItem(R.id.reset_password).isVisible = false
        } else {
            myMenu!!.findItem(R.id.moodleAccess).isVisible = false
            myMenu!!.findItem(R.id.newsEvent).isVisible = false
            myMenu!!.findItem(R.id.reset_password).isVisible = true
        }
        // The canvas item appears only for BRITTS clients and otherwise stays hidden.
        if (Flags.clientType == ClientType.BRITTS) {
            myMenu!!.findItem(R.id.canvas).isVisible = true
        } else {
            myMenu!!.findItem(R.id.canvas).isVisible = false
        }
        // The toggle ties the toolbar's navigation icon to the drawer. syncState makes the icon
        // match the drawer's current open or closed state.
        mToggle = ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        mDrawerLayout!!.addDrawerListener(mToggle!!)
        mToggle!!.syncState()
    }

    /**
     * Adding all the modules in a list.
     */
    private fun allModules() {
        // The tile catalogue is rebuilt on each call. Parents and students get the same twelve
        // tiles, or eleven for SISM, but each tile carries a different id per role. That id is
        // what the server's feature codes are matched against.
        moduleList = ArrayList()
        if (sharedPrefrenceManager.isParentStatusFromKey) {
            moduleList!!.add(ModuleData(9558, ContextCompat.getColor(mContext, R.color.colorMyCourse), R.mipmap.ic_mycourses_white_dashboard, translationManager!!.myCourseKey))
            moduleList!!.add(ModuleData(9039, ContextCompat.getColor(mContext, R.color.colorAttendance), R.mipmap.ic_attendance_white_dashboard, translationManager!!.attendanceKey))
            // SISM clients never get a fees tile, so a fees code from the server finds no match
            // and is dropped.
            if (Flags.clientType != ClientType.SISM)
                moduleList!!.add(ModuleData(9040, ContextCompat.getColor(mContext, R.color.colorFees), R.mipmap.ic_fees_white_dashboard, translationManager!!.feesKey))
            moduleList!!.add(ModuleData(9048, ContextCompat.getColor(mContext, R.color.colorAssignment), R.mipmap.ic_assignments_white_dashboard, translationManager!!.assignmentsKey))
            moduleList!!.add(ModuleData(9052, ContextCompat.getColor(mContext, R.color.colorResults), R.mipmap.ic_exam_white_dashboard, translationManager!!.examResultKey))
            moduleList!!.add(ModuleData(9053, ContextCompat.getColor(mContext, R.color.colorEvents), R.mipmap.ic_event_white_dashboard, translationManager!!.eventKey))
            moduleList!!.add(ModuleData(9054, ContextCompat.getColor(mContext, R.color.colorTimetable), R.mipmap.ic_timetable_white_dashboard, translationManager!!.timetableKey))
            moduleList!!.add(ModuleData(9055, ContextCompat.getColor(mContext, R.color.colorCircular), R.mipmap.ic_circulars_white_dashboard, translationManager!!.circularsKey))
            moduleList!!.add(ModuleData(9056, ContextCompat.getColor(mContext, R.color.colorDrive), R.mipmap.ic_drive_white_dashboard, translationManager!!.academiaDriveKey))
            moduleList!!.add(ModuleData(10250, ContextCompat.getColor(mContext, R.color.colorServices), R.mipmap.ic_services_white_dashboard, translationManager!!.servicesKey))
            moduleList!!.add(ModuleData(10251, ContextCompat.getColor(mContext, R.color.colorGroups), R.mipmap.ic_community_white_dashboard, translationManager!!.groupsKey))
            moduleList!!.add(ModuleData(11022, ContextCompat.getColor(mContext, R.color.colorHoliday), R.drawable.ic_holiday_dashboard, translationManager!!.holidayKey))
        } else {
            moduleList!!.add(ModuleData(9559, ContextCompat.getColor(mContext, R.color.colorMyCourse), R.mipmap.ic_mycourses_white_dashboard, translationManager!!.myCourseKey))
            moduleList!!.add(ModuleData(9020, ContextCompat.getColor(mContext, R.color.colorAttendance), R.mipmap.ic_attendance_white_dashboard, translationManager!!.attendanceKey))
            if (Flags.clientType != ClientType.SISM)
                moduleList!!.add(ModuleData(9021, ContextCompat.getColor(mContext, R.color.colorFees), R.mipmap.ic_fees_white_dashboard, translationManager!!.feesKey))
            moduleList!!.add(ModuleData(9029, ContextCompat.getColor(mContext, R.color.colorAssignment), R.mipmap.ic_assignments_white_dashboard, translationManager!!.assignmentsKey))
            moduleList!!.add(ModuleData(9033, ContextCompat.getColor(mContext, R.color.colorResults), R.mipmap.ic_exam_white_dashboard, translationManager!!.examResultKey))
            moduleList!!.add(ModuleData(9034, ContextCompat.getColor(mContext, R.color.colorEvents), R.mipmap.ic_event_white_dashboard, translationManager!!.eventKey))
            moduleList!!.add(ModuleData(9035, ContextCompat.getColor(mContext, R.color.colorTimetable), R.mipmap.ic_timetable_white_dashboard, translationManager!!.timetableKey))
            moduleList!!.add(ModuleData(9036, ContextCompat.getColor(mContext, R.color.colorCircular), R.mipmap.ic_circulars_white_dashboard, translationManager!!.circularsKey))
            moduleList!!.add(ModuleData(9037, ContextCompat.getColor(mContext, R.color.colorDrive), R.mipmap.ic_drive_white_dashboard, translationManager!!.academiaDriveKey))
            moduleList!!.add(ModuleData(10248, ContextCompat.getColor(mContext, R.color.colorServices), R.mipmap.ic_services_white_dashboard, translationManager!!.servicesKey))
            moduleList!!.add(ModuleData(10249, ContextCompat.getColor(mContext, R.color.colorGroups), R.mipmap.ic_community_white_dashboard, translationManager!!.groupsKey))
            moduleList!!.add(ModuleData(11023, ContextCompat.getColor(mContext, R.color.colorHoliday), R.drawable.ic_holiday_dashboard, translationManager!!.holidayKey))
        }
    }

    /**
     * This method is used to call modules based on user type (parent or student).
     */
    private fun callModulesApi() {
        // The portal id and app portal name sent to the server depend only on the stored parent
        // flag.
        if (sharedPrefrenceManager.isParentStatusFromKey) {
            populateFeaturePrivilegesContent("9", "PARENT_MOBILE_APP")
        } else {
            populateFeaturePrivilegesContent("8", "STUDENT_MOBILE_APP")
        }
    }

    /**
     * This method is used to call feature privileges API and show respective modules.
     */
    private fun populateFeaturePrivilegesContent(portalId: String, appPortal: String) {
        // Touch is blocked and the shimmer shown while the request runs. Each of the three
        // outcomes below (success, parse error and request failure) re-enables touch and hides the
        // shimmer.
        val window = window
        touchDisable(window)
        showShimmerEffect(shimmer!!)
        // The pull-to-refresh spinner is stopped straight away, since the shimmer now shows the
        // loading state.
        swipeContainer!!.isRefreshing = false
        val networkCall = NetworkCalls(mContext)
        val params = HashMap<String, String?>()
        params["portalId"] = portalId
        params["appPortal"] = appPortal
        networkCall.getResponseWithGetMethod(mContext, "https://campus.example/rest/authentication/featurePrivilegesForMobileApp", false, params) { isSuccess: Boolean, message: String?, response: Any? ->
            if (isSuccess) {
                try {
                    val myResponse = JSONObject(response.toString())
                    val rows = myResponse.getJSONArray("academyLocationPrivileges")
                    var str: String
                    // The code list is reset once per response, not once per row. Codes from every
                    // location row pile up, so the tile list built for the last row covers all
                    // rows.
                    moduleCodeList = ArrayList()
                    if (rows.length() > 0) {
                        checkEmpty(false, "")
                        for (i in 0 until rows.length()) {
                            val row = rows.getJSONObject(i)
                            val array = row.getJSONArray("featurePrivileges")
                            for (j in 0 until array.length()) {
                                val locationId = array.getInt(j)
                                moduleCodeList.add(locationId)
                            }
                            // When isMainModule returns false the error state is shown, but the
                            // loop still stores the codes and builds the tile list.
                            if (isMainModule(moduleCodeList, moduleList)) {
                                checkEmpty(false, "")
                            } else {
                                str = getString(R.string.error_msg)
                                checkEmpty(true, str)
                            }
                            // Stored under the key that permissionSetupSideDrawer reads, so drawer
                            // visibility follows the same codes as the tiles.
                            sharedPrefrenceManager.setModulePermissionList("module_permission", moduleCodeList)
                            /**creating a temporary list for showing data.*/
                            moduleTempList = ArrayList()
                            // Each code keeps the first tile with the same id. For a student,
                            // codes [9020, 9033] pick the attendance and exam result tiles, and a
                            // code with no tile adds nothing. A code that appears in two rows adds
                            // its tile twice.
                            for (j in moduleCodeList!!.indices) {
                                for (k in moduleList!!.indices) {
                                    val id = moduleList!![k].id
                                    if (id == moduleCodeList!![j]) {
                                        moduleTempList!!.add(moduleList!![k])
                                        break
                                    }
                                }
                            }
                            /**sorting list in ascending order.*/
                            if (moduleTempList != null) {
                                Collections.sort(moduleTempList, ModuleData.sortModuleId)
                            }
                            moduleTempList = DashboardSort.sortColors(moduleList, moduleTempList)
                            moduleTempList = DashboardSort.sortColors(this, moduleTempList)
                        }
                        // The tiles are shown with an empty status. For VELOCITY parents the
                        // registration request may show them again with the re-registration tile
                        // added.
                        showModuleData(moduleTempList, "")
                        if (Flags.clientType == ClientType.VELOCITY && sharedPrefrenceManager.isParentStatusFromKey) {
                            populateCurrentAndNextPaymentTerm()
                        }
                    } else {
                        // With no location rows the error state is shown and the empty list is
                        // saved, so the drawer hides every permission-controlled item.
                        str = getString(R.string.error_msg)
                        checkEmpty(true, str)
                        sharedPrefrenceManager.setModulePermissionList("module_permission", moduleCodeList)
                    }
                    permissionSetupSideDrawer()
                    val window = window
                    touchEnable(window)
                    hideShimmerEffect(shimmer!!)
                } catch (e: Exception) {
                    // A malformed response, for example a row without featurePrivileges, ends
                    // here. It shows the generic error message and releases the screen.
                    e.printStackTrace()
                    val str = this@DashboardActivity.getString(R.string.error_msg)
                    checkEmpty(true, str)
                    val window = window
                    touchEnable(window)
                    hideShimmerEffect(shimmer!!)
                    ProjectUtils.showLog(TAG, "" + e.message)
                }
            } else {
                ProjectUtils.showLog(TAG, message)
                checkEmpty(true, message!!)
                val window = window
                touchEnable(window)
                hideShimmerEffect(shimmer!!)
            }
        }
    }

    /**
     * Populates the academy logo, voice assistant configuration and language options.
     */
    private fun populateContents() {
        // Three separate requests with their own callbacks. They run again on pull-to-refresh and
        // after a sibling switch.
        populateAcademyLogo()
        populateVAContent()
        populateChangeLanguagePopup()
    }

    /**
     * This method is used to populate current and next payment registration term.
     */
    private fun populateCurrentAndNextPaymentTerm() {
        val networkCall = NetworkCalls(mContext)
        val params = HashMap<String, String?>()
        params["studentId"] = networkCall.studentId.toString()
        networkCall.getResponseWithGetMethod(mContext, "https://campus.example/rest/gradePaymentTermsResource/findLayoutCurrentAndNextPaymentTerm", false, params) { isSuccess: Boolean, message: String?, response: Any? ->
            if (isSuccess) {
                // The current time is read once, so both terms are compared against the same
                // instant.
                val currentLongDate = System.currentTimeMillis()
                val currentDate = Date(currentLongDate)
                try {
                    val responseObject = JSONObject(response.toString())
                    // optJSONArray gives null when the key is missing. A null or empty array skips
                    // every step below, so no tile is added and no screen opens.
                    val array = responseObject.optJSONArray("whatever")
                    if (array != null && array.length() > 0) {
                        for (i in 0 until array.length()) {
                            val paymentTermObject = array.optJSONObject(i)
                            // If several entries carry the same term name, the last one read wins.
                            if (paymentTermObject.optString("paymentTermName") == "CURRENT_PAYMENT_TERM") {
                                currentTermRegistrationObject = paymentTermObject
                            }
                            if (paymentTermObject.optString("paymentTermName") == "NEXT_PAYMENT_TERM") {
                                nextTermRegistrationObject = paymentTermObject
                            }
                        }
                        if (currentTermRegistrationObject != null) {
                            // endRegistrationDate takes priority, and the fallback field is used
                            // only when it is 0. For example, endRegistrationDate 0 and
                            // newRegisteredStudentEndDate 1700000000000 give that fallback value.
                            // When both are missing optLong returns 0, so the end falls at the
                            // epoch and the term is never open.
                            val endRegistrationDate = currentTermRegistrationObject!!.optLong("endRegistrationDate")
                            val endDate = currentTermRegistrationObject!!.optLong("newRegisteredStudentEndDate")
                            val currentEndDate = if (endRegistrationDate != 0L) endRegistrationDate else endDate
                            val currentEndLongDate = Date(currentEndDate)
                            if (currentDate.before(currentEndLongDate)) {
                                currentTermRegistrationAvailable = true
                            }
                        }
                        if (nextTermRegistrationObject != null) {
                            val endRegistrationDate = nextTermRegistrationObject!!.optLong("endRegistrationDate")
                            val endDate = nextTermRegistrationObject!!.optLong("newPaymentTermEndDate")
                            val nextEndDate = if (endRegistrationDate != 0L) endRegistrationDate else endDate
                            val nextEndLongDate = Date(nextEndDate)
                            if (currentDate.before(nextEndLongDate)) {
                                nextTermRegistrationAvailable = true
                            }
                        }
                        // Either term being open is enough for the tile. Its label depends on the
                        // overall status.
                        if (currentTermRegistrationAvailable || nextTermRegistrationAvailable) {
                            showRegistrationTile = true
                        }
                        currentTermRegistrationStatus = getRegistrationTermStatus(currentTermRegistrationObject)
                        nextTermRegistrationStatus = getRegistrationTermStatus(nextTermRegistrationObject)
                        // Checked in order: an open pending current term wins, then an open
                        // pending next term. A pending term whose end date has passed counts as
                        // COMPLETED.
                        overallRegistrationStatus = when {
                            currentTermRegistrationAvailable && currentTermRegistrationStatus == RegistrationStatusType.PENDING -> {
                                RegistrationStatusType.PENDING
                            }
                            nextTermRegistrationAvailable && nextTermRegistrationStatus == RegistrationStatusType.PENDING -> {
                                RegistrationStatusType.PENDING
                            }
                            else -> RegistrationStatusType.COMPLETED
                        }

                        /**Show the re-registration tile when a term is open for registration*/
                        if (showRegistrationTile) {
                            // Anything that is not PENDING is shown with the completed label.
                            val moduleStatus = when {
                                overallRegistrationStatus == RegistrationStatusType.PENDING -> translationManager!!.pendingKey
                                else -> translationManager!!.completedKey
                            }
                            val registrationModule = ModuleData(10757, ContextCompat.getColor(mContext, R.color.colorReregistration), R.drawable.registration_menu, translationManager!!.reRegistrationKey)
                            // The re-registration tile goes to the front of the list already
                            // shown, and the adapter is rebuilt with the status label. A later
                            // refresh rebuilds moduleTempList first, so the tile is not added
                            // twice from an earlier run.
                            moduleTempList!!.add(0, registrationModule)
                            showModuleData(moduleTempList, moduleStatus)

                        }

                        // The next term's config id is stored first and the current term's
                        // afterwards. When both objects exist, the stored value ends up as the
                        // current term's programBatchSeatConfigId.
                        if (nextTermRegistrationObject != null) {
                            succeedingProgramBatchSeatTypeID = nextTermRegistrationObject!!.optInt("succeedingProgramBatchSeatConfigId")
                            val programTypeId = nextTermRegistrationObject!!.optInt("programBatchSeatConfigId")
                            sharedPrefrenceManager.setNextProgramBatchSeatTypeConfigId(programTypeId)
                            isReturningToSchool = nextTermRegistrationObject!!.optString("returningToSchool")
                        }
                        if (currentTermRegistrationObject != null) {
                            programBatchSeatTypeID = currentTermRegistrationObject!!.optInt("programBatchSeatConfigId")
                            val programTypeId = currentTermRegistrationObject!!.optInt("programBatchSeatConfigId")
                            sharedPrefrenceManager.setNextProgramBatchSeatTypeConfigId(programTypeId)
                        }
                        // If only one term is open, that term is used. If both are open, NEXT is
                        // chosen unless the current term is pending while the next is completed.
                        // For example, current PENDING with next COMPLETED gives CURRENT, and both
                        // PENDING gives NEXT.
                        if (nextTermRegistrationAvailable && !currentTermRegistrationAvailable) {
                            executingRegistrationFor = RegistrationType.NEXT
                        } else if (!nextTermRegistrationAvailable && currentTermRegistrationAvailable) {
                            executingRegistrationFor = RegistrationType.CURRENT
                        } else if (nextTermRegistrationAvailable && currentTermRegistrationAvailable) {
                            when {
                                currentTermRegistrationStatus == RegistrationStatusType.PENDING && nextTermRegistrationStatus == RegistrationStatusType.PENDING -> {
                                    executingRegistrationFor = RegistrationType.NEXT
                                }
                                currentTermRegistrationStatus == RegistrationStatusType.PENDING && nextTermRegistrationStatus == RegistrationStatusType.COMPLETED -> {
                                    executingRegistrationFor = RegistrationType.CURRENT
                                }
                                currentTermRegistrationStatus == RegistrationStatusType.COMPLETED && nextTermRegistrationStatus == RegistrationStatusType.PENDING -> {
                                    executingRegistrationFor = RegistrationType.NEXT
                                }
                                currentTermRegistrationStatus == RegistrationStatusType.COMPLETED && nextTermRegistrationStatus == RegistrationStatusType.COMPLETED -> {
                                    executingRegistrationFor = RegistrationType.NEXT
                                }
                            }
                        }

                        /**Start Re-Registration Activity from here*/
                        if (nextTermRegistrationAvailable && nextTermRegistrationStatus == RegistrationStatusType.PENDING ||
                                currentTermRegistrationAvailable && currentTermRegistrationStatus == RegistrationStatusType.PENDING) {
                            if (executingRegistrationFor == RegistrationType.NEXT) {
                                if (nextTermRegistrationObject != null) {
                                    // The next-term path marks the student as not new and stores
                                    // both config ids from the next-term object. The current-term
                                    // path below marks the student as new and uses the current
                                    // term's programBatchSeatConfigId for both ids.
                                    sharedPrefrenceManager.setNewStudent(false)
                                    val programTypeId = nextTermRegistrationObject!!.optInt("succeedingProgramBatchSeatConfigId")
                                    sharedPrefrenceManager.setSucceedingProgramBatchSeatTypeConfigId(programTypeId)
                                    val programNextTypeId = nextTermRegistrationObject!!.optInt("programBatchSeatConfigId")
                                    sharedPrefrenceManager.setNextProgramBatchSeatTypeConfigId(programNextTypeId)
                                    val endRegistrationDate = nextTermRegistrationObject!!.optLong("endRegistrationDate")
                                    val endDate = nextTermRegistrationObject!!.optLong("newPaymentTermEndDate")
                                    nextTermEndDateInLong = if (endRegistrationDate != 0L) endRegistrationDate else endDate
                                    // The end date is stored as formatted text, or as an empty
                                    // string when both date fields were 0.
                                    sharedPrefrenceManager.setEndDateOfRegistration(if (nextTermEndDateInLong != 0L) DateUtil.getAcademiaDateFormatFromLongDate(nextTermEndDateInLong, mContext) else "")
                                }
                                // IsCurrentTerm tells the re-registration screen which term it is
                                // handling: false here and true in the branch below.
                                sharedPrefrenceManager.setBooleanValue("IsCurrentTerm", false)
                                startActivity(Intent(mContext, ReRegistrationActivity::class.java))
                            } else {
                                if (currentTermRegistrationObject != null) {
                                    sharedPrefrenceManager.setNewStudent(true)
                                    val programTypeId = currentTermRegistrationObject!!.optInt("programBatchSeatConfigId")
                                    sharedPrefrenceManager.setSucceedingProgramBatchSeatTypeConfigId(programTypeId)
                                    val programNextTypeId = currentTermRegistrationObject!!.optInt("programBatchSeatConfigId")
                                    sharedPrefrenceManager.setNextProgramBatchSeatTypeConfigId(programNextTypeId)
                                    val endRegistrationDate = currentTermRegistrationObject!!.optLong("endRegistrationDate")
                                    val endDate = currentTermRegistrationObject!!.optLong("newRegisteredStudentEndDate")
                                    currentTermEndDateInLong = if (endRegistrationDate != 0L) endRegistrationDate else endDate
                                    sharedPrefrenceManager.setEndDateOfRegistration(if (currentTermEndDateInLong != 0L) DateUtil.getAcademiaDateFormatFromLongDate(currentTermEndDateInLong, mContext) else "")
                                }
                                sharedPrefrenceManager.setBooleanValue("IsCurrentTerm", true)
                                startActivity(Intent(mContext, ReRegistrationActivity::class.java))
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Parse errors are only printed. The tiles already on screen stay as they are.
                    e.printStackTrace()
                }
            } else {
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    /**
     * This method is used to get registration status.
     *
     * @param termObject: current and next object
     */
    private fun getRegistrationTermStatus(termObject: JSONObject?): RegistrationStatusType {
        if (termObject == null) {
            return RegistrationStatusType.COMPLETED
        }
        return when {
            // The match ignores case: "Completed" or "COMPLETED" gives COMPLETED, while a missing
            // key or any other value, such as "In Progress", gives PENDING.
            termObject.has("registrationStatus") && termObject.optString("registrationStatus").equals("Completed", true) -> RegistrationStatusType.COMPLETED
            else -> RegistrationStatusType.PENDING
        }
    }

    /**
     * This method is used to get the academy location logo.
     */
    private fun populateAcademyLogo() {
        val networkCall = NetworkCalls(mContext)
        val params = HashMap<String, String?>()
        params["academyLocationId"] = networkCall.academyLocationId.toString()
        networkCall.getResponseWithGetMethod(mContext, "https://campus.example/rest/academyLocation/downloadLogo", false, params) { isSuccess, message, response: Any? ->
            if (isSuccess) {
                try {
                    val myResponse = JSONObject(response.toString())
                    // A response with "value" goes to setInstituteLogo. Every other outcome,
                    // including parse errors and failed requests, falls back to the bundled app
                    // logo. The stored location name is shown in every case.
                    if (myResponse.has("value")) {
                        setInstituteLogo(myResponse.optString("value"))
                        tvAcademyLocationName!!.visibility = View.VISIBLE
                        tvAcademyLocationName!!.text = sharedPrefrenceManager.academyLocationNameInSP
                    } else {
                        ProjectUtils.showLog(TAG, message)
                        ivAcademyLocation!!.setImageResource(R.drawable.app_logo)
                        tvAcademyLocationName!!.visibility = View.VISIBLE
                        tvAcademyLocationName!!.text = sharedPrefrenceManager.academyLocationNameInSP
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProjectUtils.showLog(TAG, "" + e.message)
                    ivAcademyLocation!!.setImageResource(R.drawable.app_logo)
                    tvAcademyLocationName!!.visibility = View.VISIBLE
                    tvAcademyLocationName!!.text = sharedPrefrenceManager.academyLocationNameInSP
                }
            } else {
                ProjectUtils.showLog(TAG, message)
                ivAcademyLocation!!.setImageResource(R.drawable.app_logo)
                tvAcademyLocationName!!.visibility = View.VISIBLE
                tvAcademyLocationName!!.text = sharedPrefrenceManager.academyLocationNameInSP
            }
        }
    }

    /**
     * This method is used to set image in a academy logo in toolbar.
     * @params imageString
     */
    private fun setInstituteLogo(imageString: String) {
        // An empty string falls back to the app logo. Otherwise the string is Base64-decoded to
        // bytes that Glide renders as a bitmap, with the spinner as placeholder.
        if (imageString.isEmpty()) {
            ivAcademyLocation!!.setImageResource(R.drawable.app_logo)
        } else {
            val bytes = Base64.decode(imageString, 0)
            Glide.with(mContext)
                    .asBitmap()
                    .load(bytes)
                    .override(250, 150)
                    .fitCenter()
                    .placeholder(R.drawable.loader_spin)
                    .into(ivAcademyLocation!!)
        }
    }

    /**
     * This method is used to fetch the voice assistant configuration from API call.
     */
    private fun populateVAContent() {
        val networkCall = NetworkCalls(mContext)
        val params = HashMap<String, String?>()
        params["type"] = "VAConfiguration"
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        networkCall.getResponseWithGetMethod(mContext, "https://campus.example/rest/dropDown/findAll", false, params) { isSuccess: Boolean, message: String?, response: Any? ->
            if (isSuccess) {
                try {
                    val myResponse = JSONObject(response.toString())
                    // The rows are read from "whatever" when it is present and from "rows"
                    // otherwise. If neither exists, getJSONArray throws and the catch clears the
                    // flag.
                    val datas: JSONArray = if (myResponse.has("whatever"))
                        myResponse.getJSONArray("whatever")
                    else myResponse.getJSONArray("rows")

                    if (datas.length() > 0) {
                        // Rows are read until one has the code AimyboxKey, ignoring case. That row
                        // sets the flag and the stored key, and reading stops there. With no such
                        // row, the flag ends up false.
                        for (i in 0 until datas.length()) {
                            val dataObject = datas.getJSONObject(i)
                            val value = dataObject.optString("value")
                            if (dataObject.optString("code").equals("AimyboxKey", true)) {
                                isVoiceAssistant = true
                                sharedPrefrenceManager.setVAKeyInSP(value)
                                break
                            } else {
                                isVoiceAssistant = false
                                sharedPrefrenceManager.setVAKeyInSP("")
                            }
                        }
                    } else {
                        // An empty list, like a parse error, turns the assistant off and clears
                        // the stored key.
                        isVoiceAssistant = false
                        sharedPrefrenceManager.setVAKeyInSP("")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    isVoiceAssistant = false
                    sharedPrefrenceManager.setVAKeyInSP("")
                    ProjectUtils.showLog(TAG, "" + e.message)
                }
            } else {
                // A failed request leaves the flag and stored key as earlier calls left them.
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    /**
     * Refreshes the drawer header and notifications on resume.
     */
    override fun onResume() {
        // The drawer header and notifications are refreshed on every resume, so profile or sibling
        // changes made elsewhere show up when the user returns.
        super.onResume()
        navigationHeader()
        getNotifications()
    }

    override fun onRestart() {
        super.onRestart()
        // Permissions are requested again each time the activity comes back from being stopped.
        takePermission()
    }

    /*
    * Bind data in drawer header.
    * */
    private fun navigationHeader() {
        // Rebinding runs on every resume. The analytics event "LEFT_MENU" is logged each time this
        // method runs, not only when the drawer is opened.
        navigationView!!.setNavigationItemSelectedListener(this)
        val header = navigationView!!.getHeaderView(0)
        firebaseEventLog("LEFT_MENU")
        llHeaderDrawer = header.findViewById(R.id.llHeaderDrawer)
        profilePicHeader = header.findViewById(R.id.profilePicHeader)
        userNameDrawer = header.findViewById(R.id.drawerHeaderUserName)
        userEmailIdHeader = header.findViewById(R.id.drawerHeaderEmail)
        if (Flags.clientType == ClientType.BEDAYA) {
            llHeaderDrawer!!.background = ContextCompat.getDrawable(mContext, R.drawable.bg_bedaya)
            profilePicHeader!!.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent))
        } else {
            llHeaderDrawer!!.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
        }
        val middleName = ProjectUtils.getCorrectedString(sharedPrefrenceManager.userMiddleNameFromKey)
        // The middle name is added only when it is not empty. First F, middle M and last L give "F
        // M L", and an empty middle name gives "F L".
        val userName = if (!middleName.equals("", ignoreCase = true)) {
            sharedPrefrenceManager.userFirstNameFromKey + " " + middleName + " " + sharedPrefrenceManager.userLastNameFromKey
        } else {
            sharedPrefrenceManager.userFirstNameFromKey + " " + sharedPrefrenceManager.userLastNameFromKey
        }
        userNameDrawer!!.text = userName

        // Parents see "C/o" followed by the parent name under the student's name. Students see
        // their stored email instead.
        if (sharedPrefrenceManager.isParentStatusFromKey) {
            userEmailIdHeader!!.text = "C/o " + ProjectUtils.getCorrectedString(sharedPrefrenceManager.parentNameFromKey)
        } else {
            userEmailIdHeader!!.text = ProjectUtils.getCorrectedString(sharedPrefrenceManager.userEmailFromKey)
        }

        val base64 = sharedPrefrenceManager.userImageLongFromKey
        // A stored Base64 image is preferred. Only when it is empty is the photo loaded from the
        // server path built from the stored image URL.
        if (base64.isNotEmpty()) {
            val imageBytes = Base64.decode(base64, 0)
            Glide.with(mContext)
                    .asBitmap()
                    .load(imageBytes)
                    .placeholder(R.drawable.icon_user)
                    .override(600, 200)
                    .fitCenter()
                    .into(profilePicHeader!!)
            profilePicHeader!!.borderWidth = 0
        } else {
            var photoPath = ""
            // photoPath stays an empty string when no image URL is stored.
            if (!ProjectUtils.getCorrectedString(sharedPrefrenceManager.userImageURLFromKey).equals("", ignoreCase = true)) {
                photoPath = "https://campus.example/resources/images/uploads" + sharedPrefrenceManager.userImageURLFromKey
            }
            Glide.with(mContext)
                    .asBitmap()
                    .load(photoPath)
                    .placeholder(R.drawable.icon_user)
                    .override(600, 200)
                    .fitCenter()
                    .into(profilePicHeader!!)
            profilePicHeader!!.borderWidth = 0
        }
    }

    /**
     * Hides the dashboard menu item and sets the switch student visibility.
     */
    override fun onCreateOptionsMenu(menuHide: Menu): Boolean {
        // The dashboard item from the options menu is hidden on this screen. The switch student
        // item belongs to the drawer menu and follows the sibling check result.
        super.onCreateOptionsMenu(menuHide)
        menuHide.findItem(R.id.dashboardMenu).isVisible = false
        if (sharedPrefrenceManager.isParentStatusFromKey) {
            myMenu!!.findItem(R.id.switch_student).isVisible = isSwitchStudent
        }
        return true
    }

    /**
     * This method is used to set adapter if student has their module associated.
     */
    private fun showModuleData(moduleList: ArrayList<ModuleData>?, status: String) {
        // A new adapter is built on every call. The click listener gets the same list, so a tapped
        // position maps to the tile that was drawn there.
        dashboardAdapter = DashboardAdapter(this, moduleList, status)
        rvModules!!.adapter = dashboardAdapter
        dashboardAdapter!!.setOnItemClickListener(ModuleClickListener(moduleList, this))
    }

    /**
     * This function is used to check whether there are any data or not.
     */
    private fun checkEmpty(isEmpty: Boolean, errorMsg: String) {
        // INVISIBLE keeps each view's space in the layout while the list and the empty-state view
        // swap places.
        if (isEmpty) {
            rvModules!!.visibility = View.INVISIBLE
            superStateView!!.visibility = View.VISIBLE
            superStateView!!.subTitleText = errorMsg
        } else {
            rvModules!!.visibility = View.VISIBLE
            superStateView!!.visibility = View.INVISIBLE
        }
    }

    /**
     * Acitons for different items in navigation drawer.
     * Params: menuItem
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Each handled item either opens a screen, opens a browser, or shows a dialog. After any
        // item the drawer closes, and returning false leaves the item unchecked in the drawer.
        when (menuItem.itemId) {
            R.id.canvas -> {
                // Location id 1 opens one learning site, and any other id opens the other.
                when (sharedPrefrenceManager.academyLocationIDFromKey) {
                    1 -> ProjectUtils.openBrowser(mContext, "https://lms-one.example/")
                    else -> ProjectUtils.openBrowser(mContext, "https://lms-two.example/")
                }
            }

            R.id.change_language -> {
                // The dialog opens only when at least two languages are loaded. With one language
                // or none, a warning is shown instead.
                if (languageList != null && languageList!!.size > 1) {
                    changeLanguagePopup(languageList!!)
                } else {
                    ToastHelper.showAlert(this, translationManager!!.warningTitleKey, getString(R.string.no_other_language_added))
                }
            }
            R.id.feedback -> {
                redirectActivity(mContext, FeedbackActivity::class.java)
                firebaseEventLog("LEAVE_FEEDBACK")
            }
            R.id.logout_drawer -> showPopup()
            R.id.moodleAccess -> ProjectUtils.openBrowser(mContext, "https://elearning.example/login/index.php")
            R.id.myProfile -> {
                redirectActivity(mContext, UserInfoActivity::class.java)
                firebaseEventLog("MY_PROFILE")
            }
            R.id.myRequest -> {
                redirectActivity(mContext, MyRequestMainActivity::class.java)
                firebaseEventLog("MY_REQUESTS")
            }
            R.id.newsEvent -> ProjectUtils.openBrowser(mContext, "https://intranet.example/sites/student-portal")
            R.id.rateReview -> {
                // In live builds the store app is tried first. If no app handles the market URI,
                // the store web page opens instead. Non-live builds open the campus site.
                if (Flags.IS_APP_LIVE) {
                    val uri = Uri.parse("market://details?id=" + mContext.packageName)
                    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    try {
                        startActivity(goToMarket)
                    } catch (e: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.packageName)))
                    }
                } else {
                    ProjectUtils.openBrowser(mContext, "https://campus.example/")
                }
                firebaseEventLog("RATE_AND_REVIEW_APPLICATION")
            }
            R.id.reset_password -> {
                redirectActivity(mContext, ResetPassword::class.java)
                firebaseEventLog("RESET_PASSWORD")
            }
            R.id.share_app -> {
                ProjectUtils.shareApp(mContext, translationManager!!.shareAppContentKey)
                firebaseEventLog("SHARE_APP")
            }
            R.id.switch_brand -> {
                populateSwitchBrandCampusPopup()
                firebaseEventLog("SWITCH_BRAND_CAMPUS")
            }
            R.id.switch_student -> {
                populateStudentAssociatedPopup()
                firebaseEventLog("SWITCH_STUDENT")
            }

        }
        mDrawerLayout!!.closeDrawer(GravityCompat.START)
        return false
    }

    /**
     * This method is use to show change language dialog. User can change their preferred language easily.
     */
    private fun changeLanguagePopup(languageList: ArrayList<LanguageDto>) {
        // The dialog cannot be dismissed by back press or an outside tap. Only the close icon or
        // picking a language closes it.
        val dialog = Dialog(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.switch_language_dialog, null)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val tvPopupHeader = dialogView.findViewById<TextView>(R.id.titleTextView)
        val llSwitchLanguage = dialogView.findViewById<ListView>(R.id.llSwitchLanguage)
        val ivClose = dialogView.findViewById<AppCompatImageView>(R.id.ivClose)
        val adapter = SwitchLanguageAdapter(this, languageList)
        llSwitchLanguage.adapter = adapter
        val selectedLanguage = sharedPrefrenceManager.getStringValue("languageCode")
        // findSelectedLanguage marks the row that matches the stored language code.
        adapter.selectedPosition = findSelectedLanguage(languageList, selectedLanguage)
        tvPopupHeader!!.text = translationManager!!.changeLanguageKey
        ivClose.setOnClickListener { dialog.dismiss() }
        llSwitchLanguage.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            dialog.dismiss()
            // The code is upper-cased for the match: "georgian" becomes "GEORGIAN" and maps to
            // "grg", while any other code, such as "fr", maps to "en". The raw code is stored
            // separately under "languageCode".
            val languageCode = languageList[position].code
            val languageText = languageCode.uppercase(Locale.ROOT)
            val languageValue = when (languageText) {
                "GEORGIAN" -> "grg"
                else -> "en"
            }
            sharedPrefrenceManager.setLanguageValue("language", languageValue)
            sharedPrefrenceManager.setStringValue("languageCode", languageCode)
            adapter.selectedPosition = position
            // Restart the dashboard so the new language is applied.
            val intent = Intent(mContext, DashboardActivity::class.java)
            // Clearing the task and starting a fresh dashboard rebuilds every screen with the new
            // language. finish ends this instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
        val wmlp = WindowManager.LayoutParams()
        wmlp.copyFrom(dialog.window!!.attributes)
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.show()
        // The full-width layout params copied before show are applied to the dialog window after
        // it is shown.
        dialog.window!!.attributes = wmlp
    }

    /**
     * This method is used to populate a pop-up in which you can select your academy location id.
     */
    private fun populateSwitchBrandCampusPopup() {
        val networkCall = NetworkCalls(mContext)
        val params = HashMap<String, String?>()
        params["admissionIds"] = networkCall.admissionIds.toString()
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        networkCall.getResponseWithGetMethod(mContext, "https://campus.example/rest/programBatchStudent/findAcadmyLocationByAdmissionId", true, params) { isSuccess: Boolean, message: String?, response: Any? ->
            if (isSuccess) {
                try {
                    val myResponse = JSONObject(response.toString())
                    val campusList = myResponse.optJSONArray("whatever")
                    val dialog = Dialog(this@DashboardActivity)
                    val inflater = this@DashboardActivity.layoutInflater
                    val dialogView = inflater.inflate(R.layout.switch_campus_dialog, null)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(dialogView)
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    // Each campus JSON object is copied into a list, so the adapter and the click
                    // handler share the same positions.
                    val list = ArrayList<JSONObject>()
                    for (i in 0 until campusList.length()) {
                        list.add(campusList.getJSONObject(i))
                    }
                    val tvPopupHeader = dialogView.findViewById<TextView>(R.id.titleTextView)
                    val lvApplicationStatus = dialogView.findViewById<ListView>(R.id.listViewForSwitchCampus)
                    val ivClose = dialogView.findViewById<AppCompatImageView>(R.id.ivClose)
                    lvApplicationStatus.adapter = SwitchCampusAdapter(this@DashboardActivity, list)
                    tvPopupHeader.text = getString(R.string.switch_brand)
                    ivClose.setOnClickListener { dialog.dismiss() }
                    lvApplicationStatus.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                        dialog.dismiss()
                        val campus = list[position]
                        val campusId = campus.optInt("id")
                        val campusName = campus.optString("value")
                        // The chosen campus id and name replace the stored ones. The logo and the
                        // program data are then fetched again for the new campus.
                        sharedPrefrenceManager.setAcademyLocationIDInSP(campusId)
                        sharedPrefrenceManager.setAcademyLocationNameInSP(campusName)
                        populateAcademyLogo()
                        populatePrograms()
                    }
                    val wmlp = WindowManager.LayoutParams()
                    wmlp.copyFrom(dialog.window!!.attributes)
                    wmlp.width = WindowManager.LayoutParams.MATCH_PARENT
                    wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT
                    dialog.show()
                    dialog.window!!.attributes = wmlp
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProjectUtils.showLog(TAG, "" + e.message)
                }
            } else {
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    /**
     * This method is used to fetch the current program of the student.
     */
    private fun populatePrograms() {
        val networkCall = NetworkCalls(mContext)
        val params = HashMap<String, String?>()
        params["studentId"] = networkCall.studentId.toString()
        params["academyLocationId"] = networkCall.academyLocationId.toString()
        params["onlyCurrentRecords"] = "true"
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"
        networkCall.getResponseWithGetMethod(mContext, "https://campus.example/rest/programBatchStudent/findAllProgramsByStudentId", true, params) { isSuccess: Boolean, message: String?, response: Any? ->
            if (isSuccess) {
                try {
                    val myResponse = JSONObject(response.toString())
                    val dataArray = myResponse.optJSONArray("whatever")
                    // Only the first program returned is used. getJSONObject throws on an empty
                    // array, and the catch only logs that.
                    val programObject = dataArray.getJSONObject(0)
                    val programId = programObject.optInt("programId")
                    val programName = programObject.optString("programName")
                    val periodId = programObject.optInt("periodId")
                    val periodName = programObject.optString("periodName")
                    val sectionId = programObject.optInt("sectionId")
                    val batchId = programObject.optInt("batchId")
                    val batchName = programObject.optString("batchName")
                    sharedPrefrenceManager.setBatchIDInSP(batchId)
                    sharedPrefrenceManager.setProgramIDInSP(programId)
                    sharedPrefrenceManager.setPeriodIDInSP(periodId)
                    sharedPrefrenceManager.setSectionIDInSP(sectionId)
                    // A new exam result DTO is stored with the fresh program, batch and period
                    // values. The batch and period print names are carried over from the
                    // previously stored DTO, and stay null when none was stored.
                    val dto = ExamResultDto()
                    val previous = sharedPrefrenceManager.getExamResultDto("exam_result")
                    val previousBatchPrintName = previous?.batchPrintName
                    val previousPeriodPrintName = previous?.periodPrintName
                    dto.programName = programName
                    dto.programId = programId
                    dto.batch = batchName
                    dto.batchPrintName = previousBatchPrintName
                    dto.batchId = batchId
                    dto.period = periodName
                    dto.periodPrintName = previousPeriodPrintName
                    dto.periodId = periodId
                    sharedPrefrenceManager.setExamResultDto("exam_result", dto)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProjectUtils.showLog(TAG, "" + e.message)
                }
            } else {
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    /**
     * This method is used to populate a pop-up in which you can select your student id.
     */
    private fun populateStudentAssociatedPopup() {
        val networkCall = NetworkCalls(mContext)
        val parentPersonID = sharedPrefrenceManager.parentPersonIDFromKey
        val parentUserID = sharedPrefrenceManager.parentUserIDFromKey
        val personID = sharedPrefrenceManager.personIDFromKey
        val params = HashMap<String, String?>()
        params["parentPersonId"] = parentPersonID.toString()
        params["parentUserId"] = parentUserID.toString()
        params["studentPersonId"] = personID.toString()
        networkCall.getResponseWithGetMethod(mContext, "https://campus.example/rest/parentStudentMapping/getAssociatedSibling", true, params) { isSuccess: Boolean, message: String?, response: Any? ->
            if (isSuccess) {
                try {
                    val myResponse = JSONObject(response.toString())
                    // Entries are copied into a list for the adapter. The click handler reads the
                    // same position back from datas, so both stay in step.
                    val datas = myResponse.optJSONArray("whatever")
                    ProjectUtils.showLog(TAG, "" + datas.length())
                    val dialog = Dialog(this@DashboardActivity)
                    val inflater = this@DashboardActivity.layoutInflater
                    val dialogView = inflater.inflate(R.layout.switch_student_dialog, null)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(dialogView)
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    val list = ArrayList<JSONObject>()
                    for (i in 0 until datas.length()) {
                        list.add(datas.getJSONObject(i))
                    }
                    val tvPopupHeader = dialogView.findViewById<TextView>(R.id.titleTextView)
                    val listViewForSwitchStudents = dialogView.findViewById<ListView>(R.id.listViewForSwitchStudents)
                    val ivClose = dialogView.findViewById<AppCompatImageView>(R.id.ivClose)
                    listViewForSwitchStudents.adapter = SwitchStudentAdapter(mContext, list)
                    tvPopupHeader.text = translationManager!!.switchStudentKey
                    ivClose.setOnClickListener { dialog.dismiss() }
                    listViewForSwitchStudents.onItemClickListener = AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                        dialog.dismiss()
                        // Nothing is written to preferences unless a connection is present.
                        // Without one, only a warning is shown.
                        if (ConnectionDetector.isConnectingToInternet(this@DashboardActivity)) {
                            val studentObject = datas.getJSONObject(position)
                            sharedPrefrenceManager.setParentUserIDInSP(studentObject.getInt("parentUserId"))
                            sharedPrefrenceManager.setParentPersonIDInSP(studentObject.getInt("parentPersonId"))
                            sharedPrefrenceManager.setUserIDInSP(studentObject.getInt("studentId"))
                            sharedPrefrenceManager.setSelectedParentPersonIDInSP(studentObject.getInt("parentPersonId"))
                            sharedPrefrenceManager.setSelectedUserIDInSP(studentObject.getInt("studentId"))
                            // The chosen sibling's parent and student ids replace the stored ones
                            // before switchStudentManager reloads the student data. A TRUE result
                            // refreshes the logo, voice assistant, languages and drawer header,
                            // and any other result shows a generic error.
                            sharedPrefrenceManager.setStringValue("selectedPUserName", sharedPrefrenceManager.userNameFromKey)
                            sharedPrefrenceManager.setBooleanValue("is_Sibling_Selected", true)
                            showProgressDialog(this@DashboardActivity)
                            switchStudentManager.getAssociatedStudentsFromServer { status: LoginResponseType? ->
                                this@DashboardActivity.hideProgressDialog()
                                if (status == LoginResponseType.TRUE) {
                                    populateContents()
                                    navigationHeader()
                                } else {
                                    ToastHelper.showAlert(mContext, translationManager!!.warningTitleKey, getString(R.string.something_went_wrong))
                                }
                            }
                        } else {
                            ToastHelper.showAlert(mContext, translationManager!!.warningTitleKey, getString(R.string.please_check_your_network_connection))
                        }
                    }
                    val wmlp = WindowManager.LayoutParams()
                    wmlp.copyFrom(dialog.window!!.attributes)
                    wmlp.width = WindowManager.LayoutParams.MATCH_PARENT
                    wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT
                    dialog.show()
                    dialog.window!!.attributes = wmlp
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProjectUtils.showLog(TAG, "" + e.message)
                }
            } else {
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    /**
     * This method is used to check whether the switch student menu should be visible or not.
     */
    private fun populateCheckStudentSwitch() {
        val networkCall = NetworkCalls(mContext)
        val parentPersonID = sharedPrefrenceManager.parentPersonIDFromKey
        val parentUserID = sharedPrefrenceManager.parentUserIDFromKey
        val personID = sharedPrefrenceManager.personIDFromKey
        val params = HashMap<String, String?>()
        params["parentPersonId"] = parentPersonID.toString()
        params["parentUserId"] = parentUserID.toString()
        params["studentPersonId"] = personID.toString()
        networkCall.getResponseWithGetMethod(mContext, "https://campus.example/rest/parentStudentMapping/getAssociatedSibling", true, params) { isSuccess: Boolean, message: String?, response: Any? ->
            if (isSuccess) {
                try {
                    val myResponse = JSONObject(response.toString())
                    val datas = myResponse.optJSONArray("whatever")
                    // The item is offered only when more than one student is associated: two
                    // entries show it, and one entry or a missing array hides it. Errors and
                    // failed requests also set the flag to false.
                    isSwitchStudent = datas != null && datas.length() > 1
                    myMenu!!.findItem(R.id.switch_student).isVisible = isSwitchStudent
                } catch (e: Exception) {
                    e.printStackTrace()
                    isSwitchStudent = false
                    ProjectUtils.showLog(TAG, "" + e.message)
                }
            } else {
                isSwitchStudent = false
                ProjectUtils.showLog(TAG, message)
            }
        }
    }

    /**
     * app quit functionality.
     */
    override fun onBackPressed() {
        // Within 2000 ms of the first press, a second press finishes the activity.
        if (doubleBackToExitPressedOnce) {
            finish()
            super.onBackPressed()
            return
        }
        // The first press also closes an open drawer. Either way it arms the exit flag and shows
        // the hint.
        if (mDrawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout!!.closeDrawer(GravityCompat.START)
        }
        doubleBackToExitPressedOnce = true
        Snackbar.make(linearLayout!!, translationManager!!.pressAgainToExitKey, Snackbar.LENGTH_SHORT).show()
        // The delayed task disarms the flag. A press after that starts the two-press cycle again.
        Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }

    /**
     * This method is used to check which modules need to be visible and which not.
     */
    private fun permissionSetupSideDrawer() {
        // Reads the list stored by populateFeaturePrivilegesContent. The four
        // permission-controlled items and the voice assistant button start hidden.
        list = sharedPrefrenceManager.getModulePermissionList("module_permission")!!
        val status = false
        myMenu!!.findItem(R.id.myRequest).isVisible = status
        myMenu!!.findItem(R.id.rateReview).isVisible = status
        myMenu!!.findItem(R.id.feedback).isVisible = status
        myMenu!!.findItem(R.id.change_language).isVisible = status
        if (sharedPrefrenceManager.isParentStatusFromKey) {
            myMenu!!.findItem(R.id.switch_student).isVisible = isSwitchStudent
        }
        vaButton!!.visibility = View.INVISIBLE
        // Each item is shown when either of its two codes appears in the list, which covers the
        // parent and student variants. Codes with no case here change nothing.
        for (i in list.indices) {
            when (list[i]) {
                9565, 9569 -> myMenu!!.findItem(R.id.rateReview).isVisible = true
                9566, 9570 -> myMenu!!.findItem(R.id.feedback).isVisible = true
                9653, 9787 -> myMenu!!.findItem(R.id.myRequest).isVisible = true
                10480, 10481 -> vaButton!!.visibility = View.VISIBLE

                // Language module permission shows the change language option.
                11828, 11836 -> myMenu!!.findItem(R.id.change_language).isVisible = true
            }
        }
    }
}
