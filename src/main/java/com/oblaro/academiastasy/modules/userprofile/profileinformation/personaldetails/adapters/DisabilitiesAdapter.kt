/*
 * Binds each disability to a check box, which can be ticked only when enabled is true, and stores
 * every tick in the item's isSelected. The check listener enforces the rule that "None" excludes
 * the other entries, then redraws the list.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.databinding.CheckItemBinding
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models.DisabilitiesDto

/**
 * Check list of disabilities. "None" excludes the others: ticking it clears every other entry, and
 * ticking any other entry clears "None".
 */
class DisabilitiesAdapter(private val list: ArrayList<DisabilitiesDto>, private val enabled: Boolean) :
    RecyclerView.Adapter<DisabilitiesAdapter.ViewHolder>() {

    class ViewHolder(val binding: CheckItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(CheckItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = list.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // Detached first so that setting isChecked on a recycled row does not run the previous
        // item's listener.
        holder.binding.cbItem.setOnCheckedChangeListener(null)
        holder.binding.cbItem.text = item.value
        holder.binding.cbItem.isChecked = item.isSelected == true
        holder.binding.cbItem.isEnabled = enabled
        holder.binding.cbItem.setOnCheckedChangeListener { _, checked ->
            item.isSelected = checked
            if (checked) {
                val none = item.value.equals("None", ignoreCase = true)
                // The filter picks every other entry whose "None" status differs from the ticked
                // one. Ticking "None" clears all the rest; ticking "Hearing" clears only entries
                // named "None", in any letter case. Unticking clears nothing.
                list.filter { it !== item && it.value.equals("None", ignoreCase = true) != none }.forEach { it.isSelected = false }
                // The refresh is posted to run after this click is handled, and it redraws every
                // row because any of them may have changed.
                holder.itemView.post { notifyDataSetChanged() }
            }
        }
    }
}
