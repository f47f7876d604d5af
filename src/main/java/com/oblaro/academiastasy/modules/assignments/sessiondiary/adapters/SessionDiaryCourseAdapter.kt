/*
 * Binds a caller-owned list of course groups to RecyclerView rows. Each holder sets its click
 * listener once, in its init block, and reads the current adapter position only when tapped, so a
 * reused holder still opens the group it now shows.
 */
package com.oblaro.academiastasy.modules.assignments.sessiondiary.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.databinding.SessionDiaryCourseItemsBinding
import com.oblaro.academiastasy.modules.assignments.sessiondiary.SessionDiaryCourseListActivity
import com.oblaro.academiastasy.modules.assignments.sessiondiary.models.SessionDiaryClubDto

/**
 * One row per course with the number of its logged sessions. A tap opens that course's sessions,
 * as My Courses does: SessionDiaryCourseListActivity with the course's group as "session_diary_list".
 */
class SessionDiaryCourseAdapter(
    private val context: Context?,
    private val sessionDiaryClubList: ArrayList<SessionDiaryClubDto>
) : RecyclerView.Adapter<SessionDiaryCourseAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(SessionDiaryCourseItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val dto = sessionDiaryClubList[position]
        holder.binding.tvCourseName.text = dto.courseName
        // A null session list counts as zero, so a course without sessions shows "0" instead of
        // failing; a list of 3 sessions shows "3".
        holder.binding.tvCount.text = (dto.list?.size ?: 0).toString()
    }

    override fun getItemCount(): Int = sessionDiaryClubList.size

    inner class MyViewHolder(val binding: SessionDiaryCourseItemsBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                val intent = Intent(context, SessionDiaryCourseListActivity::class.java)
                // The whole group, sessions included, travels in the extra because
                // SessionDiaryClubDto is Serializable. The position is read at tap time rather
                // than captured at bind time.
                intent.putExtra("session_diary_list", sessionDiaryClubList[bindingAdapterPosition])
                // The context given to the constructor must be non-null by the time a row is
                // tapped, since it starts the activity.
                context!!.startActivity(intent)
            }
        }
    }
}
