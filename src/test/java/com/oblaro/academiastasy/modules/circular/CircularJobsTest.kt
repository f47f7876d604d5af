/*
 * Tests the circulars screen under Robolectric. circulars signs in, builds the list and waits for
 * it to load. open taps a row's notification card to reach the detail screen. The tests check list
 * order, both detail layouts (web view or plain text), a dash for an empty body, and the
 * attachments grid. A download is confirmed by reading the file whose path follows ": " in the
 * toast, along with the chooser's MIME type. Other tests check a parent's extra circular and the
 * not-found message for a user with none.
 */
package com.oblaro.academiastasy.modules.circular

import android.view.View
import android.webkit.WebView
import android.widget.GridView
import android.widget.TextView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.modules.exam.emptyState
import com.oblaro.academiastasy.modules.exam.follow
import com.oblaro.academiastasy.modules.exam.loaded
import com.oblaro.academiastasy.modules.exam.texts
import com.oblaro.academiastasy.modules.exam.rows
import com.oblaro.academiastasy.modules.exam.toast
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The circulars screen the dashboard opens (no extras), a circular and its attachments. */
@RunWith(RobolectricTestRunner::class)
class CircularJobsTest {
    @get:Rule
    val campus = CampusServerRule()

    /**
     * The user defaults to student1, and the list is loaded before it is returned.
     */
    private fun circulars(user: String = "student1"): CircularActivity {
        assertEquals(LoginResponseType.TRUE, campus.signIn(user))
        return Robolectric.buildActivity(CircularActivity::class.java).setup().get().also { it.loaded() }
    }

    /**
     * The tap goes to the cardNotification view inside the row, not to the row itself. An index
     * past the last row throws.
     */
    private fun CircularActivity.open(row: Int) =
        follow(window.decorView.rows()[row].findViewById<View>(R.id.cardNotification), CircularDetailActivity::class.java)

    /** The subjects of the listed circulars (each row starts with the subject's initial). */
    private fun CircularActivity.subjects() = window.decorView.rows().map { it.texts()[1] }

    @Test
    fun listsTheStudentsCircularsNewestFirst() {
        // student1 has three circulars, newest first.
        assertEquals(listOf("Term 1 examination timetable", "Sports day", "Library hours"), circulars().subjects())
    }

    @Test
    fun aCircularWithATableShowsInTheWebViewWithItsAttachments() {
        val detail = circulars().open(0)
        // Circular 0 has a table, so the web view is shown and the plain text view is hidden.
        assertEquals(View.VISIBLE, detail.findViewById<WebView>(R.id.circularWebDetail).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.circularDetail).visibility)
        // The attachments label uses the translated text and the grid holds both attachments.
        assertEquals(TranslationManager(campus.context).attachmentsKey, detail.findViewById<TextView>(R.id.attachmentTV).text.toString())
        assertEquals(2, detail.findViewById<GridView>(R.id.attachmentsListView).adapter.count)
    }

    @Test
    fun aPlainCircularShowsItsHtmlAsText() {
        val detail = circulars().open(1)
        assertEquals("Sports day is on Friday 21 March. Wear your house colours.",
            detail.findViewById<TextView>(R.id.circularDetail).text.toString().trim())
        assertEquals("Sports day", detail.findViewById<TextView>(R.id.titleTV).text.toString())
    }

    @Test
    fun anAttachmentIsDownloadedAndOpened() {
        val detail = circulars().open(0)
        val grid = detail.findViewById<GridView>(R.id.attachmentsListView)
        // Clicks the grid's first attachment, position 0 with id 0.
        grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0)
        // Waits for ": /", which means an absolute path follows, rather than any toast with a
        // colon.
        pumpUntil { toast().contains(": /") }
        // The path is everything after the first ": " in the toast.
        val file = File(toast().substringAfter(": "))
        assertEquals("Exam timetable.pdf", file.name)
        assertTrue(file.readText().startsWith("%PDF") && file.readText().contains("Term 1 examination timetable"))
        // The chooser wraps a view intent typed as PDF.
        assertEquals("application/pdf", shadowOf(detail).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)?.type)
    }

    @Test
    fun aCircularWithoutTextShowsADash() {
        val detail = circulars().open(2)
        // A circular with no body shows "-", and the docll block is hidden.
        assertEquals("-", detail.findViewById<TextView>(R.id.circularDetail).text.toString())
        assertEquals(View.GONE, detail.findViewById<View>(R.id.docll).visibility)
    }

    @Test
    fun aParentAlsoSeesTheCircularsAddressedToParents() {
        // parent1 sees "Parent evening" first, ahead of the circulars student1 also sees.
        assertEquals("Parent evening", circulars("parent1").subjects()[0])
    }

    @Test
    fun withoutCircularsTheNotFoundMessageShows() {
        // student2 has no circulars, so the translated not-found message shows.
        assertEquals(TranslationManager(campus.context).circularInfoErrorKey, circulars("student2").window.decorView.emptyState())
    }
}
