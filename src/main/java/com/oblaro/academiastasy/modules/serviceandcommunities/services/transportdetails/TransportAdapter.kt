/*
 * Binds TransportDto routes to rows of the shared list item layout, and the list may be null. Card
 * taps are passed, with the row's current adapter position, to the listener the screen sets.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.services.transportdetails

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.databinding.ServiceCommunityListItemBinding
import com.oblaro.academiastasy.interfaces.OnItemClickListener

/** Rows of the transport routes list: route, stop and vehicle. */
class TransportAdapter(private val mContext: Context?, private val list: ArrayList<TransportDto>?) :
    RecyclerView.Adapter<TransportAdapter.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    class ViewHolder(val binding: ServiceCommunityListItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ServiceCommunityListItemBinding.inflate(LayoutInflater.from(mContext), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The !! holds because getItemCount reports 0 for a null list, so RecyclerView never asks
        // to bind a position then.
        val dto = list!![position]
        holder.binding.tvTitle.text = dto.serviceRouteName
        // Example: route "R1" and stop "Gate" give the subtitle "R1 - Gate".
        holder.binding.tvSubTitle.text = "${dto.routeName} - ${dto.serviceRouteStop}"
        holder.binding.tvDetail.text = dto.vehicleNumber
        holder.binding.cardItem.setOnClickListener { onItemClickListener?.onItemClick(it, holder.adapterPosition) }
    }

    override fun getItemCount() = list?.size ?: 0
}
