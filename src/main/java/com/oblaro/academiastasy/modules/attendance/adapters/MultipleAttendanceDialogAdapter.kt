package com.oblaro.academiastasy.modules.attendance.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import org.json.JSONObject

/**
 * Rows of the multiple-attendance dialog: one attendance summary record each, its course name
 * over "<attendance type>: present / total" (rows as the attendance summary returns them).
 */
class MultipleAttendanceDialogAdapter(
    private val context: Context?,
    private val attendanceList: List<JSONObject>,
    private val at: String?
) : BaseAdapter() {

    override fun getCount(): Int = attendanceList.size

    override fun getItem(position: Int): JSONObject = attendanceList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)
        val row = getItem(position)
        view.findViewById<TextView>(android.R.id.text1).text = row.optString("courseName")
        view.findViewById<TextView>(android.R.id.text2).text =
            "${at.orEmpty()}: ${row.optInt("presentRecords")} / ${row.optInt("totalRecords")}"
        return view
    }
}
