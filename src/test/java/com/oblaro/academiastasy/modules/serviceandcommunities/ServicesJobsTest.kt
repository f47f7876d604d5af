/*
 * Drives the services screens through Robolectric from the dashboard's services tile, signed in as
 * student1. It checks the services hub, the current and past service tabs, the service detail, and
 * the add and opt-out forms. It also covers hostel allotments with their document download, and
 * transport routes. Helpers chain clicks with next or launch, so each screen is built from the
 * intent that was actually started. Submit tests wait for the form to finish, then read the campus
 * rule's server store. They keep ActivityControllers so they can resume earlier screens and check
 * what those screens do on return.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities

import com.oblaro.academiastasy.modules.myrequest.RealSpinnerSelection
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.modules.serviceandcommunities.services.ServiceActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.hosteldetails.HostelDetailsActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.hosteldetails.HostelDetailsListActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.AddServiceActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.EditServiceActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.MyServicesActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.ServiceDetailActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.fragments.CurrentServiceFragment
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.fragments.PastServiceFragment
import com.oblaro.academiastasy.modules.serviceandcommunities.services.transportdetails.TransportDetailActivity
import com.oblaro.academiastasy.modules.serviceandcommunities.services.transportdetails.TransportListActivity
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import java.io.File

/** One test per services job, from the services tile's screen, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ServicesJobsTest {
    @get:Rule
    val campus = CampusServerRule()

    @get:Rule
    val spinners = RealSpinnerSelection()

    /**
     * Resets these AcademiaApp flags before every test so state set by one test does not change
     * how the next test's screens load.
     */
    @Before
    fun freshProcess() = AcademiaApp.run { isUpdate = false; dataUpdate = -1 }

    /**
     * Opens the hub by clicking the dashboard tile with module id SERVICES_TILE and asserts that
     * the started activity is a ServiceActivity.
     */
    private fun hub() = campus.openFromDashboard("student1", ServiceActivity::class.java, SERVICES_TILE).get()

    /**
     * Returns the controller so the submit tests can resume the services screen after the form
     * closes.
     */
    private fun myServices(): ActivityController<MyServicesActivity> {
        val hub = hub()
        hub.findViewById<View>(R.id.llMyService).performClick()
        return launch(hub, MyServicesActivity::class.java)
    }

    /**
     * Pumps until a fragment of type F has a view, because requireView throws while the view has
     * not been created yet.
     */
    private inline fun <reified F : Fragment> MyServicesActivity.page(): View {
        pumpUntil { supportFragmentManager.fragments.any { it is F && it.view != null } }
        return supportFragmentManager.fragments.first { it is F }.requireView()
    }

    private fun titles(page: View, count: Int) = rows(page.findViewById(R.id.recyclerView), count).map { text(it, R.id.tvTitle) }

    /**
     * Clicks the card of row index row, after waiting until the list shows exactly count rows.
     */
    private fun open(page: View, count: Int, row: Int) =
        rows(page.findViewById(R.id.recyclerView), count)[row].findViewById<View>(R.id.cardItem).performClick()

    @Test
    fun hubShowsThePermittedSections() {
        val hub = hub()
        for (id in listOf(R.id.llMyService, R.id.llHostelDetails, R.id.llTransportDetails)) {
            assertEquals(View.VISIBLE, hub.findViewById<View>(id).visibility)
        }
        // With the permitted sections shown, the empty-state layout is expected to be gone.
        assertEquals(View.GONE, hub.findViewById<View>(R.id.layoutEmpty).visibility)
        hub.findViewById<View>(R.id.llTransportDetails).performClick()
        next(hub, TransportListActivity::class.java)
    }

    @Test
    fun myServicesListsCurrentAndPast() {
        val my = myServices().get()
        assertEquals(listOf("School bus", "Lunch programme"), titles(my.page<CurrentServiceFragment>(), 2))
        assertEquals(listOf("After-school care", "Hostel accommodation"), titles(my.page<PastServiceFragment>(), 2))
    }

    @Test
    fun serviceDetailShowsThePlanAndRule() {
        val my = myServices().get()
        open(my.page<CurrentServiceFragment>(), 2, 0)
        val detail = next(my, ServiceDetailActivity::class.java)
        assertEquals("School bus", detail.text(R.id.tvServiceName))
        assertEquals("Bus plan 2025", detail.text(R.id.tvFeePlan))
        assertEquals("January", detail.text(R.id.tvFeePlanStage))
        assertEquals("650.0", detail.text(R.id.tvAmount))
        assertEquals("Morning and afternoon route", detail.text(R.id.tvRemark))
        // The fee plan rule fills in later than the other detail fields, so it is polled rather
        // than asserted at once.
        pumpUntil { detail.text(R.id.tvFeePlanRule) == "Monthly payments" }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.ivEdit).visibility)

        // Opens the first past service from the same services activity. A past service's detail
        // hides its edit icon as INVISIBLE, whereas a current one shows it.
        open(my.page<PastServiceFragment>(), 2, 0)
        assertEquals(View.INVISIBLE, next(my, ServiceDetailActivity::class.java).findViewById<View>(R.id.ivEdit).visibility)
    }

    @Test
    fun optInToAServiceStoresTheStageAndReloadsTheList() {
        val myController = myServices()
        val page = myController.get().page<CurrentServiceFragment>()
        // Waits for the two current rows, so the later count of three proves the new service was
        // added.
        titles(page, 2)
        page.findViewById<View>(R.id.ivAdd).performClick()
        val add = next(myController.get(), AddServiceActivity::class.java)
        // Fields are picked in form order. Each pick waits until its spinner offers the label,
        // which covers spinners that fill only after an earlier choice.
        pick(add.findViewById(R.id.spnServiceName), "Hostel accommodation")
        pickDate(add.findViewById(R.id.tvStartDate), 2025, 3, 1)
        pickDate(add.findViewById(R.id.tvEndDate), 2025, 6, 30)
        pick(add.findViewById(R.id.spnFeePlan), "Hostel plan 2025 (termly)")
        pick(add.findViewById(R.id.spnFeePlanRule), "Termly payments")
        pick(add.findViewById(R.id.spnFeePlanStage), "Term 2")
        // The amount is filled in by the screen from the chosen plan stage, so it is polled until
        // it appears before submitting.
        pumpUntil { add.text(R.id.etAmountToBePaid) == "8200.0" }
        add.findViewById<View>(R.id.btnSubmit).performClick()
        pumpUntil { add.isFinishing }

        // last takes the most recent stored row for this service id. The rule and stage ids are
        // expected as strings.
        val stored = campus.server.store().where("personServicesOpted", "serviceId", "11").last()
        assertEquals("45", stored.get("feePlanRuleStageId").asString)
        assertEquals("33", stored.get("feePlanRuleId").asString)
        assertEquals("2025-03-01", stored.get("fromDate").asString)
        myController.returnTo()
        assertEquals("Hostel accommodation", titles(page, 3)[2])
    }

    @Test
    fun editAServiceToOptOutMovesItToPast() {
        val myController = myServices()
        val my = myController.get()
        open(my.page<CurrentServiceFragment>(), 2, 0)
        // The detail screen's controller is kept because the test expects that screen to finish
        // itself when it is resumed after the edit.
        val detailController = launch(my, ServiceDetailActivity::class.java)
        detailController.get().findViewById<View>(R.id.ivEdit).performClick()
        val edit = next(detailController.get(), EditServiceActivity::class.java)
        // Waiting for the loaded amount ensures the form is filled before the opt-out box is
        // ticked; every other field is left as loaded.
        pumpUntil { edit.text(R.id.etAmountToBePaid) == "650.0" }
        edit.findViewById<CheckBox>(R.id.cbOptOut).isChecked = true
        edit.findViewById<View>(R.id.btnSubmit).performClick()
        pumpUntil { edit.isFinishing }

        val stored = campus.server.store().find("personServicesOpted", "id", 601)
        assertEquals(false, stored.get("isOpted").asBoolean)
        // The edit is expected to store version 1 and to keep the existing stage id.
        assertEquals(1, stored.get("version").asInt)
        assertEquals("46", stored.get("feePlanRuleStageId").asString)
        assertTrue(detailController.returnTo().isFinishing)
        myController.returnTo()
        // On resume, the services screen is expected to switch its pager to index 1, the past tab.
        assertEquals(1, my.findViewById<ViewPager>(R.id.viewPager).currentItem)
        // The opted-out service is expected first among three past rows, leaving one current row.
        assertEquals("School bus", titles(my.page<PastServiceFragment>(), 3)[0])
        assertEquals(listOf("Lunch programme"), titles(my.page<CurrentServiceFragment>(), 1))
    }

    @Test
    fun hostelAllotmentsAndTheirDetail() {
        val hub = hub()
        hub.findViewById<View>(R.id.llHostelDetails).performClick()
        val list = next(hub, HostelDetailsListActivity::class.java)
        val shown = rows(list.findViewById(R.id.recyclerView), 2)
        // The list title joins a code and a name with a slash.
        assertEquals("NH/North House", text(shown[0], R.id.tvTitle))
        shown[0].findViewById<View>(R.id.cardItem).performClick()
        val detail = next(list, HostelDetailsActivity::class.java)
        assertEquals("B2/Jacaranda Block", detail.text(R.id.tvBuildingCode))
        assertEquals("214", detail.text(R.id.tvRoomNo))
        assertEquals("12/01/2025", detail.text(R.id.tvCheckinDate))
        assertEquals("-", detail.text(R.id.tvCheckOutDate))
        // The attachment row appears after a later load, so it is polled until visible.
        pumpUntil { detail.findViewById<View>(R.id.llAttachment).visibility == View.VISIBLE }
        assertEquals("Hostel allotment letter", detail.text(R.id.tvAttachment))
    }

    @Test
    fun hostelDocumentDownloadsAndOpens() {
        val hub = hub()
        hub.findViewById<View>(R.id.llHostelDetails).performClick()
        val list = next(hub, HostelDetailsListActivity::class.java)
        rows(list.findViewById(R.id.recyclerView), 2)[0].findViewById<View>(R.id.cardItem).performClick()
        val detail = next(list, HostelDetailsActivity::class.java)
        pumpUntil { detail.findViewById<View>(R.id.llAttachment).visibility == View.VISIBLE }
        // Clicking the attachment downloads the file and shows a toast whose text ends with the
        // saved path. The test reads the file from that path.
        detail.findViewById<View>(R.id.rlAttachment).performClick()
        pumpUntil { toast()?.contains("File downloaded successfully") == true }
        val file = File(toast()!!.substringAfter("File downloaded successfully: "))
        assertEquals("allotment_letter_1001.pdf", file.name)
        // The downloaded file must begin with the PDF header.
        assertTrue(file.readText().startsWith("%PDF"))
        // nextStartedActivity is read directly instead of through launch, because the chooser
        // intent names no activity class for launch to assert. The chooser wraps an intent typed
        // application/pdf.
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("application/pdf", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
    }

    @Test
    fun transportRoutesAndARouteDetail() {
        val hub = hub()
        hub.findViewById<View>(R.id.llTransportDetails).performClick()
        val list = next(hub, TransportListActivity::class.java)
        // Waits for both routes and reads their titles in adapter order; the second route is then
        // opened.
        val shown = rows(list.findViewById(R.id.recyclerView), 2)
        assertEquals(listOf("North line - morning", "North line - afternoon"), shown.map { text(it, R.id.tvTitle) })
        shown[1].findViewById<View>(R.id.cardItem).performClick()
        val detail = next(list, TransportDetailActivity::class.java)
        assertEquals("Route N1", detail.text(R.id.tvRouteName))
        assertEquals("Northfield Campus", detail.text(R.id.tvStartFrom))
        assertEquals("CA 123-456", detail.text(R.id.tvVehicleNumber))
        assertEquals("Sipho Dlamini", detail.text(R.id.tvResponsiblePerson))
        assertEquals("12.5", detail.text(R.id.tvDistance))
    }
}
