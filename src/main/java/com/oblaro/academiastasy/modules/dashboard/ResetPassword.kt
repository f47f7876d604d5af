/*
 * Checks the three fields on the device, then posts both passwords, each encrypted with
 * RSAEncryption, in a JSON body. The server's answer decides whether the screen closes. The
 * confirmation field is only compared with the new password and is never sent.
 */
package com.oblaro.academiastasy.modules.dashboard

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.RSAEncryption
import org.json.JSONObject

/**
 * Drawer → Reset password: the current password and a new one typed twice; both go RSA-encrypted,
 * as at login. A remembered password is replaced by the new one.
 */
class ResetPassword : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reset_password_activity)
        val toolbar = findViewById<Toolbar>(R.id.group_toolbar)
        toolbar.title = translationManager.resetPasswordKey
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        val etCurrent = findViewById<EditText>(R.id.etCurrentPassword)
        val etNew = findViewById<EditText>(R.id.etNewPassword)
        val etConfirm = findViewById<EditText>(R.id.etConfirmPassword)
        findViewById<Button>(R.id.btnResetPassword).setOnClickListener {
            // Passwords are not trimmed, so leading or trailing spaces stay part of them, unlike
            // feedback text.
            val current = etCurrent.text.toString()
            val new = etNew.text.toString()
            when {
                // The empty checks come first, so a blank form shows the fill-all warning rather
                // than the mismatch one.
                current.isEmpty() || new.isEmpty() || etConfirm.text.isEmpty() ->
                    ToastHelper.showAlert(this, translationManager.warningTitleKey, getString(R.string.reset_fill_all))
                // Exact, case-sensitive comparison: "Abc1" and "abc1" count as different.
                new != etConfirm.text.toString() ->
                    ToastHelper.showAlert(this, translationManager.warningTitleKey, getString(R.string.reset_mismatch))
                else -> submit(current, new)
            }
        }
    }

    private fun submit(current: String, new: String) {
        val body = JSONObject()
        // Each password is encrypted separately, giving one value per field.
        body.put("oldPassword", RSAEncryption.encryptData(current))
        body.put("newPassword", RSAEncryption.encryptData(new))
        NetworkCalls(this).getResponseWithPostJSONObjectMethod(this, "https://portal.example/rest/userAccountResource/changePassword", true, body) { success, message, _ ->
            if (success) {
                firebaseEventLog("RESET_PASSWORD_SUBMIT")
                // The stored password is replaced only when a non-empty one is already stored, so
                // nothing is saved for a user who had none stored. The new password is passed on
                // as typed.
                if (sharedPrefrenceManager.getPasswordFromKey().isNotEmpty()) sharedPrefrenceManager.setPasswordInSP(new)
                ToastHelper.showSuccess(this, translationManager.successTitleKey, getString(R.string.reset_done))
                // Closes only on success; on failure the fields keep their contents for another
                // attempt.
                finish()
            } else {
                ToastHelper.showAlert(this, translationManager.errorTitleKey, message)
            }
        }
    }
}
