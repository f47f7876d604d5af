/*
 * Walks the My Requests jobs under Robolectric against the rule's campus server. They cover the
 * list, raising certificate, leave, exam-centre and exam-date requests, the mandatory and
 * voluntary uploads, the five transfer and leaving details screens, withdrawing, downloading, the
 * follow-up, approval and execution screens, the back-press confirmation and the dashboard
 * shortcut. Shared steps come from MyRequestSteps: openMyRequests returns the list's controller,
 * raise and openRequest tap a type or request code, and next returns the activity started. Forms
 * are filled with pick, pickDate, pickTime and uploadInDialog, submitted, and awaited until they
 * finish; storedRequests then reads what the server saved under 1001.
 */
package com.oblaro.academiastasy.modules.myrequest

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.assertShows
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.confirm
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.next
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.openMyRequests
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.openRequest
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.pick
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.pickDate
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.pickTime
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.raise
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.storedRequests
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.text
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.uploadInDialog
import com.oblaro.academiastasy.modules.myrequest.certificate.AddCertificateRequestActivity
import com.oblaro.academiastasy.modules.myrequest.examrelated.changecenter.AddChangeExamCenterActivity
import com.oblaro.academiastasy.modules.myrequest.examrelated.changedate.AddChangeExamDateActivity
import com.oblaro.academiastasy.modules.myrequest.others.ApprovalActivity
import com.oblaro.academiastasy.modules.myrequest.others.FollowupActivity
import com.oblaro.academiastasy.modules.myrequest.others.TransferExecutionActivity
import com.oblaro.academiastasy.modules.myrequest.others.leaverequest.AddLeaveRequestActivity
import com.oblaro.academiastasy.modules.myrequest.transfer.coursetransfer.CourseTransferDetailsActivity
import com.oblaro.academiastasy.modules.myrequest.transfer.programtransfer.ProgramTransferDetailsActivity
import com.oblaro.academiastasy.modules.myrequest.transfer.schoolleaving.SchoolLeavingDetailsActivity
import com.oblaro.academiastasy.modules.myrequest.transfer.sectiontransfer.SectionTransferDetailsActivity
import com.oblaro.academiastasy.modules.myrequest.transfer.studenttransfer.StudentTransferDetailsActivity
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** One test per My Requests job, from My Requests as the dashboard drawer opens it. */
@RunWith(RobolectricTestRunner::class)
class MyRequestJobsTest {
    @get:Rule
    val campus = CampusServerRule()

    /**
     * Applied for every test alongside the server rule; most forms below are filled through
     * spinner picks.
     */
    @get:Rule
    val spinners = RealSpinnerSelection()

    @Test
    fun listShowsTheStudentsRequests() {
        val list = openMyRequests(campus).get().findViewById<ListView>(R.id.lvRequests)
        // The list holds nine requests, with CTR-5106 first: a withdrawn course transfer that
        // nobody is assigned to, shown as a dash.
        assertEquals(9, list.count)
        val top = list.adapter.getView(0, null, list)
        assertEquals("CTR-5106", text(top, R.id.tvRequestCode))
        assertEquals("Course Transfer", text(top, R.id.tvRequestType))
        assertEquals("Withdrawn", text(top, R.id.tvRequestStatus))
        assertEquals("-", text(top, R.id.tvAssignedTo))
    }

    @Test
    fun raiseCertificateRequest() {
        val controller = openMyRequests(campus)
        val main = controller.get()
        raise(main, "Certificate Request")
        val form = next(main, AddCertificateRequestActivity::class.java)
        // Even before a category is chosen, the type spinner holds one entry loaded for the Select
        // category, so this marks the form's first load as done.
        pumpUntil { form.findViewById<Spinner>(R.id.spnCertificateType).adapter?.count == 1 } // the "Select" category's answer
        // The positions picked here are what end up saved as certificateId 804 and communityId
        // 1401 below.
        pick(form.findViewById(R.id.spnCertificateCategory), 3)
        pick(form.findViewById(R.id.spnCertificateType), 1)
        pick(form.findViewById(R.id.spnCommunityCertificate), 1)
        // Waits until the picks have filled in the assignee before the rest of the form is
        // touched.
        pumpUntil { text(form.window.decorView, R.id.tvRequestAssignedTo) == "Zanele Khumalo" }
        // Choosing duplicate and tapping plus once leads to copies being saved as the string "2".
        form.findViewById<RadioButton>(R.id.radioDuplicate).performClick()
        form.findViewById<View>(R.id.ivPlus).performClick()
        form.findViewById<EditText>(R.id.etRemark).setText("For my portfolio")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        pumpUntil { form.isFinishing }
        val detail = storedRequests(campus, 1001).last().getAsJsonObject("certificateRequestDetail")
        assertEquals(804, detail.get("certificateId").asInt)
        assertEquals(1401, detail.get("communityId").asInt)
        assertEquals("2", detail.get("copies").asString)
        // The submit sets the shared AcademiaApp.isUpdate flag; the pause and resume below then
        // take the list from 9 to 10 requests.
        assertTrue(AcademiaApp.isUpdate)
        controller.pause().resume() // back on the list, which reloads
        pumpUntil { main.findViewById<ListView>(R.id.lvRequests).count == 10 }
    }

    @Test
    fun raiseLeaveRequest() {
        val form = openLeaveForm()
        // Months count from 0 here as well, so 1 is February: 8 to 9 February 2027, saved as
        // 2027-02-08.
        pickDate(form.findViewById(R.id.tvFromDate), 2027, 1, 8)
        pickDate(form.findViewById(R.id.tvToDate), 2027, 1, 9)
        pickTime(form.findViewById(R.id.tvFromTime), 8, 0)
        // 14:30 is saved together with the to date as 2027-02-09 02:30 PM.
        pickTime(form.findViewById(R.id.tvToTime), 14, 30)
        // Leave type position 2 is saved as studentLeaveType id 32.
        pick(form.findViewById(R.id.spnLeaveType), 2)
        // Every mandatory slot gets a file before the form is submitted.
        uploadBothMandatory(form)
        form.findViewById<EditText>(R.id.etRemark).setText("Family wedding")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        pumpUntil { form.isFinishing }
        val detail = storedRequests(campus, 1001).last().getAsJsonObject("detail")
        assertEquals("2027-02-08", detail.get("fromDate").asString)
        assertEquals("2027-02-09 02:30 PM", detail.get("toTime").asString)
        assertEquals(32, detail.getAsJsonObject("studentLeaveType").get("id").asInt)
    }

    @Test
    fun uploadMandatoryDocument() {
        val form = openLeaveForm()
        val rules = form.findViewById<ListView>(R.id.lvMandatory)
        // Tapping the first mandatory rule opens the upload dialog for it.
        rules.performItemClick(null, 0, 0)
        val dialog = uploadInDialog(form, "doctor_note.pdf")
        // The dialog is titled with the rule's name, Medical Certificate, which is also the name
        // that the stored document is looked up by.
        assertEquals("Medical Certificate", text(dialog.window.decorView, R.id.tvTitle))
        val row = rules.adapter.getView(0, null, rules)
        assertEquals("doctor_note.pdf", text(row, R.id.tvDocName))
        val stored = campus.server.store().find("documents", "name", "Medical Certificate")
        // The server keeps a path that ends in the uploaded file's name.
        assertTrue(stored.get("path").asString.endsWith("/doctor_note.pdf"))
        row.findViewById<View>(R.id.ivRemove).performClick()
        // After removal, a freshly built first row hides the document name again.
        assertEquals(View.GONE, rules.adapter.getView(0, null, rules).findViewById<View>(R.id.tvDocName).visibility)
    }

    @Test
    fun attachVoluntaryDocument() {
        val form = openLeaveForm()
        // The add icon opens a voluntary upload, which, unlike a mandatory one, is given its own
        // title.
        form.findViewById<View>(R.id.ivAdd).performClick()
        uploadInDialog(form, "itinerary.pdf", "Travel itinerary")
        val list = form.findViewById<ListView>(R.id.lvVoluntary)
        assertEquals(1, list.count)
        assertEquals("Travel itinerary", text(list.adapter.getView(0, null, list), R.id.tvTitle))
        list.adapter.getView(0, null, list).findViewById<View>(R.id.ivRemove).performClick()
        // Removing the only voluntary document empties the list.
        assertEquals(0, list.count)
    }

    @Test
    fun viewRequesterDetails() {
        val screen = openDetails("STR-5101", StudentTransferDetailsActivity::class.java)
        // A filled status text marks the details load as finished before the requester card is
        // opened.
        pumpUntil { text(screen.window.decorView, R.id.tvRequestStatus).isNotEmpty() }
        screen.findViewById<View>(R.id.rlRequesterDetails).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The name line is followed by two bracketed codes, and the batch line joins two batches
        // with a comma.
        assertEquals("Asha Kukua Mensah(ADM-7001)(ADM-7002)", text(dialog.window!!.decorView, R.id.tvRequesterName))
        assertEquals("Grade 10 - 2025, Music Diploma - 2025", text(dialog.window!!.decorView, R.id.tvBatch))
        dialog.findViewById<View>(R.id.ivClose).performClick()
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun viewStudentTransfer() {
        val screen = openDetails("STR-5101", StudentTransferDetailsActivity::class.java)
        // assertShows pairs each view id with the text that view must show.
        assertShows(
            screen, R.id.tvFromProgram to "Grade 10", R.id.tvToAcademyLocation to "Riverside Campus",
            R.id.tvToProgram to "Music Diploma", R.id.tvToBatch to "Music Diploma - 2025", R.id.tvToPeriod to "Semester 1 2025",
            R.id.tvSeatType to "Boarder", R.id.tvLeavingReason to "Relocation", R.id.tvRequestStatus to "Pending"
        )
        // This request lists one mandatory document.
        pumpUntil { screen.findViewById<ListView>(R.id.lvMandatory).count == 1 }
    }

    @Test
    fun viewProgramTransfer() {
        val screen = openDetails("PTR-5102", ProgramTransferDetailsActivity::class.java)
        assertShows(
            screen, R.id.tvFromProgram to "Grade 9", R.id.tvToProgram to "Grade 10", R.id.tvIntake to "Grade 10 - 2025",
            R.id.tvPeriod to "Term 1 2025", R.id.tvSeatType to "Day Scholar", R.id.tvRequestStatus to "Closed"
        )
    }

    @Test
    fun viewSchoolLeaving() {
        val screen = openDetails("SLR-5103", SchoolLeavingDetailsActivity::class.java)
        assertShows(
            screen, R.id.tvProgram to "Grade 10", R.id.tvProgramTerm to "Two terms notice",
            R.id.tvSchoolLeaving to "Lisbon International School", R.id.tvLeavingReason to "Emigration",
            R.id.tvEnteredBy to "Ama Mensah (Parents)"
        )
        pumpUntil { screen.findViewById<ListView>(R.id.lvVoluntary).count == 1 } // the entry without a path is left out
    }

    @Test
    fun viewSectionTransfer() {
        val screen = openDetails("SCT-5104", SectionTransferDetailsActivity::class.java)
        assertShows(
            screen, R.id.tvProgram to "Grade 10", R.id.tvBatch to "Grade 10 - 2025", R.id.tvFromSection to "10-A",
            R.id.tvToSection to "10-B", R.id.tvRequestStatus to "Rejected"
        )
        // The program-batch option is checked for this section transfer.
        assertTrue(screen.findViewById<RadioButton>(R.id.radioProgramBatch).isChecked)
    }

    @Test
    fun viewCourseTransfer() {
        val screen = openDetails("CTR-5107", CourseTransferDetailsActivity::class.java)
        assertShows(
            screen, R.id.tvFromProgram to "Grade 10", R.id.tvFromCourse to "Visual Arts", R.id.tvToCourse to "Dramatic Arts"
        )
        // The withdraw action is visible on CTR-5107.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvWithdraw).visibility)
    }

    @Test
    fun withdrawRequest() {
        val screen = openDetails("STR-5101", StudentTransferDetailsActivity::class.java)
        val withdraw = screen.findViewById<TextView>(R.id.tvWithdraw)
        // The withdraw action appears only after the details have loaded.
        pumpUntil { withdraw.visibility == View.VISIBLE }
        withdraw.performClick()
        // confirm() accepts the dialog that the withdraw tap opens.
        confirm()
        pumpUntil { screen.isFinishing }
        // Stored request 5101 now carries status id 6, and the success toast has been shown.
        assertEquals(6, campus.server.store().find("mrRequests", "id", 5101).get("requestStatusId").asInt)
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Request withdrawn successfully"))
    }

    @Test
    fun downloadAndOpenDocument() {
        val screen = openDetails("STR-5101", StudentTransferDetailsActivity::class.java)
        val list = screen.findViewById<ListView>(R.id.lvVoluntary)
        pumpUntil { list.count == 1 }
        // Tapping the voluntary document downloads it and then starts a chooser to open it.
        list.performItemClick(null, 0, 0)
        var chooser: Intent? = null
        // The also inside the wait keeps the intent, because nextStartedActivity removes it from
        // the queue.
        pumpUntil { shadowOf(screen).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val toast = ShadowToast.getTextOfLatestToast()
        // The saved path is read from the toast after its fixed prefix; the file must begin with
        // the %PDF header.
        val saved = File(toast.substringAfter("File downloaded successfully:").trim())
        assertTrue(saved.name.endsWith("relocation_letter.pdf"))
        assertTrue(saved.readText().startsWith("%PDF"))
    }

    @Test
    fun openFollowupDetails() {
        val screen = openDetails("STR-5101", StudentTransferDetailsActivity::class.java)
        val link = screen.findViewById<View>(R.id.llFollowup)
        // Both the visible link and the Pending status must be in place before the tap.
        pumpUntil { link.visibility == View.VISIBLE && text(screen.window.decorView, R.id.tvRequestStatus) == "Pending" }
        link.performClick()
        val followup = next(screen, FollowupActivity::class.java)
        val list = followup.findViewById<ListView>(R.id.lvHistory)
        pumpUntil { list.count == 1 }
        // One history entry, with its user shown, and the request status carried over to this
        // screen.
        assertEquals("Thabo Naidoo", text(list.adapter.getView(0, null, list), R.id.tvHistoryUser))
        assertEquals("Pending", text(followup.window.decorView, R.id.tvRequestStatus))
    }

    @Test
    fun openApprovalDetails() {
        val screen = openDetails("PTR-5102", ProgramTransferDetailsActivity::class.java)
        val link = screen.findViewById<View>(R.id.llApproval)
        pumpUntil { link.visibility == View.VISIBLE }
        link.performClick()
        val approval = next(screen, ApprovalActivity::class.java)
        val list = approval.findViewById<ListView>(R.id.lvHistory)
        pumpUntil { list.count == 1 }
        // The single approval entry reads Approved.
        assertEquals("Approved", text(list.adapter.getView(0, null, list), R.id.tvHistoryStatus))
    }

    @Test
    fun viewExecutionDetails() {
        val screen = openDetails("SLR-5103", SchoolLeavingDetailsActivity::class.java)
        val link = screen.findViewById<View>(R.id.llExecution)
        pumpUntil { link.visibility == View.VISIBLE }
        link.performClick()
        val execution = next(screen, TransferExecutionActivity::class.java)
        // The user line keeps its User Name : prefix.
        assertShows(
            execution, R.id.tvClosureReason to "Request fulfilled", R.id.tvUserName to "User Name : Zanele Khumalo",
            R.id.tvClosureRemark to "Records released."
        )
        // The effective transfer date row is shown for this request.
        assertEquals(View.VISIBLE, execution.findViewById<View>(R.id.llEffectiveTransferDate).visibility)
    }

    @Test
    fun confirmBeforeLeavingForm() {
        val form = openLeaveForm()
        form.onBackPressed()
        // Declining the first back press keeps the form open.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.academiaDialogNegative).performClick()
        assertTrue(!form.isFinishing)
        form.onBackPressed()
        // Accepting the second back press finishes the form at once, without a pump.
        confirm()
        assertTrue(form.isFinishing)
    }

    @Test
    fun dashboardShortcut() {
        val screen = openDetails("PTR-5102", ProgramTransferDetailsActivity::class.java)
        // The menu item goes straight to onOptionsItemSelected, bypassing the action bar.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.dashboardMenu))
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, started.component!!.className)
        // Masking with CLEAR_TASK checks that this flag is set, whatever other flags come with it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun changeExamCentre() {
        val main = openMyRequests(campus).get()
        raise(main, "Change Exam Centre")
        val form = next(main, AddChangeExamCenterActivity::class.java)
        pick(form.binding.spnAssessmentScheme, 1)
        pick(form.binding.spnAssessmentType, 1)
        // Waiting for the first load before the subject is picked lets the size check below tell
        // the subject's centres apart from that load.
        pumpUntil { form.currentExamCenterList != null } // the lists of the "Select" subject
        pick(form.binding.spnSubject, 1)
        // The list reaches two entries once subject 1's centres arrive.
        pumpUntil { form.currentExamCenterList!!.size == 2 }
        pick(form.binding.spnCurrentExamCenter, 1)
        // Current position 1 is Northfield Main Hall, saved as currentExamCenterId 1521; expected
        // position 2 is saved as 1522.
        assertEquals("Northfield Main Hall", form.binding.spnCurrentExamCenter.selectedItem.toString())
        pick(form.binding.spnExpectedExamDate, 1)
        pick(form.binding.spnExpectedExamCenter, 2)
        form.binding.etRemark.setText("Closer to home")
        form.binding.btnSubmit.performClick()
        pumpUntil { form.isFinishing }
        val detail = storedRequests(campus, 1001).last().getAsJsonObject("detail")
        assertEquals(1521, detail.get("currentExamCenterId").asInt)
        assertEquals(1522, detail.get("expectedExamCenterId").asInt)
    }

    @Test
    fun changeExamDate() {
        val main = openMyRequests(campus).get()
        raise(main, "Change Exam Date")
        val form = next(main, AddChangeExamDateActivity::class.java)
        // binding is nullable on this activity, hence the !!.
        val b = form.binding!!
        pick(b.spnAssessmentScheme, 1)
        pick(b.spnAssessmentType, 2)
        pumpUntil { form.currentExamDateList != null && form.currentExamIntakeList != null } // the "Select" subject's
        pick(b.spnSubject, 2)
        // Both the date list and the intake list must reach two entries for subject 2 before those
        // spinners are picked.
        pumpUntil { form.currentExamDateList!!.size == 2 && form.currentExamIntakeList!!.size == 2 }
        pick(b.spnCurrentExamDate, 1)
        pick(b.spnCurrentExamIntake, 1)
        // Intake position 1 reads November 2026 sitting.
        assertEquals("November 2026 sitting", b.spnCurrentExamIntake.selectedItem.toString())
        pick(b.spnExpectedExamDate, 3)
        pick(b.spnExpectedExamIntake, 2)
        b.etRemark.setText("Clash with a music exam")
        b.btnSubmit.performClick()
        pumpUntil { form.isFinishing }
        val detail = storedRequests(campus, 1001).last().getAsJsonObject("detail")
        // Current date position 1 is saved as 1545, and expected intake position 2 as 1534.
        assertEquals(1545, detail.get("currentExamDateId").asInt)
        assertEquals(1534, detail.get("expectedExamIntakeId").asInt)
    }

    /**
     * Returns only once the leave type spinner has an adapter, so callers can pick from it
     * straight away.
     */
    private fun openLeaveForm(): AddLeaveRequestActivity {
        val main = openMyRequests(campus).get()
        raise(main, "Leave Request")
        val form = next(main, AddLeaveRequestActivity::class.java)
        pumpUntil { form.findViewById<Spinner>(R.id.spnLeaveType).adapter != null }
        return form
    }

    private fun uploadBothMandatory(form: AddLeaveRequestActivity) {
        val rules = form.findViewById<ListView>(R.id.lvMandatory)
        // rules.count is read once, when the range is built; each rule in turn gets documentN.pdf,
        // with the position also passed as the item id.
        for (i in 0 until rules.count) {
            rules.performItemClick(null, i, i.toLong())
            uploadInDialog(form, "document$i.pdf")
        }
    }

    /**
     * Opens the request with the given code from the list and returns the started details activity
     * of the given class.
     */
    private fun <T : android.app.Activity> openDetails(code: String, cls: Class<T>): T {
        val main = openMyRequests(campus).get()
        openRequest(main, code)
        return next(main, cls)
    }
}
