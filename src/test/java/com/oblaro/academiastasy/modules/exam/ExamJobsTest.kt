/*
 * Tests the exam document screens and the result report, each reached from ExamMainActivity after
 * sign-in. The document helper taps through the documents hub to one list screen; follow asserts
 * which activity each tap started and rebuilds it with that intent. download taps a row and reads
 * the saved file whose path the toast names. Lists are read after loaded() has waited for their
 * shimmers and laid the screen out.
 */
package com.oblaro.academiastasy.modules.exam

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.managers.TranslationManager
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
import java.io.File

/** The exam screens and the result report: from the exams screen the dashboard opens (no extras). */
@RunWith(RobolectricTestRunner::class)
class ExamJobsTest {
    @get:Rule
    val campus = CampusServerRule()

    private fun examMain(user: String = "student1"): ExamMainActivity {
        assertEquals(LoginResponseType.TRUE, campus.signIn(user))
        return Robolectric.buildActivity(ExamMainActivity::class.java).setup().get()
    }

    /**
     * Two hops: the documents tile opens ExamDocActivity, whose option with id choice opens the
     * screen of class screen.
     */
    private fun <T : Activity> document(choice: Int, screen: Class<T>, user: String = "student1"): T =
        examMain(user).follow(R.id.llExamDoc, ExamDocActivity::class.java).follow(choice, screen)

    /** Taps the row and waits for the downloaded file; returns its text and checks it is opened as a PDF. */
    private fun Activity.download(row: Int): String {
        loaded().rows()[row].performClick()
        // The toast both signals that the download finished and names the saved path, which is
        // read after its fixed prefix below.
        pumpUntil { toast().contains("downloaded successfully at ") }
        val chooser = shadowOf(this).nextStartedActivity
        // The started activity is a chooser; the intent wrapped in its EXTRA_INTENT must carry the
        // PDF type.
        assertEquals("application/pdf", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.type)
        return File(toast().substringAfter("downloaded successfully at ")).readText()
    }

    @Test
    fun gradebookListsTheMonthsDocumentsButNotMarksheetsOrHallTickets() {
        val gradebook = document(R.id.llGradebook, GradebookActivity::class.java)
        assertEquals(listOf("Term 1 Gradebook", "Mid-term Progress Report", "Hold Applied"), gradebook.loaded().rowTitles())
    }

    @Test
    fun gradebookDocumentIsDownloadedAndOpened() {
        val text = document(R.id.llGradebook, GradebookActivity::class.java).download(0)
        assertTrue(text.startsWith("%PDF") && text.contains("Term 1 Gradebook"))
    }

    @Test
    fun marksheetsOfEveryEnrolmentAreListed() {
        val marksheets = document(R.id.llMarksheet, MarksheetActivity::class.java)
        assertEquals(listOf("Term 1 Marksheet", "Grade 9 Final Marksheet", "Semester 1 Theory Marksheet", "Hold Applied"),
            marksheets.loaded().rowTitles())
    }

    @Test
    fun marksheetIsDownloadedAndOpened() {
        assertTrue(document(R.id.llMarksheet, MarksheetActivity::class.java).download(1).contains("Grade 9 Final Marksheet"))
    }

    @Test
    fun publishedHallTicketsOfThePeriodAreListedWithTheAmountDue() {
        val rows = document(R.id.llHallTicket, HallTicketActivity::class.java).loaded().rows().map { it.texts() }
        assertEquals(listOf("T1-MID", "T1-FINAL"), rows.map { it.first() })
        assertTrue(rows[1].contains("Hall ticket withheld") && rows[1].contains("Outstanding: ZAR 1250.50"))
        // The first ticket has nothing outstanding, so its row shows five texts with no amount
        // line.
        assertEquals(5, rows[0].size) // no amount line
    }

    @Test
    fun hallTicketIsDownloadedAndOpened() {
        assertTrue(document(R.id.llHallTicket, HallTicketActivity::class.java).download(0).contains("HT-1001-T1-MID"))
    }

    @Test
    fun resultReportListsTheMarksheetsOfTheCurrentEnrolment() {
        val report = examMain().follow(R.id.llResultReport, ResultReportActivity::class.java)
        // The title is the current enrolment; unlike the marksheet screen, only that enrolment's
        // marksheets are listed.
        assertEquals("Grade 10", report.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(listOf("Term 1 Marksheet", "Hold Applied"), report.loaded().rowTitles())
        assertTrue(report.download(0).contains("Term 1 Marksheet"))
    }

    @Test
    fun documentsOnHoldAndWithheldHallTicketsAreNotDownloaded() {
        val gradebook = document(R.id.llGradebook, GradebookActivity::class.java)
        // Row 2 is the Hold Applied entry listed by the first gradebook test.
        gradebook.loaded().rows()[2].performClick()
        val tickets = document(R.id.llHallTicket, HallTicketActivity::class.java)
        tickets.loaded().rows()[1].performClick()
        // Drains the main looper so any download started by the two taps would already have shown
        // its toast or started its activity before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", toast())
        assertNull(shadowOf(gradebook).nextStartedActivity)
        assertNull(shadowOf(tickets).nextStartedActivity)
    }

    @Test
    fun emptyListsShowTheNotFoundMessage() {
        val translations = TranslationManager(campus.context)
        val marksheets = document(R.id.llMarksheet, MarksheetActivity::class.java, "student2").loaded()
        assertEquals(translations.markSheetsNotFoundKey, marksheets.emptyState())
        // Built with no intent while student2 is still signed in.
        val tickets = Robolectric.buildActivity(HallTicketActivity::class.java).setup().get().loaded()
        assertEquals(translations.hallTicketsNotFoundKey, tickets.emptyState())
        assertTrue(marksheets.rows().isEmpty() && tickets.rows().isEmpty())
    }
}
