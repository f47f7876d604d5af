/*
 * Checks the timetable screens as student1 and student2 against the campus server's seeded courses
 * and sessions. The chooser is built with no extras, as the dashboard opens it. The course
 * calendar is built with course, name and period extras, as My Courses opens it. Tests move
 * between screens with follow, wait for lists through loaded, and compare row texts in order, so
 * both the sort order and the content count. Calendar days are found by their exact cell text and
 * tapped or inspected for drawables and backgrounds.
 */
package com.oblaro.academiastasy.modules.timetable

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.modules.exam.all
import com.oblaro.academiastasy.modules.exam.emptyState
import com.oblaro.academiastasy.modules.exam.follow
import com.oblaro.academiastasy.modules.exam.loaded
import com.oblaro.academiastasy.modules.exam.rowTitles
import com.oblaro.academiastasy.modules.exam.rows
import com.oblaro.academiastasy.modules.exam.texts
import com.oblaro.academiastasy.modules.exam.toast
import com.oblaro.academiastasy.modules.timetable.coursewise.TimeTableCourseWiseCalendarActivity
import com.oblaro.academiastasy.modules.timetable.coursewise.TimeTableCourseWiseDetailListActivity
import com.oblaro.academiastasy.modules.timetable.coursewise.TimeTableCourseWiseListActivity
import com.oblaro.academiastasy.modules.timetable.daywise.TimeTableCalenderDayWiseActivity
import com.oblaro.academiastasy.modules.timetable.daywise.TimeTableDayWiseDetailsActivity
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The timetable chooser the dashboard opens (no extras), and the course calendar My Courses opens. */
@RunWith(RobolectricTestRunner::class)
class TimetableJobsTest {
    /**
     * Provides the sign-in, the context and the seeded data that every expected string here
     * depends on.
     */
    @get:Rule
    val campus = CampusServerRule()
    /**
     * Read on each use so that campus.context is only touched while a test is running.
     */
    private val words get() = TranslationManager(campus.context)

    /**
     * Asserting the sign-in result here makes a failed login fail at this point instead of as a
     * missing row later.
     */
    private fun chooser(user: String = "student1"): TimeTableViewTypeActivity {
        assertEquals(LoginResponseType.TRUE, campus.signIn(user))
        return Robolectric.buildActivity(TimeTableViewTypeActivity::class.java).setup().get()
    }

    /** The day cell (or arrow) with exactly this text under the view. */
    private fun View.cell(text: String) = all().first { it is TextView && it.text.toString() == text }

    private fun courseCalendar(): TimeTableCourseWiseCalendarActivity {
        assertEquals(LoginResponseType.TRUE, campus.signIn("student1"))
        val intent = Intent(campus.context, TimeTableCourseWiseCalendarActivity::class.java)
            .putExtra("course_id", "601").putExtra("course_name", "Mathematics").putExtra("period_id", "401")
        val calendar = Robolectric.buildActivity(TimeTableCourseWiseCalendarActivity::class.java, intent).setup().get()
        // The session label shows noSessionKey until a day is tapped, so this waits for the
        // calendar's initial state before returning.
        pumpUntil { calendar.findViewById<TextView>(R.id.tvSessions).text == words.noSessionKey }
        return calendar
    }

    @Test
    fun courseWiseListsTheOptedCourses() {
        // The expected list fixes both which courses student1 has opted into and the order the
        // list shows them in.
        val list = chooser().follow(R.id.llCourseWise, TimeTableCourseWiseListActivity::class.java)
        assertEquals(listOf("Mathematics", "English Home Language", "Physical Sciences", "Life Orientation", "Music Theory"),
            list.loaded().rowTitles())
    }

    @Test
    fun aCourseOpensItsSessionsInDateOrder() {
        val list = chooser().follow(R.id.llCourseWise, TimeTableCourseWiseListActivity::class.java)
        // Row 0 is the first course; its detail list must show its three sessions in ascending
        // date order, each row as a date-and-time line and a teacher-and-venue line.
        val sessions = list.follow(list.loaded().rows()[0], TimeTableCourseWiseDetailListActivity::class.java)
        assertEquals(listOf(listOf("03/03/2025  9:00 AM - 10:00 AM", "Mr. K. Osei  Room 12"),
            listOf("05/03/2025  9:00 AM - 10:00 AM", "Mr. K. Osei  Online"), listOf("07/04/2025  9:00 AM - 10:00 AM", "Mr. K. Osei  Room 12")),
            sessions.loaded().rows().map { it.texts() })
    }

    @Test
    fun courseCalendarOpensAtThePeriodAndMarksSessionDays() {
        val root = courseCalendar().window.decorView
        // The header must show the opening month of period 401; the two taps on the forward arrow
        // then reach the month that holds sessions.
        assertTrue(root.all().any { it is TextView && it.text.toString() == "January 2025" })
        root.cell(">").performClick()
        root.cell(">").performClick()
        // Index 3 of compoundDrawables is the bottom drawable, so day 3 carries the session marker
        // and day 4 carries none.
        assertNotNull((root.cell("3") as TextView).compoundDrawables[3])
        assertEquals(null, (root.cell("4") as TextView).compoundDrawables[3])
    }

    @Test
    fun tappingACalendarDayListsItsSessions() {
        val calendar = courseCalendar()
        val root = calendar.window.decorView
        root.cell(">").performClick()
        root.cell(">").performClick()
        root.cell("5").performClick()
        // loaded waits for the session list under the calendar to fill after the day tap.
        calendar.loaded()
        assertEquals("05/03/2025", calendar.findViewById<TextView>(R.id.tvDate).text.toString())
        // rows is read from the whole window, so exactly one row means the tapped day has a single
        // session.
        assertEquals(listOf(listOf("9:00 AM - 10:00 AM", "Mr. K. Osei  Online")), root.rows().map { it.texts() })
    }

    @Test
    fun dayWiseCalendarOpensADaysTimeline() {
        val calendar = chooser().follow(R.id.llDayWise, TimeTableCalenderDayWiseActivity::class.java)
        val month = calendar.findViewById<TextView>(R.id.exFiveMonthYearText)
        // The day-wise calendar opens on a fixed starting month; the three taps on the previous
        // arrow go back to the month with seeded events.
        pumpUntil { month.text == "June 2025" }
        repeat(3) { calendar.findViewById<View>(R.id.exFivePreviousMonthImage).performClick() }
        val calendarView = calendar.findViewById<View>(R.id.exFiveCalendar)
        // Both conditions are needed: day 3's background marks an event, and the list under the
        // calendar must have loaded its titles before they are compared.
        pumpUntil { calendarView.cell("3").background != null && calendar.loaded().rowTitles().isNotEmpty() }
        assertEquals(listOf("Mid-term break"), calendar.window.decorView.rowTitles())
        // Tapping the same day cell opens its timeline, which must list the two classes in
        // start-time order with time, course, teacher and room.
        val day = calendar.follow(calendarView.cell("3"), TimeTableDayWiseDetailsActivity::class.java)
        assertEquals(listOf(listOf("9:00 AM to 10:00 AM", "Mathematics", "Mr. K. Osei", "Room 12"),
            listOf("10:15 AM to 11:15 AM", "English Home Language", "Ms. A. Boateng", "Room 4")), day.loaded().rows().map { it.texts() })
    }

    @Test
    fun aDayWithoutClassesSaysNoSession() {
        val calendar = chooser().follow(R.id.llDayWise, TimeTableCalenderDayWiseActivity::class.java)
        pumpUntil { calendar.findViewById<TextView>(R.id.exFiveMonthYearText).text == "June 2025" }
        // Day 10 of the opening month has no classes, so tapping it shows a toast that ends with
        // noSessionKey instead of opening a details screen.
        calendar.findViewById<View>(R.id.exFiveCalendar).cell("10").performClick()
        assertTrue(toast().endsWith(words.noSessionKey))
    }

    @Test
    fun withoutCoursesTheTimetableMessageShows() {
        // student2 has no opted courses, so the course-wise list shows the timetable info error as
        // its empty state.
        val list = chooser("student2").follow(R.id.llCourseWise, TimeTableCourseWiseListActivity::class.java)
        assertEquals(words.timetableInfoErrorKey, list.loaded().emptyState())
    }
}
