/*
 * Robolectric tests of LoginManager's password login and of the rule's full sign-in chain, checked
 * through their results and the preferences they leave. passwordLogin builds the token form with
 * the password RSA-encrypted, then pumps the looper until the callback fires.
 */
package com.oblaro.academiastasy.fastnetworking

import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import com.oblaro.academiastasy.utils.RSAEncryption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Password login against the licence check, and the sign-in chain behind it. */
@RunWith(RobolectricTestRunner::class)
class LoginManagerTest {
    @get:Rule
    val campus = CampusServerRule()
    private val prefs get() = SharedPrefrenceManager(campus.context)

    private fun passwordLogin(userName: String, password: String): LoginResponseType {
        val form = hashMapOf("username" to userName, "password" to RSAEncryption.encryptData(password),
            "grant_type" to "password", "client_id" to "CLIENT_ID_PLACEHOLDER", "client_secret" to "YOUR_CLIENT_SECRET")
        var result: LoginResponseType? = null
        LoginManager(campus.context).validateUserNameAndPassword(form) { result = it }
        pumpUntil { result != null }
        return result!!
    }

    @Test
    fun rightPasswordMeetsTheLicenceCheck() {
        assertEquals(LoginResponseType.LICENSE_EXPIRE, passwordLogin("student1", "Student@123"))
        // A correct password still stores no access token and no login flag when the licence check
        // answers expired.
        assertEquals("", prefs.accessTokenFromKey)
        assertFalse(prefs.userLoginStatusFromKey)
    }

    @Test
    fun wrongPasswordGetsNoToken() {
        // A password one character off is enough to get the wrong-credentials result.
        assertEquals(LoginResponseType.WRONG_CREDENTIALS, passwordLogin("student1", "Student@124"))
    }

    @Test
    fun studentSignInStoresTheStudentsDetails() {
        // The rule's signIn runs the whole chain and reports its result. The checks below are the
        // values that chain stores.
        assertEquals(LoginResponseType.TRUE, campus.signIn("student1"))
        with(prefs) {
            assertTrue(userLoginStatusFromKey)
            assertFalse(isParentStatusFromKey)
            assertEquals(1001, userIDFromKey)
            assertEquals(101, academyLocationIDFromKey)
            assertEquals("7001,7002", admissionIDsFromKey)
            assertEquals(2, brandCampusCountInSP)
            assertEquals("Northfield Campus", academyLocationNameInSP)
            assertEquals("Grade 10", programNameInSP)
            assertEquals(301, batchIDFromKey)
            assertEquals("Mrs. Ama Mensah", studentMothersNameFromKey)
            assertEquals("DMY_SLASH", dateFormatFromKey)
            // The trailing space is part of the stored symbol.
            assertEquals("Rands ", currencySymbolFromKey)
            assertTrue(isCourseLevelStatusFromKey)
            // Only the presence of a long image is checked, not its content.
            assertTrue(userImageLongFromKey.isNotEmpty())
        }
        // The sign-in also loads translations, so the dashboard label comes back as Home.
        assertEquals("Home", TranslationManager(campus.context).dashboardKey)
    }

    @Test
    fun parentSignInSelectsTheFirstChild() {
        // For a parent, the signed-in user and person IDs are the first child's, while the
        // parent's own IDs go to separate keys.
        assertEquals(LoginResponseType.TRUE, campus.signIn("parent1"))
        with(prefs) {
            assertTrue(isParentStatusFromKey)
            assertEquals("Ama Mensah", parentNameFromKey)
            assertEquals(3001, parentUserIDFromKey)
            assertEquals(6001, parentPersonIDFromKey)
            assertEquals(1001, userIDFromKey)
            assertEquals(5001, personIDFromKey)
            assertEquals("Asha", userFirstNameFromKey)
        }
    }

    @Test
    fun lockedAccessEndsTheSignIn() {
        assertEquals(LoginResponseType.ACCESS_LOCK, campus.signIn("locked1"))
        // A locked account leaves the user logged out.
        assertFalse(prefs.userLoginStatusFromKey)
    }
}
