/*
 * Binds each education intervention to a check-box row and writes every tick straight back into
 * that item's isSelected, so the list passed in holds the state the screen submits. Unlike the
 * disabilities list, ticks here do not affect each other, and the boxes are never disabled.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.databinding.CheckItemBinding
import com.oblaro.academiastasy.modules.userprofile.profileinformation.personaldetails.models.CurrentEducationDto

/** Check list of the education interventions the student receives. */
class CurrentEducationAdapter(private val list: ArrayList<CurrentEducationDto>) :
    RecyclerView.Adapter<CurrentEducationAdapter.ViewHolder>() {

    class ViewHolder(val binding: CheckItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(CheckItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // The old listener is removed before the recycled box is set up; otherwise setting
        // isChecked for the new item would fire the previous item's listener and change that
        // item's selection.
        holder.binding.cbItem.setOnCheckedChangeListener(null)
        holder.binding.cbItem.text = item.value
        holder.binding.cbItem.isChecked = item.isSelected == true
        holder.binding.cbItem.setOnCheckedChangeListener { _, checked -> item.isSelected = checked }
    }
}
