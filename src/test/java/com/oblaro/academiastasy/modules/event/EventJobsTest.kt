/*
 * Checks the ongoing, upcoming and past tabs of EventActivity by the titles of their rows. The tab
 * helper signs in and builds a fresh activity. It waits through loaded() until every shimmer is
 * hidden, then returns the view of the first attached fragment of the requested class. The shared
 * rowTitles and emptyState helpers read that view.
 */
package com.oblaro.academiastasy.modules.event

import android.view.View
import androidx.fragment.app.Fragment
import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.modules.event.fragments.EventOngoingFragment
import com.oblaro.academiastasy.modules.event.fragments.EventPastFragment
import com.oblaro.academiastasy.modules.event.fragments.EventUpcomingFragment
import com.oblaro.academiastasy.modules.exam.emptyState
import com.oblaro.academiastasy.modules.exam.loaded
import com.oblaro.academiastasy.modules.exam.rowTitles
import com.oblaro.academiastasy.testsupport.CampusServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The three tabs of the events screen the dashboard opens (no extras). */
@RunWith(RobolectricTestRunner::class)
class EventJobsTest {
    @get:Rule
    val campus = CampusServerRule()

    private fun tab(type: Class<out Fragment>, user: String = "student1"): View {
        assertEquals(LoginResponseType.TRUE, campus.signIn(user))
        val events = Robolectric.buildActivity(EventActivity::class.java).setup().get()
        events.loaded()
        // first throws when no fragment of that class is attached, and requireView throws when its
        // view was never created.
        return events.supportFragmentManager.fragments.first { type.isInstance(it) }.requireView()
    }

    @Test
    fun ongoingTabListsTheEventsRunningNowSoonestFirst() {
        assertEquals(listOf("Science Week", "Heritage Day Assembly"), tab(EventOngoingFragment::class.java).rowTitles())
    }

    @Test
    fun upcomingTabListsTheEventsYetToStartSoonestFirst() {
        assertEquals(listOf("Inter-house Athletics", "Parent-Teacher Meeting"), tab(EventUpcomingFragment::class.java).rowTitles())
    }

    @Test
    fun pastTabListsTheEndedEventsLatestFirst() {
        assertEquals(listOf("Spring Concert", "Career Fair"), tab(EventPastFragment::class.java).rowTitles())
    }

    @Test
    fun bannersWithoutAnExtensionLeaveEveryTabListed() {
        // Gives every stored event a banner path with no file extension before any screen is
        // built. All three lists must come out the same as in the tests above.
        campus.server.store().where("events") { true }.forEach { it.addProperty("eventBanner", "events/poster") }
        assertEquals(listOf("Science Week", "Heritage Day Assembly"), tab(EventOngoingFragment::class.java).rowTitles())
        assertEquals(listOf("Inter-house Athletics", "Parent-Teacher Meeting"), tab(EventUpcomingFragment::class.java).rowTitles())
        assertEquals(listOf("Spring Concert", "Career Fair"), tab(EventPastFragment::class.java).rowTitles())
    }

    @Test
    fun aTabWithoutEventsShowsItsNotFoundMessage() {
        // student2 is expected to have no past events, so the tab shows the empty state whose
        // title is the translated pastEventErrorKey.
        assertEquals(TranslationManager(campus.context).pastEventErrorKey, tab(EventPastFragment::class.java, "student2").emptyState())
    }
}
