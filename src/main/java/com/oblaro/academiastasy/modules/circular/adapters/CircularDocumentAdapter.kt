/*
 * Backs a grid of MessageContentDto1 attachments: each cell shows the icon
 * ProjectUtils.showDocIcon picks from the attachment name, with the name below it. Item ids are
 * the attachments' own ids, not their positions.
 */
package com.oblaro.academiastasy.modules.circular.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.oblaro.academiastasy.databinding.CircularDocGridItemBinding
import com.oblaro.academiastasy.modules.circular.models.MessageContentDto1
import com.oblaro.academiastasy.utils.ProjectUtils

/** Grid cells of a circular's attachments: the file-type icon over the name. */
class CircularDocumentAdapter(private val context: Context, private val list: ArrayList<MessageContentDto1>) : BaseAdapter() {
    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    /**
     * Uses the attachment's id, so two attachments with the same id also share an item id.
     */
    override fun getItemId(position: Int) = list[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = CircularDocGridItemBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.ivAttachment.setImageResource(ProjectUtils.showDocIcon(list[position].name))
        binding.tvAttachment.text = list[position].name
        return binding.root
    }
}
