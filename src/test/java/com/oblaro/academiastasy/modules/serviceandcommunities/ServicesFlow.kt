package com.oblaro.academiastasy.modules.serviceandcommunities

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.AbsSpinner
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAbsSpinner
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Signs in, opens the dashboard (which loads and stores the module privileges) and taps its [tile]:
 * [type] as the program starts it, with no extras. Without a tile (a screen the user has no tile for),
 * [type] is opened directly once the privileges are stored.
 */
fun <T : Activity> CampusServerRule.openFromDashboard(user: String, type: Class<T>, tile: Int? = null): ActivityController<T> {
    signIn(user)
    val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
    val tiles = dashboard.findViewById<RecyclerView>(R.id.rvModules)
    pumpUntil { tiles.adapter != null }
    if (tile == null) return Robolectric.buildActivity(type).setup()
    rows(tiles)[dashboard.moduleTempList!!.indexOfFirst { it.id == tile }].performClick()
    return launch(dashboard, type)
}

/** The activity [from] started last (permission requests aside), asserted to be [type], created with its intent. */
fun <T : Activity> launch(from: Activity, type: Class<T>): ActivityController<T> {
    var intent: Intent? = null
    pumpUntil {
        do intent = shadowOf(from).nextStartedActivity
        while (intent?.action == "android.content.pm.action.REQUEST_PERMISSIONS")
        intent != null
    }
    assertEquals(type.name, intent!!.component!!.className)
    return Robolectric.buildActivity(type, intent).setup()
}

fun <T : Activity> next(from: Activity, type: Class<T>): T = launch(from, type).get()

/** Back on this screen after the one it started closed: pauses and resumes it, as the return does. */
fun <T : Activity> ActivityController<T>.returnTo(): T = pause().resume().get()

/** The rows a list shows once loaded ([count] of them, when given), after a layout pass. */
fun rows(list: RecyclerView, count: Int? = null): List<View> {
    pumpUntil { list.adapter != null && (count == null || list.adapter!!.itemCount == count) }
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 20000)
    return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
}

fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()

fun Activity.text(id: Int): String = text(window.decorView, id)

/** Picks the spinner entry labelled [label] once the spinner has it; its listener hears of it on the next layout. */
fun pick(spinner: Spinner, label: String) {
    pumpUntil { (0 until (spinner.adapter?.count ?: 0)).any { label(spinner, it) == label } }
    spinner.setSelection((0 until spinner.adapter.count).first { label(spinner, it) == label })
    spinner.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY))
    spinner.layout(0, 0, 1000, 120)
    shadowOf(Looper.getMainLooper()).idle()
}

private fun label(spinner: Spinner, position: Int): String {
    val item = spinner.adapter.getItem(position)
    return item.javaClass.getMethod("getValue").invoke(item) as String
}

/** Opens the field's date picker, sets [year]-[month]-[day] (month from 1) and confirms it. */
fun pickDate(field: View, year: Int, month: Int, day: Int) {
    field.performClick()
    val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
    dialog.updateDate(year, month - 1, day)
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** Pulls a list down to refresh, as a swipe does. */
fun refresh(swipe: SwipeRefreshLayout) {
    val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
    field.isAccessible = true
    (field.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** Taps a row as a finger does (the participants screen listens to touches, not clicks). */
fun tap(list: RecyclerView, row: View) {
    val t = SystemClock.uptimeMillis()
    val x = row.left + row.width / 2f
    val y = row.top + row.height / 2f
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
}

/** The student's dashboard tiles of this part (the parent's are 10250 and 10251). */
const val SERVICES_TILE = 10248
const val GROUPS_TILE = 10249
