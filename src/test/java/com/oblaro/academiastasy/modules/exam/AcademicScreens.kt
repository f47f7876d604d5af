package com.oblaro.academiastasy.modules.exam

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cipolat.superstateview.SuperStateView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** View helpers shared by the exam, assignment and event tests. */

/** Taps the view and opens the screen that tap started, with the extras it was given. */
fun <T : Activity> Activity.follow(view: View, screen: Class<T>): T {
    view.performClick()
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(screen.name, intent.component?.className)
    return Robolectric.buildActivity(screen, intent).setup().get()
}

fun <T : Activity> Activity.follow(id: Int, screen: Class<T>): T = follow(findViewById<View>(id), screen)

/** Waits until every list of the screen has finished loading (its shimmer hidden), then lays the screen out. */
fun Activity.loaded(): View {
    val root = window.decorView
    pumpUntil {
        layOut(root)
        root.all().filter { it.id == R.id.shimmer_view_container }.all { it.visibility == View.GONE }
    }
    layOut(root)
    return root
}

private fun layOut(root: View) {
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 6000)
}

fun View.all(): List<View> = listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all() } else emptyList()

/** The visible texts of the view and its children, in order. */
fun View.texts(): List<String> = all().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

/** The rows of the (first, or given) list under this view. */
fun View.rows(list: View = all().first { it is RecyclerView }): List<View> =
    (list as RecyclerView).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

/** The first text of each row. */
fun View.rowTitles(): List<String> = rows().map { it.texts().first() }

/** The empty-state title shown under this view, or null when none is shown. */
fun View.emptyState(): String? = all().filterIsInstance<SuperStateView>().firstOrNull { it.isShown }?.titleText

fun toast(): String = ShadowToast.getTextOfLatestToast()?.toString() ?: ""
