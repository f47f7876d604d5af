/*
 * Tests the re-registration prompt and the screen that asks whether the student returns next year.
 * Before each test a parent is signed in and the preferences the dashboard would write for the
 * pending next-year term are set. The prompt's buttons are checked against the activity each one
 * starts. The question screen is then driven through its Yes, No and Transfer answers. The No and
 * Transfer answers end in a confirmation, after which the test reads the reRegistrations and
 * paymentTerms records in the campus server's store.
 */
package com.oblaro.academiastasy.modules.reregistration

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.reregistration.mainscreen.RegisterLaterActivity
import com.oblaro.academiastasy.modules.reregistration.mainscreen.RegistrationMainActivity
import com.oblaro.academiastasy.modules.reregistration.mainscreen.RegistrationStepsActivity
import com.oblaro.academiastasy.modules.userprofile.confirm
import com.oblaro.academiastasy.modules.userprofile.next
import com.oblaro.academiastasy.modules.userprofile.nextIntent
import com.oblaro.academiastasy.modules.userprofile.pick
import com.oblaro.academiastasy.modules.userprofile.signInWithPermissions
import com.oblaro.academiastasy.modules.userprofile.stored
import com.oblaro.academiastasy.modules.userprofile.toast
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

/** The prompt the dashboard opens, and the question "will the student return next year?". */
@RunWith(RobolectricTestRunner::class)
class ReRegistrationTest {
    /**
     * Provides sign-in, the application context and the server store the assertions read.
     */
    @get:Rule
    val campus = CampusServerRule()
    /**
     * A new manager on each read, over the rule's context; the activities are expected to read
     * back what it writes.
     */
    private val prefs get() = SharedPrefrenceManager(campus.context)

    /** Parent signed in; what the dashboard stores for student1's pending next-year term before the prompt. */
    @Before
    fun nextYearTermIsOpen() {
        campus.signInWithPermissions("parent1")
        prefs.setNewStudent(false)
        prefs.setSucceedingProgramBatchSeatTypeConfigId(811)
        prefs.setNextProgramBatchSeatTypeConfigId(801)
        // The end date reappears in the register-later message checked in the first test.
        prefs.setEndDateOfRegistration("31/12/2099")
        prefs.setBooleanValue("IsCurrentTerm", false)
    }

    private fun questionScreen(): RegistrationMainActivity {
        val screen = Robolectric.buildActivity(RegistrationMainActivity::class.java).setup().get()
        // feePlanNameList is private, so reflection reads it; it stays null until the fee plans
        // have loaded, and renaming it makes getDeclaredField throw.
        val plans = RegistrationMainActivity::class.java.getDeclaredField("feePlanNameList").apply { isAccessible = true }
        pumpUntil {
            screen.findViewById<Spinner>(R.id.spnFeedback).adapter != null &&
                screen.findViewById<Spinner>(R.id.spnSchool).adapter != null && plans.get(screen) != null
        }
        return screen
    }

    /**
     * single() fails the test unless student 1001 has exactly one NEXT_PAYMENT_TERM record.
     */
    private fun pendingTerm() = campus.stored("paymentTerms") {
        it.get("studentId").asInt == 1001 && it.get("paymentTermName").asString == "NEXT_PAYMENT_TERM"
    }.single()

    @Test
    fun promptOffersLaterOrTheRegistration() {
        val prompt = Robolectric.buildActivity(ReRegistrationActivity::class.java).setup().get()
        assertTrue(prompt.findViewById<TextView>(R.id.content).text.isNotEmpty())
        prompt.findViewById<View>(R.id.completeLater).performClick()
        // "Complete later" must open RegisterLaterActivity with the registration end date in its
        // message.
        val later = next(prompt, RegisterLaterActivity::class.java)
        assertTrue(later.findViewById<TextView>(R.id.tvMessage).text.contains("31/12/2099"))

        // A fresh prompt is built for each branch so nextIntent reads the activity that this click
        // started.
        val again = Robolectric.buildActivity(ReRegistrationActivity::class.java).setup().get()
        again.findViewById<View>(R.id.completeRegistration).performClick()
        nextIntent(again, RegistrationMainActivity::class.java)
        // With the new-student flag set before the prompt is built, completing skips the question
        // screen and goes straight to the steps.
        prefs.setNewStudent(true)
        val newStudent = Robolectric.buildActivity(ReRegistrationActivity::class.java).setup().get()
        newStudent.findViewById<View>(R.id.completeRegistration).performClick()
        nextIntent(newStudent, RegistrationStepsActivity::class.java)
    }

    @Test
    fun yesGoesOnToTheRegistrationSteps() {
        val screen = questionScreen()
        // Next is pressed without touching the radios, so Yes is the answer the screen starts on.
        screen.findViewById<View>(R.id.btnNext).performClick()
        nextIntent(screen, RegistrationStepsActivity::class.java)
    }

    @Test
    fun notReturningIsRecordedWithItsReason() {
        val screen = questionScreen()
        screen.findViewById<View>(R.id.rbNo).performClick()
        screen.findViewById<View>(R.id.btnNext).performClick()
        // Choosing No makes feedback mandatory; the first Next is refused until a reason is
        // picked.
        assertEquals("Please select feedback", toast())
        pick(screen.findViewById(R.id.spnFeedback), 2)
        screen.findViewById<View>(R.id.btnNext).performClick()
        confirm()
        pumpUntil { screen.isFinishing }
        val saved = campus.stored("reRegistrations") { it.get("studentId").asInt == 1001 }
        // One record is stored per fee plan (1 and 2), each carrying the picked feedback row 2 and
        // a false continue flag.
        assertEquals(listOf(1, 2), saved.map { it.get("feePlanId").asInt })
        assertTrue(saved.all { it.get("parentFeedback").asInt == 2 && !it.get("whetherStudentContinueInNAY").asBoolean })
        // The pending term is closed as Completed and marked NO, and the screen then returns to
        // the dashboard.
        assertEquals("Completed", pendingTerm().get("registrationStatus").asString)
        assertEquals("NO", pendingTerm().get("returningToSchool").asString)
        nextIntent(screen, DashboardActivity::class.java)
    }

    @Test
    fun transferIsRecordedWithTheSchool() {
        val screen = questionScreen()
        screen.findViewById<View>(R.id.rbTransfer).performClick()
        screen.findViewById<View>(R.id.btnNext).performClick()
        assertEquals("Please select school", toast())
        // The school at row 2 is expected to be stored as academyLocation 102 on every record.
        pick(screen.findViewById(R.id.spnSchool), 2)
        screen.findViewById<View>(R.id.btnNext).performClick()
        confirm()
        pumpUntil { screen.isFinishing }
        assertTrue(campus.stored("reRegistrations") { it.get("studentId").asInt == 1001 }.all { it.get("academyLocation").asInt == 102 })
        assertEquals("TRANSFER", pendingTerm().get("returningToSchool").asString)
        assertEquals(screen.getString(R.string.re_registration_done_successfully), toast())
    }

    @Test
    fun cancellingTheConfirmationSendsNothing() {
        val screen = questionScreen()
        screen.findViewById<View>(R.id.rbNo).performClick()
        pick(screen.findViewById(R.id.spnFeedback), 1)
        screen.findViewById<View>(R.id.btnNext).performClick()
        // Pressing the negative button must send nothing: no records, the term stays Pending and
        // the screen stays open.
        confirm(positive = false)
        assertTrue(campus.stored("reRegistrations") { true }.isEmpty())
        assertEquals("Pending", pendingTerm().get("registrationStatus").asString)
        assertFalse(screen.isFinishing)
    }
}
