/*
 * Feeds a spinner from an optional list of CommunityNameDto and shows each community's value as
 * the text of a platform spinner row. The closed spinner and its drop-down share one row builder,
 * and only the drop-down reads joinedIds to dim a row.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.models.CommunityNameDto

/**
 * Community spinner items. Communities whose id is in joinedIds (already joined) are shown dimmed
 * in the drop-down; the screens themselves refuse picking them.
 */
class CommunityNameAdapter(
    private val mContext: Context,
    private val list: ArrayList<CommunityNameDto>?,
    private val joinedIds: ArrayList<Int>?
) : BaseAdapter() {

    /**
     * A null list reports zero items, so the spinner then asks for no rows.
     */
    override fun getCount() = list?.size ?: 0

    override fun getItem(position: Int) = list!![position]

    override fun getItemId(position: Int) = list!![position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
        row(android.R.layout.simple_spinner_item, position, convertView, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = row(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent)
        // Alpha is set on every call, not only for joined rows, because a recycled convertView may
        // still carry 0.4 from an earlier joined row. A null joinedIds leaves every row at full
        // opacity.
        view.alpha = if (joinedIds?.contains(list!![position].id) == true) 0.4f else 1.0f
        return view
    }

    private fun row(layout: Int, position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(mContext).inflate(layout, parent, false)
        (view as TextView).text = list!![position].value
        return view
    }
}
