/*
 * Binds each drive image to the same grid cell layout the document adapter uses. The image is
 * loaded into the cell with Glide, and the name goes underneath. No click handling is set up in
 * this adapter.
 */
package com.oblaro.academiastasy.modules.academiadrive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.oblaro.academiastasy.databinding.CircularDocGridItemBinding
import com.oblaro.academiastasy.modules.academiadrive.models.DriveFileDto

/** Grid cells of the gallery's images: the picture (from the uploads path) over its name. */
class DriveMediaAdapter(private val context: Context, private val list: ArrayList<DriveFileDto>) :
    RecyclerView.Adapter<DriveMediaAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(CircularDocGridItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The path is appended as is to the same uploads base MediaViewActivity uses. This keeps a
        // grid cell and its full-screen page pointing at the same image.
        Glide.with(context).load("https://portal.example/resources/images/uploads" + list[position].path)
            .into(holder.binding.ivAttachment)
        holder.binding.tvAttachment.text = list[position].imageName
    }

    override fun getItemCount() = list.size

    class Holder(val binding: CircularDocGridItemBinding) : RecyclerView.ViewHolder(binding.root)
}
