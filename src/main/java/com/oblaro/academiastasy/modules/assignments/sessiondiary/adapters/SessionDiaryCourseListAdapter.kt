/*
 * Binds a course's SessionDiaryDto list to rows, formatting the date and time slot through
 * DateUtil and the faculty label through TranslationManager, both built from the constructor's
 * context. Taps are not handled here: each holder forwards its view and current adapter position
 * to whichever OnItemClickListener was last set, and the caller maps the position back into its
 * own list. With no listener set, a tap does nothing.
 */
package com.oblaro.academiastasy.modules.assignments.sessiondiary.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.SessionDiaryCourseListItemsBinding
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.modules.assignments.sessiondiary.models.SessionDiaryDto
import com.oblaro.academiastasy.utils.DateUtil

/** One row per session of a course: number and topic, date with its time slot, faculty; a tap goes to the listener. */
class SessionDiaryCourseListAdapter(
    private val context: Context,
    private val sessionDiaryList: ArrayList<SessionDiaryDto>
) : RecyclerView.Adapter<SessionDiaryCourseListAdapter.MyViewHolder>() {
    /**
     * Created once per adapter, so every bound row reuses it for the faculty label.
     */
    private val translationManager = TranslationManager(context)
    private var mItemClickListener: OnItemClickListener? = null

    /**
     * Replaces any earlier listener. It may be set before or after the adapter is attached,
     * because holders read the field only when tapped.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(SessionDiaryCourseListItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val dto = sessionDiaryList[position]
        // Session number and topic fill the string resource's two arguments in that order.
        holder.binding.tvSession.text = context.getString(R.string.academica_session_no, dto.sessionNo, dto.topic)
        // The date, then two spaces, then the slot as start and end times joined by " - "; all
        // three values are epoch milliseconds.
        holder.binding.tvPublishedDate.text = DateUtil.getAcademiaDateFormatFromLongDate(dto.dateLong, context) + "  " +
            DateUtil.getAcademiaTimeFormatFromLongDate(dto.fromSlotLong, context) + " - " +
            DateUtil.getAcademiaTimeFormatFromLongDate(dto.toSlotLong, context)
        // The label comes from the translation keys rather than a string resource, so it follows
        // the translated wording.
        holder.binding.tvFacultyName.text = "${translationManager.facultyKey}: ${dto.facultyName}"
    }

    override fun getItemCount(): Int = sessionDiaryList.size

    inner class MyViewHolder(val binding: SessionDiaryCourseListItemsBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            mItemClickListener?.onItemClick(v, bindingAdapterPosition)
        }
    }
}
