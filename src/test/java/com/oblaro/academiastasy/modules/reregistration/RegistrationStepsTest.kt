/*
 * Covers the registration steps screen and the three steps it opens: medical aid details, payment
 * plan and fee payer. Before each test a parent is signed in, the next-year term ids are stored
 * and the steps screen is built. Each step is opened from its card, and the started intent is
 * taken from the steps screen. The step screen is built from that intent, worked, and its result
 * handed back with receiveResult. The steps screen then updates that step's status text, and the
 * final submit stores one re-registration per fee plan. The checks read both the returned intents
 * and the records in the campus server's store.
 */
package com.oblaro.academiastasy.modules.reregistration

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.reregistration.feepayer.RegistrationAddFeePayerActivity
import com.oblaro.academiastasy.modules.reregistration.mainscreen.RegistrationStepsActivity
import com.oblaro.academiastasy.modules.reregistration.medicalcondition.ReregistrationMedicalDetailsActivity
import com.oblaro.academiastasy.modules.reregistration.paymentplan.RegistrationUpdatePaymentPlanActivity
import com.oblaro.academiastasy.modules.userprofile.confirm
import com.oblaro.academiastasy.modules.userprofile.nextIntent
import com.oblaro.academiastasy.modules.userprofile.rows
import com.oblaro.academiastasy.modules.userprofile.settle
import com.oblaro.academiastasy.modules.userprofile.signInWithPermissions
import com.oblaro.academiastasy.modules.userprofile.stored
import com.oblaro.academiastasy.modules.userprofile.toast
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The registration steps after "Yes": medical aid details, payment plan, fee payer, then submit. */
@RunWith(RobolectricTestRunner::class)
class RegistrationStepsTest {
    @get:Rule
    val campus = CampusServerRule()
    /**
     * Built in openSteps before every test; all step screens are opened from it, and results are
     * returned to it.
     */
    private lateinit var steps: RegistrationStepsActivity

    @Before
    fun openSteps() {
        campus.signInWithPermissions("parent1")
        with(SharedPrefrenceManager(campus.context)) { // as the dashboard stores them for the next-year term
            setNewStudent(false)
            setSucceedingProgramBatchSeatTypeConfigId(811)
            setNextProgramBatchSeatTypeConfigId(801)
        }
        steps = Robolectric.buildActivity(RegistrationStepsActivity::class.java).setup().get()
        settle()
    }

    /**
     * Reads a step's status text, compared with profile_step_done to tell whether that step counts
     * as done.
     */
    private fun status(id: Int) = steps.findViewById<TextView>(id).text.toString()

    /** Opens a step from its card; the screen it starts, with the intent it got. */
    private fun <T : Activity> openStep(card: Int, type: Class<T>): Pair<T, Intent> {
        // nextIntent checks that the card started the expected class; its intent is returned so
        // the result can later be delivered against it.
        steps.findViewById<View>(card).performClick()
        val intent = nextIntent(steps, type)
        return Robolectric.buildActivity(type, intent).setup().get() to intent
    }

    private fun medicalStep(): Pair<ReregistrationMedicalDetailsActivity, Intent> {
        val (screen, intent) = openStep(R.id.cardMedical, ReregistrationMedicalDetailsActivity::class.java)
        // The country-code spinner's adapter marks the medical screen as loaded.
        pumpUntil { screen.findViewById<Spinner>(R.id.spnCountryCode).adapter != null }
        return screen to intent
    }

    /**
     * Waits for the screen to close, requires RESULT_OK, and parses the Medical_Details extra as
     * JSON; the !! fails the test if the extra is missing.
     */
    private fun result(screen: Activity): JSONObject {
        pumpUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        return JSONObject(shadowOf(screen).resultIntent.getStringExtra("Medical_Details")!!)
    }

    /**
     * The medical record of person 5001; single() fails unless exactly one exists.
     */
    private fun savedMedicalDetail(): JsonObject = campus.stored("medicalDetails") { it.get("personId").asInt == 5001 }.single()

    @Test
    fun medicalDetailsAreEditedAndSaved() {
        val (medical, intent) = medicalStep()
        val scheme = medical.findViewById<EditText>(R.id.etScheme)
        // The form opens filled from the saved record; an emptied scheme must be refused with a
        // toast.
        assertEquals("Discovery Health", scheme.text.toString())
        scheme.setText("")
        medical.findViewById<View>(R.id.btnNext).performClick()
        assertEquals("Please enter scheme", toast())
        scheme.setText("Momentum Health")
        medical.findViewById<View>(R.id.btnNext).performClick()
        val details = result(medical)
        assertEquals("Momentum Health", details.getString("scheme"))
        // The existing aid-card document travels in the result unchanged, because no new file was
        // attached.
        assertEquals("/medical/5001/medical_aid_card.pdf", details.getJSONObject("medicalAidDocument").getString("path"))
        // Only after this result reaches the steps screen does it save the details, so the store
        // is polled for the new scheme.
        shadowOf(steps).receiveResult(intent, Activity.RESULT_OK, shadowOf(medical).resultIntent)
        pumpUntil { savedMedicalDetail().get("scheme").asString == "Momentum Health" }
        assertTrue(savedMedicalDetail().get("validTill").asLong > 0)
        assertEquals(steps.getString(R.string.profile_step_done), status(R.id.tvMedicalStatus))
    }

    @Test
    fun attachedImageIsCompressedAndUploaded() {
        val (medical, _) = medicalStep()
        // ivCancel drops the existing attachment, so the next browse replaces it.
        medical.findViewById<View>(R.id.ivCancel).performClick()
        medical.findViewById<View>(R.id.btnBrowse).performClick()
        val picker = shadowOf(medical).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val image = File(medical.cacheDir, "card.png")
        // Writes a real 40 by 30 PNG into the cache so the screen has an image to compress and
        // upload.
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(medical).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        assertEquals(View.VISIBLE, medical.findViewById<View>(R.id.llAttachment).visibility)
        assertEquals("card.png", medical.findViewById<TextView>(R.id.tvAttachment).text.toString())
        medical.findViewById<View>(R.id.btnNext).performClick()
        val path = result(medical).getJSONObject("medicalAidDocument").getString("path")
        // A newly attached file is uploaded under the student's temp folder, and the stored
        // document holds its data.
        assertTrue(path, path.startsWith("/temp/student/1001/"))
        assertTrue(campus.server.store().find("documents", "path", path).has("data"))
    }

    @Test
    fun skipReturnsTheSavedRecord() {
        val (medical, _) = medicalStep()
        medical.findViewById<EditText>(R.id.etScheme).setText("Typed but skipped")
        // Skipping ignores the typed scheme and returns the saved record, with the scheme still
        // Discovery Health.
        medical.findViewById<View>(R.id.tvSkip).performClick()
        val details = result(medical)
        assertEquals("Discovery Health", details.getString("scheme"))
        assertEquals("", details.getString("id"))
        // Skipping also sets the app-wide medical-details flag.
        assertTrue(AcademiaApp.isMedicalDetailsDone)
    }

    @Test
    fun leavingReturnsWhatWasPassedIn() {
        steps.findViewById<View>(R.id.cardMedical).performClick()
        val passed = """{"scheme":"Bonitas","option":"Standard"}"""
        // The Medical_Details extra is added to the started intent, so the form fills from it
        // ("Bonitas") instead of the saved record.
        val medical = Robolectric.buildActivity(ReregistrationMedicalDetailsActivity::class.java,
            nextIntent(steps, ReregistrationMedicalDetailsActivity::class.java).putExtra("Medical_Details", passed)).setup().get()
        pumpUntil { medical.findViewById<Spinner>(R.id.spnCountryCode).adapter != null }
        assertEquals("Bonitas", medical.findViewById<EditText>(R.id.etScheme).text.toString())
        // Back is ignored; only the close icon followed by confirm ends the screen.
        medical.onBackPressed()
        assertFalse(medical.isFinishing)
        medical.findViewById<View>(R.id.ivClose).performClick()
        confirm()
        pumpUntil { medical.isFinishing }
        // Leaving returns the JSON it was given, character for character.
        assertEquals(passed, shadowOf(medical).resultIntent.getStringExtra("Medical_Details"))
    }

    @Test
    fun paymentPlanIsChosenPerFeePlan() {
        val (plans, intent) = openStep(R.id.cardPaymentPlan, RegistrationUpdatePaymentPlanActivity::class.java)
        // The step gets the type "Next" and the succeeding id 811 stored in openSteps.
        assertEquals("Next", intent.getStringExtra("Type"))
        assertEquals(811, intent.getIntExtra("succeedingProgramBatchSeatTypeID", 0))
        val cards = rows(plans.findViewById<RecyclerView>(R.id.recyclerView))
        assertEquals(2, cards.size)
        // The radio buttons use fee-rule ids as view ids: 102 on card 0 and 202 on card 1 are
        // stored as plan 1 to rule 102 and plan 2 to rule 202.
        cards[0].findViewById<RadioGroup>(R.id.rgFeePlanRules).findViewById<View>(102).performClick()
        cards[1].findViewById<RadioGroup>(R.id.rgFeePlanRules).findViewById<View>(202).performClick()
        plans.findViewById<View>(R.id.btnUpdate).performClick()
        pumpUntil { plans.isFinishing }
        assertEquals(plans.getString(R.string.payment_plan_updated), toast())
        val chosen = campus.stored("paymentPlanSelections") { it.get("studentId").asInt == 1001 && it.get("pbsId").asInt == 811 }
        assertEquals(mapOf(1 to 102, 2 to 202), chosen.associate { it.get("feePlanId").asInt to it.get("feeRuleId").asInt })
        // Even with a cancelled result the status is expected to turn done, so it follows what the
        // server holds, not the result code.
        shadowOf(steps).receiveResult(intent, Activity.RESULT_CANCELED, null)
        pumpUntil { status(R.id.tvPaymentPlanStatus) == steps.getString(R.string.profile_step_done) }
    }

    @Test
    fun aPlanWithoutRulesOffersNone() {
        // A third fee plan with an empty rule list is added before the step opens.
        campus.server.store().insert("feePlans", JsonObject().apply {
            addProperty("pbsId", 811); addProperty("feePlanId", 5); addProperty("feePlanName", "Books 2026")
            add("feePlanRules", JsonArray())
        })
        val (plans, _) = openStep(R.id.cardPaymentPlan, RegistrationUpdatePaymentPlanActivity::class.java)
        val cards = rows(plans.findViewById<RecyclerView>(R.id.recyclerView))
        assertEquals(3, cards.size)
        // That plan still gets a card, but its radio group has no buttons.
        assertEquals(0, cards[2].findViewById<RadioGroup>(R.id.rgFeePlanRules).childCount)
    }

    @Test
    fun aYearWithoutPlansShowsTheEmptyState() {
        // Built directly with a Current type and an id that has no fee plans, to reach the empty
        // state.
        val plans = Robolectric.buildActivity(RegistrationUpdatePaymentPlanActivity::class.java,
            Intent().putExtra("Type", "Current").putExtra("programBatchSeatTypeID", 999)).setup().get()
        pumpUntil { plans.findViewById<View>(R.id.superStateView).visibility == View.VISIBLE }
        // With nothing to choose, the update button is hidden but keeps its space.
        assertEquals(View.INVISIBLE, plans.findViewById<View>(R.id.btnUpdate).visibility)
    }

    @Test
    fun feePayerIsConfirmedDuringReRegistration() {
        val (form, intent) = openStep(R.id.cardFeePayer, RegistrationAddFeePayerActivity::class.java)
        val name = form.findViewById<EditText>(R.id.etPayerName)
        // Waits for both the payer's saved name and the country-code adapter before checking what
        // the form shows.
        pumpUntil { name.text.toString() == "Ama Mensah" && form.findViewById<Spinner>(R.id.spnMNCountryCode).adapter != null }
        settle()
        assertEquals(View.GONE, form.findViewById<View>(R.id.llBank).visibility)
        assertEquals("823334444", form.findViewById<EditText>(R.id.etMobileNumber).text.toString())
        name.setText("")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        // Only the start of the message is fixed; the rest names the missing field.
        assertTrue(toast().startsWith("Please enter"))
        name.setText("Ama A. Mensah")
        form.findViewById<EditText>(R.id.etMobileNumber).setText("829991111")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        pumpUntil { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // Payer 1 is updated in place with the new name and number.
        val payer = campus.stored("feePayers") { it.get("id").asInt == 1 }.single()
        assertEquals("Ama A. Mensah", payer.get("payerName").asString)
        assertEquals("829991111", payer.get("mobileNumber").asString)
        shadowOf(steps).receiveResult(intent, Activity.RESULT_OK, null)
        // The status is read without pumping; a RESULT_OK from the fee-payer step is expected to
        // mark it done at once.
        assertEquals(steps.getString(R.string.profile_step_done), status(R.id.tvFeePayerStatus))
    }

    @Test
    fun registrationIsSubmittedOnceEveryStepIsDone() {
        // Submitting before any step is done must be refused with the complete-all-steps toast.
        steps.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals(steps.getString(R.string.profile_complete_all_steps), toast())
        val (medical, medicalIntent) = medicalStep()
        medical.findViewById<View>(R.id.btnSkip).performClick()
        pumpUntil { medical.isFinishing }
        shadowOf(steps).receiveResult(medicalIntent, Activity.RESULT_OK, shadowOf(medical).resultIntent)
        for ((plan, rule) in listOf(1 to 101, 2 to 201)) {
            // Plan choices are written straight into the store, so the plan step counts as done
            // without choosing in its screen.
            campus.server.store().insert("paymentPlanSelections", JsonObject().apply {
                addProperty("studentId", 1001); addProperty("pbsId", 811); addProperty("feePlanId", plan); addProperty("feeRuleId", rule)
            })
        }
        val (plans, planIntent) = openStep(R.id.cardPaymentPlan, RegistrationUpdatePaymentPlanActivity::class.java)
        // The plan screen is closed through its close icon and confirmation, then a cancelled
        // result is handed back.
        plans.findViewById<View>(R.id.ivClose).performClick()
        confirm()
        shadowOf(steps).receiveResult(planIntent, Activity.RESULT_CANCELED, null)
        steps.findViewById<View>(R.id.cardFeePayer).performClick()
        // The fee-payer screen is never built; handing back RESULT_OK for its intent is enough to
        // mark the step done.
        shadowOf(steps).receiveResult(nextIntent(steps, RegistrationAddFeePayerActivity::class.java), Activity.RESULT_OK, null)
        pumpUntil { status(R.id.tvPaymentPlanStatus) == steps.getString(R.string.profile_step_done) }
        steps.findViewById<View>(R.id.btnSubmit).performClick()
        pumpUntil { steps.isFinishing }
        val saved = campus.stored("reRegistrations") { it.get("studentId").asInt == 1001 }
        // The submitted records carry the rules inserted above, one per fee plan, all with the
        // continue flag set.
        assertEquals(mapOf(1 to 101, 2 to 201), saved.associate { it.get("feePlanId").asInt to it.get("feeRuleId").asInt })
        assertTrue(saved.all { it.get("whetherStudentContinueInNAY").asBoolean })
        nextIntent(steps, DashboardActivity::class.java)
    }
}
