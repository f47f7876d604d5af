/*
 * Binds module tiles into a RecyclerView: each tile gets its colour, icon and title, plus a status
 * line that appears on one module only. One status string serves the whole adapter. Taps go to an
 * optional listener with the position the tile holds when it is tapped.
 */
package com.oblaro.academiastasy.modules.dashboard.adapters

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.dashboard.models.ModuleData

/**
 * Dashboard tiles: colour, icon and title of each module; the re-registration tile (10757) also
 * shows [status] (Pending / Completed). A tap goes to the listener with the tile's position.
 */
class DashboardAdapter(
    private val context: Context,
    private val moduleList: ArrayList<ModuleData>?,
    private val status: String
) : RecyclerView.Adapter<DashboardAdapter.TileHolder>() {

    /**
     * Null until setOnItemClickListener runs, so earlier taps do nothing. It is read at tap time,
     * so it can be set after the adapter is attached.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileHolder =
        TileHolder(LayoutInflater.from(context).inflate(R.layout.dashboard_tile_item, parent, false))

    override fun onBindViewHolder(holder: TileHolder, position: Int) {
        // A null list reports zero items, so binding only runs with a list. The background is
        // mutated before recolouring so tiles sharing one drawable do not take each other's
        // colour. It must be a GradientDrawable or the cast fails.
        val module = moduleList!![position]
        (holder.itemView.background.mutate() as GradientDrawable).setColor(module.color)
        holder.icon.setImageResource(module.icon)
        holder.title.text = module.title
        holder.status.text = status
        // The text is set on every tile but shown only for module 10757 with a non-empty status. A
        // recycled tile therefore hides it again.
        holder.status.visibility = if (module.id == 10757 && status.isNotEmpty()) View.VISIBLE else View.GONE
        // adapterPosition is read at tap time, not when binding. It follows moved tiles and can be
        // NO_POSITION for a tile being removed.
        holder.itemView.setOnClickListener { listener?.onItemClick(it, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = moduleList?.size ?: 0

    class TileHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.ivTileIcon)
        val title: TextView = view.findViewById(R.id.tvTileTitle)
        val status: TextView = view.findViewById(R.id.tvTileStatus)
    }
}
