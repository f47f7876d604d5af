package com.oblaro.academiastasy.modules.fees

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.modules.dashboard.DashboardActivity
import com.oblaro.academiastasy.sqlitedb.DbHelper
import com.oblaro.academiastasy.testsupport.CampusServerRule
import com.oblaro.academiastasy.testsupport.pumpUntil
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Signs in and opens the dashboard, which loads the module privileges and the currency table, then taps
 * its fees tile: FeesMainActivity as the program starts it.
 */
fun CampusServerRule.openFees(user: String): FeesMainActivity {
    signIn(user)
    val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
    val tiles = dashboard.findViewById<RecyclerView>(R.id.rvModules)
    pumpUntil { tiles.adapter != null && DbHelper(context).allCurrency.isNotEmpty() }
    rows(tiles)[dashboard.moduleTempList!!.indexOfFirst { it.id == 9021 || it.id == 9040 }].performClick()
    return next(dashboard, FeesMainActivity::class.java)
}

/** The payment screen the overview's Pay button opens once the dues are loaded. */
fun CampusServerRule.openPayment(user: String): MakePaymentActivity {
    val fees = openFees(user)
    pumpUntil { fees.findViewById<View>(R.id.cardInvoice).visibility == View.VISIBLE }
    fees.findViewById<View>(R.id.tvPayNow).performClick()
    return next(fees, MakePaymentActivity::class.java)
}

/** The activity [from] starts next (waiting for it), asserted to be [type], created with the intent it got. */
fun <T : Activity> next(from: Activity, type: Class<T>): T {
    var intent: Intent? = null
    pumpUntil {
        do intent = shadowOf(from).nextStartedActivity
        while (intent?.action == "android.content.pm.action.REQUEST_PERMISSIONS")
        intent != null
    }
    assertEquals(type.name, intent!!.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

inline fun <reified T> MakePaymentActivity.tab(): T {
    pumpUntil { supportFragmentManager.fragments.any { it is T } }
    return supportFragmentManager.fragments.filterIsInstance<T>().single()
}

/** The rows a list shows once its data arrived, after a layout pass. */
fun rows(list: RecyclerView): List<View> {
    pumpUntil { list.adapter != null }
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 20000)
    return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
}

/** Pulls a list down to refresh, as a swipe does. */
fun refresh(swipe: SwipeRefreshLayout) {
    val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
    field.isAccessible = true
    (field.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** Items of a stand-in server collection that match. */
fun CampusServerRule.stored(collection: String, test: (JsonObject) -> Boolean): List<JsonObject> =
    server.store().where(collection, test)
