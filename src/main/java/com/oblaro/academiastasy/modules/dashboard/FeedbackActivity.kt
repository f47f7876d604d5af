/*
 * Validates the typed text on the device, then posts it as JSON with the user's id. The screen
 * closes only after the server reports success. On failure it stays open and shows the server's
 * message, so the text is kept for another try.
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
import org.json.JSONObject

/** Drawer → Feedback: the user writes a message that is saved on the server. */
class FeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.feedback_activity)
        val toolbar = findViewById<Toolbar>(R.id.group_toolbar)
        toolbar.title = translationManager.feedBackKey
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The navigation arrow closes the screen directly.
        toolbar.setNavigationOnClickListener { finish() }
        val etFeedback = findViewById<EditText>(R.id.etFeedback)
        findViewById<Button>(R.id.btnSubmitFeedback).setOnClickListener {
            // Surrounding whitespace is trimmed, so input made only of spaces counts as empty and
            // is never sent.
            val feedback = etFeedback.text.toString().trim()
            if (feedback.isEmpty()) {
                ToastHelper.showAlert(this, translationManager.warningTitleKey, getString(R.string.feedback_empty))
            } else {
                submit(feedback)
            }
        }
    }

    private fun submit(feedback: String) {
        val networkCalls = NetworkCalls(this)
        val body = JSONObject()
        // The id comes from NetworkCalls' studentId, the same value the attendance request sends.
        body.put("userId", networkCalls.studentId)
        body.put("feedback", feedback)
        // The callback gives a success flag and a message; on failure the message is shown as it
        // came.
        networkCalls.getResponseWithPostJSONObjectMethod(this, "https://portal.example/rest/feedback/saveFeedback", true, body) { success, message, _ ->
            if (success) {
                // The event is logged only after the server accepts the feedback.
                firebaseEventLog("FEEDBACK_SUBMIT")
                ToastHelper.showSuccess(this, translationManager.successTitleKey, getString(R.string.feedback_sent))
                finish()
            } else {
                ToastHelper.showAlert(this, translationManager.errorTitleKey, message)
            }
        }
    }
}
