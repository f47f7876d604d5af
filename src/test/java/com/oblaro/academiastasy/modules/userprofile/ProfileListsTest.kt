/*
 * Opens profile list screens as student1 and checks what they list, the fee payer detail and its
 * document download, adding a fee payer, and type filters. Each screen is built directly after a
 * sign-in with permissions. Lists are read through each row's item title. Spinner picks drive
 * dependent lookups (bank to branch, country to city), so each pick is followed by a wait for the
 * dependent spinner before the next step. Saved data is checked by finding the new record in the
 * server store and comparing its ids with the spinner positions picked.
 */
package com.oblaro.academiastasy.modules.userprofile

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.commonclass.models.ParentDto
import com.oblaro.academiastasy.modules.userprofile.profileinformation.documents.DocumentsActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers.AddFeePayerActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers.FeePayerDetailActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.feepayers.FeePayersActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.medicalconditions.MedicalConditionActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.parentdetails.ParentsDetailActivity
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

/** Fee payers (list, detail with its document, add), parents, documents, medical conditions. */
@RunWith(RobolectricTestRunner::class)
class ProfileListsTest {
    /**
     * Supplies permissions, the seeded payers, parents, documents and conditions, and the store
     * read back after saving.
     */
    @get:Rule
    val campus = CampusServerRule()

    /**
     * Signs in before building any of these screens, since each loads the signed-in student's
     * data.
     */
    private fun <T : Activity> open(type: Class<T>): T {
        campus.signInWithPermissions("student1")
        return Robolectric.buildActivity(type).setup().get()
    }

    /**
     * Every row must contain tvItemTitle; a row without it would throw a null-pointer error.
     */
    private fun titles(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.tvItemTitle).text.toString() }

    private fun spinner(screen: Activity, id: Int) = screen.findViewById<Spinner>(id)

    @Test
    fun feePayerDetailDownloadsItsDocument() {
        val payers = open(FeePayersActivity::class.java)
        val list = payers.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Mrs. Ama Mensah", "Mensah Holdings"), titles(list))
        rows(list)[0].performClick()
        val detail = next(payers, FeePayerDetailActivity::class.java)
        val document = detail.findViewById<View>(R.id.llDocument)
        // The document entry appears only after the detail has loaded, so its fields are read
        // after this wait.
        pumpUntil { document.visibility == View.VISIBLE }
        assertEquals("ama.mensah@gmail.com", detail.findViewById<TextView>(R.id.tvEmailId).text.toString())
        assertEquals("Yes", detail.findViewById<TextView>(R.id.tvCheckCredit).text.toString())
        document.performClick()
        pumpUntil { toast().contains("proof_of_income.pdf") }
        // The path after the success prefix in the toast must name a file that begins with the PDF
        // header.
        assertTrue(File(toast().substringAfter(detail.getString(R.string.file_downloaded_successfully))).readText().startsWith("%PDF"))
    }

    @Test
    fun feePayerIsAddedWithBankDetails() {
        val payers = open(FeePayersActivity::class.java)
        payers.findViewById<View>(R.id.btnAdd).performClick()
        val form = next(payers, AddFeePayerActivity::class.java)
        // Banks and country codes must load before settling, and the branch list for the first
        // bank loads after that.
        pumpUntil { spinner(form, R.id.spnBankName).adapter != null && spinner(form, R.id.spnWTCountryCode).adapter != null }
        settle()
        pumpUntil { spinner(form, R.id.spnBranchCode).adapter != null } // the first bank's branches
        form.findViewById<EditText>(R.id.etPayerName).setText("Yaw Mensah")
        form.findViewById<EditText>(R.id.etEmail).setText("yaw.mensah@gmail.com")
        form.findViewById<EditText>(R.id.etMobileNumber).setText("82111")
        form.findViewById<View>(R.id.btnSubmit).performClick()
        // The short mobile number is refused; startsWith allows any text after the key.
        assertTrue(toast(), toast().startsWith("Please enter " + form.translationManager.mobileNumberKey))
        form.findViewById<EditText>(R.id.etMobileNumber).setText("821112222")
        pick(spinner(form, R.id.spnBankName), 1)
        // Picking the bank at position 1 reloads the branches; the wait ends once branch 21 is
        // selected, so later picks are not undone by the reload.
        pumpUntil { (spinner(form, R.id.spnBranchCode).selectedItem as ParentDto?)?.id == 21 }
        pick(spinner(form, R.id.spnDebitOrderDate), 2)
        pick(spinner(form, R.id.spnCountry), 2)
        // Picking a country reloads the cities; three entries mark the new list.
        pumpUntil { spinner(form, R.id.spnCity).count == 3 }
        pick(spinner(form, R.id.spnCity), 1)
        form.findViewById<CheckBox>(R.id.cbConsent).isChecked = true
        form.findViewById<View>(R.id.btnSubmit).performClick()
        pumpUntil { form.isFinishing }
        val saved = campus.stored("feePayers") { it.get("payerName").asString == "Yaw Mensah" }.single()
        // Each spinner position maps to a stored id, for example bank position 1 to bankId 2 and
        // city position 1 to regionId 201, with studentId taken from the signed-in student.
        assertEquals(listOf(1001, 2, 21, 3, 2, 201),
            listOf("studentId", "bankId", "branchId", "debitOrderDateId", "countryId", "regionId").map { saved.get(it).asInt })
        assertEquals("yaw.mensah@gmail.com", saved.get("emailHome").asString)
    }

    @Test
    fun parentsAreListed() {
        val parents = open(ParentsDetailActivity::class.java)
        assertEquals(listOf("Mrs. Ama Mensah", "Mr. Yaw Mensah"), titles(parents.findViewById(R.id.recyclerView)))
    }

    @Test
    fun documentsAreFilteredByTypeAndOpened() {
        val documents = open(DocumentsActivity::class.java)
        val list = documents.findViewById<RecyclerView>(R.id.recyclerView)
        // Three documents are shown before filtering; picking filter position 2 must leave only
        // one.
        pumpUntil { list.adapter?.itemCount == 3 }
        pick(spinner(documents, R.id.spnFilter), 2)
        pumpUntil { list.adapter?.itemCount == 1 }
        assertEquals(listOf("term1_report.pdf"), titles(list))
        rows(list)[0].performClick()
        pumpUntil { toast().contains("term1_report.pdf") }
    }

    @Test
    fun medicalConditionsAreFilteredByType() {
        val conditions = open(MedicalConditionActivity::class.java)
        val list = conditions.findViewById<RecyclerView>(R.id.recyclerView)
        pumpUntil { list.adapter?.itemCount == 2 }
        // Filter position 1 narrows the two conditions to one, whose title is then compared.
        pick(spinner(conditions, R.id.spnFilter), 1)
        pumpUntil { list.adapter?.itemCount == 1 }
        assertEquals(listOf("Peanut allergy"), titles(list))
    }
}
