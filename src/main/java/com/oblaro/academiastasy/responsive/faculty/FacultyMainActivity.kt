/*
 * Hosts the faculty web portal in a WebView with JavaScript and DOM storage turned on. onCreate
 * builds the sign-in URL from the stored SSO flag and loads it: the access token for SSO, or else
 * the username and password, each passed through RSAEncryption. The WebViewClient inspects every
 * history update, and any URL containing "logout" clears the stored login state, empties the local
 * database, calls signOutAzure and opens the login screen as a fresh task. The back key steps
 * through web history before leaving the activity.
 */
package com.oblaro.academiastasy.responsive.faculty

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.StudentActivityWebviewBinding
import com.oblaro.academiastasy.modules.login.LoginActivity
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import com.oblaro.academiastasy.utils.RSAEncryption

/**
 * The faculty portal, the faculty counterpart of StudentMainActivity: the web portal signed in
 * with the stored credentials (RSA-encrypted) or, after a Google/Microsoft login, the access token.
 * The portal's logout returns to the login screen.
 */
class FacultyMainActivity : BaseActivity() {
    private lateinit var binding: StudentActivityWebviewBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StudentActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.hide()
        ProjectUtils.changeStatusBarColorNew(this, R.color.colorPrimary)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                // Checked on every history entry, so the word "logout" anywhere in the URL,
                // including after the "#", ends the session.
                if (url != null && url.contains("logout")) logoutFromFaculty()
                super.doUpdateVisitedHistory(view, url, isReload)
            }
        }
        // The SSO flag chooses the form of the URL: the stored access token as dashboardId, or
        // encrypted credentials plus loginFrom=mobile.
        val url = if (sharedPrefrenceManager.getIsFacultySSOStatusFromKey()) {
            "https://campus.example/faculty-portal/#/login?dashboardId=" + sharedPrefrenceManager.getAccessTokenFromKey()
        } else {
            "https://campus.example/faculty-portal/#/login?username=" +
                RSAEncryption.encryptCryptoData(sharedPrefrenceManager.getUserNameFromKey()) +
                "&password=" + RSAEncryption.encryptCryptoData(sharedPrefrenceManager.getPasswordFromKey()) +
                "&loginFrom=mobile"
        }
        binding.webView.loadUrl(url)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back moves through the portal's own history; only when the WebView cannot go back does
        // the activity's default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun logoutFromFaculty() {
        sharedPrefrenceManager.setUserLoginStatusInSP(false)
        sharedPrefrenceManager.setIsFacultyStatusInSP(false)
        sharedPrefrenceManager.setIsFacultySSOStatusInSP(false)
        sharedPrefrenceManager.setUserGLoginStatusInSP(false)
        sharedPrefrenceManager.setUserAzureLoginStatusInSP(false)
        // Empties the local currency and translation tables so the next login starts without them.
        dbHelper.deleteDatabase()
        signOutAzure()
        // Saved credentials are cleared only when remember-me is off, so a remembered user still
        // finds the login form filled.
        if (!sharedPrefrenceManager.getIsRememberMeFromKey()) {
            sharedPrefrenceManager.setUserNameInSP("")
            sharedPrefrenceManager.setPasswordInSP("")
        }
        val intent = Intent(this, LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes every activity of the task, so back from the
        // login screen cannot return to the portal.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }
}
