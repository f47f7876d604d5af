/*
 * Tests the drive module under Robolectric against the campus server rule. Each test signs in as
 * student1, builds the drive screen and follows the row whose text matches a gallery name into a
 * second drive screen, then takes the root view of one tab fragment by its class. Cells are opened
 * by touch events sent to the tab's RecyclerView, because its listener reads touches. A download
 * is confirmed by cutting the saved file path out of the latest toast and reading that file. The
 * tests check the stored gallery id, row titles, the chooser's MIME type, the viewer's title and
 * the empty-state text.
 */
package com.oblaro.academiastasy.modules.academiadrive

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.modules.academiadrive.fragments.DriveDocumentFragment
import com.oblaro.academiastasy.modules.academiadrive.fragments.DriveMediaFragment
import com.oblaro.academiastasy.modules.exam.all
import com.oblaro.academiastasy.modules.exam.emptyState
import com.oblaro.academiastasy.modules.exam.follow
import com.oblaro.academiastasy.modules.exam.loaded
import com.oblaro.academiastasy.modules.exam.rowTitles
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
import java.time.Duration

/** The drive screen the dashboard opens (no extras), a gallery's document and media tabs. */
@RunWith(RobolectricTestRunner::class)
class AcademiaDriveJobsTest {
    @get:Rule
    val campus = CampusServerRule()

    /** Signs in, opens the drive and the named gallery; returns the gallery screen. */
    private fun gallery(name: String): AcademiaDriveActivity {
        // Sign-in has to succeed before the activity is built, since the screen loads with the
        // session the sign-in left behind.
        assertEquals(LoginResponseType.TRUE, campus.signIn("student1"))
        val drive = Robolectric.buildActivity(AcademiaDriveActivity::class.java).setup().get()
        // first throws if no row holds a TextView whose text equals the name exactly. The followed
        // screen is the same activity class, and it is loaded before it is returned.
        return drive.follow(drive.loaded().rows().first { it.all().any { v -> v is android.widget.TextView && v.text == name } },
            AcademiaDriveActivity::class.java).also { it.loaded() }
    }

    /**
     * first throws when no attached fragment is an instance of the type. loaded() runs on the
     * activity after the view is picked.
     */
    private fun AcademiaDriveActivity.tab(type: Class<out Fragment>): View =
        supportFragmentManager.fragments.first { type.isInstance(it) }.requireView().also { loaded() }

    /** Touches the cell as a finger would (RecyclerItemClickListener reads touches), held for a long press. */
    private fun View.touch(cell: Int, long: Boolean = false) {
        // Takes the first RecyclerView in the tab's view tree, so a tab must hold exactly the list
        // under test first.
        val list = all().first { it is RecyclerView } as RecyclerView
        var frames = 0 // the window's own layout pass, until the cell has its place
        // Polls at most 50 times, 100 ms of looper time each (5 s in all), until the cell's holder
        // exists and has a nonzero width. A missing holder counts as width 0.
        while ((list.findViewHolderForAdapterPosition(cell)?.itemView?.width ?: 0) == 0 && frames++ < 50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the window's own pass lays the grid out again
        // The !! throws if the cell is still not bound after the waits.
        val child = list.findViewHolderForAdapterPosition(cell)!!.itemView
        // left/top are relative to the list, which is the coordinate space dispatchTouchEvent on
        // the list expects. For example, a cell at left 0 with width 540 is touched at x = 270.
        val x = child.left + child.width / 2f
        val y = child.top + child.height / 2f
        // Both events share this down time, so they form one gesture.
        val now = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        // A second of looper time between down and up lets a timer started on ACTION_DOWN fire
        // before the up, which turns the tap into a long press.
        if (long) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Waits for a toast containing the prefix, then takes everything after the prefix's first
     * occurrence as the path. For example, "successfully: /x/Project rubric.pdf" gives the file
     * /x/Project rubric.pdf.
     */
    private fun downloaded(prefix: String): File {
        pumpUntil { toast().contains(prefix) }
        return File(toast().substringAfter(prefix))
    }

    @Test
    fun aGalleryOpensWithItsDocuments() {
        val screen = gallery("Science Fair 2025")
        // Opening the gallery stores its id under the "Id" preference.
        assertEquals("801", SharedPrefrenceManager(campus.context).getStringValue("Id"))
        // Order matters: the document tab must list exactly these two titles in this order.
        assertEquals(listOf("Project rubric", "Results"), screen.tab(DriveDocumentFragment::class.java).rowTitles())
    }

    @Test
    fun aDocumentIsDownloadedAndOpened() {
        val screen = gallery("Science Fair 2025")
        // Touches cell 0, the "Project rubric" row.
        screen.tab(DriveDocumentFragment::class.java).touch(0)
        val file = downloaded("successfully: ")
        assertEquals("Project rubric.pdf", file.name)
        // "%PDF" is the header every PDF file starts with, so this checks the served content was
        // written.
        assertTrue(file.readText().startsWith("%PDF"))
        // The started activity is a chooser, and the MIME type is read from the intent it wraps
        // under EXTRA_INTENT.
        assertEquals("application/pdf", shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.type)
    }

    @Test
    fun theMediaTabShowsTheImagesAndOpensOne() {
        val screen = gallery("Science Fair 2025")
        val media = screen.tab(DriveMediaFragment::class.java)
        assertEquals(listOf("Winning stand", "Judges"), media.rowTitles())
        // Cell 1 is "Judges", the second title asserted above.
        media.touch(1)
        // The viewer is built from the very intent the gallery started, so it receives the extras
        // that screen put in.
        val viewer = Robolectric.buildActivity(MediaViewActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals("Judges", viewer.findViewById<Toolbar>(R.id.includeTB).title)
    }

    @Test
    fun aLongPressDownloadsTheImage() {
        gallery("Science Fair 2025").tab(DriveMediaFragment::class.java).touch(0, long = true)
        // The long press reports its path with a different toast prefix than the document
        // download.
        val file = downloaded("Image downloaded successfully at ")
        assertEquals("Winning stand.jpg", file.name)
        assertTrue(file.length() > 0)
    }

    @Test
    fun aGalleryWithoutImagesSaysSo() {
        // "Study Guides" is a gallery with no images, so its media tab shows the translated empty
        // message.
        val media = gallery("Study Guides").tab(DriveMediaFragment::class.java)
        assertEquals(TranslationManager(campus.context).mediaFilesAreNotAvailableAtTheMomentKey, media.emptyState())
    }
}
