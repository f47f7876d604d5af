/*
 * Fetches the student's notifications once when the screen opens and keeps each one as the raw
 * JSONObject from the server's "rows" array in one shared list, which the inner adapter reads
 * directly. A tap goes from the adapter to markRead. markRead sends the read call and, only on
 * success, sets "whetherRead" on that same object and redraws its row, so the highlight changes
 * without reloading the list. showList is the single place that toggles the empty text and
 * refreshes the whole list.
 */
package com.oblaro.academiastasy.modules.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.retrofitdemo.RetrofitClient
import com.google.gson.JsonObject
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.retrofit.RetrofitCalls
import com.oblaro.academiastasy.utils.BaseActivity
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The bell's screen: the user's notifications (newest first as the server sends them), unread ones
 * highlighted. Tapping an unread one marks it read on the server.
 */
class NotificationListActivity : BaseActivity() {

    private val tag = "NotificationListActivity"
    private lateinit var rvNotifications: RecyclerView
    private lateinit var tvEmpty: TextView
    /**
     * Filled only by loadNotifications and changed in place by markRead; the adapter's count and
     * rows come straight from this list's current contents.
     */
    private val notifications = ArrayList<JSONObject>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notification_list_activity)
        val toolbar = findViewById<Toolbar>(R.id.group_toolbar)
        toolbar.title = getString(R.string.notifications_title)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }
        rvNotifications = findViewById(R.id.rvNotifications)
        tvEmpty = findViewById(R.id.tvNotificationEmpty)
        rvNotifications.layoutManager = LinearLayoutManager(this)
        rvNotifications.adapter = NotificationAdapter()
        loadNotifications()
    }

    /**
     * Requests page 1 from offset 0 and sends the limit value to the server as is. The progress
     * dialog opened first is hidden in both callbacks.
     */
    private fun loadNotifications() {
        showProgressDialog(this)
        val map = HashMap<String, String>()
        map["userId"] = RetrofitCalls(this).studentId.toString()
        map["messageType"] = "Notifications"
        map["page"] = "1"
        map["start"] = "0"
        map["limit"] = "-1"
        RetrofitClient.getInstance().getNotificationsMethod(getToken(), map).enqueue(object : Callback<JsonObject?> {
            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                hideProgressDialog()
                // Cleared before parsing, so old entries never survive a reload. If the body has
                // no "rows" array, the exception is only logged and the list keeps whatever was
                // added before it. A null body becomes the text "null", which JSONObject rejects,
                // so the list stays empty.
                notifications.clear()
                try {
                    val rows = JSONObject(response.body().toString()).getJSONArray("rows")
                    for (i in 0 until rows.length()) notifications.add(rows.getJSONObject(i))
                } catch (e: Exception) {
                    ProjectUtils.showLog(tag, "" + e.message)
                }
                showList()
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                hideProgressDialog()
                ProjectUtils.showLog(tag, "" + t.message)
                // On a network failure the current list is still shown (empty on the first load),
                // so the empty text appears instead of a blank screen.
                showList()
            }
        })
    }

    private fun showList() {
        tvEmpty.visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE
        rvNotifications.adapter!!.notifyDataSetChanged()
    }

    private fun markRead(position: Int) {
        val notification = notifications[position]
        // The view event is logged on every tap, before the read check, so taps on notifications
        // that are already read are counted too.
        firebaseEventLog("NOTIFICATION_VIEW")
        // Read notifications need no server call; returning here also skips the redraw, since
        // their row is already white.
        if (notification.optBoolean("whetherRead")) return
        RetrofitClient.getInstance().getNotificationReadMethod(getToken(), notification.optString("messageId"))
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (response.isSuccessful) {
                        // Changes the object the adapter reads, so the rebound row gets the white
                        // background; an unsuccessful response changes nothing.
                        notification.put("whetherRead", true)
                        rvNotifications.adapter!!.notifyItemChanged(position)
                        // The bell's badge is refreshed from the server's unread count.
                        getNotifications()
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    ProjectUtils.showLog(tag, "" + t.message)
                }
            })
    }

    private inner class NotificationAdapter : RecyclerView.Adapter<NotificationAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.notification_list_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val notification = notifications[position]
            holder.subject.text = notification.optString("subject")
            holder.content.text = notification.optString("msgContent")
            holder.date.text = notification.optString("date")
            holder.itemView.setBackgroundColor(ContextCompat.getColor(this@NotificationListActivity,
                if (notification.optBoolean("whetherRead")) android.R.color.white else R.color.coreUnread))
            // The position is read when the row is tapped, not when it is bound, so a recycled
            // holder reports the row it currently shows.
            holder.itemView.setOnClickListener { markRead(holder.adapterPosition) }
        }

        override fun getItemCount() = notifications.size

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val subject: TextView = view.findViewById(R.id.tvNotificationSubject)
            val content: TextView = view.findViewById(R.id.tvNotificationContent)
            val date: TextView = view.findViewById(R.id.tvNotificationDate)
        }
    }
}
