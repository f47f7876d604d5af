/*
 * Shows one row per course with the number of assignments in it. Each holder registers itself as
 * its root's click listener when it is created. On a tap it passes its current adapter position to
 * whichever listener was set through setOnItemClickListener. When no listener is set, taps are
 * ignored.
 */
package com.oblaro.academiastasy.modules.assignments.assignment.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.databinding.AssignmentCourseItemsBinding
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.assignments.assignment.models.AssignmentClubDto

/** One row per course with the number of its assignments; a tap goes to the listener. */
class AssignmentCourseAdapter(
    context: Context?,
    private val assignmentClubList: ArrayList<AssignmentClubDto>
) : RecyclerView.Adapter<AssignmentCourseAdapter.MyViewHolder>() {
    /**
     * Read at click time, so it can be set before or after rows are bound.
     */
    private var mItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(AssignmentCourseItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val dto = assignmentClubList[position]
        holder.binding.tvCourseName.text = dto.courseName
        // A null list shows "0" rather than failing.
        holder.binding.tvCount.text = (dto.list?.size ?: 0).toString()
    }

    override fun getItemCount(): Int = assignmentClubList.size

    inner class MyViewHolder(val binding: AssignmentCourseItemsBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        init {
            // Registered once per holder rather than per bind, so recycled holders keep the same
            // listener.
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // bindingAdapterPosition is read at the moment of the tap, so the reported position
            // follows the row's current place in the adapter.
            mItemClickListener?.onItemClick(v, bindingAdapterPosition)
        }
    }
}
