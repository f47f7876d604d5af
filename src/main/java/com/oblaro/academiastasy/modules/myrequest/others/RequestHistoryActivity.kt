/*
 * Base screen for the history lists of a single request. Subclasses supply the title, the
 * endpoint, the name of the date field and an optional status field. This class builds the
 * toolbar, fetches the entries once in onCreate and binds each entry to a row through an inline
 * ArrayAdapter. The entries exist only inside that adapter, so nothing reloads them after the
 * screen is created.
 */
package com.oblaro.academiastasy.modules.myrequest.others

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.fastnetworking.NetworkCalls
import com.oblaro.academiastasy.helpers.objects.ToastHelper
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * A request's follow-up or approval entries (extra "requestId"), loaded from the campus server: each
 * row shows who, when, the entry's status if it has one, and the remark.
 */
abstract class RequestHistoryActivity : BaseActivity() {
    protected abstract val screenTitle: String
    protected abstract val url: String
    protected abstract val dateField: String
    /**
     * null means the entries carry no status; the status view is then given null text and shows
     * nothing.
     */
    protected abstract val statusField: String?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mr_request_history_activity)
        val toolbar = findViewById<Toolbar>(R.id.includeTB)
        toolbar.title = screenTitle
        // The subtitle is the request code when the caller passed one, and null otherwise.
        toolbar.subtitle = intent.getStringExtra("requestCode")
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setCustomToolbarNavigationBarThemeColor(R.color.colorMyRequest, toolbar, findViewById(R.id.relativeLayout))
        // requestId is required: without it, !! throws here, before any network call is made.
        populateEntries(intent.getStringExtra("requestId")!!)
    }

    private fun populateEntries(requestId: String) {
        NetworkCalls(this).getResponseWithGetMethod(this, url, true, hashMapOf("requestId" to requestId)) { status, message, response ->
            if (!status) {
                ToastHelper.showAlert(this, translationManager.errorTitleKey, message)
                return@getResponseWithGetMethod
            }
            // A missing array becomes an empty one, which produces zero entries and shows the
            // no-history view.
            val array = JSONObject(response.toString()).optJSONArray("whatever") ?: JSONArray()
            val entries = (0 until array.length()).map { array.getJSONObject(it) }
            // The empty-state view is set once per load from the entry count; with zero entries
            // the list still gets an adapter, just an empty one.
            findViewById<View>(R.id.tvNoHistory).visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
            // 0 is acceptable as the resource because getView is overridden and inflates
            // mr_history_item itself, so the base class never uses that resource.
            findViewById<ListView>(R.id.lvHistory).adapter = object : ArrayAdapter<JSONObject>(this, 0, entries) {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.mr_history_item, parent, false)
                    val entry = entries[position]
                    // A missing user object leaves the name blank instead of failing.
                    view.findViewById<TextView>(R.id.tvHistoryUser).text = entry.optJSONObject("user")?.optString("value")
                    view.findViewById<TextView>(R.id.tvHistoryDate).text =
                        DateUtil.getAcademiaDateFormatFromLongDate(entry.optLong(dateField), context)
                    view.findViewById<TextView>(R.id.tvHistoryStatus).text =
                        statusField?.let { ProjectUtils.capitalize(entry.optString(it)) }
                    view.findViewById<TextView>(R.id.tvHistoryRemark).text = ProjectUtils.getCorrectedString(entry.optString("remark"))
                    return view
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
