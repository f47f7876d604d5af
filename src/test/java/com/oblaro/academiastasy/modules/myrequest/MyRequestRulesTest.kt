/*
 * Exercises the My Requests screens under Robolectric against the campus server that
 * CampusServerRule runs. The cases cover form checks, refusals that come back from the server,
 * document limits, when withdraw is offered, and what the detail screens show. Each test opens the
 * request list through MyRequestSteps, raises a request type or taps an existing request, and
 * takes over the activity it started with next. It then works the views as a user would and checks
 * the latest toast, isFinishing, view visibility or the records in the server's store. The private
 * helpers at the end wrap the opening sequence and wait for the form's lookups before handing it
 * back.
 */
package com.oblaro.academiastasy.modules.myrequest

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Spinner
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.assertShows
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.confirm
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.next
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.openMyRequests
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.openRequest
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.pick
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.pickDate
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.raise
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.storedRequests
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.text
import com.oblaro.academiastasy.modules.myrequest.MyRequestSteps.uploadInDialog
import com.oblaro.academiastasy.modules.myrequest.certificate.AddCertificateRequestActivity
import com.oblaro.academiastasy.modules.myrequest.dialogs.VoluntaryDocumentDialog
import com.oblaro.academiastasy.modules.myrequest.examrelated.changecenter.AddChangeExamCenterActivity
import com.oblaro.academiastasy.modules.myrequest.others.leaverequest.AddLeaveRequestActivity
import com.oblaro.academiastasy.modules.myrequest.transfer.coursetransfer.CourseTransferDetailsActivity
import com.oblaro.academiastasy.modules.myrequest.transfer.sectiontransfer.SectionTransferDetailsActivity
import com.oblaro.academiastasy.modules.myrequest.transfer.studenttransfer.StudentTransferDetailsActivity
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The rules and error paths the My Requests jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class MyRequestRulesTest {
    /**
     * JUnit applies this around each test; tests sign in through it and read or change the
     * server's records through campus.server.store().
     */
    @get:Rule
    val campus = CampusServerRule()

    /**
     * Sets the real-spinner system property for the test, so pick only fires a spinner's listener
     * on an actual change after layout.
     */
    @get:Rule
    val spinners = RealSpinnerSelection()

    /**
     * Text of the latest toast; callers use ?. while pumping because no toast may have appeared
     * yet.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * The remark is filled but the category stays at row 0, so the submit is stopped locally and
     * no request reaches the server.
     */
    @Test
    fun certificateNeedsACategory() {
        val form = certificateForm()
        form.findViewById<EditText>(R.id.etRemark).setText("For a visa")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("Please select certificate category", toast())
        // Asserting the requester still has 9 stored requests shows the refused submit added
        // nothing.
        assertEquals(9, storedRequests(campus, 1001).size)
    }

    @Test
    fun courseCertificateListsEachCourseOnce() {
        val form = certificateForm()
        pick(form.findViewById(R.id.spnCertificateCategory), 2)
        val courses = form.findViewById<Spinner>(R.id.spnCourseCertificate)
        // The course spinner only gets an adapter once the category selection's lookup has
        // answered.
        pumpUntil { courses.adapter != null }
        assertEquals(4, courses.adapter.count) // "Select" and three courses; Mathematics, opted twice, once
    }

    @Test
    fun secondRequestForTheSameCertificateIsRefused() {
        val form = certificateForm()
        pick(form.findViewById(R.id.spnCertificateCategory), 1)
        pick(form.findViewById(R.id.spnCertificateType), 2) // Transcript, already requested (CER-5108)
        form.findViewById<EditText>(R.id.etRemark).setText("Again")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        // This refusal is the server's reply, so the test pumps for it instead of reading the
        // toast straight after the click.
        pumpUntil { toast()?.contains("REQUEST ALREADY EXISTS") == true }
        assertFalse(form.isFinishing)
    }

    @Test
    fun certificateWaitsForItsMandatoryDocument() {
        val form = certificateForm()
        pick(form.findViewById(R.id.spnCertificateCategory), 1)
        pick(form.findViewById(R.id.spnCertificateType), 1) // Bonafide: one document rule
        val rules = form.findViewById<ListView>(R.id.lvMandatory)
        // The rule list fills after the type is picked; one row means one mandatory document.
        pumpUntil { rules.count == 1 }
        form.findViewById<EditText>(R.id.etRemark).setText("For a bank account")
        // Tapping the rule starts the document dialog for a result; uploadInDialog completes it
        // and passes its result back to the form.
        rules.performItemClick(null, 0, 0)
        uploadInDialog(form, "id_copy.pdf")
        // Removing the only upload must make the next submit fail with the mandatory-documents
        // toast.
        rules.adapter.getView(0, null, rules).findViewById<View>(R.id.ivRemove).performClick()
        form.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("Please upload all mandatory documents", toast())
        rules.performItemClick(null, 0, 0)
        uploadInDialog(form, "id_copy_2.pdf")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        pumpUntil { form.isFinishing }
        // The newest request is the last one stored, so this is the one the submit just created.
        val id = storedRequests(campus, 1001).last().get("id").asLong
        val doc = campus.server.store().find("documents", "requestId", id)
        // The document linked to the new request must be the second file, proving the removed
        // upload was not kept.
        assertTrue(doc.get("path").asString.endsWith("/id_copy_2.pdf"))
    }

    @Test
    fun leaveNeedsItsDates() {
        // Documents and remark are present but both dates are left empty; the message arrives
        // after pumping and is matched by its ending.
        val form = leaveForm()
        uploadMandatory(form)
        form.findViewById<EditText>(R.id.etRemark).setText("Unwell")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        pumpUntil { toast()?.endsWith("FROM DATE AND TO DATE ARE REQUIRED") == true }
        assertFalse(form.isFinishing)
    }

    @Test
    fun overlappingLeaveIsRefused() {
        val form = leaveForm()
        // DatePickerDialog months count from 0, so 10 means November: 18 to 20 November overlaps
        // the existing 17 to 19.
        pickDate(form.findViewById(R.id.tvFromDate), 2025, 10, 18) // LVR-5109 covers 17-19 November
        pickDate(form.findViewById(R.id.tvToDate), 2025, 10, 20)
        uploadMandatory(form)
        form.findViewById<EditText>(R.id.etRemark).setText("Still unwell")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        pumpUntil { toast()?.endsWith("LEAVE ALREADY APPLIED FOR THESE DATES") == true }
    }

    @Test
    fun atMostFiveVoluntaryDocuments() {
        val form = leaveForm()
        val add = form.findViewById<View>(R.id.ivAdd)
        // Each tap on add opens the voluntary dialog, which also needs a document name, so a name
        // is passed for each of the five.
        repeat(5) {
            add.performClick()
            uploadInDialog(form, "note$it.txt", "Note $it")
        }
        // With five documents the add button is disabled; removing one (row 0) must enable it
        // again.
        assertFalse(add.isEnabled)
        val list = form.findViewById<ListView>(R.id.lvVoluntary)
        list.adapter.getView(0, null, list).findViewById<View>(R.id.ivRemove).performClick()
        assertTrue(add.isEnabled)
    }

    @Test
    fun documentDialogsNeedAFileAndAName() {
        // The dialog is built on its own, without a form behind it, to check its checks in order:
        // the name first, then the file.
        val dialog = Robolectric.buildActivity(VoluntaryDocumentDialog::class.java).setup().get()
        dialog.findViewById<View>(R.id.btnUpload).performClick()
        assertEquals("Please enter the document name", toast())
        dialog.findViewById<EditText>(R.id.etDocName).setText("Letter")
        dialog.findViewById<View>(R.id.btnUpload).performClick()
        assertEquals("Please choose a file", toast())
        assertFalse(dialog.isFinishing)
    }

    @Test
    fun withdrawOnlyWhilePendingAndNotWithdrawn() {
        // A withdrawn request hides the withdraw link (GONE) and makes the count invisible while
        // keeping its space.
        val withdrawn = details("CTR-5106", CourseTransferDetailsActivity::class.java)
        pumpUntil { text(withdrawn.window.decorView, R.id.tvRequestStatus) == "Withdrawn" }
        assertEquals(View.GONE, withdrawn.findViewById<View>(R.id.tvWithdraw).visibility)
        assertEquals(View.INVISIBLE, withdrawn.findViewById<View>(R.id.tvCount).visibility)
        val byParent = details("SCT-5105", SectionTransferDetailsActivity::class.java)
        // For SCT-5105 the test expects the withdraw link to become visible.
        pumpUntil { byParent.findViewById<View>(R.id.tvWithdraw).visibility == View.VISIBLE }
    }

    @Test
    fun withdrawRefusedByTheServerKeepsTheScreen() {
        val screen = details("STR-5101", StudentTransferDetailsActivity::class.java)
        pumpUntil { screen.findViewById<View>(R.id.tvWithdraw).visibility == View.VISIBLE }
        // Changing the stored status after the screen has shown withdraw leaves the screen's state
        // out of date, so only the server can refuse.
        campus.server.store().find("mrRequests", "id", 5101).addProperty("requestStatusId", 3) // approved meanwhile
        screen.findViewById<View>(R.id.tvWithdraw).performClick()
        // The withdraw click opens a confirmation; confirm presses its positive button.
        confirm()
        pumpUntil { toast()?.endsWith("Something went wrong, please try again") == true }
        assertFalse(screen.isFinishing)
    }

    @Test
    fun rejectedRequestHidesItsExecution() {
        val screen = details("SCT-5104", SectionTransferDetailsActivity::class.java)
        // The approval block turning visible marks the details as loaded before the execution
        // block is checked.
        pumpUntil { screen.findViewById<View>(R.id.llApproval).visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.llExecution).visibility)
    }

    @Test
    fun sectionTransferOfACourse() {
        val screen = details("SCT-5105", SectionTransferDetailsActivity::class.java)
        // assertShows pumps until all three texts match, because the lookups that fill them can
        // answer in any order.
        assertShows(screen, R.id.tvCourse to "ART10", R.id.tvFromSection to "ART10-A", R.id.tvToSection to "ART10-B")
        assertTrue(screen.findViewById<RadioButton>(R.id.radioCourse).isChecked)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.llCourse).visibility)
    }

    @Test
    fun examChangeNeedsTheExpectedCentre() {
        val main = openMyRequests(campus).get()
        raise(main, "Change Exam Centre")
        val form = next(main, AddChangeExamCenterActivity::class.java)
        pick(form.binding.spnAssessmentScheme, 1)
        pick(form.binding.spnAssessmentType, 1)
        // The centre list is loaded after the assessment type is picked; the subject and date
        // spinners need it first.
        pumpUntil { form.currentExamCenterList != null }
        pick(form.binding.spnSubject, 1)
        pick(form.binding.spnExpectedExamDate, 1)
        form.binding.etRemark.setText("Closer to home")
        // The expected centre is never picked, so the submit must stop at that check and store
        // nothing.
        form.binding.btnSubmit.performClick()
        assertEquals("Please select the expected exam centre", toast())
        assertEquals(9, storedRequests(campus, 1001).size)
    }

    /**
     * Returns only once the type spinner has an adapter with one row, so tests pick a category
     * from a loaded form.
     */
    private fun certificateForm(): AddCertificateRequestActivity {
        val main = openMyRequests(campus).get()
        raise(main, "Certificate Request")
        val form = next(main, AddCertificateRequestActivity::class.java)
        pumpUntil { form.findViewById<Spinner>(R.id.spnCertificateType).adapter?.count == 1 }
        return form
    }

    private fun leaveForm(): AddLeaveRequestActivity {
        val main = openMyRequests(campus).get()
        raise(main, "Leave Request")
        val form = next(main, AddLeaveRequestActivity::class.java)
        // The leave form has two mandatory document rules; the wait ensures uploadMandatory sees
        // both.
        pumpUntil { form.findViewById<ListView>(R.id.lvMandatory).count == 2 }
        return form
    }

    private fun uploadMandatory(form: AddLeaveRequestActivity) {
        val rules = form.findViewById<ListView>(R.id.lvMandatory)
        // Uploads one file per rule, named by index (doc0.pdf, doc1.pdf); no name is passed
        // because these dialogs don't ask for one.
        for (i in 0 until rules.count) {
            rules.performItemClick(null, i, i.toLong())
            uploadInDialog(form, "doc$i.pdf")
        }
    }

    /**
     * Opens the request with this code from the list; next asserts the started activity is cls, so
     * wrong routing fails here.
     */
    private fun <T : android.app.Activity> details(code: String, cls: Class<T>): T {
        val main = openMyRequests(campus).get()
        openRequest(main, code)
        return next(main, cls)
    }
}
