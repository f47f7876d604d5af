/*
 * Base activity for the app's screens that sets up shared services in onCreate (preferences,
 * translations, analytics, the local database, Google sign-in and, for some client types, a
 * single-account MSAL app) and then offers helpers that subclasses call. The options menu holds a
 * notification badge: onCreateOptionsMenu keeps the Menu in newMenu, getNotifications fetches the
 * unread count into preferences, and showNotificationCount or onResume's menu rebuild pushes that
 * stored count into the badge. A failed request that returns an error_message sends the user
 * through handleExpiredSession, which clears login state and the database and restarts
 * LoginActivity. The rest are helpers for dialogs, list index lookups, file opening, image
 * compression, system bar styling and analytics.
 */
package com.oblaro.academiastasy.utils

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import cc.cloudist.acplibrary.ACProgressConstant
import cc.cloudist.acplibrary.ACProgressFlower

import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.commonclass.models.BatchDto
import com.oblaro.academiastasy.commonclass.models.ParentDto
import com.oblaro.academiastasy.commonclass.models.PeriodDto
import com.oblaro.academiastasy.commonclass.models.ProgramDto
import com.oblaro.academiastasy.commonclass.models.SectionDto
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.enums.ClientType
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.modules.attendance.adapters.MultipleAttendanceDialogAdapter
import com.oblaro.academiastasy.modules.dashboard.models.LanguageDto
import com.oblaro.academiastasy.modules.login.LoginActivity
import com.oblaro.academiastasy.modules.notification.NotificationListActivity
import com.oblaro.academiastasy.sqlitedb.DbHelper
import com.oblaro.academiastasy.widgets.ProfileCircularImage
import com.oblaro.academiastasy.widgets.custompopup.AcademiaDialog
import com.oblaro.academiastasy.widgets.custompopup.Styles
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import java.io.File
import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

open class BaseActivity : AppCompatActivity(), View.OnClickListener {

    private val classTag: String = "BaseActivity"
    /**
     * Progress dialog shared by showProgressDialog and hideProgressDialog, so at most one is
     * tracked at a time; onDestroy dismisses it.
     */
    var acProgressFlowerDialog: ACProgressFlower? = null
    /**
     * Assigned in initialization, so any member that reads it before super.onCreate has run will
     * throw UninitializedPropertyAccessException.
     */
    @get:JvmName("sharedPrefrenceManager") lateinit var sharedPrefrenceManager: SharedPrefrenceManager
    /**
     * Badge view inside the notification menu action layout; it stays null until a menu has been
     * inflated.
     */
    private var tvUnreadCount: TextView? = null
    /**
     * Kept from onCreateOptionsMenu so that a notification response arriving later can find the
     * badge again.
     */
    private var newMenu: Menu? = null
    @get:JvmName("translationManager") lateinit var translationManager: TranslationManager
    lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Stays null until the asynchronous MSAL creation in azureAuthenticationCheck succeeds, and
     * always stays null for client types outside the Azure list.
     */
    protected var mSingleAccountApp: ISingleAccountPublicClientApplication? = null
    protected var mAccount: IAccount? = null
    lateinit var dbHelper: DbHelper
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Bound to the main looper, so delayed posts such as the alert in openFile run on the UI
     * thread.
     */
    var handler: Handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any subclass code that uses the lateinit managers.
        initialization()
    }

    fun getSharedPrefrenceManager(): SharedPrefrenceManager = sharedPrefrenceManager
    fun getTranslationManager(): TranslationManager = translationManager

    private fun initialization() {
        sharedPrefrenceManager = SharedPrefrenceManager(this)
        translationManager = TranslationManager(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        dbHelper = DbHelper(this)

        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

        // Only these six client types get an MSAL application; for every other type
        // mSingleAccountApp stays null and signOutAzure does nothing.
        if (Flags.clientType == ClientType.VELOCITY || Flags.clientType == ClientType.SOMMET || Flags.clientType == ClientType.DIT || Flags.clientType == ClientType.BUZZ || Flags.clientType == ClientType.BOITEKANELO || Flags.clientType == ClientType.EMN) {
            azureAuthenticationCheck()
        }
    }

    private fun azureAuthenticationCheck() {
        // Selects the raw MSAL JSON config for the current client. Each type that initialization
        // lets through has its own production case, and any other type would get the staging
        // config.
        val resId: Int = when (Flags.clientType) {
            ClientType.VELOCITY -> {
                R.raw.azure_config_velocity_production
            }
            ClientType.SOMMET -> {
                R.raw.azure_config_sommet_production
            }
            ClientType.DIT -> {
                R.raw.azure_config_dit_production
            }
            ClientType.BUZZ -> {
                R.raw.azure_config_buzz_production
            }
            ClientType.EMN -> {
                R.raw.azure_config_emn_production
            }
            ClientType.BOITEKANELO -> {
                R.raw.azure_config_boitekanelo_production
            }
            else -> {
                R.raw.azure_config_stagging
            }
        }

        // Creation is asynchronous. Until onCreated fires, mSingleAccountApp is null, so a
        // sign-out requested straight after onCreate is skipped.
        PublicClientApplication.createSingleAccountPublicClientApplication(this, resId,
            object : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
                override fun onCreated(application: ISingleAccountPublicClientApplication) {
                    mSingleAccountApp = application
                }

                override fun onError(exception: MsalException) {
                    // A creation failure is only logged; the activity keeps running without Azure
                    // support.
                    ProjectUtils.showLog(
                        classTag, "" + exception
                    )
                }
            })
    }

    /**
     * Returns a new random UUID string on every call; nothing stores it.
     */
    fun getUUIDToken(): String {
        val uuid = UUID.randomUUID().toString()
        return uuid
    }

    fun getToken(): String {
        val accessToken = sharedPrefrenceManager.getAccessTokenFromKey()
        val tokenType = sharedPrefrenceManager.getTokenTypeFromKey()
        // Builds an Authorization-style value from the stored token type and access token, for
        // example "Bearer" and "abc" give "Bearer abc".
        return "$tokenType $accessToken"
    }

    override fun onStart() {
        // If the user signed in with Google, refreshes the stored email from the last signed-in
        // account before the activity becomes visible. A null account leaves the stored email
        // unchanged.
        if (sharedPrefrenceManager.getUserGLoginStatusFromKey()) {
            val account = GoogleSignIn.getLastSignedInAccount(this)
            if (account != null) {
                val emailId = account.email
                sharedPrefrenceManager.setUserEmailInSP(emailId)
            }
        }
        super.onStart()
    }

    // API call getNotification
    fun getNotifications() {
        // The request is keyed by the studentId that NetworkCalls exposes, sent as the userId
        // query value.
        val networkCalls = NetworkCalls(this)
        val map = HashMap<String, String>()
        map["userId"] = networkCalls.studentId.toString()

        networkCalls.getResponseWithGetMethod(
            this,
            "https://portal.example/rest/systemInternalMessagesResource/findUnreadMessageCount",
            false,
            map
        ) { status, message, response ->
            if (status) {
                // A successful response updates the stored count and, if a menu already exists,
                // the badge.
                showNotificationCount(response.toString())
            } else {
                if (response != null) {
                    // A failed call that still has a body is read as JSON, and only an
                    // error_message field triggers the session-expiry logout; other failures just
                    // log the message.
                    val jsonObject = JSONObject(response.toString())
                    if (jsonObject.has("error_message")) {
                        handleExpiredSession(jsonObject.optString("error_message"))
                    }
                } else {
                    ProjectUtils.showLog(classTag, "" + message)
                }
            }
        }
    }

    private fun showNotificationCount(responseString: String) {
        try {
            // Reads the element at index 1 of the "whatever" array and takes its unreadCount. Any
            // missing key or short array throws a JSONException, which the catch only prints, so
            // neither the stored count nor the badge changes.
            val rootJsonArray = JSONObject(responseString)
            val jsonArray: JSONArray = rootJsonArray.getJSONArray("whatever")
            val jsonObject: JSONObject = jsonArray.getJSONObject(1)
            val unreadCount: Int = jsonObject.getInt("unreadCount")
            // Stores the count first so that a later onCreateOptionsMenu, for example after
            // onResume invalidates the menu, shows it too.
            sharedPrefrenceManager.setNotificationCountsInSP(unreadCount)

            // If no menu has been created yet, only the stored count is updated, and the badge
            // picks it up when the menu is first inflated.
            newMenu?.let {

                val rlMenu = it.findItem(R.id.notificationRL)
                // The notification item must have an action layout; the non-null assertion throws
                // otherwise, and the surrounding catch absorbs it.
                val menuLayout: View = rlMenu.actionView!!

                tvUnreadCount = menuLayout.findViewById<TextView>(R.id.tvUnreadCount)!!
                setupBadge(sharedPrefrenceManager.getNotificationCountsFromKey())

                // click on notification
                menuLayout.setOnClickListener { onOptionsItemSelected(rlMenu) }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Forces onCreateOptionsMenu to run again, so returning to the screen rebinds the badge to
        // the latest stored count.
        invalidateOptionsMenu()
    }

    private fun setupBadge(mCount: Int) {
        tvUnreadCount?.let {
            if (it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            }

            // A count of 3 shows "  3  ", 12 shows "  9+  ", and 0 or a negative value hides the
            // badge. The view is made visible first, so only the non-positive branch ends with it
            // hidden.
            if (mCount in 1..9) {
                it.text = "  $mCount  "
            } else if (mCount >= 10) {
                it.text = "  9+  "
            } else if (mCount <= 0) {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
        } ?: run {
            if (tvUnreadCount?.visibility != View.GONE) {
                tvUnreadCount?.visibility = View.GONE
            }
        }
    }

    fun setupUserProfile(mContext: Context?, ivStudent: ProfileCircularImage, imageLong: String) {

        // A non-empty imageLong is treated as a Base64-encoded image and passed to Glide as raw
        // bytes. Otherwise the image is loaded from the stored upload path.
        if (imageLong.isNotEmpty()) {
            val decodedBytes: ByteArray = Base64.decode(imageLong, Base64.DEFAULT)
            // mContext must be non-null; the assertion throws otherwise.
            Glide.with(mContext!!)
                .asBitmap()
                .load(decodedBytes)  /* decoded bytes supported also */
                .placeholder(R.drawable.icon_user)
                .override(600, 200)
                .fitCenter()
                .into(ivStudent)
            ivStudent.setBorderWidth(0)
        } else {
            var mainUrl: String = ""
            // With no stored image path, mainUrl stays empty and Glide shows the icon_user
            // placeholder instead.
            if (!ProjectUtils.getCorrectedString(sharedPrefrenceManager.getUserImageURLFromKey())
                    .equals("", ignoreCase = true)
            ) {
                mainUrl =
                    "https://portal.example/resources/images/uploads" + sharedPrefrenceManager.getUserImageURLFromKey()
            }

            Glide.with(mContext!!).asBitmap().load(mainUrl).placeholder(R.drawable.icon_user)
                .override(600, 200).fitCenter().into(ivStudent)
            ivStudent.setBorderWidth(0)
        }

    }

    private fun handleExpiredSession(message: String) {
        // Dismisses any progress dialog first so it does not outlive the activity that finish()
        // closes below.
        hideProgressDialog()

        // Remember-me and the saved credentials are read before preferences are wiped, because
        // they are written back further down.
        val isRememberMe = sharedPrefrenceManager.getIsRememberMeFromKey()
        val strUserName = sharedPrefrenceManager.getUserNameFromKey()
        val strPassword = sharedPrefrenceManager.getPasswordFromKey()

        sharedPrefrenceManager.setUserLoginStatusInSP(false)
        sharedPrefrenceManager.setUserGLoginStatusInSP(false)
        sharedPrefrenceManager.setUserAzureLoginStatusInSP(false)
        sharedPrefrenceManager.setIsFacultySSOStatusInSP(false)
        sharedPrefrenceManager.setIsStudentResponsiveStatusInSP(false)
        sharedPrefrenceManager.setLanguageValue("language", "")

        // Non-parent users lose all preferences. For parents only the parent flag is cleared, and
        // the other stored values are kept.
        if (!sharedPrefrenceManager.getIsParentStatusFromKey()) {
            sharedPrefrenceManager.deletePreferences()
        } else {
            sharedPrefrenceManager.setIsParentStatusInSP(false)
        }

        // Delete database
        dbHelper.deleteDatabase()

        // Asynchronous, and skipped when no MSAL app was created.
        signOutAzure()

        // With remember-me on, the username and password read earlier are restored after the wipe;
        // otherwise both are blanked.
        if (!isRememberMe) {
            sharedPrefrenceManager.setUserNameInSP("")
            sharedPrefrenceManager.setPasswordInSP("")
        } else {
            sharedPrefrenceManager.setUserNameInSP(strUserName)
            sharedPrefrenceManager.setPasswordInSP(strPassword)
        }
        val intent = Intent(this, LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back cannot
        // return to a logged-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    fun showMultipleAttendanceDialog(
        context: Context?,
        attendanceList: List<JSONObject>,
        title: String?, at: String?
    ) {
        try {
            // context must be non-null. Any failure while building the dialog is caught and only
            // printed.
            val dialog = Dialog(context!!)
            val inflater = this.layoutInflater
            val dialogView = inflater.inflate(R.layout.multiple_attendance_dialog, null)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(dialogView)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            val listView: ListView = dialogView.findViewById(R.id.listViewForSwitchStudents)
            val tvTitle: TextView = dialogView.findViewById(R.id.tvTitle)
            val ivClose: AppCompatImageView = dialogView.findViewById(R.id.ivClose)
            val titleTextView: TextView = dialogView.findViewById(R.id.titleTextView)


            val emptyStateTextView: TextView = dialogView.findViewById(R.id.emptyStateTextView)
            tvTitle.text = translationManager.getAttendanceDetailsKey()


            // An empty list shows a toast-style alert and never shows the dialog, so the
            // emptyStateTextView inside it is never seen.
            if (attendanceList.isEmpty()) {
                ToastHelper.showAlert(
                    context, translationManager.getErrorTitleKey(), "No records found!"
                )
            } else {
                emptyStateTextView.visibility = View.GONE
                listView.visibility = View.VISIBLE
                // The at value is passed straight to MultipleAttendanceDialogAdapter for its rows.
                val adapter = MultipleAttendanceDialogAdapter(context, attendanceList, at)
                listView.adapter = adapter
                titleTextView.text = title

                ivClose.setOnClickListener {
                    dialog.dismiss()
                }

                // Width and height are copied from the window and reapplied after show() so the
                // dialog spans the full screen width and wraps its content in height.
                val lp = WindowManager.LayoutParams()
                lp.copyFrom(dialog.window!!.attributes)
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT

                dialog.show()
                dialog.window!!.attributes = lp
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On API 33 and above getPackageInfo needs PackageInfoFlags, so the int flags are widened to
     * long. Older versions use the deprecated int overload. NameNotFoundException reaches the
     * caller.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    protected fun PackageManager.getPackageInfoCompat(
        packageName: String, flags: Int = 0
    ): PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(
            packageName, PackageManager.PackageInfoFlags.of(flags.toLong())
        )
    } else {
        @Suppress("DEPRECATION") getPackageInfo(packageName, flags)
    }

    /**
     * Linear search for the first entry whose id equals selId. An empty list or no match returns
     * 0, which cannot be told apart from a match at index 0. The other find helpers below follow
     * the same rule for their own id fields.
     */
    protected fun findSelectedId(list: ArrayList<ParentDto>, selId: Int): Int {
        for (i in list.indices) {
            val teamDto = list[i]
            if (teamDto.id == selId) {
                return i
            }
        }
        return 0
    }

    fun findSelectedProgramId(list: ArrayList<ProgramDto>, mProgramId: Int): Int {
        for (i in list.indices) {
            val programDto = list[i]
            if (programDto.programId == mProgramId) {
                return i
            }
        }
        return 0
    }

    fun findSelectedBatchId(list: ArrayList<BatchDto>, mBatchId: Int): Int {
        for (i in list.indices) {
            val batchDto = list[i]
            if (batchDto.batchId == mBatchId) {
                return i
            }
        }
        return 0
    }

    fun findSelectedPeriodId(list: ArrayList<PeriodDto>, mPeriodId: Int): Int {
        for (i in list.indices) {
            val periodDto = list[i]
            if (periodDto.periodId == mPeriodId) {
                return i
            }
        }
        return 0
    }

    fun findSelectedSectionId(list: ArrayList<SectionDto>, mSectionId: Int): Int {
        for (i in list.indices) {
            val periodDto = list[i]
            if (periodDto.sectionId == mSectionId) {
                return i
            }
        }
        return 0
    }

    /**
     * Compares language codes by exact, case-sensitive equality, for example "EN" does not match
     * "en", and falls back to index 0.
     */
    fun findSelectedLanguage(languageList: ArrayList<LanguageDto>, selectedLanguage: String): Int {
        for (i in languageList.indices) {
            val teamDto = languageList[i]
            if (selectedLanguage == teamDto.code) {
                return i
            }
        }
        return 0
    }

    fun setCustomToolbarNavigationBarThemeColor(color: Int, toolbar: Toolbar, view: View) {
        // Retrieve the AppBarLayout from the activity layout
        val appBarLayout: AppBarLayout? = findViewById(R.id.appBarLayout)

        // Get color from resources
        val resolvedColor: Int = ContextCompat.getColor(this, color)

        val window = window

        // System bar backgrounds must be drawn by this window, and translucent status turned off,
        // for a status bar color to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The status bar color is set only when ProjectUtils.hasAndroid14AndBelow() is true;
        // otherwise the toolbar and AppBarLayout colors drawn behind the bar provide it.
        if (ProjectUtils.hasAndroid14AndBelow()) {
            @Suppress("DEPRECATION") window.statusBarColor = ContextCompat.getColor(this, color)
        }
        // Set the toolbar background color
        toolbar.setBackgroundColor(resolvedColor)

        // Set the AppBarLayout background color if it is available
        appBarLayout?.setBackgroundColor(resolvedColor)

        // Let the layout draw behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Add padding to the AppBarLayout for status bar inset
        if (appBarLayout != null) ViewCompat.setOnApplyWindowInsetsListener(appBarLayout) { v: View, insets: WindowInsetsCompat ->
            val statusBarInsets =
                insets.getInsets(WindowInsetsCompat.Type.systemBars()) // Get inset values for system bars
            // Only the top inset is applied here, and the listener replaces any earlier padding on
            // the AppBarLayout.
            v.setPadding(0, statusBarInsets.top, 0, 0) // Adjust top padding
            insets // Return insets
        }


        // Add padding to the provided view for navigation bar inset
        ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, insets: WindowInsetsCompat ->
            val systemInsets =
                insets.getInsets(WindowInsetsCompat.Type.systemBars()) // Get inset values for system bars
            // Only the bottom inset is applied, clearing any other padding the view had.
            v.setPadding(0, 0, 0, systemInsets.bottom) // Adjust bottom padding
            insets // Return insets
        }


    }

    fun compressMediaFile(mContext: Context?, filePath: File?): File? {
        var compressStudentImage: File? = null
        // Size in whole kilobytes through integer division, for example 12,345,678 bytes give
        // 12056 KB, which selects quality 80 below.
        val fileSizeInKB = (filePath!!.length() / 1024).toString().toInt()
        // Larger files get lower JPEG quality: up to 5000 KB gives 90, and each further 5000 KB
        // step down to 25000 KB lowers it. Anything above 25000 KB gets 50.
        val compressionQuality = when {
            fileSizeInKB <= 5000 -> 90 // Least compression
            fileSizeInKB in 5001..10000 -> 85
            fileSizeInKB in 10001..15000 -> 80
            fileSizeInKB in 15001..20000 -> 75
            fileSizeInKB in 20001..25000 -> 60
            else -> 50 // Greatest compression
        }

        // Coroutine
        runBlocking {
            compressStudentImage = Compressor.compress(mContext!!, filePath, Dispatchers.IO)
            {
                quality(compressionQuality)
                // Also limits the output to 1920 by 1080 resolution, whatever quality was chosen.
                resolution(1920, 1080)

            }

        }
        return compressStudentImage
    }

    fun showProgressDialog(context: Context) {
        // Does nothing while the activity is finishing. Otherwise any dialog already tracked is
        // dismissed first, so only one stays referenced.
        if (!isFinishing) {
            hideProgressDialog()
            acProgressFlowerDialog =
                ACProgressFlower.Builder(context).direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE).petalThickness(3).speed(15F)
                    .fadeColor(Color.DKGRAY).build()
            acProgressFlowerDialog!!.setCancelable(false);
            acProgressFlowerDialog!!.setCanceledOnTouchOutside(false);
            acProgressFlowerDialog!!.show()
        }
    }

    fun hideProgressDialog() {
        try {
            // Dismissing can throw if the dialog's window is already gone; the exception is logged
            // and ignored.
            if (acProgressFlowerDialog != null && acProgressFlowerDialog!!.isShowing) {
                acProgressFlowerDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ProjectUtils.showLog("BaseActivity", e.message)
        }
    }

    /**
     * inline with reified T lets T::class.java be used at runtime. On API 33 and above the
     * type-checked overload is used. Below that the raw extra is cast, so a wrong type shows up
     * only as a ClassCastException at the caller.
     */
    inline fun <reified T : java.io.Serializable> getSerializableData(intent: Intent, key: String): T? {
        val serializable: java.io.Serializable? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(
                key, T::class.java
            )
        } else {
            intent.getSerializableExtra(key) as java.io.Serializable?
        }
        return serializable as T?
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Every subclass screen gets the shared menu, and the dashboard title comes from the
        // translation manager.
        menuInflater.inflate(R.menu.menu, menu)
        this.newMenu = menu
        menu.findItem(R.id.dashboardMenu).title = translationManager.getDashboardKey()
        val rlMenu = menu.findItem(R.id.notificationRL)
        val menuLayout: View = rlMenu.actionView!!

        tvUnreadCount = menuLayout.findViewById<TextView>(R.id.tvUnreadCount)!!
        // Shows the count last stored by showNotificationCount, without a new network call.
        setupBadge(sharedPrefrenceManager.getNotificationCountsFromKey())

        // click on notification
        menuLayout.setOnClickListener { onOptionsItemSelected(rlMenu) }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.dashboardMenu -> {
                // Only logs an analytics event here; any navigation to the dashboard is left to
                // subclasses or to super.
                firebaseEventLog("GO_TO_DASHBOARD")
            }

            R.id.notificationRL -> {
                val intent = Intent(this, NotificationListActivity::class.java)
                startActivity(intent)
            }
        }
        // Always returns the superclass result, so subclasses can still handle the same ids.
        return super.onOptionsItemSelected(item)
    }

    fun showShimmerEffect(shimmerFrameLayout: ShimmerFrameLayout) {
        shimmerFrameLayout.visibility = View.VISIBLE
        shimmerFrameLayout.startShimmerAnimation()
    }

    fun hideShimmerEffect(shimmerFrameLayout: ShimmerFrameLayout) {
        shimmerFrameLayout.visibility = View.GONE
        shimmerFrameLayout.stopShimmerAnimation()
    }

    fun touchEnable(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    fun touchDisable(window: Window) {
        // Blocks every touch on the given window until touchEnable clears the same flag.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    /**
     * Empty default, so subclasses can register this activity as a click listener and override
     * only what they need.
     */
    override fun onClick(v: View?) {

    }

    protected fun openFile(mainUrl: File, context: Context?) {

        // The lowercased copy is used only for extension matching, so ".PDF" is matched as ".pdf".
        // The original File is still used to build the URI.
        val stringUrl = mainUrl.toString().lowercase()
        val docFile = File(stringUrl)

        try {
            val uri: Uri = if (ProjectUtils.hasNougat()) {
                FileProvider.getUriForFile(
                    this, "com.oblaro.academiastasy.fileprovider", mainUrl
                )
            } else {
                Uri.fromFile(mainUrl)
            }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Matching uses contains on the whole path, so order matters. For example "notes.docx"
            // also contains ".doc" and is excluded here, and "slides.pptx" matches the ".ppt"
            // test. Paths that contain ".doct" skip the whole chain and fall through to the msword
            // type.
            if (docFile.toString().contains(".doc") && !docFile.toString().contains(".docx")) { // Word document
                intent.setDataAndType(uri, "application/msword")
            } else if (!docFile.toString().contains(".doct")) {
                if (docFile.toString().contains(".docx")) { // Word document
                    intent.setDataAndType(
                        uri,
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                    )
                } else if (docFile.toString().contains(".pdf")) { // PDF file
                    intent.setDataAndType(uri, "application/pdf")
                } else if (docFile.toString().contains(".ppt") || docFile.toString()
                        .contains(".pptx")
                ) { // Powerpoint file
                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint")
                } else if (docFile.toString().contains(".xls") || docFile.toString()
                        .contains(".xlsx")
                ) { // Excel file
                    intent.setDataAndType(uri, "application/vnd.ms-excel")
                } else if (docFile.toString().contains(".zip") || docFile.toString()
                        .contains(".rar")
                ) { // ZIP Files
                    intent.setDataAndType(uri, "application/zip")
                } else if (docFile.toString().contains(".rtf")) { // RTF file
                    intent.setDataAndType(uri, "application/rtf")
                } else if (docFile.toString().contains(".wav") || docFile.toString()
                        .contains(".mp3")
                ) { // WAV/MP3 audio file
                    intent.setDataAndType(uri, "audio/x-wav")
                } else if (docFile.toString().contains(".gif")) { // GIF file
                    intent.setDataAndType(uri, "image/gif")
                } else if (docFile.toString().contains(".jpg") || docFile.toString()
                        .contains(".jpeg") || docFile.toString().contains(".png")
                ) { // JPG file
                    // PNG and JPEG files both get the image/jpeg type.
                    intent.setDataAndType(uri, "image/jpeg")
                } else if (docFile.toString().contains(".txt")) { // Text file
                    intent.setDataAndType(uri, "text/plain")
                } else if (docFile.toString().contains(".3gp") || docFile.toString()
                        .contains(".mpg") || docFile.toString()
                        .contains(".mpeg") || docFile.toString()
                        .contains(".mpe") || docFile.toString()
                        .contains(".mp4") || docFile.toString().contains(".avi")
                ) { // Video files
                    intent.setDataAndType(uri, "video/*")
                } else { //if you want you can also define the intent type for any other file
                    // Unknown extensions get a wildcard type, so the chooser lists any app that
                    // accepts generic content.
                    intent.setDataAndType(uri, "*/*")
                }
            } else {
                intent.setDataAndType(uri, "application/msword")
            }
            // Start Activity
            context!!.startActivity(Intent.createChooser(intent, "Select"))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            // The alert is posted on the main handler after 500 ms instead of being shown at once.
            handler.postDelayed({
                ToastHelper.showAlert(
                    context,
                    translationManager.getErrorTitleKey(),
                    "No application found which can open the file"
                )
            }, 500)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    fun firebaseEventLog(key: String) {
        val bundle = Bundle()
        // Every event carries the stored user id under the StudentId key.
        bundle.putInt("StudentId", sharedPrefrenceManager.getUserIDFromKey())
        firebaseAnalytics.logEvent(key, bundle)
    }

    fun redirectAppSettings(context: Context?) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Opens this app's system details page, where the user can change permissions; context
        // must be non-null.
        val uri = Uri.fromParts("package", context!!.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    fun showErrorPopup(mContext: Context?, errorMsg: String?, errorBtn: String?) {
        // The listener adds nothing to the base positive-click behaviour. The button text and
        // message come straight from the caller.
        AcademiaDialog.getInstance(mContext).setStyle(Styles.ERROR)
            .setDescription(errorMsg)
            .setPositiveButtonText(errorBtn)
            .showDialog(object : OnDialogButtonClickListener() {
                override fun onPositiveClicked(dialog: Dialog?) {
                    super.onPositiveClicked(dialog)
                }
            })
    }

    fun showWarningPopup(mContext: Context?, warningMsg: String?, warningBtn: String?) {
        AcademiaDialog.getInstance(mContext).setStyle(Styles.WARNING)
            .setDescription(warningMsg)
            .setPositiveButtonText(warningBtn)
            .showDialog(object : OnDialogButtonClickListener() {
                override fun onPositiveClicked(dialog: Dialog?) {
                    super.onPositiveClicked(dialog)
                }
            })
    }

    protected fun signOutAzure() {
        if (mSingleAccountApp != null) {
            // Sign-out is asynchronous; mAccount is cleared only once the callback reports
            // success, and errors are just logged.
            mSingleAccountApp!!.signOut(object :
                ISingleAccountPublicClientApplication.SignOutCallback {
                override fun onSignOut() {
                    mAccount = null
                }

                override fun onError(exception: MsalException) {
                    ProjectUtils.showLog(
                        classTag, "" + exception
                    )
                }
            })
        }
    }

    protected fun asterisk(title: String): SpannableStringBuilder {
        val SB = SpannableStringBuilder()
        SB.append(title)
        val red = SpannableString(" *")
        // Span indices 1 to 2 color only the asterisk and not the leading space, so "Name" becomes
        // "Name *" with a red star in the asterisk color.
        red.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.asterisk)),
            1, 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        SB.append(red)
        return SB
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any tracked progress dialog so it is not left attached to a destroyed window.
        hideProgressDialog()
    }
}
