/*
 * Binds MyCommunityDto memberships to rows of the shared list item layout and passes taps on a
 * row's card to a listener set by the owning screen. Dates are formatted through DateUtil, and a
 * date of 0 is treated as no date.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.databinding.ServiceCommunityListItemBinding
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommunities.models.MyCommunityDto
import com.oblaro.academiastasy.utils.DateUtil

/** Rows of the current and past communities lists: community, joining (and exit) date, remark. */
class MyCommunityAdapter(private val mContext: Context, private val list: ArrayList<MyCommunityDto>) :
    RecyclerView.Adapter<MyCommunityAdapter.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    class ViewHolder(val binding: ServiceCommunityListItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ServiceCommunityListItemBinding.inflate(LayoutInflater.from(mContext), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dto = list[position]
        holder.binding.tvTitle.text = dto.communityName
        // Example: a joining date with exit 0 gives just the joining date. Joining 0 with an exit
        // date gives "- - " followed by the exit date. Both set gives "joining - exit".
        var dates = if (dto.joiningDate != 0L) DateUtil.getAcademiaDateFormatFromLongDate(dto.joiningDate, mContext) else "-"
        if (dto.exitDate != 0L) dates += " - " + DateUtil.getAcademiaDateFormatFromLongDate(dto.exitDate, mContext)
        holder.binding.tvSubTitle.text = dates
        holder.binding.tvDetail.text = dto.remark
        // adapterPosition is read when the tap happens rather than the bound position, so it
        // follows later moves. With no listener set, the tap does nothing.
        holder.binding.cardItem.setOnClickListener { onItemClickListener?.onItemClick(it, holder.adapterPosition) }
    }

    override fun getItemCount() = list.size
}
