/*
 * Turns a fixed list of ParticipantsDto into rows of the shared service and community item layout.
 * Binding fills each row's title, subtitle and detail lines from the participant, designation and
 * user type of the item at that position.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.databinding.ServiceCommunityListItemBinding
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.models.ParticipantsDto

/** Rows of a committee's participants; taps are caught by the screen's RecyclerItemClickListener. */
class ParticipantsAdapter(private val mContext: Context, private val list: List<ParticipantsDto>) :
    RecyclerView.Adapter<ParticipantsAdapter.ViewHolder>() {

    class ViewHolder(val binding: ServiceCommunityListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ServiceCommunityListItemBinding.inflate(LayoutInflater.from(mContext), parent, false))

    /**
     * The adapter keeps no click handling of its own, so the bound row only shows text;
     * responsibility and both dates are not displayed.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dto = list[position]
        holder.binding.tvTitle.text = dto.participant
        holder.binding.tvSubTitle.text = dto.designation
        holder.binding.tvDetail.text = dto.userType
    }

    override fun getItemCount() = list.size
}
