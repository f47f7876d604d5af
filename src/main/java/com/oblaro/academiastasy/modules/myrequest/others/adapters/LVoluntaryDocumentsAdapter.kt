/*
 * An adapter that shows the caller's voluntary-document list and edits it in place. Removing a row
 * deletes it from that same list, refreshes the rows and passes the shortened list to onChanged.
 * The secondary constructor lets AddLeaveRequestActivity pass itself, which wires its updateIcon
 * method in as the callback.
 */
package com.oblaro.academiastasy.modules.myrequest.others.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.modules.myrequest.others.leaverequest.AddLeaveRequestActivity
import com.oblaro.academiastasy.modules.myrequest.others.models.VoluntaryDocumentDto

/**
 * Rows of the voluntary documents attached to a request form: name and file, with a remove control
 * that drops the document and lets the form update its add button ([onChanged]).
 */
open class LVoluntaryDocumentsAdapter(
    private val context: Context?,
    private val list: ArrayList<VoluntaryDocumentDto>,
    private val onChanged: (ArrayList<VoluntaryDocumentDto>) -> Unit
) : BaseAdapter() {

    constructor(context: Context?, list: ArrayList<VoluntaryDocumentDto>, activity: AddLeaveRequestActivity) :
            this(context, list, activity::updateIcon)

    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.mr_document_item, parent, false)
        val dto = list[position]
        // A null path becomes empty. The shown name is the text after the last '/', so
        // "/docs/a/note.pdf" gives "note.pdf"; a path without '/' is shown whole, because
        // lastIndexOf returns -1 and substring starts at 0.
        val path = dto.path.orEmpty()
        view.findViewById<TextView>(R.id.tvTitle).text = dto.value
        view.findViewById<TextView>(R.id.tvDocName).apply {
            text = path.substring(path.lastIndexOf('/') + 1)
            visibility = View.VISIBLE
        }
        view.findViewById<View>(R.id.ivRemove).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // The list is changed before notifyDataSetChanged, and onChanged runs last, so the
                // callback sees the shortened list and the refreshed rows.
                list.removeAt(position)
                notifyDataSetChanged()
                onChanged(list)
            }
        }
        return view
    }
}
