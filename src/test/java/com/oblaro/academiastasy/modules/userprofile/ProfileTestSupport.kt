package com.oblaro.academiastasy.modules.userprofile

import com.oblaro.academiastasy.fastnetworking.CampusServerInterceptor
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Signs in and stores the module permissions of the user's campus and app, as the dashboard does. */
fun CampusServerRule.signInWithPermissions(user: String) {
    signIn(user)
    val prefs = SharedPrefrenceManager(context)
    val portal = if (prefs.isParentStatusFromKey) "PARENT_MOBILE_APP" else "STUDENT_MOBILE_APP"
    val ids = server.store().where("mobilePrivileges") {
        it.get("academyLocationId").asInt == prefs.academyLocationIDFromKey && it.get("appPortal").asString == portal
    }.flatMap { row -> row.getAsJsonArray("featurePrivileges").map { it.asInt } }
    prefs.setModulePermissionList("module_permission", ArrayList(ids))
}

/** Lets posted work and view frames run for a while. */
fun settle() {
    repeat(5) {
        pumpUntil { CampusServerInterceptor.client.dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** The activity [from] started last, asserted to be [type], created and shown with the intent it got. */
fun <T : Activity> next(from: Activity, type: Class<T>): T = Robolectric.buildActivity(type, nextIntent(from, type)).setup().get()

fun nextIntent(from: Activity, type: Class<*>): Intent {
    pumpUntil { shadowOf(from).peekNextStartedActivity() != null }
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
    return intent
}

/**
 * Picks a spinner row and lets the spinner report it after a layout pass, with its row view, as on a
 * device (Robolectric's setSelection(int) reports at once, without the view).
 */
fun pick(spinner: Spinner, position: Int) {
    spinner.setSelection(position, false)
    layout(spinner.rootView)
    settle()
}

fun layout(view: View) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 1920)
}

/** The rows a list shows, after a layout pass. */
fun rows(list: RecyclerView): List<View> {
    pumpUntil { list.adapter != null }
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 20000)
    return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
}

fun toast(): String = ShadowToast.getTextOfLatestToast()?.toString().orEmpty()

/** Answers the confirmation dialog shown last. */
fun confirm(positive: Boolean = true) {
    val dialog = ShadowDialog.getLatestDialog()
    dialog.findViewById<Button>(if (positive) R.id.academiaDialogPositive else R.id.academiaDialogNegative).performClick()
}

fun CampusServerRule.stored(collection: String, test: (JsonObject) -> Boolean): List<JsonObject> =
    server.store().where(collection, test)
