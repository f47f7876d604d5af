/*
 * Exercises the My Courses screen and each course row's popup menu under Robolectric against the
 * rule's campus server. courses() signs in, lets the dashboard load until its module list has an
 * adapter, then opens My Courses and waits for its list. menu() first drains earlier started
 * activities and toasts. It then opens a row's popup, checks that all four entries are visible,
 * taps one and waits for either a toast or a new activity. The tests check the target screen and
 * its extras, the toasts for a course without a timetable or attendance, the single-type
 * attendance screen for parent2, and the empty message.
 */
package com.oblaro.academiastasy.modules.mycourses

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.modules.assignments.assignment.AssignmentCourseListActivity
import com.oblaro.academiastasy.modules.assignments.assignment.models.AssignmentClubDto
import com.oblaro.academiastasy.modules.assignments.sessiondiary.SessionDiaryCourseListActivity
import com.oblaro.academiastasy.modules.assignments.sessiondiary.models.SessionDiaryClubDto
import com.oblaro.academiastasy.modules.attendance.AttendanceDetailsActivity
import com.oblaro.academiastasy.modules.attendance.AttendanceMainActivity
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.exam.emptyState
import com.oblaro.academiastasy.modules.exam.follow
import com.oblaro.academiastasy.modules.exam.loaded
import com.oblaro.academiastasy.modules.exam.rowTitles
import com.oblaro.academiastasy.modules.exam.rows
import com.oblaro.academiastasy.modules.exam.texts
import com.oblaro.academiastasy.modules.exam.toast
import com.oblaro.academiastasy.modules.timetable.coursewise.TimeTableCourseWiseCalendarActivity
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The My Courses screen the dashboard opens (no extras) and each course's menu. */
@RunWith(RobolectricTestRunner::class)
class MyCoursesJobsTest {
    @get:Rule
    val campus = CampusServerRule()
    /**
     * A getter, so each use builds a fresh TranslationManager on the rule's context.
     */
    private val words get() = TranslationManager(campus.context)

    /** Signs in, lets the dashboard load (it stores the module permissions the menu reads), opens My Courses. */
    private fun courses(user: String = "student1"): MyCoursesActivity {
        assertEquals(LoginResponseType.TRUE, campus.signIn(user))
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // The dashboard is not used beyond this point; only its finished load matters.
        pumpUntil { dashboard.findViewById<RecyclerView>(R.id.rvModules).adapter != null }
        return Robolectric.buildActivity(MyCoursesActivity::class.java).setup().get().also { it.loaded() }
    }

    /** Opens the course's menu, taps the entry and returns the screen it started, if any. */
    private fun MyCoursesActivity.menu(course: String, entry: Int): android.content.Intent? {
        // Drains every activity already recorded as started, so the one returned at the end can
        // only come from this tap.
        while (shadowOf(this).nextStartedActivity != null) continue
        // Clears earlier toasts, so the wait below reacts only to a toast caused by this tap.
        ShadowToast.reset()
        // The row is found by its first text, the course name; first() throws if no row matches.
        window.decorView.rows().first { it.texts()[0] == course }.findViewById<View>(R.id.ivHeaderIndicator).performClick()
        // The menu appears as a PopupWindow, read back through the application's shadow.
        val menu = shadowOf(application).latestPopupWindow.contentView
        assertTrue(listOf(R.id.llTimeTable, R.id.llAttendance, R.id.llHomeworkAssignment, R.id.llCourseSession)
            .all { menu.findViewById<View>(it).visibility == View.VISIBLE })
        menu.findViewById<View>(entry).performClick()
        // Stops at whichever comes first; peekNextStartedActivity leaves the intent queued, so the
        // return below still gets it, and a toast-only outcome returns null.
        pumpUntil(3000) { toast().isNotEmpty() || shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun listsTheCoursesOfTheCurrentPeriod() {
        val screen = courses().window.decorView
        // There are four courses; Life Orientation's row also holds LO10, a dash and 2 among its
        // texts.
        assertEquals(listOf("Mathematics", "English Home Language", "Physical Sciences", "Life Orientation"), screen.rowTitles())
        assertTrue(screen.rows()[3].texts().containsAll(listOf("LO10", "-", "2")))
    }

    @Test
    fun timetableEntryOpensTheCourseCalendar() {
        val intent = courses().menu("Mathematics", R.id.llTimeTable)!!
        assertEquals(TimeTableCourseWiseCalendarActivity::class.java.name, intent.component!!.className)
        // The calendar receives the course id, course name and period id as string extras.
        assertEquals(listOf("601", "Mathematics", "401"), listOf("course_id", "course_name", "period_id").map { intent.getStringExtra(it) })
    }

    @Test
    fun attendanceEntryOpensTheCoursesAttendance() {
        val intent = courses().menu("Mathematics", R.id.llAttendance)!!
        // The intent is used to build the details screen, whose summary shows 15 present, 3 absent
        // and 2 other out of 20, which is 75%.
        val details = Robolectric.buildActivity(AttendanceDetailsActivity::class.java, intent).setup().get()
        assertEquals(listOf("Mathematics", "Mr. K. Osei", "Total: 20\nPresent: 15\nAbsent: 3\nOther: 2\nAttendance: 75%"),
            listOf(R.id.tvTitle, R.id.tvDetails, R.id.tvSummary).map { details.findViewById<android.widget.TextView>(it).text.toString() })
    }

    @Test
    fun homeworkEntryOpensTheCoursesAssignments() {
        val intent = courses().menu("Mathematics", R.id.llHomeworkAssignment)!!
        assertEquals(AssignmentCourseListActivity::class.java.name, intent.component!!.className)
        // The course travels as a Serializable AssignmentClubDto under the assignment_list key.
        assertEquals("Mathematics", (intent.getSerializableExtra("assignment_list") as AssignmentClubDto).courseName)
    }

    @Test
    fun sessionDiaryEntryOpensTheCoursesSessions() {
        val intent = courses().menu("English Home Language", R.id.llCourseSession)!!
        assertEquals(SessionDiaryCourseListActivity::class.java.name, intent.component!!.className)
        // The session diary gets its course as a SessionDiaryClubDto under session_diary_list.
        assertEquals("English Home Language", (intent.getSerializableExtra("session_diary_list") as SessionDiaryClubDto).courseName)
    }

    @Test
    fun aCourseWithoutTimetableOrAttendanceSaysSo() {
        val screen = courses()
        // A null result means that no screen opened; the toast then gives the reason.
        assertNull(screen.menu("Life Orientation", R.id.llTimeTable))
        assertTrue(toast().endsWith(words.timetableNotAvailableKey))
        // menu() clears the previous toast, so this check sees only the attendance message.
        assertNull(screen.menu("Physical Sciences", R.id.llAttendance))
        assertTrue(toast().endsWith(words.noAttendanceMarkedKey))
    }

    @Test
    fun attendanceEntryOfAOneTypeCampusOpensTheSingleTypeScreen() {
        val screen = courses("parent2")
        // single() picks parent2's only course row and throws if there is not exactly one; the
        // popup is opened here by hand rather than through menu().
        screen.window.decorView.rows().single().findViewById<View>(R.id.ivHeaderIndicator).performClick()
        val entry = shadowOf(screen.application).latestPopupWindow.contentView.findViewById<View>(R.id.llAttendance)
        // follow() taps the entry and expects the single-type AttendanceMainActivity; loaded()
        // then waits for its rows.
        val attendance = screen.follow(entry, AttendanceMainActivity::class.java).loaded()
        // The first row holds the register name and 38 / 40.
        assertEquals(listOf("Morning and afternoon registers", "38 / 40"), attendance.rows()[0].texts())
    }

    @Test
    fun withoutCoursesTheNotFoundMessageShows() {
        // student2 has no courses, so only the empty message shows.
        assertEquals("No courses found", courses("student2").window.decorView.emptyState())
    }
}
