/*
 * Base adapter for list dialogs. Subclasses supply only an item's label, while this class inflates
 * or reuses rows and ticks the one at selectedPosition.
 */
package com.oblaro.academiastasy.modules.dashboard.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.oblaro.academiastasy.R

/** Rows of the drawer's switch dialogs: a name, and a tick on the selected row. */
abstract class SwitchListAdapter<T>(private val context: Context, private val items: List<T>) : BaseAdapter() {

    /** Row marked as the current choice; -1 marks none. */
    var selectedPosition = -1

    /**
     * The only per-type part: the text shown for an item.
     */
    abstract fun nameOf(item: T): String

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T = items[position]

    /**
     * Ids are plain positions, so they shift whenever the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row gets both its name and its tick reset, so no old tick lingers. A new
        // selectedPosition shows only after getView runs again.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.dashboard_switch_item, parent, false)
        view.findViewById<TextView>(R.id.tvSwitchName).text = nameOf(items[position])
        view.findViewById<ImageView>(R.id.ivSwitchSelected).visibility =
            if (position == selectedPosition) View.VISIBLE else View.GONE
        return view
    }
}
