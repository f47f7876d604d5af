/*
 * Binds exam documents to rows built from a view binding: the document name, then program, batch
 * and period, each after its translated label. Taps reach an optional listener with the row's
 * position at tap time, and the listener's owner looks the document up in its own list.
 */
package com.oblaro.academiastasy.modules.exam.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.databinding.ExamMarksheetItemsBinding
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.modules.exam.models.MarksheetDto

/** One row per exam document: its name, program, batch and period; a tap goes to the listener. */
class MarksheetAdapter(
    context: Context,
    private val marksheetList: ArrayList<MarksheetDto>
) : RecyclerView.Adapter<MarksheetAdapter.MyViewHolder>() {
    /**
     * The context is used only to build this TranslationManager and is not kept.
     */
    private val translationManager = TranslationManager(context)
    private var mItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(ExamMarksheetItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Only text is bound. The document path and admission id stay on the DTO for whoever handles
     * the tap.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val dto = marksheetList[position]
        holder.binding.tvDocumentName.text = dto.documentName
        holder.binding.tvProgramName.text = "${translationManager.programKey}: ${dto.programName}"
        holder.binding.tvBatchName.text = "${translationManager.batchKey}: ${dto.batchName}"
        holder.binding.tvPeriodName.text = "${translationManager.periodKey}: ${dto.periodName}"
    }

    override fun getItemCount(): Int = marksheetList.size

    /**
     * Inner, so each holder reads the adapter's listener at tap time. The listener may be set
     * after rows exist, and taps while it is null do nothing.
     */
    inner class MyViewHolder(val binding: ExamMarksheetItemsBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The position is taken when tapped, so it matches the list as it is now. It can be
            // NO_POSITION while the row is being removed.
            mItemClickListener?.onItemClick(v, bindingAdapterPosition)
        }
    }
}
