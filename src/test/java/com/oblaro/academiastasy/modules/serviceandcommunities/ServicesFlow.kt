package com.oblaro.academiastasy.modules.serviceandcommunities

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.AbsSpinner
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.oblaro.academiastasy.managers.SharedPrefrenceManager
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
 * Signs in and lets the dashboard load the module privileges it stores (as every session does before a
 * tile is taken), then opens [type] as its tile does: with no extras.
 */
fun <T : Activity> CampusServerRule.openFromDashboard(user: String, type: Class<T>): ActivityController<T> {
    signIn(user)
    val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup()
    pumpUntil { SharedPrefrenceManager(context).getModulePermissionList("module_permission").isNotEmpty() }
    dashboard.pause().stop().destroy()
    return Robolectric.buildActivity(type).setup()
}

/** The activity [from] started last, asserted to be [type], created and shown with the intent it got. */
fun <T : Activity> launch(from: Activity, type: Class<T>): ActivityController<T> {
    pumpUntil { shadowOf(from).peekNextStartedActivity() != null }
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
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

/**
 * Robolectric's own AbsSpinner shadow calls the item-selected listener at once, with no view, on every
 * setSelection, even when the position does not change; on a device the listener hears of a change on
 * the next layout only. The screens here call setSelection from inside that listener (to refuse a
 * community already joined), so these tests select as a device does.
 */
@Implements(AbsSpinner::class)
class DeviceSpinnerSelection : ShadowAbsSpinner() {
    @RealObject
    private lateinit var spinner: AbsSpinner

    @Implementation
    override fun setSelection(position: Int) = reflector(AbsSpinnerReflector::class.java, spinner).setSelection(position)

    @ForType(AbsSpinner::class)
    interface AbsSpinnerReflector {
        @Direct
        fun setSelection(position: Int)
    }
}
