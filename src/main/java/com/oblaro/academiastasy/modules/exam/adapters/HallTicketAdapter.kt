/*
 * Binds hall tickets to rows built from a view binding, prefixing each field with its translated
 * label, and reports taps through an optional listener. Each holder attaches its click handler
 * once, when it is created. The position is looked up only when a row is tapped.
 */
package com.oblaro.academiastasy.modules.exam.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.ExamHallTicketItemsBinding
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.managers.TranslationManager
import com.oblaro.academiastasy.modules.exam.models.HallTicketDto
import com.oblaro.academiastasy.utils.ProjectUtils

/**
 * One row per hall ticket: evaluation group, ticket (or "withheld" while it is empty), program,
 * batch, period and, when the server says so, the amount outstanding. A tap goes to the listener.
 */
class HallTicketAdapter(
    private val context: Context,
    private val hallTicketList: ArrayList<HallTicketDto>
) : RecyclerView.Adapter<HallTicketAdapter.MyViewHolder>() {
    /**
     * One TranslationManager serves every row of this adapter.
     */
    private val translationManager = TranslationManager(context)
    private var mItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(ExamHallTicketItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val dto = hallTicketList[position]
        // The corrected ticket string decides the text below. When it is empty, the row shows the
        // withheld message instead of a labelled ticket.
        val hallTicket = ProjectUtils.getCorrectedString(dto.hallticket)
        holder.binding.tvEvaluationGroupCode.text = dto.evaluationGroupCode
        holder.binding.tvHallTicket.text =
            if (hallTicket.isEmpty()) context.getString(R.string.academica_hall_ticket_withheld)
            else "${translationManager.hallTicketKey}: $hallTicket"
        holder.binding.tvProgramName.text = "${translationManager.programKey}: ${dto.programName}"
        holder.binding.tvBatchName.text = "${translationManager.batchKey}: ${dto.batchName}"
        holder.binding.tvPeriodName.text = "${translationManager.periodKey}: ${dto.periodName}"
        // The amount text is filled even while hidden. The format takes the currency code first,
        // then the total outstanding.
        holder.binding.tvOutstanding.visibility = if (dto.showAmount) View.VISIBLE else View.GONE
        holder.binding.tvOutstanding.text =
            context.getString(R.string.academica_outstanding, dto.currencyCode, dto.totalOutstanding)
    }

    override fun getItemCount(): Int = hallTicketList.size

    /**
     * Inner, so each holder reads the adapter's current listener. A listener set after rows exist
     * still gets taps, and taps before one is set are ignored.
     */
    inner class MyViewHolder(val binding: ExamHallTicketItemsBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // bindingAdapterPosition is read at tap time, so it follows rows that moved since
            // binding and can be NO_POSITION for a row being removed.
            mItemClickListener?.onItemClick(v, bindingAdapterPosition)
        }
    }
}
