/*
 * Signs the user in by one of three routes, all ending the same way. The login, Google and
 * Microsoft buttons each show a progress dialog and call one LoginManager method whose callback
 * lands in handleLoginResult. That method hides the dialog and either opens a portal or shows the
 * matching error. isSsoLogin is the state these routes share: each route sets it just before its
 * call, and handleLoginResult stores it in the faculty or student SSO flag. The remember-me
 * preferences prefill the fields on start, and the forgot-password link makes its own Retrofit
 * call outside this flow.
 */
package com.oblaro.academiastasy.modules.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.android.retrofitdemo.RetrofitClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.exception.MsalException
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.commonclass.models.UserHash
import com.oblaro.academiastasy.fastnetworking.LoginManager
import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.responsive.faculty.FacultyMainActivity
import com.oblaro.academiastasy.responsive.student.StudentMainActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ConnectionDetector
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.utils.RSAEncryption
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sign-in: user name and password (RSA-encrypted for the token request), Google, or Microsoft
 * (Azure/ADFS), each handed to LoginManager; the licence and credential answers are shown here and a
 * granted login opens the portal of the user's kind, as SplashActivity does on the next start.
 */
class LoginActivity : BaseActivity() {

    /**
     * Bound in onCreate before any listener is attached, so the click handlers below can read
     * them.
     */
    private lateinit var etUserName: EditText
    private lateinit var etPassword: EditText
    private lateinit var cbRememberMe: CheckBox

    /** Google and Microsoft logins open the responsive portals with the token instead of credentials. */
    private var isSsoLogin = false

    /**
     * Registered as a field initializer because the Activity Result API accepts registration only
     * before the activity is started; the launch happens later, from the Google button.
     */
    private val googleSignInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            // Every unsuccessful task ends in the same sign-in-failed alert, whatever its cause,
            // and no progress dialog is left open because none has been shown yet on this route.
            if (task.isSuccessful) {
                googleLogin(task.result!!.email)
            } else {
                ToastHelper.showAlert(this, translationManager.warningTitleKey, getString(R.string.login_sign_in_failed))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        etUserName = findViewById(R.id.etUserName)
        etPassword = findViewById(R.id.etPassword)
        cbRememberMe = findViewById(R.id.cbRememberMe)

        // The stored values are set before the space watchers are attached, so they appear exactly
        // as saved.
        if (sharedPrefrenceManager.getIsRememberMeFromKey()) {
            cbRememberMe.isChecked = true
            etUserName.setText(sharedPrefrenceManager.getUserNameFromKey())
            etPassword.setText(sharedPrefrenceManager.getPasswordFromKey())
        }
        // Spaces cannot be typed into either field.
        etUserName.addTextChangedListener(NoSpaceWatcher(etUserName))
        etPassword.addTextChangedListener(NoSpaceWatcher(etPassword))

        findViewById<CheckBox>(R.id.cbShowPassword).setOnCheckedChangeListener { _, show ->
            etPassword.transformationMethod =
                if (show) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            etPassword.setSelection(etPassword.text.length)
            firebaseEventLog("SHOW_HIDE_PASSWORD")
        }
        findViewById<Button>(R.id.btnLogin).setOnClickListener {
            ProjectUtils.preventTwoClick(it)
            passwordLogin()
        }
        findViewById<TextView>(R.id.tvForgotPassword).setOnClickListener { forgotPassword() }
        findViewById<Button>(R.id.btnGoogleSignIn).setOnClickListener {
            // When offline, isOnline shows its own alert and the click does nothing more; the
            // chosen account comes back through googleSignInLauncher.
            if (isOnline()) googleSignInLauncher.launch(mGoogleSignInClient.signInIntent)
        }
        findViewById<Button>(R.id.btnAzureSignIn).setOnClickListener { if (isOnline()) azureLogin() }
    }

    private fun isOnline(): Boolean {
        val online = ConnectionDetector.isConnectingToInternet(this)
        if (!online) {
            ToastHelper.showAlert(this, translationManager.warningTitleKey, getString(R.string.please_check_your_network_connection))
        }
        return online
    }

    private fun warn(message: Int) = ToastHelper.showAlert(this, translationManager.warningTitleKey, getString(message))

    private fun passwordLogin() {
        // Only the user name is trimmed; the password is taken as it stands in the field.
        val userName = etUserName.text.toString().trim()
        val password = etPassword.text.toString()
        // Checks run in this order and stop at the first failure. With both fields empty, only the
        // user-name warning appears. Nothing is saved or sent until both fields are filled and the
        // device is online.
        when {
            userName.isEmpty() -> warn(R.string.login_enter_user_name)
            password.isEmpty() -> warn(R.string.login_enter_password)
            isOnline() -> {
                // Kept in clear: the student portal and the profile's re-login read them, and logout
                // clears them unless remember-me is on.
                sharedPrefrenceManager.setUserNameInSP(userName)
                sharedPrefrenceManager.setPasswordInSP(password)
                sharedPrefrenceManager.setBooleanValue("isRememberMe", cbRememberMe.isChecked)
                // Reset here so that a password login after an SSO attempt is not recorded as SSO
                // in handleLoginResult.
                isSsoLogin = false
                val info = HashMap<String, String>()
                info["username"] = userName
                // The request carries the RSA-encrypted password, while the preference above keeps
                // the typed one.
                info["password"] = RSAEncryption.encryptData(password)
                info["grant_type"] = "password"
                info["client_id"] = "CLIENT_ID_PLACEHOLDER"
                info["client_secret"] = "CLIENT_SECRET_PLACEHOLDER"
                // The dialog is hidden again in handleLoginResult, the callback given to
                // LoginManager.
                showProgressDialog(this)
                LoginManager(this).validateUserNameAndPassword(info) { handleLoginResult(it) }
            }
        }
    }

    private fun googleLogin(email: String) {
        sharedPrefrenceManager.setUserEmailInSP(email)
        isSsoLogin = true
        val query = Uri.Builder()
            .appendQueryParameter("username", email)
            .appendQueryParameter("password", "")
            .appendQueryParameter("grant_type", "password")
            .appendQueryParameter("client_id", "YOUR_ERP_CLIENT_ID")
            .appendQueryParameter("client_secret", "YOUR_ERP_CLIENT_SECRET")
            .appendQueryParameter("portal_code", "GOOGLE").build().encodedQuery
        showProgressDialog(this)
        firebaseEventLog("GOOGLE_SIGN_IN")
        LoginManager(this).googleSignIn(query) { handleLoginResult(it) }
    }

    private fun azureLogin() {
        // Copied to a local value so that the null check and the signIn call see the same
        // instance; a missing app shows the sign-in-failed alert.
        val app = mSingleAccountApp
        if (app == null) {
            warn(R.string.login_sign_in_failed)
            return
        }
        app.signIn(this, null, arrayOf("User.Read"), object : AuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                // The MSAL account's user name is used as the email and goes to LoginManager,
                // together with the access token, in a UserHash.
                val email = authenticationResult.account.username
                sharedPrefrenceManager.setUserEmailInSP(email)
                isSsoLogin = true
                showProgressDialog(this@LoginActivity)
                firebaseEventLog("AZURE_SIGN_IN")
                LoginManager(this@LoginActivity).encryptEmail(UserHash(email, authenticationResult.accessToken)) {
                    handleLoginResult(it)
                }
            }

            override fun onError(exception: MsalException) {
                ProjectUtils.showLog("LoginActivity", "" + exception.message)
                warn(R.string.login_sign_in_failed)
            }

            // Cancelling leaves the screen as it was, since no progress dialog has been shown on
            // this route yet.
            override fun onCancel() {
            }
        })
    }

    /**
     * Needs a non-empty user name and a connection. The reset request is asynchronous, and both of
     * its callbacks hide the progress dialog before showing a result.
     */
    private fun forgotPassword() {
        val userName = etUserName.text.toString().trim()
        if (userName.isEmpty()) {
            warn(R.string.login_enter_user_name)
            return
        }
        if (!isOnline()) return
        firebaseEventLog("FORGOT_PASSWORD")
        showProgressDialog(this)
        val fields = HashMap<String, String>()
        fields["userName"] = userName
        RetrofitClient.getInstance().forgetPasswordMethod(fields).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                hideProgressDialog()
                if (response.isSuccessful) {
                    // A successful response shows the server's text, or the default sent message
                    // when the body is null. Any other status, or a failed call, shows the same
                    // failure alert.
                    ToastHelper.showSuccess(this@LoginActivity, translationManager.successTitleKey,
                        response.body() ?: getString(R.string.login_forgot_sent))
                } else {
                    warn(R.string.login_forgot_failed)
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                hideProgressDialog()
                warn(R.string.login_forgot_failed)
            }
        })
    }

    /** LoginManager's answer; TRUE opens the portal of the user's kind. */
    private fun handleLoginResult(result: LoginResponseType) {
        // Hidden first, so the dialog is gone whatever the result.
        hideProgressDialog()
        when (result) {
            LoginResponseType.TRUE -> {
                firebaseEventLog("LOGIN_SUCCESSFUL")
                // The faculty flag is tested first, so a user with both the faculty and the
                // student-responsive flag opens the faculty portal. Only these two branches store
                // the SSO state and the login flag here.
                val next = when {
                    sharedPrefrenceManager.getIsFacultyStatusFromKey() -> {
                        firebaseEventLog("FACULTY_LOGIN")
                        sharedPrefrenceManager.setIsFacultySSOStatusInSP(isSsoLogin)
                        // LoginManager sets the login flag only at the end of the student/parent chain.
                        sharedPrefrenceManager.setUserLoginStatusInSP(true)
                        FacultyMainActivity::class.java
                    }
                    sharedPrefrenceManager.getIsStudentResponsiveStatusFromKey() -> {
                        firebaseEventLog("STUDENT_LOGIN")
                        sharedPrefrenceManager.setIsStudentSSOStatusInSP(isSsoLogin)
                        sharedPrefrenceManager.setUserLoginStatusInSP(true)
                        StudentMainActivity::class.java
                    }
                    else -> {
                        // Parent and student users without the responsive flag both open
                        // DashboardActivity; the parent flag only chooses the event name.
                        firebaseEventLog(if (sharedPrefrenceManager.getIsParentStatusFromKey()) "PARENT_LOGIN" else "STUDENT_LOGIN")
                        DashboardActivity::class.java
                    }
                }
                val intent = Intent(this, next)
                // finish() right after the start removes this screen, so Back from the portal does
                // not return to the login form.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
                finish()
            }
            // Every other result keeps this screen open with the typed values, so the user can try
            // again.
            LoginResponseType.LICENSE_EXPIRE ->
                showErrorPopup(this, getString(R.string.login_license_expired), getString(R.string.ok))
            LoginResponseType.ACCESS_LOCK ->
                ToastHelper.showAlert(this, translationManager.errorTitleKey, getString(R.string.hold_applied))
            LoginResponseType.WRONG_CREDENTIALS -> {
                firebaseEventLog("LOGIN_FAIL_BY_WRONG_PASSWORD")
                ToastHelper.showAlert(this, translationManager.errorTitleKey, getString(R.string.login_invalid_credentials))
            }
            LoginResponseType.FALSE -> {
                firebaseEventLog("LOGIN_FAIL_BY_SERVER_DOWN")
                ToastHelper.showAlert(this, translationManager.errorTitleKey, getString(R.string.login_server_error))
            }
        }
    }

    /**
     * Only afterTextChanged acts: it passes the edited text and its field to
     * ProjectUtils.hideSpace.
     */
    private class NoSpaceWatcher(private val field: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) = ProjectUtils.hideSpace(s, field)
    }
}
