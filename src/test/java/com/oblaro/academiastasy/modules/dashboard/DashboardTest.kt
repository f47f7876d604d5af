/*
 * Tests the dashboard under Robolectric. open signs in, builds the dashboard, waits for the tile
 * list's adapter and idles 300 ms more. Tile ids come from moduleTempList, and tiles() forces the
 * list's layout so every tile has a holder. started() takes the next started intent from the
 * shadow activity, skipping permission requests, and each call uses it up. The tests drive tiles,
 * drawer items, the bell and back presses, and change the server store: closing the session,
 * holding the user, raising the version. They check started screens, toasts and the values left in
 * preferences.
 */
package com.oblaro.academiastasy.modules.dashboard

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.modules.academiadrive.AcademiaDriveActivity
import com.oblaro.academiastasy.modules.assignments.AssignmentMainActivity
import com.oblaro.academiastasy.modules.assignments.assignment.AssignmentCourseActivity
import com.oblaro.academiastasy.modules.assignments.sessiondiary.SessionDiaryCourseActivity
import com.oblaro.academiastasy.modules.attendance.MultipleAttendanceMainActivity
import com.oblaro.academiastasy.modules.circular.CircularActivity
import com.oblaro.academiastasy.modules.event.EventActivity
import com.oblaro.academiastasy.modules.exam.ExamDocActivity
import com.oblaro.academiastasy.modules.exam.ExamMainActivity
import com.oblaro.academiastasy.modules.exam.ResultReportActivity
import com.oblaro.academiastasy.modules.fees.FeesMainActivity
import com.oblaro.academiastasy.modules.holiday.HolidayActivity
import com.oblaro.academiastasy.modules.login.LoginActivity
import com.oblaro.academiastasy.modules.mycourses.MyCoursesActivity
import com.oblaro.academiastasy.modules.myrequest.main.MyRequestMainActivity
import com.oblaro.academiastasy.modules.notification.NotificationListActivity
import com.oblaro.academiastasy.modules.reregistration.ReRegistrationActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.GroupsActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.ServiceActivity
import com.oblaro.academiastasy.modules.timetable.TimeTableViewTypeActivity
import com.oblaro.academiastasy.modules.userprofile.UserInfoActivity
import com.oblaro.academiastasy.sqlitedb.DbHelper
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The dashboard after sign-in (behind the licence check). */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @get:Rule
    val campus = CampusServerRule()
    /**
     * A getter, so each use builds a new preference manager on the current context.
     */
    private val prefs get() = SharedPrefrenceManager(campus.context)

    private fun open(user: String): DashboardActivity {
        assertEquals(LoginResponseType.TRUE, campus.signIn(user))
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // The tile adapter is set once the dashboard's loading completes, so the looper is pumped
        // until it exists. The extra 300 ms lets posted work run.
        pumpUntil { dashboard.findViewById<RecyclerView>(R.id.rvModules).adapter != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return dashboard
    }

    /**
     * The !! throws if the module list is still null.
     */
    private fun DashboardActivity.tileIds() = moduleTempList!!.map { it.id }

    /** The next screen or link the activity started, past its permission requests. */
    private fun Activity.started(): Intent? {
        var intent = shadowOf(this).nextStartedActivity
        // Permission requests are recorded as started activities with this action. Each call takes
        // an intent off the queue, so they are discarded until a real screen or link comes up.
        while (intent?.action == "android.content.pm.action.REQUEST_PERMISSIONS") intent = shadowOf(this).nextStartedActivity
        return intent
    }

    private fun Activity.opened(): String? = started()?.component?.className

    /**
     * Returns "" when no toast has been shown, so endsWith checks fail instead of throwing.
     */
    private fun toast(): String = ShadowToast.getTextOfLatestToast()?.toString() ?: ""

    private fun DashboardActivity.tiles(): List<View> {
        val list = findViewById<RecyclerView>(R.id.rvModules)
        // An exact 1080 × 20000 pass makes the list tall enough to bind a holder for every tile.
        // Without it, findViewHolderForAdapterPosition returns null and the !! below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Calls the navigation handler directly with the menu item, without opening the drawer.
     */
    private fun DashboardActivity.drawer(id: Int) = onNavigationItemSelected(navigationView!!.menu.findItem(id))

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun studentSeesTheTilesAndDrawerItemsOfItsPrivileges() {
        val dashboard = open("student1")
        // student1's tiles, in this order: twelve ids.
        assertEquals(listOf(9020, 9021, 9029, 9033, 9034, 9035, 9036, 9037, 9559, 10248, 10249, 11023), dashboard.tileIds())
        val menu = dashboard.navigationView!!.menu
        for (id in listOf(R.id.rateReview, R.id.feedback, R.id.myRequest, R.id.change_language, R.id.reset_password)) {
            assertTrue(menu.findItem(id).isVisible)
        }
        // The drawer shows the five items above, and canvas stays hidden for this student.
        assertFalse(menu.findItem(R.id.canvas).isVisible)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.vaButton).visibility)
        assertEquals("Asha Kukua Mensah", dashboard.findViewById<TextView>(R.id.drawerHeaderUserName).text.toString())
        val location = dashboard.findViewById<TextView>(R.id.tvAcademyLocationName)
        pumpUntil { location.text.isNotEmpty() } // shown once the logo lookup answers
        assertEquals("Northfield Campus", location.text.toString())
    }

    @Test
    fun parentSeesTheChildsTilesAndIsSentToPendingReRegistration() {
        val dashboard = open("parent1")
        pumpUntil { dashboard.tileIds().firstOrNull() == 10757 } // the term lookup follows the tiles
        val ids = dashboard.tileIds()
        // The first tile is the one the pump waited for. The remaining twelve follow in this
        // order.
        assertEquals(listOf(9039, 9040, 9048, 9052, 9053, 9054, 9055, 9056, 9558, 10250, 10251, 11022), ids.drop(1))
        assertEquals("Pending", dashboard.tiles()[0].findViewById<TextView>(R.id.tvTileStatus).text.toString())
        // The dashboard starts the re-registration screen on its own, because the first tile's
        // status is "Pending".
        assertEquals(ReRegistrationActivity::class.java.name, dashboard.opened())
        assertFalse(prefs.getNewStudent())
        assertFalse(prefs.getBooleanValue("IsCurrentTerm"))
        // Preferences now hold the re-registration values: not a new student, not the current
        // term, and seat-type config 811.
        assertEquals(811, prefs.getSucceedingProgramBatchSeatTypeConfigId())
        assertTrue(dashboard.navigationView!!.menu.findItem(R.id.switch_student).isVisible)
    }

    @Test
    fun eachTileOpensItsModule() {
        val dashboard = open("student1")
        val expected = mapOf(
            9020 to MultipleAttendanceMainActivity::class.java, 9021 to FeesMainActivity::class.java,
            9029 to AssignmentMainActivity::class.java, 9033 to ExamMainActivity::class.java,
            9034 to EventActivity::class.java, 9035 to TimeTableViewTypeActivity::class.java,
            9036 to CircularActivity::class.java, 9037 to AcademiaDriveActivity::class.java,
            9559 to MyCoursesActivity::class.java, 10248 to ServiceActivity::class.java,
            10249 to GroupsActivity::class.java, 11023 to HolidayActivity::class.java)
        // Each click's intent is taken by opened() before the next tile is clicked, so every
        // assertion sees that tile's own screen. The !! throws if a tile id is missing from the
        // map.
        dashboard.tiles().forEachIndexed { i, tile ->
            tile.performClick()
            assertEquals(expected[dashboard.tileIds()[i]]!!.name, dashboard.opened())
        }
    }

    @Test
    fun assignmentsAndExamsOpenTheSubModulesThePermissionsAllow() {
        val dashboard = open("student1")
        // Replaces the stored module_permission list with the given codes, runs the route and
        // returns the class the dashboard then started. This local name shadows the standard with.
        fun with(vararg codes: Int, route: () -> Unit): String? {
            prefs.setModulePermissionList("module_permission", ArrayList(codes.toList()))
            route()
            return dashboard.opened()
        }
        assertEquals(AssignmentCourseActivity::class.java.name, with(9049) { dashboard.permissionSetupAssignment() })
        assertEquals(SessionDiaryCourseActivity::class.java.name, with(9032) { dashboard.permissionSetupAssignment() })
        assertEquals(ResultReportActivity::class.java.name, with(9460) { dashboard.permissionSetupExamination() })
        assertEquals(ExamDocActivity::class.java.name, with(9457) { dashboard.permissionSetupExamination() })
        // With codes 9456 and 9565, no screen starts and the toast ends with the
        // permission-not-set message.
        assertEquals(null, with(9456, 9565) { dashboard.permissionSetupAssignment() })
        assertTrue(toast().endsWith(dashboard.getString(R.string.permission_for_submodule_not_set)))
    }

    @Test
    fun bellShowsTheUnreadCountAndOpensTheNotifications() {
        val dashboard = open("student1")
        val bell = dashboard.findViewById<Toolbar>(R.id.group_toolbar).menu.findItem(R.id.notificationRL)
        // The unread count is shown padded with two spaces on each side, so "  2  " means two
        // unread messages.
        pumpUntil { bell.actionView!!.findViewById<TextView>(R.id.tvUnreadCount).text.toString() == "  2  " }
        dashboard.onOptionsItemSelected(bell)
        val intent = dashboard.started()!!
        assertEquals(NotificationListActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(NotificationListActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvNotifications)
        // Waits until all three notifications are in the adapter before laying the list out.
        pumpUntil { list.adapter!!.itemCount == 3 }
        // An exact 1080 × 5000 pass binds the holders, so row 0 can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Sports day", first.findViewById<TextView>(R.id.tvNotificationSubject).text.toString())
        first.performClick()
        val message = campus.server.store().find("systemInternalMessages", "id", 2)
        // Clicking marks message 2 as read on the server. The pump waits for the store's
        // whetherRead flag to turn true.
        pumpUntil { message.get("whetherRead").asBoolean }
    }

    @Test
    fun anExpiredSessionLogsOut() {
        val dashboard = open("student1")
        // Ends the server session for the stored token, so the next request made with it is
        // refused.
        campus.server.closeSession(prefs.getAccessTokenFromKey())
        // Fetching notifications is the request that meets the closed session and triggers the
        // logout.
        dashboard.getNotifications()
        pumpUntil { !prefs.getUserLoginStatusFromKey() }
        assertEquals(LoginActivity::class.java.name, dashboard.opened())
        assertFalse(prefs.getUserLoginStatusFromKey())
    }

    @Test
    fun drawerOpensTheScreensAndLinks() {
        val dashboard = open("student1")
        val screens = mapOf(R.id.myProfile to UserInfoActivity::class.java, R.id.myRequest to MyRequestMainActivity::class.java,
            R.id.feedback to FeedbackActivity::class.java, R.id.reset_password to ResetPassword::class.java)
        for ((item, screen) in screens) {
            dashboard.drawer(item)
            assertEquals(screen.name, dashboard.opened())
        }
        dashboard.drawer(R.id.rateReview)
        // "Rate" opens the store page for this package through a market: URI.
        assertEquals("market://details?id=com.oblaro.academiastasy", dashboard.started()!!.dataString)
        dashboard.drawer(R.id.share_app)
        assertEquals(Intent.ACTION_CHOOSER, dashboard.started()!!.action)
        dashboard.findViewById<View>(R.id.vaButton).performClick()
        assertEquals(VoiceAssistantActivity::class.java.name, dashboard.opened())
    }

    @Test
    fun drawerChangesTheLanguageAndTheCampus() {
        val dashboard = open("student1")
        // Waits for the language list to arrive with more than one entry before opening the
        // picker.
        pumpUntil { (dashboard.languageList?.size ?: 0) > 1 }
        dashboard.drawer(R.id.change_language)
        val languages = dialog().findViewById<ListView>(R.id.llSwitchLanguage)
        assertEquals(2, languages.adapter.count)
        // Picking language row 1 stores its code and restarts the dashboard.
        shadowOf(languages).performItemClick(1)
        assertEquals("grg", prefs.getStringValue("language"))
        assertEquals(DashboardActivity::class.java.name, dashboard.opened())

        // Stores the exam result's print names before the campus switch, for the final comparison.
        val printNames = prefs.getExamResultDto("exam_result").run { batchPrintName to periodPrintName }
        assertTrue(printNames.first!!.isNotEmpty() && printNames.second!!.isNotEmpty())
        dashboard.drawer(R.id.switch_brand)
        pumpUntil { ShadowDialog.getLatestDialog()?.findViewById<ListView>(R.id.listViewForSwitchCampus) != null }
        val campuses = dialog().findViewById<ListView>(R.id.listViewForSwitchCampus)
        // Picking campus row 1 stores location 102 at once. The program id then arrives from a
        // later lookup as 202 or 203.
        shadowOf(campuses).performItemClick(1)
        assertEquals(102, prefs.getAcademyLocationIDFromKey())
        pumpUntil { prefs.getProgramIDFromKey() == 202 || prefs.getProgramIDFromKey() == 203 }
        // The lookup gives no print names: the stored exam result keeps the ones it had.
        assertEquals(printNames, prefs.getExamResultDto("exam_result").run { batchPrintName to periodPrintName })
    }

    @Test
    fun parentSwitchesToTheOtherChild() {
        val dashboard = open("parent1")
        dashboard.drawer(R.id.switch_student)
        pumpUntil { ShadowDialog.getLatestDialog()?.findViewById<ListView>(R.id.listViewForSwitchStudents) != null }
        val students = dialog().findViewById<ListView>(R.id.listViewForSwitchStudents)
        assertEquals(2, students.adapter.count)
        // Picking student row 1 loads the second child and stores user id 1002.
        shadowOf(students).performItemClick(1)
        pumpUntil { prefs.getUserFirstNameFromKey() == "Kofi" }
        assertEquals(1002, prefs.getUserIDFromKey())
    }

    @Test
    fun logoutAsksFirstThenReturnsToLogin() {
        val dashboard = open("student1")
        dashboard.drawer(R.id.logout_drawer)
        // Logout waits for the confirm dialog's positive button.
        dialog().findViewById<View>(R.id.academiaDialogPositive).performClick()
        pumpUntil { !prefs.getUserLoginStatusFromKey() }
        assertEquals(LoginActivity::class.java.name, dashboard.opened())
    }

    @Test
    fun aNewerVersionOnTheServerOpensTheUpdateScreen() {
        val android = campus.server.store().find("mobilePlatformDetails", "platform", "ANDROID")
        // The version record is changed before the dashboard opens, so its version check sees 1.1
        // with a forced update.
        android.addProperty("latestVersion", "1.1")
        android.addProperty("forceUpdate", true)
        val dashboard = open("student1")
        var intent: Intent? = null
        // The ?: keeps the first intent found, because started() takes each intent off the queue
        // and a later call could return null.
        pumpUntil { intent = intent ?: dashboard.started(); intent != null }
        assertEquals(UpdateActivity::class.java.name, intent!!.component!!.className)
        val update = Robolectric.buildActivity(UpdateActivity::class.java, intent).setup().get()
        assertTrue(update.findViewById<TextView>(R.id.tvUpdateMessage).text.contains("1.1"))
        // Back on the forced update screen finishes it.
        update.onBackPressed()
        assertTrue(update.isFinishing)
    }

    @Test
    fun aHoldFoundOnRefreshLogsOut() {
        val dashboard = open("student1")
        // Sets the hold flag on the stored user. The refresh below finds it, shows the hold toast
        // and logs out.
        campus.server.store().userByName("student1").addProperty("whetherCheckedIn", true)
        val swipe = dashboard.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // SwipeRefreshLayout.setRefreshing does not call its listener, so the private mListener is
        // read by reflection and onRefresh is called directly.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        pumpUntil { !prefs.getUserLoginStatusFromKey() }
        assertTrue(toast().endsWith(dashboard.getString(R.string.hold_applied)))
        assertEquals(LoginActivity::class.java.name, dashboard.opened())
    }

    @Test
    fun startingTheDashboardSyncsCurrenciesLogsTheVersionAndAsksForNotifications() {
        // Clears the analytics events recorded so far, so the count below includes only this
        // dashboard's start.
        FirebaseAnalytics.loggedEvents.clear()
        val dashboard = open("student1")
        // Currencies are synced into the local database. The pump waits for both rows, which come
        // back in server order.
        pumpUntil { DbHelper(dashboard).allCurrency.size == 2 }
        assertEquals(listOf("ZAR", "USD"), DbHelper(dashboard).allCurrency.map { it.currencyCode })
        assertEquals("1.0", prefs.getCurrentVersionFromKey())
        assertEquals(1, FirebaseAnalytics.loggedEvents.count { it.key == "ACADEMIA_INFO" })
        val asked = shadowOf(dashboard).lastRequestedPermission
        // The dashboard's last permission request asks only for POST_NOTIFICATIONS.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        val dashboard = open("student1")
        dashboard.onBackPressed()
        assertFalse(dashboard.isFinishing)
        // 2100 ms passes, more than the two-second window, so the first back press no longer
        // counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        // Outside the window, this press only arms the exit again. The press right after falls
        // inside the window and finishes the activity.
        dashboard.onBackPressed()
        assertFalse(dashboard.isFinishing)
        dashboard.onBackPressed()
        assertTrue(dashboard.isFinishing)
    }
}
