/*
 * Shows a fixed list of text pairs as two-line rows, putting the first value in text1 and the
 * second in text2 of the platform layout. Each holder sets its click handler once, when it is
 * created. It reads the position only when a click happens, so a recycled row reports the row it
 * shows at that moment. A listener set after the rows exist still takes effect.
 */
package com.oblaro.academiastasy.helpers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.interfaces.OnItemClickListener

/** Rows of two lines (android.R.layout.simple_list_item_2), made once from the list; a tap goes to the listener. */
open class TwoLineAdapter(private val context: Context, private val rows: List<Pair<String, String>>) :
    RecyclerView.Adapter<TwoLineAdapter.Holder>() {
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = rows[position].first
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = rows[position].second
    }

    override fun getItemCount() = rows.size

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // With no listener set, a tap does nothing. bindingAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            view.setOnClickListener { listener?.onItemClick(it, bindingAdapterPosition) }
        }
    }
}
