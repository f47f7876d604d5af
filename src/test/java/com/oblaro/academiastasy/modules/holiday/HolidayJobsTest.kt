/*
 * Checks the holidays screen under Robolectric as the dashboard opens it, with no intent extras,
 * against the rule's campus server. holidays() signs in, builds the activity and waits for its
 * first load. pick() taps a date field and feeds a date straight into the listener of the
 * DatePickerDialog that the tap opens. The tests then compare the from and to fields and the
 * listed holiday titles with what the server holds for the chosen range.
 */
package com.oblaro.academiastasy.modules.holiday

import android.app.DatePickerDialog
import android.widget.TextView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.modules.exam.emptyState
import com.oblaro.academiastasy.modules.exam.loaded
import com.oblaro.academiastasy.modules.exam.rowTitles
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The holidays screen the dashboard opens (no extras), over the period and a picked range. */
@RunWith(RobolectricTestRunner::class)
class HolidayJobsTest {
    @get:Rule
    val campus = CampusServerRule()

    private fun holidays(): HolidayActivity {
        // The screen is built only after a successful sign-in, so a failed login stops the test
        // here rather than showing up later as an empty list.
        assertEquals(LoginResponseType.TRUE, campus.signIn("student1"))
        // setup() takes the activity through create, start and resume; loaded() supplies the wait,
        // and also hands the activity itself back.
        return Robolectric.buildActivity(HolidayActivity::class.java).setup().get().also { it.loaded() }
    }

    /** Picks the date in the picker the date field opens (months from 0, as the picker gives them). */
    private fun HolidayActivity.pick(field: Int, year: Int, month: Int, day: Int) {
        findViewById<TextView>(field).performClick()
        // The dialog shown last is taken to be the one that this click opened.
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calling the listener directly skips the picker's own UI; months count from 0, so 3 is
        // April.
        shadowOf(dialog).onDateSetListenerCallback.onDateSet(dialog.datePicker, year, month, day)
    }

    @Test
    fun listsTheHolidaysOfTheCurrentPeriod() {
        val screen = holidays()
        // With nothing picked, the range is 01/01/2025 to 30/06/2025, and all five holidays in it
        // are listed.
        assertEquals(listOf("01/01/2025", "30/06/2025"), listOf(R.id.tvFromDate, R.id.tvToDate).map { screen.findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("New Year's Day", "Mid-term break", "Good Friday", "Family Day", "Workers' Day"), screen.window.decorView.rowTitles())
    }

    @Test
    fun pickedDatesFilterTheHolidays() {
        val screen = holidays()
        // Month 3 is April, so the range becomes 1 to 30 April 2025, which keeps only two of the
        // five holidays.
        screen.pick(R.id.tvFromDate, 2025, 3, 1)
        screen.pick(R.id.tvToDate, 2025, 3, 30)
        // loaded() is called on every pump, so the list is read again after the reload that the
        // picks start.
        pumpUntil { screen.loaded().rowTitles() == listOf("Good Friday", "Family Day") }
        // The picked day appears as dd/MM/yyyy, here 01/04/2025.
        assertEquals("01/04/2025", screen.findViewById<TextView>(R.id.tvFromDate).text.toString())
    }

    @Test
    fun aRangeWithoutHolidaysShowsTheNotFoundMessage() {
        val screen = holidays()
        // Only the start moves, to 2 June 2025 (month 5), which leaves 2 to 30 June, a range with
        // no holidays.
        screen.pick(R.id.tvFromDate, 2025, 5, 2)
        // The empty state must equal the translated holidayInfoErrorKey text, read through a
        // TranslationManager on the same context.
        pumpUntil { screen.loaded().emptyState() == TranslationManager(campus.context).holidayInfoErrorKey }
    }
}
