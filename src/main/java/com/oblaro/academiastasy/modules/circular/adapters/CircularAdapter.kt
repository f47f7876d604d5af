/*
 * Binds CircularDto items to cards. Subject and sender pass through
 * ProjectUtils.getCorrectedString before display, and one epoch value is formatted as both date
 * and time. A tap on a card forwards that view and the current adapter position to the listener
 * set through setOnItemClickListener; with none set, the tap is ignored.
 */
package com.oblaro.academiastasy.modules.circular.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.databinding.CircularListItemBinding
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.circular.models.CircularDto
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils

/** One card per circular: initial, subject (bold while unread), sender, date and time, attachment clip. */
class CircularAdapter(private val context: Context, private val list: ArrayList<CircularDto>) :
    RecyclerView.Adapter<CircularAdapter.Holder>() {
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(CircularListItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val dto = list[position]
        val subject = ProjectUtils.getCorrectedString(dto.subject)
        // The avatar letter is the corrected subject's first character, upper-cased; an empty
        // subject gives an empty letter.
        holder.binding.tvImage.text = subject.take(1).uppercase()
        holder.binding.tvTitle.text = subject
        // The typeface is set in both branches because holders are reused; setting only bold would
        // leave a recycled read row bold.
        holder.binding.tvTitle.setTypeface(null, if (dto.whetherRead) Typeface.NORMAL else Typeface.BOLD)
        holder.binding.tvSubject.text = ProjectUtils.getCorrectedString(dto.userName)
        // Date and time both come from dateLong, joined by one space.
        holder.binding.tvTime.text = DateUtil.getAcademiaDateFormatFromLongDate(dto.dateLong, context) + " " +
            DateUtil.getAcademiaTimeFormatFromLongDate(dto.dateLong, context)
        // Visibility is reset on every bind, for the same reuse reason as the typeface.
        holder.binding.ivAttachment.visibility = if (dto.whetherAttachment) View.VISIBLE else View.GONE
    }

    override fun getItemCount() = list.size

    inner class Holder(val binding: CircularListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener sits on the card view, which is the view handed to onItemClick.
            binding.cardNotification.setOnClickListener { listener?.onItemClick(it, bindingAdapterPosition) }
        }
    }
}
