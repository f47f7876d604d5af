/*
 * Robolectric tests that drive the splash and login screens against a campus server supplied by a
 * JUnit rule. They pump the main looper until asynchronous replies arrive. Outcomes are read from
 * the latest toast, the latest message popup and the stored preferences. Each login path ends at
 * the licence-expired popup or a refusal, and the Azure test swaps BaseActivity's private sign-in
 * client by reflection.
 */
package com.oblaro.academiastasy

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.modules.login.LoginActivity
import com.oblaro.academiastasy.responsive.faculty.FacultyMainActivity
import com.oblaro.academiastasy.responsive.student.StudentMainActivity
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import com.oblaro.academiastasy.utils.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** App start, the three logins up to the licence answer, forgot password. */
@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {
    @get:Rule
    val campus = CampusServerRule()
    /**
     * Declared as a getter, so each read builds a new manager over the rule's context and sees
     * values written since the last read.
     */
    private val prefs get() = SharedPrefrenceManager(campus.context)

    private fun splashOpens(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Advances the main looper's clock by 600 ms so that work the splash posted within that
        // time runs. The splash must then be finishing, with its next activity started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    private fun login(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun LoginActivity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Returns empty when no toast has shown yet, so the endsWith checks fail instead of throwing.
     */
    private fun toast(): String = ShadowToast.getTextOfLatestToast()?.toString() ?: ""

    /**
     * Only a dialog holding the message popup's description view counts, so any other dialog is
     * ignored.
     */
    private fun popup(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<View>(R.id.academiaDialogDescription) != null }

    private fun awaitLicencePopup(activity: Activity) {
        pumpUntil { popup() != null }
        assertEquals(activity.getString(R.string.login_license_expired),
            popup()!!.findViewById<TextView>(R.id.academiaDialogDescription).text.toString())
        // The popup must arrive with the login flag still false, so passing the credentials alone
        // leaves the user signed out.
        assertFalse(prefs.getUserLoginStatusFromKey())
    }

    @Test
    fun splashOpensTheScreenOfTheLoginState() {
        // Each flag set adds to the earlier ones, so the cases also check precedence: faculty over
        // student responsive, and student responsive over the plain dashboard.
        assertEquals(LoginActivity::class.java.name, splashOpens())
        prefs.setUserLoginStatusInSP(true)
        assertEquals(DashboardActivity::class.java.name, splashOpens())
        prefs.setIsStudentResponsiveStatusInSP(true)
        assertEquals(StudentMainActivity::class.java.name, splashOpens())
        prefs.setIsFacultyStatusInSP(true)
        assertEquals(FacultyMainActivity::class.java.name, splashOpens())
    }

    @Test
    fun passwordLoginMeetsTheLicenceCheckAndRemembersTheUser() {
        val screen = login()
        screen.type(R.id.etUserName, "student1")
        screen.type(R.id.etPassword, "Student@123")
        // Remember me is ticked before logging in, so the next login screen is expected to prefill
        // the user name and tick the box.
        screen.findViewById<CheckBox>(R.id.cbRememberMe).isChecked = true
        screen.click(R.id.btnLogin)
        awaitLicencePopup(screen)
        assertTrue(prefs.getIsRememberMeFromKey())
        val next = login()
        assertEquals("student1", next.findViewById<EditText>(R.id.etUserName).text.toString())
        assertTrue(next.findViewById<CheckBox>(R.id.cbRememberMe).isChecked)
    }

    @Test
    fun loginChecksItsFieldsAndTheCredentials() {
        val screen = login()
        screen.click(R.id.btnLogin)
        assertTrue(toast().endsWith(screen.getString(R.string.login_enter_user_name)))
        // Typed with a space, the user name reads back without it, so the field strips spaces as
        // the text is entered.
        screen.type(R.id.etUserName, "student 1")
        assertEquals("student1", screen.findViewById<EditText>(R.id.etUserName).text.toString())
        screen.click(R.id.btnLogin)
        assertTrue(toast().endsWith(screen.getString(R.string.login_enter_password)))
        screen.findViewById<CheckBox>(R.id.cbShowPassword).isChecked = true
        assertTrue(screen.findViewById<EditText>(R.id.etPassword).transformationMethod is HideReturnsTransformationMethod)
        screen.type(R.id.etPassword, "Wrong@123")
        screen.click(R.id.btnLogin)
        // The credential check needs a server round trip, so the test waits for the toast instead
        // of asserting at once.
        pumpUntil { toast().endsWith(screen.getString(R.string.login_invalid_credentials)) }
    }

    @Test
    fun googleSignInMeetsTheLicenceCheck() {
        val screen = login()
        screen.click(R.id.btnGoogleSignIn)
        val signIn = shadowOf(screen).nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, signIn.intent.component!!.className)
        // The sign-in screen here has no account and closes without one.
        val hub = Robolectric.buildActivity(SignInHubActivity::class.java, signIn.intent).setup().get()
        // Hands the hub's own result code and intent back to the login screen, which must then
        // show sign-in failed.
        shadowOf(screen).receiveResult(signIn.intent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        assertTrue(toast().endsWith(screen.getString(R.string.login_sign_in_failed)))
        // Google's screen, played here, returns the student's account.
        screen.click(R.id.btnGoogleSignIn)
        val again = shadowOf(screen).nextStartedActivityForResult
        // The result carries the account email as a plain extra. The test then expects it stored
        // as the user email, even though the licence popup ends the login.
        shadowOf(screen).receiveResult(again.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", "asha.mensah@student.example"))
        awaitLicencePopup(screen)
        assertEquals("asha.mensah@student.example", prefs.getUserEmailFromKey())
    }

    @Test
    fun azureSignInGoesThroughAdfsToTheRefusedTokenRequest() {
        val screen = login()
        // Waits until the screen's single-account client field is set before clicking. This first
        // click, with the real client, must end in a sign-in failed toast.
        pumpUntil { msal(screen) != null }
        screen.click(R.id.btnAzureSignIn)
        pumpUntil { toast().endsWith(screen.getString(R.string.login_sign_in_failed)) }
        // Microsoft's sign-in, played here, returns the student's account and token.
        msal(screen, object : ISingleAccountPublicClientApplication {
            // signIn answers at once with a fixed token and account, and signOut reports success
            // at once.
            override fun signIn(activity: Activity, loginHint: String?, scopes: Array<String>, callback: AuthenticationCallback) =
                callback.onSuccess(object : IAuthenticationResult {
                    override fun getAccessToken() = "azure-token-1001"
                    override fun getAccount() = object : IAccount {
                        override fun getUsername() = "asha.mensah@student.example"
                    }
                })

            override fun signOut(callback: ISingleAccountPublicClientApplication.SignOutCallback) = callback.onSignOut()
        })
        screen.click(R.id.btnAzureSignIn)
        // The SSO token request gets the licence status instead of a token, which LoginManager reports as refused.
        pumpUntil { toast().endsWith(screen.getString(R.string.login_invalid_credentials)) }
        assertEquals("asha.mensah@student.example", prefs.getUserEmailFromKey())
        // The email is stored before the token request is refused, and the user stays logged out.
        assertFalse(prefs.getUserLoginStatusFromKey())
    }

    @Test
    fun forgotPasswordSendsAResetRequestForTheTypedUser() {
        val screen = login()
        screen.click(R.id.tvForgotPassword)
        // Forgot password needs a typed user name and gives the same toast as an empty login.
        assertTrue(toast().endsWith(screen.getString(R.string.login_enter_user_name)))
        screen.type(R.id.etUserName, "student2")
        screen.click(R.id.tvForgotPassword)
        pumpUntil { toast().endsWith("sent to kofi.mensah@student.example") }
        // Exactly one reset request must be stored on the server for that user name.
        assertEquals(1, campus.server.store().where("passwordResetRequests", "userName", "student2").size)
    }

    private fun msal(activity: BaseActivity): Any? = field().get(activity)

    private fun msal(activity: BaseActivity, app: ISingleAccountPublicClientApplication) = field().set(activity, app)

    /**
     * Opens BaseActivity's private single-account client field to reflection. The Azure test uses
     * it to check that the client exists and to replace it.
     */
    private fun field() = BaseActivity::class.java.getDeclaredField("mSingleAccountApp").apply { isAccessible = true }
}
