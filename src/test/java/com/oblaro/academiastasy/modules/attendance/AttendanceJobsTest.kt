/*
 * Tests the attendance screens under Robolectric. open signs in, builds one of the attendance
 * activities and waits for it to load. Rows are read from the window's decor view, so anything the
 * screen shows counts. One test picks a type on the several-types screen and reads the register
 * dialog, one reaches the single-type screen through a dashboard tile and follows into the
 * details, and one checks the empty message.
 */
package com.oblaro.academiastasy.modules.attendance

import android.widget.ListView
import android.widget.TextView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.modules.exam.emptyState
import com.oblaro.academiastasy.modules.exam.follow
import com.oblaro.academiastasy.modules.exam.loaded
import com.oblaro.academiastasy.modules.exam.rowTitles
import com.oblaro.academiastasy.modules.exam.rows
import com.oblaro.academiastasy.modules.exam.texts
import com.oblaro.academiastasy.modules.serviceandcommunities.openFromDashboard
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The attendance screens the dashboard opens (no extras): by attendance type count, as the login stored it. */
@RunWith(RobolectricTestRunner::class)
class AttendanceJobsTest {
    @get:Rule
    val campus = CampusServerRule()

    /**
     * The bound T : AttendanceMainActivity admits only that activity and its subclasses, so
     * MultipleAttendanceMainActivity is one of them. The screen is loaded before it is returned.
     */
    private fun <T : AttendanceMainActivity> open(screen: Class<T>, user: String = "student1"): T {
        assertEquals(LoginResponseType.TRUE, campus.signIn(user))
        return Robolectric.buildActivity(screen).setup().get().also { it.loaded() }
    }

    @Test
    fun severalTypesListTheTypesAndATypeShowsItsRegisters() {
        val screen = open(MultipleAttendanceMainActivity::class.java)
        // The several-types screen lists one row per attendance type, in this order.
        assertEquals(listOf("Course level", "Complete day"), screen.window.decorView.rowTitles())
        screen.window.decorView.rows()[0].performClick()
        // The dialog appears after the click's work completes, so the looper is pumped until it is
        // showing.
        pumpUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listViewForSwitchStudents)
        // getView with a null convert view builds row 0 from the adapter's data rather than
        // reusing a view.
        val row = list.adapter.getView(0, null, list)
        // text1 holds the course name, and text2 holds the type name with present over total.
        assertEquals(listOf("Mathematics", "Course level: 15 / 20"),
            listOf(android.R.id.text1, android.R.id.text2).map { row.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aOneTypeCampusTileListsItsRegistersAndOpensTheDetails() {
        // student2 reaches the single-type screen through the dashboard tile with id 9020.
        val screen = campus.openFromDashboard("student2", AttendanceMainActivity::class.java, 9020).get().also { it.loaded() }
        // A register row reads its name, then present over total.
        assertEquals(listOf("Morning and afternoon registers", "36 / 40"), screen.window.decorView.rows()[0].texts())
        val details = screen.follow(screen.window.decorView.rows()[0], AttendanceDetailsActivity::class.java)
        // Summary from 40 records with 36 present: absent is 40 − 36 = 4, other is 0, and
        // attendance is 36 / 40 = 90%.
        assertEquals("Total: 40\nPresent: 36\nAbsent: 4\nOther: 0\nAttendance: 90%", details.findViewById<TextView>(R.id.tvSummary).text.toString())
    }

    @Test
    fun aTypeWithoutRecordsSaysNoAttendance() {
        // student1's single-type screen has no records, so it shows the translated no-attendance
        // message.
        assertEquals(TranslationManager(campus.context).noAttendanceMarkedKey, open(AttendanceMainActivity::class.java).window.decorView.emptyState())
    }
}
