/*
 * Binds misconduct records onto the shared profile list item: it builds a ProfileRow per record
 * and lets ProfileRowAdapter.bindRow fill the card. A tap is forwarded to the listener set through
 * setOnItemClickListener, along with the card's adapter position, and the caller uses that
 * position to find the record. Both the list and the context may be null; a null list shows no
 * cards.
 */
package com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oblaro.academiastasy.databinding.ProfileListItemBinding
import com.oblaro.academiastasy.interfaces.OnItemClickListener
import com.oblaro.academiastasy.modules.userprofile.profileinformation.ProfileRow
import com.oblaro.academiastasy.modules.userprofile.profileinformation.ProfileRowAdapter
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.models.DisciplinaryActionDto
import com.oblaro.academiastasy.utils.DateUtil

/** Misconduct cards: incident type, date of the incident and the action taken. */
class DisciplinaryActionAdapter(private val context: Context?, private val list: ArrayList<DisciplinaryActionDto>?) :
    RecyclerView.Adapter<ProfileRowAdapter.ViewHolder>() {
    /**
     * Stays null until setOnItemClickListener is called, and taps made before that are dropped.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Each holder inflates the shared profile card from the parent's context and does not attach
     * it to the parent, as RecyclerView requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProfileRowAdapter.ViewHolder(ProfileListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * A null list counts as zero items, so onBindViewHolder is never reached with a null list.
     */
    override fun getItemCount() = list?.size ?: 0

    override fun onBindViewHolder(holder: ProfileRowAdapter.ViewHolder, position: Int) {
        // The !! holds because getItemCount returns 0 for a null list, which means binding only
        // happens when the list exists.
        val action = list!![position]
        ProfileRowAdapter.bindRow(holder.binding, ProfileRow(action.incidentTypeName,
            DateUtil.getAcademiaDateFormatFromLongDate(action.incidentDate, context!!), action.actionTaken))
        // The position is read when the tap happens, not when the card is bound, so it stays
        // correct after items move; it is NO_POSITION (-1) while an item is being removed.
        holder.binding.root.setOnClickListener { listener?.onItemClick(it, holder.bindingAdapterPosition) }
    }
}
