/*
 * Drives the services and groups screens through the campus server rule to check refusals and
 * error paths. Each test signs in as a seeded student, opens a hub from the dashboard or builds an
 * activity directly, and walks forward with next, rows and pick. It then asserts on toasts,
 * visibility or the server store. Record counts and flags in the store are read after a refused
 * submit to show that nothing was written. Static flags on AcademiaApp are reset before every test
 * because they outlive a single activity.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities

import com.oblaro.academiastasy.modules.myrequest.RealSpinnerSelection
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.GroupsActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.AddCommunityActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.CommunityDetailsActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.EditCommunityActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.MyCommunitiesActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.fragments.CurrentCommunityFragment
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.MyCommitteeDetailActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.MyCommitteesListActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.ParticipantsActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.ServiceActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.AddServiceActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.MyServicesActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.fragments.CurrentServiceFragment
import com.oblaro.academiastasy.modules.serviceandcommunities.services.transportdetails.TransportListActivity
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** The rules and error paths the services and groups jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class ServicesRulesTest {
    /**
     * Supplies the signed-in context, the dashboard entry points and the server store that the
     * assertions read back.
     */
    @get:Rule
    val campus = CampusServerRule()

    /**
     * Lets the spinner picks in these tests fire real selection callbacks, which the dependent
     * fields and the duplicate checks need.
     */
    @get:Rule
    val spinners = RealSpinnerSelection()

    /**
     * isUpdate and dataUpdate are reached through the AcademiaApp class, not through one test's
     * objects, so values left by an earlier test would carry into the next one without this reset.
     */
    @Before
    fun freshProcess() = AcademiaApp.run { isUpdate = false; dataUpdate = -1 }

    /**
     * A getter rather than an initialized field, so campus.context is only read while a test runs
     * and not when the test class is constructed.
     */
    private val keys get() = TranslationManager(campus.context)

    /**
     * Reaches the add-service form the way a user does: services hub, then My Services, then the
     * add icon on the current-services tab.
     */
    private fun addService(): AddServiceActivity {
        val hub = campus.openFromDashboard("student1", ServiceActivity::class.java, SERVICES_TILE).get()
        hub.findViewById<View>(R.id.llMyService).performClick()
        val my = next(hub, MyServicesActivity::class.java)
        // The fragment's view can appear after the activity starts, so requireView below would
        // throw if it ran before this condition held.
        pumpUntil { my.supportFragmentManager.fragments.any { it is CurrentServiceFragment && it.view != null } }
        my.supportFragmentManager.fragments.first { it is CurrentServiceFragment }.requireView()
            .findViewById<View>(R.id.ivAdd).performClick()
        return next(my, AddServiceActivity::class.java)
    }

    /**
     * Opens the groups hub as student1 and follows its My Community entry.
     */
    private fun communities(): MyCommunitiesActivity {
        val hub = campus.openFromDashboard("student1", GroupsActivity::class.java, GROUPS_TILE).get()
        hub.findViewById<View>(R.id.llMyCommunity).performClick()
        return next(hub, MyCommunitiesActivity::class.java)
    }

    /**
     * Shared by two tests; it waits until the current-communities fragment has a view before
     * returning that view.
     */
    private fun currentCommunities(my: MyCommunitiesActivity): View {
        pumpUntil { my.supportFragmentManager.fragments.any { it is CurrentCommunityFragment && it.view != null } }
        return my.supportFragmentManager.fragments.first { it is CurrentCommunityFragment }.requireView()
    }

    @Test
    fun hubWithoutServicePermissionsShowsOnlyTheEmptyState() {
        // student2 has no service permissions, so the hub must show the empty layout and hide the
        // My Service entry.
        val hub = campus.openFromDashboard("student2", ServiceActivity::class.java).get()
        assertEquals(View.VISIBLE, hub.findViewById<View>(R.id.layoutEmpty).visibility)
        assertEquals(View.GONE, hub.findViewById<View>(R.id.llMyService).visibility)
    }

    @Test
    fun optInWithoutAServiceIsRefused() {
        val add = addService()
        // Waits for the spinner's adapter, so the submit below exercises the no-selection check
        // and not a form that is still loading.
        pumpUntil { add.findViewById<Spinner>(R.id.spnServiceName).adapter != null }
        add.findViewById<View>(R.id.btnSubmit).performClick()
        // The expected message is the please_select resource followed directly by the translated
        // service-name key.
        assertEquals(campus.context.getString(R.string.please_select) + keys.serviceNameKey, toast())
        assertFalse(add.isFinishing)
        // The opted-services list still holds 5 records, which shows that the refused submit
        // posted nothing.
        assertEquals(5, campus.server.store().list("personServicesOpted").size())
    }

    @Test
    fun optInOverlappingAServiceAlreadyOptedIsADuplicate() {
        val add = addService()
        pick(add.findViewById(R.id.spnServiceName), "School bus")
        pickDate(add.findViewById(R.id.tvStartDate), 2025, 5, 1)
        pickDate(add.findViewById(R.id.tvEndDate), 2025, 5, 31)
        pick(add.findViewById(R.id.spnFeePlan), "Bus plan 2025")
        pick(add.findViewById(R.id.spnFeePlanRule), "Monthly payments")
        pick(add.findViewById(R.id.spnFeePlanStage), "February")
        add.findViewById<View>(R.id.btnSubmit).performClick()
        // Only the end of the toast is matched against duplicate_record, so any prefix the screen
        // adds is allowed.
        pumpUntil { toast()?.endsWith(campus.context.getString(R.string.duplicate_record)) == true }
        assertFalse(add.isFinishing)
        // The duplicate is refused on the server side as well: the store count stays at 5.
        assertEquals(5, campus.server.store().list("personServicesOpted").size())
    }

    @Test
    fun aCommunityAlreadyJoinedCannotBePicked() {
        val my = communities()
        val page = currentCommunities(my)
        // Waits for two rows of joined communities before tapping add, so the add screen has that
        // list to compare against.
        rows(page.findViewById(R.id.recyclerView), 2)
        page.findViewById<View>(R.id.ivAdd).performClick()
        val add = next(my, AddCommunityActivity::class.java)
        val spinner = add.findViewById<Spinner>(R.id.spnCommunityName)
        pick(spinner, "Drama Club")
        pick(spinner, "Chess Club")
        // The test passes only if, after both picks, the selection sits at position 1; as the test
        // name states, the already-joined community is not kept as the choice.
        pumpUntil { spinner.selectedItemPosition == 1 }
    }

    @Test
    fun optingOutOfACommunityNeedsAnExitDate() {
        val my = communities()
        // Opens the second joined community, whose edit form is expected to load with position 3
        // selected.
        rows(currentCommunities(my).findViewById(R.id.recyclerView), 2)[1].findViewById<View>(R.id.cardItem).performClick()
        val detail = next(my, CommunityDetailsActivity::class.java)
        detail.findViewById<View>(R.id.ivEdit).performClick()
        val edit = next(detail, EditCommunityActivity::class.java)
        // Waiting for the prefilled selection first keeps the load from landing after the checkbox
        // is set.
        pumpUntil { edit.findViewById<Spinner>(R.id.spnCommunityName).selectedItemPosition == 3 }
        edit.findViewById<CheckBox>(R.id.cbOptOut).isChecked = true
        edit.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(campus.context.getString(R.string.please_select) + keys.dateOfExitKey, toast())
        // The community record with id 762 still has isOpted true, so the refused opt-out changed
        // nothing in the store.
        assertTrue(campus.server.store().find("personCommunities", "id", 762).get("isOpted").asBoolean)
    }

    @Test
    fun aRefreshedParticipantsListOpensOneDialogPerTap() {
        val hub = campus.openFromDashboard("student1", GroupsActivity::class.java, GROUPS_TILE).get()
        hub.findViewById<View>(R.id.llMyCommittees).performClick()
        val list = next(hub, MyCommitteesListActivity::class.java)
        rows(list.findViewById(R.id.recyclerView), 2)[0].findViewById<View>(R.id.cardItem).performClick()
        val detail = next(list, MyCommitteeDetailActivity::class.java)
        detail.findViewById<View>(R.id.btnParticipants).performClick()
        val screen = next(detail, ParticipantsActivity::class.java)
        val rv = screen.findViewById<RecyclerView>(R.id.recyclerView)
        rows(rv, 3)
        refresh(screen.findViewById(R.id.swipeContainer))
        // The shimmer being hidden marks the end of the refresh; tapping before that would test
        // the list before it was rebound.
        pumpUntil { screen.findViewById<View>(R.id.shimmer_view_container).visibility != View.VISIBLE }
        // Dialogs are counted before the tap, so a refresh that added a second click listener
        // would show up as two new dialogs instead of one.
        val before = ShadowDialog.getShownDialogs().size
        // rows is called again after the refresh because the earlier row views may have been
        // replaced.
        tap(rv, rows(rv, 3)[0])
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun noRoutesShowTheEmptyStateAndTheDashboardShortcutClearsTheStack() {
        campus.signIn("student2")
        val list = Robolectric.buildActivity(TransportListActivity::class.java).setup().get()
        // With no routes, the state view turns visible and the list becomes INVISIBLE rather than
        // GONE.
        pumpUntil { list.findViewById<View>(R.id.superStateView).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, list.findViewById<View>(R.id.recyclerView).visibility)
        list.onOptionsItemSelected(RoboMenuItem(R.id.dashboardMenu))
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, intent.component!!.className)
        // assertEquals on the whole flags value means any extra flag on the dashboard intent fails
        // the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
        assertTrue(list.isFinishing)
    }
}
