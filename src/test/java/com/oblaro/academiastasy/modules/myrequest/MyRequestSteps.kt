package com.oblaro.academiastasy.modules.myrequest

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.CampusServerInterceptor
import com.oblaro.academiastasy.modules.myrequest.main.MyRequestMainActivity
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import com.oblaro.campusserver.Store
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Spinners select as on a device (after layout, only on a change) instead of Robolectric's default of
 * calling the listener at once on every setSelection, which the cascading forms' resets would trip.
 */
class RealSpinnerSelection : ExternalResource() {
    override fun before() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    override fun after() {
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }
}

/** Steps the My Requests tests share: the screens as the program joins them, driven as a user would. */
object MyRequestSteps {

    /** Signs in and opens My Requests as the dashboard drawer does (no extras); waits for the list. */
    fun openMyRequests(campus: CampusServerRule, user: String = "student1"): ActivityController<MyRequestMainActivity> {
        campus.signIn(user)
        val main = Robolectric.buildActivity(MyRequestMainActivity::class.java).setup()
        pumpUntil { main.get().findViewById<ListView>(R.id.lvRequests).count > 0 }
        return main
    }

    /** The activity [from] started last, created and shown. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val started = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, started.component?.className)
        return Robolectric.buildActivity(cls, started).setup().get()
    }

    /** Taps the row of the request with this code in the list. */
    fun openRequest(main: MyRequestMainActivity, code: String) {
        val list = main.findViewById<ListView>(R.id.lvRequests)
        val position = (0 until list.count).first { text(list.adapter.getView(it, null, list), R.id.tvRequestCode) == code }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
    }

    /** "Raise a request" and the request type of that name. */
    fun raise(main: MyRequestMainActivity, type: String) {
        main.findViewById<View>(R.id.btnNewRequest).performClick()
        pumpUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val position = (0 until list.count).first { list.adapter.getItem(it) == type }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
    }

    fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()

    /** Waits until the screen shows these texts (the lookups answer in any order), then checks them. */
    fun assertShows(screen: Activity, vararg expected: Pair<Int, String>) {
        val root = screen.window.decorView
        runCatching { pumpUntil { expected.all { (id, value) -> text(root, id) == value } } }
        expected.forEach { (id, value) -> assertEquals(value, text(root, id)) }
    }

    /** Picks a spinner row once it has loaded, and lets its listener run. */
    fun pick(spinner: Spinner, position: Int) {
        pumpUntil { spinner.adapter != null && spinner.adapter.count > position }
        spinner.setSelection(position)
        pumpUntil { spinner.selectedItemPosition == position }
        // the lookups the selection starts have answered
        pumpUntil { CampusServerInterceptor.client.dispatcher.runningCallsCount() == 0 }
    }

    fun pickDate(view: View, year: Int, month: Int, day: Int) {
        view.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    fun pickTime(view: View, hour: Int, minute: Int) {
        view.performClick()
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        dialog.updateTime(hour, minute)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Completes the document dialog the form just started for a result: chooses a file, names it
     * when asked, uploads it and hands the dialog's result back to the form. Returns the dialog.
     */
    fun uploadInDialog(form: Activity, fileName: String, docName: String? = null): Activity {
        val request = shadowOf(form).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(request.intent.component!!.className) as Class<Activity>
        val dialog = Robolectric.buildActivity(cls, request.intent).setup().get()
        dialog.findViewById<View>(R.id.btnChooseFile).performClick()
        val chooser = shadowOf(dialog).nextStartedActivityForResult
        val file = File(dialog.cacheDir, fileName).apply { writeText("Scanned copy of $fileName") }
        shadowOf(dialog).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        docName?.let { dialog.findViewById<EditText>(R.id.etDocName).setText(it) }
        dialog.findViewById<View>(R.id.btnUpload).performClick()
        pumpUntil { dialog.isFinishing }
        shadowOf(form).receiveResult(request.intent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        return dialog
    }

    /** Confirms the AcademiaDialog on screen (its positive button). */
    fun confirm() {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.academiaDialogPositive).performClick()
    }

    /** The requests the stand-in holds for a student, newest stored last. */
    fun storedRequests(campus: CampusServerRule, requesterId: Int): List<JsonObject> =
        campus.server.store().where("mrRequests", "requesterId", requesterId)

    fun Store.document(path: String): JsonObject = find("documents", "path", path)
}
