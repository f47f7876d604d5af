/*
 * Binds incident records onto the shared profile list item, turning each one into a ProfileRow
 * that ProfileRowAdapter.bindRow draws. A tap calls the listener set through
 * setOnItemClickListener with the card's current adapter position. Unlike the misconduct adapter,
 * this one takes a non-null context and list. It also inflates from the stored context rather than
 * the parent's.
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
import com.oblaro.academiastasy.modules.userprofile.profileinformation.disciplinaryaction.models.PositiveIncidentDto
import com.oblaro.academiastasy.utils.DateUtil

/** Incident cards: honour or category, date and details. */
class PositiveIncidentAdapter(private val context: Context, private val list: ArrayList<PositiveIncidentDto>) :
    RecyclerView.Adapter<ProfileRowAdapter.ViewHolder>() {
    /**
     * Stays null until setOnItemClickListener is called, and taps made before that are ignored.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProfileRowAdapter.ViewHolder(ProfileListItemBinding.inflate(LayoutInflater.from(context), parent, false))

    /**
     * The list is non-null, so its size is used directly.
     */
    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ProfileRowAdapter.ViewHolder, position: Int) {
        val incident = list[position]
        // An empty honour name falls back to the category, and a null category falls back to "".
        // For example, honourName "" with category "Sport" shows "Sport".
        ProfileRowAdapter.bindRow(holder.binding, ProfileRow(incident.honourName.ifEmpty { incident.incidentCategory.orEmpty() },
            DateUtil.getAcademiaDateFormatFromLongDate(incident.incidentDate, context), incident.incidentDetails))
        // Reads bindingAdapterPosition at tap time so the index matches the current list; it is
        // NO_POSITION (-1) while an item is being removed.
        holder.binding.root.setOnClickListener { listener?.onItemClick(it, holder.bindingAdapterPosition) }
    }
}
