/*
 * A ListView adapter over the caller's list of request JSON objects. It keeps a reference to that
 * list rather than a copy, so the owning screen changes the list and then calls
 * notifyDataSetChanged. Each row is filled through opt lookups, so a missing key gives empty text,
 * 0 or null instead of throwing. statusText runs the same StatusClass mapping on a detached
 * TextView to get the label a row would show.
 */
package com.oblaro.academiastasy.modules.myrequest.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.helpers.objects.StatusClass
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils
import org.json.JSONObject

/** Rows of the request list: code, status (StatusClass), type, assignee and request date. */
class MyRequestListAdapter(private val context: Context, private val requests: ArrayList<JSONObject>) : BaseAdapter() {

    override fun getCount() = requests.size

    override fun getItem(position: Int) = requests[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row keeps its old contents, so every view in it is set again below, or it
        // would show the previous request's values.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.my_request_list_item, parent, false)
        val request = requests[position]
        view.findViewById<TextView>(R.id.tvRequestCode).text = request.optString("code")
        StatusClass.getRequestStatus(context, view.findViewById(R.id.tvRequestStatus), request.optInt("requestStatusId"))
        // A missing requestType object gives null text, which leaves the view empty.
        view.findViewById<TextView>(R.id.tvRequestType).text = request.optJSONObject("requestType")?.optString("value")
        val assignedTo = ProjectUtils.getCorrectedString(request.optString("assignedTo"))
        // An empty corrected string, for example for a request with no assignee, is shown as "-".
        view.findViewById<TextView>(R.id.tvAssignedTo).text = assignedTo.ifEmpty { "-" }
        view.findViewById<TextView>(R.id.tvRequestDate).text =
            DateUtil.getAcademiaDateFormatFromLongDate(request.optLong("requestDate"), context)
        return view
    }

    /** The status label of a request, as its row shows it (e.g. "Pending"). */
    fun statusText(request: JSONObject): String {
        // This label is never added to a layout; it only collects the text that getRequestStatus
        // sets on it.
        val label = TextView(context)
        StatusClass.getRequestStatus(context, label, request.optInt("requestStatusId"))
        return label.text.toString()
    }
}
