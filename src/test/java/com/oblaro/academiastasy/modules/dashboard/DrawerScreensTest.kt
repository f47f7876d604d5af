/*
 * Drives the feedback, password reset and voice assistant screens under Robolectric, each after
 * signing student1 in through CampusServerRule. Each test fills EditTexts, clicks a button and
 * waits with pumpUntil until the screen finishes or answers. Two of them first check a validation
 * toast. It then reads the result from the server store or from the screen's reply view.
 */
package com.oblaro.academiastasy.modules.dashboard

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.enums.LoginResponseType
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Feedback, reset password, voice assistant: the screens the drawer opens (no extras). */
@RunWith(RobolectricTestRunner::class)
class DrawerScreensTest {
    @get:Rule
    val campus = CampusServerRule()

    /**
     * Gives an empty string when no toast has been shown, so the endsWith checks fail as
     * assertions instead of throwing on null.
     */
    private fun toast(): String = ShadowToast.getTextOfLatestToast()?.toString() ?: ""

    /**
     * Sets the text of the EditText with that id found under this view; the tests call it on the
     * window's decor view.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun feedbackIsSavedOnTheServer() {
        assertEquals(LoginResponseType.TRUE, campus.signIn("student1"))
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val root = screen.window.decorView
        root.findViewById<View>(R.id.btnSubmitFeedback).performClick()
        // The first click is made with the field still empty, so the feedback_empty message must
        // be shown; endsWith allows other text before it in the toast.
        assertTrue(toast().endsWith(screen.getString(R.string.feedback_empty)))
        root.type(R.id.etFeedback, "The timetable tile is very handy.")
        root.findViewById<View>(R.id.btnSubmitFeedback).performClick()
        pumpUntil { screen.isFinishing }
        // single() fails on zero or several matches, so this also proves the empty submission
        // above stored nothing.
        val saved = campus.server.store().where("feedbacks", "userName", "student1").single()
        assertEquals("The timetable tile is very handy.", saved.get("feedback").asString)
    }

    @Test
    fun resetPasswordChangesThePasswordOnTheServer() {
        assertEquals(LoginResponseType.TRUE, campus.signIn("student1"))
        val screen = Robolectric.buildActivity(ResetPassword::class.java).setup().get()
        val root = screen.window.decorView
        root.type(R.id.etCurrentPassword, "Student@123")
        root.type(R.id.etNewPassword, "Student@456")
        // The confirmation differs from the new password by one character, which must be rejected
        // with the reset_mismatch toast.
        root.type(R.id.etConfirmPassword, "Student@457")
        root.findViewById<View>(R.id.btnResetPassword).performClick()
        assertTrue(toast().endsWith(screen.getString(R.string.reset_mismatch)))
        root.type(R.id.etConfirmPassword, "Student@456")
        root.findViewById<View>(R.id.btnResetPassword).performClick()
        // Waiting until the screen finishes lets the request complete before the stored password
        // is read.
        pumpUntil { screen.isFinishing }
        assertEquals("Student@456", campus.server.store().userByName("student1").get("password").asString)
    }

    @Test
    fun voiceAssistantAnswersThroughTheAssistantSdk() {
        assertEquals(LoginResponseType.TRUE, campus.signIn("student1"))
        SharedPrefrenceManager(campus.context).setVAKeyInSP("va-key-northfield-0001") // as the dashboard stores it
        val screen = Robolectric.buildActivity(VoiceAssistantActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.etAssistantQuery).setText("When is my next exam?")
        screen.findViewById<View>(R.id.btnAsk).performClick()
        val reply = screen.findViewById<TextView>(R.id.tvAssistantReply)
        // The reply arrives asynchronously; the test only needs it to contain the question that
        // was asked.
        pumpUntil { reply.text.isNotEmpty() }
        assertTrue(reply.text.contains("When is my next exam?"))
    }
}
