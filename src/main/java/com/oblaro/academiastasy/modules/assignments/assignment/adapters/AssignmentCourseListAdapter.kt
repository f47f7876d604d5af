/*
 * Shows one row per assignment with its name, type, publish date, due date and submission mode.
 * Both dates are epoch-millisecond values formatted by DateUtil. The publish date goes into a
 * string resource, while the due date gets a translated label prefix.
 */
package com.oblaro.academiastasy.modules.assignments.assignment.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.AssignmentCourseListItemsBinding
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.modules.assignments.assignment.models.AssignmentDto
import com.oblaro.academiastasy.utils.DateUtil

/** One row per assignment of a course: name, type, publish and due dates, how it is handed in. */
class AssignmentCourseListAdapter(
    private val context: Context,
    private val assignmentList: ArrayList<AssignmentDto>
) : RecyclerView.Adapter<AssignmentCourseListAdapter.MyViewHolder>() {
    /**
     * Created once per adapter, not on each bind.
     */
    private val translationManager = TranslationManager(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(AssignmentCourseListItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val dto = assignmentList[position]
        holder.binding.tvAssignmentName.text = dto.assignmentName
        holder.binding.tvAssignmentType.text = dto.assignmentType
        // The formatted publish date fills the resource string's format argument.
        holder.binding.tvPublishedDate.text = context.getString(
            R.string.academica_published_on, DateUtil.getAcademiaDateFormatFromLongDate(dto.assignmentPublishDate, context)
        )
        // The label comes from the translation manager rather than resources, unlike the publish
        // line. The date is formatted the same way.
        holder.binding.tvDueDate.text =
            "${translationManager.dueDateKey}: ${DateUtil.getAcademiaDateFormatFromLongDate(dto.assignmentDate, context)}"
        // True picks the online-submission text and false the offline one.
        holder.binding.tvSubmission.text = context.getString(
            if (dto.isOnlineSubmission) R.string.academica_online_submission else R.string.academica_offline_submission
        )
    }

    override fun getItemCount(): Int = assignmentList.size

    class MyViewHolder(val binding: AssignmentCourseListItemsBinding) : RecyclerView.ViewHolder(binding.root)
}
