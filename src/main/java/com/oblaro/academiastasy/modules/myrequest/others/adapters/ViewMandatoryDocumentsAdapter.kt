/*
 * A read-only adapter that shows the name of each RequestDocumentsDto in the mr_document_item row.
 * A null list counts as zero rows. The class is open so that ViewVoluntaryDocumentsAdapter can
 * reuse it unchanged.
 */
package com.oblaro.academiastasy.modules.myrequest.others.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.modules.myrequest.others.models.RequestDocumentsDto

/** Read-only rows of a request's documents by name; the screen's ListView handles the taps. */
open class ViewMandatoryDocumentsAdapter(private val context: Context, private val list: ArrayList<RequestDocumentsDto>?) :
    BaseAdapter() {

    override fun getCount() = list?.size ?: 0

    /**
     * getCount is 0 for a null list, so the ListView asks for no positions and this !! is not
     * reached in that case.
     */
    override fun getItem(position: Int) = list!![position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.mr_document_item, parent, false)
        // Only the title is set; the layout's document-name and remove views stay as they were
        // inflated.
        view.findViewById<TextView>(R.id.tvTitle).text = getItem(position).name
        return view
    }
}
