/*
 * Checks personal-details viewing, holds, field locks and two edit forms as student1 and student2.
 * The information screen is built with no extras after a sign-in with permissions. It is settled
 * so that its hold check has answered and set the static hold and lock flags on
 * PersonalInformationActivity, which the edit screens then read. The contact and personal edit
 * screens are reached through its action buttons. Saves are checked against the server store, both
 * for changed fields and for fields that must stay unchanged.
 */
package com.oblaro.academiastasy.modules.userprofile

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.AcademiaApp
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.MyContactDetailsActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.MyPersonalDetailsActivity
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.PersonalInformationActivity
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

/** Personal details with its holds and field locks, editing contact details and personal details. */
@RunWith(RobolectricTestRunner::class)
class PersonalDetailsTest {
    /**
     * Supplies permissions, the user store and the stored records that the save assertions read
     * back.
     */
    @get:Rule
    val campus = CampusServerRule()

    /** Personal details from My Profile (no extras), after its hold check has answered. */
    private fun personalDetails(user: String): PersonalInformationActivity {
        // Signs in before the screen is built, since the screen loads the signed-in user's
        // profile.
        campus.signInWithPermissions(user)
        val screen = Robolectric.buildActivity(PersonalInformationActivity::class.java).setup().get()
        // Settling lets the hold check answer before the caller reads the static flags.
        settle()
        return screen
    }

    private fun contactDetails(user: String): MyContactDetailsActivity {
        val info = personalDetails(user)
        info.findViewById<View>(R.id.fabContactDetails).performClick()
        val screen = next(info, MyContactDetailsActivity::class.java)
        // The country-code spinner's adapter shows the form's lookups are in; the following settle
        // lets the prefilled values land.
        pumpUntil { screen.findViewById<Spinner>(R.id.spnANCountryCode).adapter != null }
        settle()
        return screen
    }

    private fun personalEdit(user: String): MyPersonalDetailsActivity {
        val info = personalDetails(user)
        info.findViewById<View>(R.id.fabPersonalDetails).performClick()
        val screen = next(info, MyPersonalDetailsActivity::class.java)
        // Both lists must have adapters before a test reads or toggles their rows.
        pumpUntil { screen.findViewById<RecyclerView>(R.id.rvDisabilities).adapter != null &&
            screen.findViewById<RecyclerView>(R.id.rvEducation).adapter != null }
        return screen
    }

    /**
     * Every disability row is cast to CheckBox, so a row of another type would throw here.
     */
    private fun boxes(screen: MyPersonalDetailsActivity) = rows(screen.findViewById(R.id.rvDisabilities)).map { it as CheckBox }

    /**
     * Reads the person object inside the stored user, where the mobile and phone numbers are kept.
     */
    private fun person(user: String) = campus.server.store().userByName(user).getAsJsonObject("person")

    /**
     * single fails unless exactly one personDetails record has that personId.
     */
    private fun details(personId: Int) = campus.stored("personDetails") { it.get("personId").asInt == personId }.single()

    @Test
    fun personalDetailsShowTheProfileAndItsHolds() {
        val screen = personalDetails("student1")
        assertEquals("Asha Kukua Mensah", screen.findViewById<TextView>(R.id.tvStudentName).text.toString())
        assertEquals("STU1001", screen.findViewById<TextView>(R.id.tvStudentId).text.toString())
        // The hold and lock flags are static on the activity, so they reflect the last user whose
        // screen was opened.
        assertTrue(PersonalInformationActivity.holdPersonalDetails)
        assertTrue(PersonalInformationActivity.lockAlternateEmail && PersonalInformationActivity.lockPlaceOfBirth)
        assertFalse(PersonalInformationActivity.lockMobileNo)
        // Opening student2 afterwards must overwrite student1's flags; without the overwrite they
        // would stay true.
        personalDetails("student2")
        assertFalse(PersonalInformationActivity.holdPersonalDetails || PersonalInformationActivity.lockAlternateEmail)
    }

    @Test
    fun contactDetailsAreChecked() {
        val screen = contactDetails("student1")
        // The alternate email field is disabled because student1's alternate email is locked.
        assertFalse(screen.findViewById<View>(R.id.etAlternateEmailId).isEnabled)
        screen.findViewById<EditText>(R.id.etPhoneNumber).setText("")
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        // The empty phone number is reported first, so the phone check runs before the email
        // check.
        assertEquals("Please enter " + screen.translationManager.phoneNumberKey, toast())
        screen.findViewById<EditText>(R.id.etPhoneNumber).setText("5557777")
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        // Once the phone is filled, the prefilled email fails the validity check, so submission
        // stops again.
        assertEquals("Please enter valid " + screen.translationManager.emailIdKey, toast())
        // The stored phone number is unchanged, showing neither refused submit saved anything.
        assertEquals("5551234", person("student1").get("phoneNo").asString)
    }

    @Test
    fun contactDetailsAreSaved() {
        // Cleared here so that the final assertion proves this save set the flag.
        AcademiaApp.isUpdate = false
        val screen = contactDetails("student1")
        assertEquals("821234567", screen.findViewById<EditText>(R.id.etMobileNumber).text.toString())
        screen.findViewById<EditText>(R.id.etMobileNumber).setText("829876000")
        screen.findViewById<EditText>(R.id.etEmailId).setText("asha.mensah@northfield.org")
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        pumpUntil { screen.isFinishing }
        assertEquals("829876000", person("student1").get("mobileNumber").asString)
        assertEquals("asha.mensah@northfield.org", campus.server.store().userByName("student1").get("emailId").asString)
        // The locked alternate email in record 5001 is unchanged by the save.
        assertEquals("asha.kukua@gmail.com", details(5001).get("alternateEmailId").asString)
        assertTrue(AcademiaApp.isUpdate)
    }

    @Test
    fun personalDetailsAreEditedAndSaved() {
        val screen = personalEdit("student2")
        assertEquals("Kumasi", screen.findViewById<EditText>(R.id.etBirthPlace).text.toString())
        assertEquals("None", boxes(screen)[0].text.toString())
        // Unchecking the only checked box leaves no disability selected, which must be refused.
        boxes(screen).first { it.isChecked }.performClick()
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("Please select " + screen.getString(R.string.profile_disabilities), toast())
        // Learning is checked before the second submit, so it must be the only disability saved.
        boxes(screen).first { it.text == "Learning" }.performClick()
        screen.findViewById<EditText>(R.id.etBirthPlace).setText("Tamale")
        // Position 3 of the correspondence-language spinner must be stored as language id 14.
        pick(screen.findViewById(R.id.spnCorrespondenceLanguage), 3)
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        pumpUntil { screen.isFinishing }
        val saved = details(5002)
        assertEquals("Tamale", saved.get("birthPlace").asString)
        // The saved disability list holds only id 25, so the box unchecked earlier was not kept.
        assertEquals(listOf(25), saved.getAsJsonArray("personDisability").map { it.asJsonObject.getAsJsonObject("haveDisabilities").get("id").asInt })
        assertEquals(14, saved.getAsJsonObject("correspondenceLanguage").get("id").asInt)
        // The mobile number was not edited and must be stored as before.
        assertEquals("829876543", person("student2").get("mobileNumber").asString)
    }

    @Test
    fun noneExcludesEveryOtherDisability() {
        val screen = personalEdit("student2")
        // Checking None must clear every other box, leaving it the only one checked.
        boxes(screen).first { it.text == "None" }.performClick()
        settle()
        assertEquals(listOf("None"), boxes(screen).filter { it.isChecked }.map { it.text.toString() })
    }

    @Test
    fun lockedFieldsCannotBeEdited() {
        val screen = personalEdit("student1")
        // student1's birthplace is locked, yet the other-language birthplace stays editable and
        // the hold notice is shown.
        assertFalse(screen.findViewById<View>(R.id.etBirthPlace).isEnabled)
        assertTrue(screen.findViewById<View>(R.id.etBirthPlaceOtherLanguage).isEnabled)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvPersonalDetailsHold).visibility)
    }
}
