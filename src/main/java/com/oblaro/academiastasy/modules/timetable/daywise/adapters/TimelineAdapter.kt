/*
 * Shows a day's timetable entries as a vertical timeline in a RecyclerView. Each row's view type
 * comes from its position in the list, and the view holder uses that type to set up the marker's
 * connecting lines when it is created. On bind, each row gets its date range, title, faculty and
 * room, and any text that is empty is hidden. The card colour and marker are the same for every
 * row.
 */
package com.oblaro.academiastasy.modules.timetable.daywise.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.github.vipulasri.timelineview.TimelineView
import com.oblaro.academiastasy.R
import com.oblaro.academiastasy.databinding.TimetableTimelineItemsBinding
import com.oblaro.academiastasy.modules.timetable.daywise.models.TimeLineModel
import com.oblaro.academiastasy.utils.DateUtil
import com.oblaro.academiastasy.utils.ProjectUtils

class TimelineAdapter(
    private val mContext: Context,
    private val mDataList: ArrayList<TimeLineModel>?
) : RecyclerView.Adapter<TimelineAdapter.TimeLineViewHolder>() {
    /**
     * Every new view holder overwrites this in its init block, so it holds the marker of the most
     * recently created holder.
     */
    var mTimelineView: TimelineView? = null
    override fun getItemViewType(position: Int): Int {
        // The timeline library sorts the position into first, last, only or middle, and initLine
        // uses that to draw or drop the line above and below the marker.
        return TimelineView.getTimeLineViewType(position, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeLineViewHolder {
        val view = TimetableTimelineItemsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TimeLineViewHolder(view, viewType)
    }

    override fun onBindViewHolder(viewHolder: TimeLineViewHolder, position: Int) {
        // When the list is null, getItemCount returns 0, so this is never reached with a null
        // list.
        viewHolder.bind((mDataList!![position]))
    }

    override fun getItemCount(): Int {
        return mDataList?.size ?: 0
    }

    inner class TimeLineViewHolder(var binding: TimetableTimelineItemsBinding, viewType: Int) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // This runs once per holder, so the line layout is fixed by the view type the holder
            // was created with.
            mTimelineView = itemView.findViewById<View>(R.id.time_marker) as TimelineView
            mTimelineView!!.initLine(viewType)
        }

        fun bind(timeLineModel: TimeLineModel) {

            // Only startDate is checked, but the text is built from startDateString and
            // endDateString; for example, a row shows "<start> to <end>".
            if (timeLineModel.startDate.isNotEmpty()) {

                binding.tvDate.text = DateUtil.getAcademiaFormatFromStringTime(timeLineModel.startDateString, mContext) + " to " + DateUtil.getAcademiaFormatFromStringTime(timeLineModel.endDateString, mContext)
            } else {
                // Rows are recycled, so the text is cleared here to stop an earlier row's dates
                // from showing.
                binding.tvDate.text = ""
            }
            // set data to views
            val timelineTitle = ProjectUtils.getCorrectedString(timeLineModel.message)
            if (!timelineTitle.equals("", ignoreCase = true)) {
                // VISIBLE is set again because a recycled holder may have been hidden for an
                // earlier row. The same applies to faculty and room below.
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvTitle.text = timelineTitle
            } else binding.tvTitle.visibility = View.GONE

            val facultyName = ProjectUtils.getCorrectedString(timeLineModel.faculty)
            if (!facultyName.equals("", ignoreCase = true)) {
                binding.tvFaculty.visibility = View.VISIBLE
                binding.tvFaculty.text = facultyName
            } else binding.tvFaculty.visibility = View.GONE

            val roomNumber = ProjectUtils.getCorrectedString(timeLineModel.room)
            if (!roomNumber.equals("", ignoreCase = true)) {
                binding.tvRoomNo.visibility = View.VISIBLE
                binding.tvRoomNo.text = roomNumber
            } else binding.tvRoomNo.visibility = View.GONE

                // The colour and marker are applied to every row, whatever its content.
                binding.cardView.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.colorLightGray)
                )
                binding.timeMarker.apply {
                    setMarker(
                        ContextCompat.getDrawable(mContext, R.drawable.ic_timeline_marker_black), ContextCompat.getColor(
                            mContext,
                            R.color.colorBlue
                        )
                    )
                }
        }
    }
}
