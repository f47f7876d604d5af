/*
 * Tests the homework and session diary screens, both those opened directly and the tabs of the
 * assignments main screen. open signs in and builds any activity. tab waits for the main screen to
 * load, then returns a fragment's root view. courses turns each row's first two texts into a
 * course-to-count map, and the count stays a string. Some tests change the campus server's store
 * before or during a test to withdraw records or strip a field. They then check the listing, a
 * refresh, a session's documents dialog, a download read back from the toast path, and the
 * not-found messages.
 */
package com.oblaro.academiastasy.modules.assignments

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.modules.assignments.assignment.AssignmentCourseActivity
import com.oblaro.academiastasy.modules.assignments.assignment.AssignmentCourseListActivity
import com.oblaro.academiastasy.modules.assignments.fragments.AssignmentCourseFragment
import com.oblaro.academiastasy.modules.assignments.fragments.SessionDiaryCourseFragment
import com.oblaro.academiastasy.modules.assignments.sessiondiary.SessionDiaryCourseActivity
import com.oblaro.academiastasy.modules.assignments.sessiondiary.SessionDiaryCourseListActivity
import com.oblaro.academiastasy.modules.exam.emptyState
import com.oblaro.academiastasy.modules.exam.follow
import com.oblaro.academiastasy.modules.exam.loaded
import com.oblaro.academiastasy.modules.exam.rowTitles
import com.oblaro.academiastasy.modules.exam.rows
import com.oblaro.academiastasy.modules.exam.texts
import com.oblaro.academiastasy.modules.exam.toast
import com.oblaro.academiastasy.modules.fees.refresh
import com.oblaro.academiastasy.modules.serviceandcommunities.openFromDashboard
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Homework and session diary, from the screens the dashboard opens (no extras). */
@RunWith(RobolectricTestRunner::class)
class AssignmentJobsTest {
    @get:Rule
    val campus = CampusServerRule()

    /**
     * The user defaults to student1. Sign-in must return TRUE before the screen is built.
     */
    private fun <T : Activity> open(screen: Class<T>, user: String = "student1"): T {
        assertEquals(LoginResponseType.TRUE, campus.signIn(user))
        return Robolectric.buildActivity(screen).setup().get()
    }

    /**
     * loaded() runs first, so the fragments the screen adds are attached before the lookup. first
     * throws if none matches the type.
     */
    private fun AssignmentMainActivity.tab(type: Class<out Fragment>): View {
        loaded()
        return supportFragmentManager.fragments.first { type.isInstance(it) }.requireView()
    }

    /** The course rows as (name, count), and the row of one course. */
    private fun View.courses() = rows().associate { it.texts().let { t -> t[0] to t[1] } }
    /**
     * Matches the first text exactly and throws if no row has it. associate in courses keeps only
     * the last row when two rows share a name, and t[1] throws on a row with fewer than two texts.
     */
    private fun View.course(name: String) = rows().first { it.texts()[0] == name }

    @Test
    fun homeworkScreenGroupsThePublishedAssignmentsByCourse() {
        val screen = open(AssignmentCourseActivity::class.java)
        val root = screen.loaded()
        // Counts are compared as the text the rows show, not as numbers.
        assertEquals(mapOf("Mathematics" to "2", "Physical Sciences" to "1", "English Home Language" to "1"), root.courses())
        val list = screen.follow(root.course("Physical Sciences"), AssignmentCourseListActivity::class.java)
        // tvDetail on the list screen shows the course code of the followed row.
        assertEquals("PHS10", list.findViewById<TextView>(R.id.tvDetail).text.toString())
        // single() throws unless the course has exactly one row. take(2) keeps the title and the
        // type texts.
        assertEquals(listOf("Lab report: simple pendulum", "Lab Report"), list.loaded().rows().single().texts().take(2))

        // a refresh after the course's only homework was withdrawn no longer lists that course
        campus.server.store().where("assignments") { it.get("id").asInt == 6304 }.forEach { campus.server.store().remove("assignments", it) }
        // The record was removed only on the server, so the open screen still shows the old list
        // until this refresh asks again.
        refresh(root.findViewById(R.id.swipeContainer))
        // Polls until the course drops out of the reloaded rows. The next line then checks the
        // whole map, so the other counts are unchanged.
        pumpUntil { !screen.loaded().courses().containsKey("Physical Sciences") }
        assertEquals(mapOf("Mathematics" to "2", "English Home Language" to "1"), screen.loaded().courses())
    }

    @Test
    fun homeworkTabOpensTheAssignmentsOfACourse() {
        val main = open(AssignmentMainActivity::class.java)
        // Takes the homework fragment's view from the main screen, not from a separate course
        // activity.
        val homework = main.tab(AssignmentCourseFragment::class.java)
        val list = main.follow(homework.course("Mathematics"), AssignmentCourseListActivity::class.java).loaded()
        // the assignment published only in two days is not listed
        assertEquals(listOf("Algebra worksheet 3", "Quadratic equations project"), list.rowTitles())
    }

    @Test
    fun sessionDiaryTabOpensACoursesSessionsAndDownloadsTheirDocuments() {
        val main = open(AssignmentMainActivity::class.java)
        val diary = main.tab(SessionDiaryCourseFragment::class.java)
        // The diary counts sessions, so Mathematics shows 3 here where the homework tab counts 2
        // assignments.
        assertEquals(mapOf("Mathematics" to "3", "Physical Sciences" to "1", "English Home Language" to "1"), diary.courses())
        val sessions = main.follow(diary.course("Mathematics"), SessionDiaryCourseListActivity::class.java)
        val rows = sessions.loaded().rows()
        assertEquals(listOf("Session 1: Linear equations", "Session 2: Simultaneous equations", "Session 3: Quadratic equations"),
            rows.map { it.texts()[0] })
        // Row 2 is the third session, "Session 3: Quadratic equations", whose click opens its
        // documents dialog.
        rows[2].performClick()
        // The cast fails if the latest dialog is not an AlertDialog, such as when the click opened
        // nothing new.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val documents = dialog.listView
        // The documents list is zero-based, so item 1 is the second document of that session.
        assertEquals("quadratics_exercise.pdf", documents.adapter.getItem(1).toString())
        // performItemClick is given a freshly built row view with position 1 and id 1, matching
        // the item checked above.
        documents.performItemClick(documents.adapter.getView(1, null, documents), 1, 1)
        // The download toast starts with the app's localized success string, and the rest of the
        // text is the saved path.
        pumpUntil { toast().contains(sessions.getString(R.string.file_downloaded_successfully)) }
        val file = File(toast().substringAfter(sessions.getString(R.string.file_downloaded_successfully)))
        assertTrue(file.name == "quadratics_exercise.pdf" && file.readText().contains("Quadratic equations"))
    }

    @Test
    fun aSessionSentWithoutADocumentsListLeavesTheDiaryTabListed() {
        // Strips the "documents" field from the stored session 6401 itself. single() throws unless
        // exactly one record has that id.
        campus.server.store().where("sessionDiaries") { it.get("id").asInt == 6401 }.single().remove("documents")
        val diary = open(AssignmentMainActivity::class.java).tab(SessionDiaryCourseFragment::class.java)
        // The counts match the unmodified diary tab, so a session without a documents list is
        // still listed and counted.
        assertEquals(mapOf("Mathematics" to "3", "Physical Sciences" to "1", "English Home Language" to "1"), diary.courses())
    }

    @Test
    fun sessionDiaryScreenListsCoursesAndSaysWhenASessionHasNoDocuments() {
        val screen = open(SessionDiaryCourseActivity::class.java)
        val root = screen.loaded()
        val sessions = screen.follow(root.course("Physical Sciences"), SessionDiaryCourseListActivity::class.java)
        sessions.loaded().rows().single().performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog shows the no-documents string in its standard message view instead of a list.
        assertEquals(sessions.getString(R.string.academica_no_documents),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun aHomeworkOnlyTileOpensThePublishedHomework() {
        // Opens the homework screen as student2 through the dashboard tile with id 9029, rather
        // than by building the activity directly.
        val screen = campus.openFromDashboard("student2", AssignmentCourseActivity::class.java, 9029).get()
        assertEquals(mapOf("Natural Sciences" to "1", "English" to "1"), screen.loaded().courses())
        val list = screen.follow(screen.loaded().course("Natural Sciences"), AssignmentCourseListActivity::class.java)
        assertEquals(listOf("Food chain poster"), list.loaded().rowTitles())
    }

    @Test
    fun aSessionDiaryOnlyTileOpensTheDiary() {
        // Same route for parent2 and tile id 9048, landing on the session diary screen.
        val screen = campus.openFromDashboard("parent2", SessionDiaryCourseActivity::class.java, 9048).get()
        assertEquals(mapOf("Natural Sciences" to "2"), screen.loaded().courses())
        val sessions = screen.follow(screen.loaded().course("Natural Sciences"), SessionDiaryCourseListActivity::class.java)
        assertEquals(listOf("Session 1: Food chains", "Session 2: Ecosystems"), sessions.loaded().rows().map { it.texts()[0] })
    }

    @Test
    fun withoutAssignmentsOrSessionsTheNotFoundMessagesShow() {
        val translations = TranslationManager(campus.context)
        val store = campus.server.store()
        // The { true } filter matches every record, emptying both collections before any screen
        // loads.
        for (name in listOf("assignments", "sessionDiaries")) store.where(name) { true }.forEach { store.remove(name, it) }
        val homework = open(AssignmentCourseActivity::class.java, "student2").loaded()
        assertEquals(translations.assignmentsNotFoundKey, homework.emptyState())
        // Built without a new sign-in, so this screen uses student2's session from the sign-in
        // just above.
        val diary = Robolectric.buildActivity(SessionDiaryCourseActivity::class.java).setup().get().loaded()
        assertEquals(translations.sessionDiaryErrorKey, diary.emptyState())
    }
}
