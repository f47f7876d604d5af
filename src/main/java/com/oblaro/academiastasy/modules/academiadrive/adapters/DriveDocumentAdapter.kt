/*
 * Binds each drive file to a grid cell that shows an icon and the file's name. The icon is chosen
 * by ProjectUtils.showDocIcon from a file name rebuilt from the name and type. Cells are inflated
 * from the stored context rather than the parent's.
 */
package com.oblaro.academiastasy.modules.academiadrive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.databinding.CircularDocGridItemBinding
import com.oblaro.academiastasy.modules.academiadrive.models.DriveFileDto
import com.oblaro.academiastasy.utils.ProjectUtils

/** Grid cells of the gallery's documents: the file-type icon over the name (taps via RecyclerItemClickListener). */
class DriveDocumentAdapter(private val context: Context, private val list: ArrayList<DriveFileDto>) :
    RecyclerView.Adapter<DriveDocumentAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(CircularDocGridItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val dto = list[position]
        // The name is stored without its extension, so the type is appended first. For example,
        // "notes" with type "pdf" is passed as "notes.pdf".
        holder.binding.ivAttachment.setImageResource(ProjectUtils.showDocIcon(dto.imageName + "." + dto.fileType))
        holder.binding.tvAttachment.text = dto.imageName
    }

    override fun getItemCount() = list.size

    class Holder(val binding: CircularDocGridItemBinding) : RecyclerView.ViewHolder(binding.root)
}
