/*
 * Binds each event to a card built from a view binding. It fills the text fields and hides the
 * venue and conducted-by lines when they are empty. The banner is loaded with Glide. Rows appear
 * in the order of the list given, so sorting is the caller's job.
 */
package com.oblaro.academiastasy.modules.event.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.EventListItemsBinding
import com.oblaro.academiastasy.modules.event.models.EventsDto
import com.oblaro.academiastasy.utils.DateUtil

/**
 * One card per event: banner (a placeholder when there is none), title, name, dates (with times
 * unless it lasts whole days), venue and who conducts it.
 */
class EventAdapter(
    private val context: Context,
    private val eventList: List<EventsDto?>
) : RecyclerView.Adapter<EventAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(EventListItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // A null entry returns before any view is touched.
        val dto = eventList[position] ?: return
        val binding = holder.binding
        binding.tvTitle.text = dto.title
        binding.tvEventName.text = dto.eventName
        // When start and end read the same, one date is shown; otherwise a range. For example, "10
        // Jan" and "12 Jan" give "10 Jan - 12 Jan".
        var date = if (dto.start == dto.end) dto.start else "${dto.start} - ${dto.end}"
        // Times are appended after two spaces only for events that are not whole-day. They are
        // formatted by DateUtil from the long start and end values, not from the display strings.
        if (!dto.isWholeDay) {
            date += "  " + DateUtil.getAcademiaTimeFormatFromLongDate(dto.startLong, context) + " - " +
                DateUtil.getAcademiaTimeFormatFromLongDate(dto.endLong, context)
        }
        binding.tvDate.text = date
        binding.tvVenue.visibility = if (dto.eventVenue.isEmpty()) View.GONE else View.VISIBLE
        // The venue and conducted-by texts are set even while hidden, so each bound card carries
        // its own event's values.
        binding.tvVenue.text = context.getString(R.string.academica_venue, dto.eventVenue)
        binding.tvConductedBy.visibility = if (dto.conductedBy.isEmpty()) View.GONE else View.VISIBLE
        binding.tvConductedBy.text = context.getString(R.string.academica_conducted_by, dto.conductedBy)
        // An empty banner shows the bundled drawable directly. Otherwise Glide shows that same
        // drawable until the remote image loads.
        if (dto.eventBanner.isEmpty()) {
            binding.ivBanner.setImageResource(R.drawable.academica_event_banner)
        } else {
            Glide.with(context).load(dto.eventBanner).placeholder(R.drawable.academica_event_banner).into(binding.ivBanner)
        }
    }

    override fun getItemCount(): Int = eventList.size

    class MyViewHolder(val binding: EventListItemsBinding) : RecyclerView.ViewHolder(binding.root)
}
