/*
 * Robolectric tests that make GET requests through NetworkCalls and run SwitchStudentManager, each
 * waiting on the main looper for its callback. The switch test signs a parent in and fetches the
 * sibling list. It stores the second row's IDs and the sibling-selected flag, then expects the
 * second child's details to be stored. The expiry test shows a call made after logout failing with
 * an error message.
 */
package com.oblaro.academiastasy.fastnetworking

import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Switch student for a parent with two children; session expiry after /logout. */
@RunWith(RobolectricTestRunner::class)
class SwitchStudentManagerTest {
    @get:Rule
    val campus = CampusServerRule()
    private val prefs get() = SharedPrefrenceManager(campus.context)

    /** A GET through NetworkCalls, as the screens make it: (success, body). */
    private fun get(url: String, params: Map<String, String>): Pair<Boolean, String?> {
        var result: Pair<Boolean, String?>? = null
        // The callback's middle argument is ignored; only the success flag and the body are kept.
        NetworkCalls(campus.context).getResponseWithGetMethod(campus.context, url, false, params) { ok, _, body: String? -> result = ok to body }
        pumpUntil { result != null }
        return result!!
    }

    @Test
    fun parentSwitchesToTheSecondChild() {
        campus.signIn("parent1")
        val (_, body) = get("https://campus.example/rest/parentStudentMapping/getAssociatedSibling", mapOf(
            "parentPersonId" to "${prefs.parentPersonIDFromKey}", "parentUserId" to "${prefs.parentUserIDFromKey}",
            "studentPersonId" to "${prefs.personIDFromKey}"))
        val siblings = JSONObject(body!!).getJSONArray("whatever")
        // Both children must be listed, so row 1 below is the second child.
        assertEquals(2, siblings.length())
        // what DashboardActivity stores when the second row is picked
        val row = siblings.getJSONObject(1)
        prefs.setParentUserIDInSP(row.getInt("parentUserId"))
        prefs.setParentPersonIDInSP(row.getInt("parentPersonId"))
        prefs.setUserIDInSP(row.getInt("studentId"))
        prefs.setSelectedParentPersonIDInSP(row.getInt("parentPersonId"))
        prefs.setSelectedUserIDInSP(row.getInt("studentId"))
        // The sibling-selected flag is set together with the selected IDs before the switch runs.
        prefs.setBooleanValue("is_Sibling_Selected", true)

        var result: LoginResponseType? = null
        SwitchStudentManager(campus.context).getAssociatedStudentsFromServer { result = it }
        pumpUntil { result != null }

        // Success replaces the stored student with the second child's user and person IDs, name,
        // campus, program and admission ID.
        assertEquals(LoginResponseType.TRUE, result)
        with(prefs) {
            assertEquals(1002, userIDFromKey)
            assertEquals(5002, personIDFromKey)
            assertEquals("Kofi", userFirstNameFromKey)
            assertEquals(102, academyLocationIDFromKey)
            assertEquals("Riverside Campus", academyLocationNameInSP)
            assertEquals("Grade 7", programNameInSP)
            assertEquals(7003, admissionIDFromKey)
        }
    }

    @Test
    fun callAfterLogoutMeetsAnExpiredSession() {
        campus.signIn("student1")
        // Logout itself must succeed, so the failure below comes from the ended session.
        assertTrue(get("https://academia.example/logout", emptyMap()).first)
        val (ok, body) = get("https://portal.example/rest/systemInternalMessagesResource/findUnreadMessageCount",
            mapOf("userId" to "${prefs.userIDFromKey}"))
        // The call after logout fails, and its body is JSON carrying an error message.
        assertFalse(ok)
        assertTrue(JSONObject(body!!).has("error_message"))
    }
}
