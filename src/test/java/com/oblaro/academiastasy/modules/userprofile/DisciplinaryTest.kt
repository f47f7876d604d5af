/*
 * Opens the disciplinary screens as a signed-in student and checks their tabs, lists, detail pages
 * and document download. The main activity holds a two-page pager; tests reach each page's
 * fragment through the fragment manager and read its list. Detail screens are checked by gathering
 * every TextView's text under the details layout into one string. A download is confirmed by
 * reading the file whose path follows the success message in the toast.
 */
package com.oblaro.academiastasy.modules.userprofile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.DisciplinaryActionMainActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.IncidentNegativeActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.IncidentPositiveActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.MisconductDetailsActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.PositiveIncidentDetailsActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.fragments.IncidentsFragment
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.fragments.MisconductFragment
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The disciplinary tabs, misconduct and its details, the incidents landing, positive / negative incidents. */
@RunWith(RobolectricTestRunner::class)
class DisciplinaryTest {
    /**
     * Supplies sign-in with permissions and the seeded misconduct and incident records.
     */
    @get:Rule
    val campus = CampusServerRule()

    /**
     * Signs in with permissions before building the activity, because the screen reads the
     * signed-in user when it is set up.
     */
    private fun tabs(user: String = "student1"): DisciplinaryActionMainActivity {
        campus.signInWithPermissions(user)
        return Robolectric.buildActivity(DisciplinaryActionMainActivity::class.java).setup().get()
    }

    /**
     * Walks the view tree depth-first and ends each TextView's text with a newline, so contains
     * checks can match any one field while field boundaries stay visible in failure messages.
     */
    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString() + "\n"
        is ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
        else -> ""
    }

    @Test
    fun misconductListOpensItsDetailsAndDocument() {
        val screen = tabs()
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        // The page titles must be the misconduct key followed by the incidents key, in that order.
        assertEquals(listOf(screen.translationManager.misconductKey, screen.translationManager.incidentsKey),
            (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it).toString() })
        // single fails if zero or more than one misconduct fragment is attached.
        val misconduct = screen.supportFragmentManager.fragments.filterIsInstance<MisconductFragment>().single()
        val cards = rows(misconduct.requireView().findViewById<RecyclerView>(R.id.recyclerView))
        assertEquals(2, cards.size)
        cards[0].performClick()
        val details = next(screen, MisconductDetailsActivity::class.java)
        val list = details.findViewById<ViewGroup>(R.id.llDetails)
        val shown = texts(list)
        assertTrue(shown, shown.contains("Late coming") && shown.contains("Detention") && shown.contains("detention_letter.pdf"))
        // The last child of the details layout is the document entry, so it is clicked to start
        // the download.
        list.getChildAt(list.childCount - 1).performClick()
        pumpUntil { toast().contains("detention_letter.pdf") }
        // The toast text after the success prefix is taken as a file path, and that file must
        // begin with the PDF header.
        assertTrue(File(toast().substringAfter(details.getString(R.string.file_downloaded_successfully))).readText().startsWith("%PDF"))
    }

    @Test
    fun aStudentWithoutMisconductSeesTheEmptyState() {
        // student2 has no misconduct records, so the fragment's state view must become visible.
        val screen = tabs("student2")
        val misconduct = screen.supportFragmentManager.fragments.filterIsInstance<MisconductFragment>().single()
        val empty = misconduct.requireView().findViewById<View>(R.id.superStateView)
        pumpUntil { empty.visibility == View.VISIBLE }
    }

    @Test
    fun incidentCardsOpenPositiveAndNegativeLists() {
        val screen = tabs()
        // Moving to page 1 and settling gives the incidents fragment a view before requireView is
        // called.
        screen.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        settle()
        val incidents = screen.supportFragmentManager.fragments.filterIsInstance<IncidentsFragment>().single().requireView()
        incidents.findViewById<View>(R.id.cardPositive).performClick()
        val positive = next(screen, IncidentPositiveActivity::class.java)
        val cards = rows(positive.findViewById(R.id.recyclerView))
        assertEquals(2, cards.size)
        cards[0].performClick()
        val details = next(positive, PositiveIncidentDetailsActivity::class.java)
        assertTrue(texts(details.findViewById(R.id.llDetails)).contains("Certificate of merit"))

        // The incidents view is reused from the main screen to open the negative list after the
        // positive flow.
        incidents.findViewById<View>(R.id.cardNegative).performClick()
        val negative = next(screen, IncidentNegativeActivity::class.java)
        val negatives = rows(negative.findViewById(R.id.recyclerView))
        assertEquals(1, negatives.size)
        negatives[0].performClick()
        // A negative incident also opens PositiveIncidentDetailsActivity, so one details screen
        // serves both kinds.
        assertTrue(texts(next(negative, PositiveIncidentDetailsActivity::class.java).findViewById(R.id.llDetails))
            .contains("Argument in the playground."))
    }
}
