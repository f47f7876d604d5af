/*
 * Binds each committee to a list row and forwards taps on the card, with the row's position, to
 * the listener the screen sets.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.databinding.ServiceCommunityListItemBinding
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.serviceandcommunities.groups.mycommittees.models.MyCommitteeDto

/** Rows of the committees list: name, code, coordinator. */
class MyCommitteeAdapter(private val mContext: Context, private val list: ArrayList<MyCommitteeDto>?) :
    RecyclerView.Adapter<MyCommitteeAdapter.ViewHolder>() {

    /**
     * Null until setOnItemClickListener is called; taps before that do nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null

    class ViewHolder(val binding: ServiceCommunityListItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ServiceCommunityListItemBinding.inflate(LayoutInflater.from(mContext), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list gives a count of 0, so this is never reached with a null list.
        val dto = list!![position]
        holder.binding.tvTitle.text = dto.committeeName
        holder.binding.tvSubTitle.text = dto.committeeCode
        holder.binding.tvDetail.text = dto.committeeCoordinatorName
        // The position is read at tap time, so it matches the row's current place after items
        // move.
        holder.binding.cardItem.setOnClickListener { onItemClickListener?.onItemClick(it, holder.adapterPosition) }
    }

    override fun getItemCount() = list?.size ?: 0
}
