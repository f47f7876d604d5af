/*
 * Serves as a base activity for dashboard screens. On creation it logs the installed app version
 * to Firebase Analytics once per new version, checks the server for a newer release when
 * Flags.CHECK_VERSION is on, and caches the active currency list in the local database. Subclasses
 * then call its helpers to load the language list, check whether portal access is on hold, log
 * out, and route to assignment or exam screens from stored module permission codes. All network
 * work is asynchronous, through NetworkCalls callbacks or a Retrofit enqueue, and results land in
 * shared fields such as currencyList and languageList. The context field must be set in onCreate
 * before any helper that builds NetworkCalls runs.
 */
package com.oblaro.academiastasy.modules.dashboard

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.retrofitdemo.RetrofitClient
import com.cipolat.superstateview.SuperStateView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.tasks.Task
import com.google.gson.JsonArray
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.objects.ScopedStorageHelper
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.assignments.AssignmentMainActivity
import com.oblaro.academiastasy.modules.assignments.assignment.AssignmentCourseActivity
import com.oblaro.academiastasy.modules.assignments.sessiondiary.SessionDiaryCourseActivity
import com.oblaro.academiastasy.modules.dashboard.adapters.DashboardAdapter
import com.oblaro.academiastasy.modules.dashboard.models.CurrencyDto
import com.oblaro.academiastasy.modules.dashboard.models.LanguageDto
import com.oblaro.academiastasy.modules.dashboard.models.ModuleData
import com.oblaro.academiastasy.modules.exam.ExamDocActivity
import com.oblaro.academiastasy.modules.exam.ExamMainActivity
import com.oblaro.academiastasy.modules.exam.ResultReportActivity
import com.oblaro.academiastasy.modules.login.LoginActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.Flags
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.utils.Version
import com.oblaro.academiastasy.widgets.CustomNavigationView
import com.oblaro.academiastasy.widgets.ProfileCircularImage
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback

/**
 * Declared open so that concrete dashboard activities inherit the lifecycle work in onCreate and
 * the helper methods below.
 */
open class DashboardHelperActivity : BaseActivity() {

    /**
     * Assigned at the start of onCreate. Any helper reached before that point would throw
     * UninitializedPropertyAccessException when it reads this field.
     */
    private lateinit var context: Context
    private val dashboardHelperTag = "DashboardHelperActivity"

    var moduleCodeList = arrayListOf<Int>()
    /**
     * Overwritten with the stored "module_permission" codes each time one of the permissionSetup
     * methods runs.
     */
    var list: ArrayList<Int> = arrayListOf()
    /**
     * Nullable, but isMainModule dereferences whatever list it receives with !!. A caller that
     * passes this field must fill it first.
     */
    var moduleList: ArrayList<ModuleData>? = null
    var moduleTempList: ArrayList<ModuleData>? = null
    var brandCampusCount = 0

    var languageList: ArrayList<LanguageDto>? = null
    var currencyList: ArrayList<CurrencyDto>? = null

    var tvVersion: TextView? = null
    var linearLayout: LinearLayout? = null
    var shimmer: ShimmerFrameLayout? = null
    var ivAcademyLocation: ImageView? = null
    var tvAcademyLocationName: TextView? = null
    var rvModules: RecyclerView? = null
    var superStateView: SuperStateView? = null
    var dashboardAdapter: DashboardAdapter? = null
    var linearLayoutManager: LinearLayoutManager? = null
    var swipeContainer: SwipeRefreshLayout? = null
    var isVoiceAssistant = false
    var isSwitchStudent = false
    var mDrawerLayout: DrawerLayout? = null
    var mToggle: ActionBarDrawerToggle? = null
    var navigationView: CustomNavigationView? = null
    var toolbar: Toolbar? = null
    var vaButton: AppCompatImageView? = null
    var userNameDrawer: TextView? = null
    var profilePicHeader: ProfileCircularImage? = null
    var userEmailIdHeader: TextView? = null
    var llHeaderDrawer: LinearLayout? = null
    var myMenu: Menu? = null
    /**
     * These four act as 0/1 flags. Each permissionSetup method resets its own pair to 0 and can
     * only raise them to 1, so no result from an earlier call carries over.
     */
    private var homeworkView = 0
    private var sessionDiaryView = 0
    private var resultReportView = 0
    private var examDocsView = 0

    /**
     * The order matters: context is set first because eventDictionary formats dates with it. The
     * version check runs only when the flag is on, while the currency fetch runs on every
     * creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this

        eventDictionary()
        if (Flags.CHECK_VERSION) {
            getLatestVersionCurrency()
        }

        getActiveCurrencyList()
    }

    /**
     * On API 30 (R) and below the read-permission set is requested; above that, the notification
     * set is requested. Both use request code 100, which onRequestPermissionsResult matches.
     */
    fun takePermission() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            ProjectUtils.hasPermissionInManifest(this, 100, ScopedStorageHelper.getPermissionReadOnly())
        } else {
            ProjectUtils.hasPermissionInManifest(this, 100, ScopedStorageHelper.getPermissionNotificationOnly())
        }
    }


    /**
     * Reads the installed versionName, builds a local date-time string and compares the version
     * with the one last saved in preferences. The analytics event and the save both happen only
     * when that comparison passes.
     */
    private fun eventDictionary() {
        var packageInfo: PackageInfo? = null

        try {
            packageInfo = this.packageManager.getPackageInfoCompat(this.packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // Date and time are formatted by separate DateUtil calls, each with its own
        // System.currentTimeMillis() reading, and are joined with a single space.
        val currentDate = "${
            DateUtil.getAcademiaDateFormatFromLongDate(System.currentTimeMillis(), context)
        } ${DateUtil.getAcademiaTimeFormatFromLongDate(System.currentTimeMillis(), context)}"

        val version = Version(packageInfo!!.versionName)
        val currentInstalledVersion = sharedPrefrenceManager.getCurrentVersionFromKey()

        // Log the installed version on first run and after each upgrade (compared part by part, so
        // dotted names such as "2.0.1" work)
        if (currentInstalledVersion.equals("", true) || version > Version(currentInstalledVersion)) {
            currentVersionEvent(version.get(), currentDate)
            // The version is saved only after the event is logged. This stops the event from
            // firing again on later launches until the version rises.
            sharedPrefrenceManager.setCurrentVersionSP(version.get())
        }
    }

    /**
     * Packs the user id, first and last name, version string and timestamp into one Bundle and
     * logs it under the event name "ACADEMIA_INFO".
     */
    private fun currentVersionEvent(currentVersionString: String, currentDate: String) {
        val bundle = Bundle()
        bundle.putString("client_instance_url", "https://academia.example/")
        bundle.putInt("user_id", sharedPrefrenceManager.getUserIDFromKey())
        bundle.putString("first_name", sharedPrefrenceManager.getUserFirstNameFromKey())
        bundle.putString("last_name", sharedPrefrenceManager.getUserLastNameFromKey())
        bundle.putString("current_version_installed", currentVersionString)
        bundle.putString("date_of_log", currentDate)
        firebaseAnalytics.logEvent("ACADEMIA_INFO", bundle)
    }


    /**
     * Hands the whole server JSON to UpdateActivity as a string extra named "json", so that screen
     * has to parse it again.
     */
    private fun showUpdatePopUp(response: JSONObject) {
        val intent = Intent(context, UpdateActivity::class.java)
        intent.putExtra("json", response.toString())
        startActivity(intent)
    }


    /**
     * Sends a GET with platform=ANDROID. A success whose body has latestVersion is compared
     * against the installed version. A success without that key, or any exception while parsing or
     * reading package info, shows the same "versioning data not set" popup. A failed request is
     * only logged.
     */
    private fun getLatestVersionCurrency() {
        val networkCalls = NetworkCalls(context)
        val params: MutableMap<String, Any?> = HashMap()
        params["platform"] = "ANDROID"
        networkCalls.getResponseWithGetMethod(context, "https://academia.example/rest/mobilePlatformDetail/findByPlatform", false, params) { success, message, result ->
            if (success) {
                try {
                    val obj = JSONObject(result.toString())
                    if (obj.has("latestVersion")) {
                        val latestVersion = obj.optString("latestVersion")
                        val version = Version(packageManager.getPackageInfoCompat(packageName).versionName)
                        // The update screen opens only when compareTo returns exactly -1, meaning
                        // the installed version orders below latestVersion. Equal or newer
                        // installs do nothing.
                        if (version.compareTo(Version(latestVersion)) == -1) {
                            showUpdatePopUp(obj)
                        }
                    } else {
                        showErrorPopup(
                            this@DashboardHelperActivity,
                            getString(R.string.versioning_api_data_not_set),
                            getString(R.string.ok)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showErrorPopup(
                        this@DashboardHelperActivity,
                        getString(R.string.versioning_api_data_not_set),
                        getString(R.string.ok)
                    )
                }
            } else {
                ProjectUtils.showLog(dashboardHelperTag, message)
            }
        }
    }


    /**
     * Requests the currencies with the token from getToken and the paging parameters page 1, start
     * 0, limit -1. The response is handled on the Retrofit callback, not returned.
     */
    private fun getActiveCurrencyList() {
        val tokenKey = getToken()

        val params: HashMap<String, String> = HashMap<String, String>()
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"

        // The list is replaced before the request, so each response fills a fresh list and
        // insertAllCurrency receives only this fetch's entries.
        currencyList = ArrayList()

        RetrofitClient.getInstance().getActiveCurrencyListMethod(tokenKey, params)
            .enqueue(object : Callback<JsonArray?> {
                override fun onResponse(call: Call<JsonArray?>, response: retrofit2.Response<JsonArray?>) {
                    val jsonArray = response.body()
                    ProjectUtils.showLog("TAG", "" + jsonArray)
                    try {
                        // A null body becomes the string "null" here, so the JSONArray constructor
                        // throws. The catch below logs that case instead of crashing.
                        val mJsonArray = JSONArray(jsonArray.toString())
                        if (mJsonArray.length() > 0) {
                            // Each element becomes one CurrencyDto. Because id is read with
                            // optInt, a missing id is stored as "0". For example, three objects
                            // give three entries and then a single insertAllCurrency call.
                            for (i in 0..<mJsonArray.length()){
                                val jsonObject = mJsonArray.getJSONObject(i)

                                val id: String = jsonObject.optInt("id").toString()
                                val name: String = jsonObject.optString("name")
                                val currencyCode: String = jsonObject.optString("currencyCode")
                                val currencyDto =
                                    CurrencyDto(id, name, currencyCode)

                                currencyList!!.add(currencyDto)
                            }
                            dbHelper.insertAllCurrency(currencyList)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProjectUtils.showLog(dashboardHelperTag, "" + e.message)
                    }

                }


                // A transport failure is only logged; currencyList stays as the empty list
                // assigned before the request.
                override fun onFailure(call: Call<JsonArray?>, t: Throwable) {
                    ProjectUtils.showLog(dashboardHelperTag, "" + t.message)
                }
            })
    }


    /**
     * Only fills languageList; nothing here shows a dialog. The array is read from the "whatever"
     * key of the response.
     */
    fun populateChangeLanguagePopup() {
        val networkCalls = NetworkCalls(context)

        val params: MutableMap<String, Any?> = HashMap()
        params["page"] = "1"
        params["start"] = "0"
        params["limit"] = "-1"

        networkCalls.getResponseWithGetMethod(context, "https://academia.example/rest/uITranslation/getLanguages", true, params) { success, message, result ->
            if (success) {
                try {
                    val response = result.toString()
                    val jsonObject = JSONObject(response)
                    val jsonArray = jsonObject.optJSONArray("whatever")
                    if (jsonArray != null) {
                        if (jsonArray.length() > 0) {
                            // languageList is replaced only when the array has entries; a missing
                            // or empty array leaves the previous value untouched.
                            languageList = ArrayList()

                            // A fixed English entry with id "0" always comes first, ahead of the
                            // server items.
                            languageList!!.add(LanguageDto("0", "English", "english"))

                            for (i in 0..<jsonArray.length()) {
                                val mJsonObject = jsonArray.getJSONObject(i)
                                val id: String = mJsonObject.optString("id")
                                val itemValue: String = mJsonObject.optString("itemValue")
                                val code: String = mJsonObject.optString("code")
                                val visibility = mJsonObject.optBoolean("visibility")

                                // Items whose visibility is false are dropped. For example, three
                                // server items with one hidden give a list of three: English plus
                                // two.
                                if (visibility) {
                                    val languageDto =
                                        LanguageDto(id, itemValue, code)
                                    languageList!!.add(languageDto)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProjectUtils.showLog(dashboardHelperTag, "" + e.message)
                }
            } else {
                ProjectUtils.showLog(dashboardHelperTag, message)
            }
        }
    }


    /**
     * Returns true at the first module whose id appears in moduleCodeList. An empty moduleList
     * gives false, and a null one throws from the !! dereference.
     */
    fun isMainModule(moduleCodeList: ArrayList<Int>, moduleList: ArrayList<ModuleData>?): Boolean {
        var available = false
        for (moduleData in moduleList!!) {
            available = moduleCodeList.contains(moduleData.id)
            if (available) {
                break
            }
        }
        return available
    }


    /**
     * The context argument is used only to build the Intent; the activity is always started from
     * this activity.
     */
    fun redirectActivity(context: Context?, targetActivity: Class<*>) {
        startActivity(Intent(context, targetActivity))
    }

    /**
     * Sends the stored portal id. A whetherCheckedIn value equal to "true" in any letter case
     * shows the hold alert and starts both logout calls; optString also turns a JSON boolean true
     * into "true". Any other value, or an error, is only logged.
     */
    fun getStudentAccessLockContent() {
        val networkCalls = NetworkCalls(context)

        val portalId = sharedPrefrenceManager.getPortalIDFromKey()
        val params: MutableMap<String, Any?> = HashMap()
        params["portalId"] = portalId.toString()

        networkCalls.getResponseWithGetMethod(context, "https://academia.example/rest/authentication/getStudentParentPortalAccess", false, params
        ) { success, message, result ->
            if (success) {
                try {
                    val obj = JSONObject(result.toString())
                    val whetherCheckedIn = obj.optString("whetherCheckedIn")
                    if (whetherCheckedIn.equals("true", true)) {
                        ToastHelper.showAlert(context, translationManager.errorTitleKey, getString(R.string.hold_applied))
                        logoutFCM()
                        logoutAcademia()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProjectUtils.showLog(dashboardHelperTag, "" + e.message)
                }
            } else {
                ProjectUtils.showLog(dashboardHelperTag, message)
            }
        }
    }

    /**
     * Sends the Firebase id as the id parameter and only logs the reply. Callers start
     * logoutAcademia right after this without waiting, so the two requests can finish in either
     * order.
     */
    fun logoutFCM() {
        val networkCalls = NetworkCalls(context)
        val params: MutableMap<String, Any?> = HashMap()
        params["id"] = networkCalls.firebaseID.toString()

        networkCalls.getResponseWithGetMethod(context, "https://academia.example/rest/fireBasePersonInfo/logOutFireBase", false, params
        ) { success, message, result ->
            if (success) {
                try {
                    val obj = JSONObject(result.toString())
                    ProjectUtils.showLog(dashboardHelperTag, "" + obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProjectUtils.showLog(dashboardHelperTag, "" + e.message)
                }
            } else {
                ProjectUtils.showLog(dashboardHelperTag, message)
            }
        }
    }

    /**
     * Server failure, parse failure and non-Google users all reach logoutFromApp. For Google
     * users, it waits for signOut to finish and continues only when that task reports success.
     */
    fun logoutAcademia() {
        val networkCalls = NetworkCalls(context)
        val params: MutableMap<String, Any?> = HashMap()

        networkCalls.getResponseWithGetMethod(context, "https://academia.example/logout", true, params
        ) { success, message, result ->
            if (success) {
                try {
                    val obj = JSONObject(result.toString())
                    ProjectUtils.showLog(dashboardHelperTag, "" + obj)
                    if (sharedPrefrenceManager.getUserGLoginStatusFromKey()) {
                        mGoogleSignInClient.signOut()
                            .addOnCompleteListener(this) { task: Task<Void?> ->
                                if (task.isSuccessful) {
                                    logoutFromApp()
                                }
                            }
                    } else {
                        logoutFromApp()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    logoutFromApp()
                }
            } else {
                logoutFromApp()
            }
        }
    }

    /**
     * Clears login flags and the local database, signs out of Azure, restores or blanks the stored
     * credentials, then opens LoginActivity and finishes this screen.
     */
    private fun logoutFromApp() {
        // These three values are read before deletePreferences runs, so the remember-me
        // credentials can still be written back afterwards.
        val isRememberMe = sharedPrefrenceManager.getIsRememberMeFromKey()
        val userName = sharedPrefrenceManager.getUserNameFromKey()
        val password = sharedPrefrenceManager.getPasswordFromKey()
        sharedPrefrenceManager.setUserLoginStatusInSP(false)
        sharedPrefrenceManager.setUserGLoginStatusInSP(false)
        sharedPrefrenceManager.setUserAzureLoginStatusInSP(false)
        // Preferences are wiped only for users whose parent status is false; parent accounts keep
        // them.
        if (!sharedPrefrenceManager.getIsParentStatusFromKey()) {
            sharedPrefrenceManager.deletePreferences()
        }
        dbHelper.deleteDatabase()

        signOutAzure()

        if (isRememberMe) {
            sharedPrefrenceManager.setUserNameInSP(userName)
            sharedPrefrenceManager.setPasswordInSP(password)
        } else {
            sharedPrefrenceManager.setUserNameInSP("")
            sharedPrefrenceManager.setPasswordInSP("")
        }
        val intent = Intent(context, LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes the existing back stack, so Back from the
        // login screen cannot return to the dashboard.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }


    fun showPopup() {
        // The Yes button runs both logout calls and logs a "LOGOUT" event. The No button only
        // hands off to the default listener behaviour.
        AcademiaDialog.getInstance(context).setStyle(Styles.STANDARD).setDescription(translationManager.logoutPopupKey).setPositiveButtonText(translationManager.yesKey).setNegativeButtonText(translationManager.noKey).showDialog(object : OnDialogButtonClickListener() {
            override fun onPositiveClicked(dialog: Dialog?) {
                super.onPositiveClicked(dialog)
                logoutFCM()
                logoutAcademia()
                firebaseEventLog("LOGOUT")
            }

            override fun onNegativeClicked(dialog: Dialog?) {
                super.onNegativeClicked(dialog)
            }
        })
    }


    /**
     * Handles only request code 100, the code used by takePermission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            // An empty result array, which arrives when the permission request is interrupted, is
            // skipped before grantResults[0] is read.
            if ((grantResults.size == 0).not()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePermission()
                }
            }
        }
    }

    /**
     * Routes by the stored codes. For example, [9030, 9032] sets both flags and opens
     * AssignmentMainActivity; [9049] alone opens AssignmentCourseActivity; [9051] alone opens
     * SessionDiaryCourseActivity. A list with none of these codes shows the warning alert instead.
     */
    fun permissionSetupAssignment() {
        list = sharedPrefrenceManager.getModulePermissionList("module_permission")
        homeworkView = 0
        sessionDiaryView = 0
        for (i in 0..<list.size) {
            when (list[i]) {
                9030, 9049 -> {
                    homeworkView = 1
                }

                9032, 9051 -> {
                    sessionDiaryView = 1
                }
            }
        }
        if (homeworkView != 0 && sessionDiaryView != 0) {
            redirectActivity(context, AssignmentMainActivity::class.java)
        } else if (sessionDiaryView != 0) {
            redirectActivity(context, SessionDiaryCourseActivity::class.java)
        } else if (homeworkView != 0) {
            redirectActivity(context, AssignmentCourseActivity::class.java)
        } else {
            ToastHelper.showAlert(
                this@DashboardHelperActivity,
                translationManager.warningTitleKey,
                getString(R.string.permission_for_submodule_not_set)
            )
        }
    }

    /**
     * Routes the same way as permissionSetupAssignment. For example, [9457, 9460] sets both flags
     * and opens ExamMainActivity; [9456] alone opens ResultReportActivity; [9461] alone opens
     * ExamDocActivity. A list with none of these codes shows the warning alert.
     */
    fun permissionSetupExamination() {
        list = sharedPrefrenceManager.getModulePermissionList("module_permission")
        resultReportView = 0
        examDocsView = 0
        for (i in 0..<list.size) {
            when (list[i]) {
                9456, 9460 -> {
                    resultReportView = 1
                }

                9457, 9461 -> {
                    examDocsView = 1
                }
            }
        }
        if (resultReportView != 0 && examDocsView != 0) {
            redirectActivity(context, ExamMainActivity::class.java)
        } else if (resultReportView != 0) {
            redirectActivity(context, ResultReportActivity::class.java)
        } else if (examDocsView != 0) {
            redirectActivity(context, ExamDocActivity::class.java)
        } else {
            ToastHelper.showAlert(
                this@DashboardHelperActivity,
                translationManager.warningTitleKey,
                getString(R.string.permission_for_submodule_not_set)
            )
        }
    }
}
