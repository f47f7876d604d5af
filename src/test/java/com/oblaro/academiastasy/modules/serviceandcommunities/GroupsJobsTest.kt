/*
 * Drives the groups screens through Robolectric, checking what the committee, participant and
 * community screens show and what their submits write to the campus rule's server store. Every
 * test starts from the dashboard's groups tile, signed in as student1. The private helpers chain
 * clicks with next or launch, so each screen is built from the intent its predecessor actually
 * started. Tests that submit keep the communities screen's ActivityController so they can pause
 * and resume it afterwards and check that the list reloaded. The counts passed to rows must match
 * the data the rule serves, because rows waits for exactly that many items.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities

import com.oblaro.academiastasy.modules.myrequest.RealSpinnerSelection
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.GroupsActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.MyCommitteeDetailActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.MyCommitteesListActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.ParticipantsActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.AddCommunityActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.CommunityDetailsActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.EditCommunityActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.MyCommunitiesActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.fragments.CurrentCommunityFragment
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.fragments.PastCommunityFragment
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** One test per groups job, from the groups tile's screen, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class GroupsJobsTest {
    @get:Rule
    val campus = CampusServerRule()

    @get:Rule
    val spinners = RealSpinnerSelection()

    /**
     * Resets these two AcademiaApp flags before every test, as a new process would start them, so
     * a value left by an earlier test does not change how a screen loads.
     */
    @Before
    fun freshProcess() = AcademiaApp.run { isUpdate = false; dataUpdate = -1 }

    /**
     * openFromDashboard signs in, waits for the dashboard tiles and clicks the tile whose module
     * id is GROUPS_TILE. It asserts that the started activity is a GroupsActivity and builds it
     * from that intent; get() returns the set-up activity.
     */
    private fun hub() = campus.openFromDashboard("student1", GroupsActivity::class.java, GROUPS_TILE).get()

    /**
     * Walks from the hub to the committees list, opens the first of its two committees, then taps
     * the participants button. Each next call asserts the class of the activity started, so a
     * wrong navigation step fails here rather than in the test body.
     */
    private fun participants(): ParticipantsActivity {
        val hub = hub()
        hub.findViewById<View>(R.id.llMyCommittees).performClick()
        val list = next(hub, MyCommitteesListActivity::class.java)
        rows(list.findViewById(R.id.recyclerView), 2)[0].findViewById<View>(R.id.cardItem).performClick()
        val detail = next(list, MyCommitteeDetailActivity::class.java)
        detail.findViewById<View>(R.id.btnParticipants).performClick()
        return next(detail, ParticipantsActivity::class.java)
    }

    /**
     * Returns the controller rather than the activity, so the join and opt-out tests can later
     * resume the communities screen with returnTo.
     */
    private fun communities(): ActivityController<MyCommunitiesActivity> {
        val hub = hub()
        hub.findViewById<View>(R.id.llMyCommunity).performClick()
        return launch(hub, MyCommunitiesActivity::class.java)
    }

    /**
     * A fragment can be in the fragment manager before its view exists, and requireView throws
     * until then. This helper therefore pumps until a fragment of type F has a view. F is reified
     * so the is check works at run time.
     */
    private inline fun <reified F : Fragment> MyCommunitiesActivity.page(): View {
        pumpUntil { supportFragmentManager.fragments.any { it is F && it.view != null } }
        return supportFragmentManager.fragments.first { it is F }.requireView()
    }

    /**
     * rows waits until the adapter holds exactly count items and lays the list out, so the titles
     * come back in adapter order.
     */
    private fun titles(page: View, count: Int) = rows(page.findViewById(R.id.recyclerView), count).map { text(it, R.id.tvTitle) }

    @Test
    fun hubOpensCommunitiesAndCommittees() {
        val hub = hub()
        assertEquals(View.VISIBLE, hub.findViewById<View>(R.id.llMyCommunity).visibility)
        assertEquals(View.VISIBLE, hub.findViewById<View>(R.id.llMyCommittees).visibility)
        // Both clicks go to the same hub. launch consumes each started intent as it reads it, so
        // the second next call sees only the committees launch.
        hub.findViewById<View>(R.id.llMyCommunity).performClick()
        next(hub, MyCommunitiesActivity::class.java)
        hub.findViewById<View>(R.id.llMyCommittees).performClick()
        next(hub, MyCommitteesListActivity::class.java)
    }

    @Test
    fun committeesAndACommitteeDetail() {
        val hub = hub()
        hub.findViewById<View>(R.id.llMyCommittees).performClick()
        val list = next(hub, MyCommitteesListActivity::class.java)
        val shown = rows(list.findViewById(R.id.recyclerView), 2)
        assertEquals(listOf("Student Representative Council", "Eco Club"), shown.map { text(it, R.id.tvTitle) })
        shown[1].findViewById<View>(R.id.cardItem).performClick()
        val detail = next(list, MyCommitteeDetailActivity::class.java)
        assertEquals("ECO", detail.text(R.id.tvCommitteeCode))
        assertEquals("Naledi Khumalo", detail.text(R.id.tvCoordinator))
        assertEquals("-", detail.text(R.id.tvValidTill))
    }

    @Test
    fun participantsListOncePerPersonWithTheirDetail() {
        val screen = participants()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val shown = rows(list, 3)
        assertEquals(listOf("Thabo Naidoo", "Asha Mensah", "Kofi Mensah"), shown.map { text(it, R.id.tvTitle) })
        // The participants screen reacts to touches, not clicks, so the row is tapped with a down
        // and up event at its centre. The dialog that tap opens is read from
        // ShadowDialog.getLatestDialog.
        tap(list, shown[1])
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Asha Mensah", text(dialog.window!!.decorView, R.id.titleTextView))
        assertEquals("Secretary", text(dialog.window!!.decorView, R.id.tvDesignation))
        // The first dialog is closed before the third row is tapped, so the next getLatestDialog
        // call returns the dialog for the third person.
        dialog.findViewById<View>(R.id.ivClose).performClick()
        tap(list, shown[2])
        assertEquals("-", text(ShadowDialog.getLatestDialog().window!!.decorView, R.id.tvFromDate))
    }

    @Test
    fun communitiesListCurrentAndPast() {
        val my = communities().get()
        assertEquals(listOf("Chess Club", "School Choir"), titles(my.page<CurrentCommunityFragment>(), 2))
        assertEquals(listOf("Drama Club"), titles(my.page<PastCommunityFragment>(), 1))
    }

    @Test
    fun communityDetail() {
        val my = communities().get()
        rows(my.page<CurrentCommunityFragment>().findViewById(R.id.recyclerView), 2)[0]
            .findViewById<View>(R.id.cardItem).performClick()
        val detail = next(my, CommunityDetailsActivity::class.java)
        assertEquals("Chess Club", detail.text(R.id.tvCommunityName))
        assertEquals("-", detail.text(R.id.tvDOE))
        assertEquals("Joined with classmates", detail.text(R.id.tvRemark))
        // The edit icon is expected to be visible for a community on the current tab.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.ivEdit).visibility)
    }

    @Test
    fun joinACommunity() {
        val myController = communities()
        val page = myController.get().page<CurrentCommunityFragment>()
        // Waits for the two existing rows before tapping add, so a count of three later shows that
        // a row was added rather than that a slow load finished.
        titles(page, 2)
        page.findViewById<View>(R.id.ivAdd).performClick()
        val add = next(myController.get(), AddCommunityActivity::class.java)
        // pick waits until the spinner offers the label, selects it, then lays the spinner out and
        // idles the looper so its selection listener runs.
        pick(add.findViewById(R.id.spnCommunityName), "Robotics")
        // Months are passed from 1; pickDate subtracts one for the DatePickerDialog and confirms
        // with the positive button.
        pickDate(add.findViewById(R.id.tvDOJ), 2025, 3, 3)
        add.findViewById<EditText>(R.id.etRemark).setText("Build season")
        add.findViewById<View>(R.id.btnSubmit).performClick()
        // The submit completes asynchronously, so the test waits for the add screen to finish
        // before it reads the store.
        pumpUntil { add.isFinishing }

        // single fails unless exactly one stored row has this community id, so a duplicate submit
        // also fails the test.
        val stored = campus.server.store().where("personCommunities", "communityId", "754").single()
        assertEquals("2025-03-03", stored.get("joiningDate").asString)
        assertEquals("Build season", stored.get("remark").asString)
        // Pausing and resuming the communities screen, as happens on return from the add screen,
        // is expected to reload the current page with the new community last.
        myController.returnTo()
        assertEquals("Robotics", titles(page, 3)[2])
    }

    @Test
    fun editACommunityToOptOut() {
        val myController = communities()
        val page = myController.get().page<CurrentCommunityFragment>()
        rows(page.findViewById(R.id.recyclerView), 2)[0].findViewById<View>(R.id.cardItem).performClick()
        val detail = next(myController.get(), CommunityDetailsActivity::class.java)
        detail.findViewById<View>(R.id.ivEdit).performClick()
        val edit = next(detail, EditCommunityActivity::class.java)
        // Waits until the edit form has loaded its spinner selection before changing any field.
        pumpUntil { edit.findViewById<android.widget.Spinner>(R.id.spnCommunityName).selectedItemPosition == 2 }
        edit.findViewById<CheckBox>(R.id.cbOptOut).isChecked = true
        pickDate(edit.findViewById(R.id.tvDOE), 2025, 6, 27)
        edit.findViewById<View>(R.id.btnSubmit).performClick()
        pumpUntil { edit.isFinishing }

        val stored = campus.server.store().find("personCommunities", "id", 761)
        assertEquals(false, stored.get("isOpted").asBoolean)
        assertEquals("2025-06-27", stored.get("exitDate").asString)
        val my = myController.returnTo()
        // After the opt-out, the community leaves the current page and appears first on the past
        // page, ahead of the community that was already past.
        assertEquals(listOf("School Choir"), titles(page, 1))
        assertEquals(listOf("Chess Club", "Drama Club"), titles(my.page<PastCommunityFragment>(), 2))
    }
}
