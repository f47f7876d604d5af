/*
 * Tests for the student and faculty web portal screens. The tests write no server data; they store
 * in preferences the values a finished login would leave and then open the portal activity. Each
 * test checks the first URL loaded into its web view, and two of them drive a logout page through
 * the web view's client to check that the app returns to login and clears the stored values.
 */
package com.oblaro.academiastasy.responsive

import android.app.Activity
import android.webkit.WebView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.modules.login.LoginActivity
import com.oblaro.academiastasy.responsive.faculty.FacultyMainActivity
import com.oblaro.academiastasy.responsive.student.StudentMainActivity
import com.oblaro.academiastasy.testsupport.CampusServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The student web portal and its logout, the faculty portal. */
@RunWith(RobolectricTestRunner::class)
class PortalsTest {
    @get:Rule
    val campus = CampusServerRule()
    private val prefs get() = SharedPrefrenceManager(campus.context)

    /**
     * Only preferences are written here, with no server call; the portal flag chosen selects which
     * portal the stored account belongs to.
     */
    private fun signedIn(isFaculty: Boolean) {
        prefs.setUserLoginStatusInSP(true)
        prefs.setUserNameInSP(if (isFaculty) "faculty1" else "student1")
        prefs.setPasswordInSP(if (isFaculty) "Faculty@123" else "Student@123")
        prefs.setAccessTokenInSP("token-1")
        if (isFaculty) prefs.setIsFacultyStatusInSP(true) else prefs.setIsStudentResponsiveStatusInSP(true)
    }

    private fun <T : Activity> open(type: Class<T>): Pair<T, WebView> {
        val portal = Robolectric.buildActivity(type).setup().get()
        return portal to portal.findViewById(R.id.webView)
    }

    /** The portal's own logout page, as the web view reports it. */
    private fun logOutIn(portal: Activity, web: WebView) {
        // Robolectric's web view records the URL but runs no page, so the client callback that
        // reports the visit is called by hand.
        val url = "https://campus.example/portal/#/logout"
        web.loadUrl(url)
        shadowOf(web).webViewClient.doUpdateVisitedHistory(web, url, false)
        // Logout must start `LoginActivity`, clear the login status and empty the stored password.
        assertEquals(LoginActivity::class.java.name, shadowOf(portal).nextStartedActivity.component!!.className)
        assertFalse(prefs.getUserLoginStatusFromKey())
        assertEquals("", prefs.getPasswordFromKey())
    }

    @Test
    fun studentPortalSignsInWithEncryptedCredentialsAndLogsOut() {
        signedIn(isFaculty = false)
        val (portal, web) = open(StudentMainActivity::class.java)
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url.startsWith("https://campus.example/student-portal/#/login?username="))
        assertTrue(url.endsWith("&loginFrom=mobile"))
        // The user name goes in the query, but the password must not appear there as plain text.
        assertFalse(url.contains("Student@123"))
        logOutIn(portal, web)
        // Logout also clears the student portal flag.
        assertFalse(prefs.getIsStudentResponsiveStatusFromKey())
    }

    @Test
    fun studentPortalAfterSsoLoginUsesTheToken() {
        signedIn(isFaculty = false)
        // With the SSO flag set, the URL carries only the stored access token, as `dashboardId`.
        prefs.setIsStudentSSOStatusInSP(true)
        val (_, web) = open(StudentMainActivity::class.java)
        assertEquals("https://campus.example/student-portal/#/login?dashboardId=token-1", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun facultyPortalSignsInAndLogsOut() {
        signedIn(isFaculty = true)
        val (portal, web) = open(FacultyMainActivity::class.java)
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url.startsWith("https://campus.example/faculty-portal/#/login?username="))
        assertFalse(url.contains("Faculty@123"))
        logOutIn(portal, web)
        // Logout from the faculty portal also clears the faculty flag.
        assertFalse(prefs.getIsFacultyStatusFromKey())
    }
}
