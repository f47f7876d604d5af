/*
 * Binds MyServiceDto rows to the shared list item layout for both service tabs. Card taps are
 * passed, with the row's current adapter position, to the listener the loader sets.
 */
package com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.databinding.ServiceCommunityListItemBinding
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.serviceandcommunities.services.myservices.models.MyServiceDto
import com.oblaro.academiastasy.utils.DateUtil

/** Rows of the current and past services lists: service, period, amount. */
class MyServiceAdapter(private val mContext: Context, private val list: ArrayList<MyServiceDto>) :
    RecyclerView.Adapter<MyServiceAdapter.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    class ViewHolder(val binding: ServiceCommunityListItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ServiceCommunityListItemBinding.inflate(LayoutInflater.from(mContext), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dto = list[position]
        holder.binding.tvTitle.text = dto.serviceName
        // Start and end are each formatted by DateUtil and joined as "start - end". A 0 date goes
        // to DateUtil like any other value.
        holder.binding.tvSubTitle.text = DateUtil.getAcademiaDateFormatFromLongDate(dto.startDate, mContext) +
                " - " + DateUtil.getAcademiaDateFormatFromLongDate(dto.endDate, mContext)
        // amountToBePaid is already text and is shown as parsed, with no number or currency
        // formatting here.
        holder.binding.tvDetail.text = dto.amountToBePaid
        holder.binding.cardItem.setOnClickListener { onItemClickListener?.onItemClick(it, holder.adapterPosition) }
    }

    override fun getItemCount() = list.size
}
