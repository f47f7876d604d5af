/*
 * Wraps the views of one timetable_timeline_items row: a timeline marker beside a card that holds
 * four text views. inflate builds the row from its layout and passes the root to bind. bind finds
 * each view by id in order and constructs the binding only when all of them are present. The root
 * is a LinearLayout, and only rootView refers to it.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.vipulasri.timelineview.TimelineView;
import com.oblaro.academiastasy.R;

/** Views of timetable_timeline_items: the timeline marker beside a card with time, title, faculty and room. */
public final class TimetableTimelineItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Found under id time_marker; the field name drops the underscore.
   */
  @NonNull
  public final TimelineView timeMarker;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFaculty;

  @NonNull
  public final TextView tvRoomNo;

  @NonNull
  public final TextView tvTitle;

  private TimetableTimelineItemsBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TimelineView timeMarker, @NonNull TextView tvDate, @NonNull TextView tvFaculty,
      @NonNull TextView tvRoomNo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.timeMarker = timeMarker;
    this.tvDate = tvDate;
    this.tvFaculty = tvFaculty;
    this.tvRoomNo = tvRoomNo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimetableTimelineItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimetableTimelineItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row layout params of the parent's type
    // without adding it; addView runs only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.timetable_timeline_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimetableTimelineItemsBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the first missing view, checked in the order cardView, time_marker,
    // tvDate, tvFaculty, tvRoomNo, tvTitle.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.time_marker;
      TimelineView timeMarker = ViewBindings.findChildViewById(rootView, id);
      if (timeMarker == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFaculty;
      TextView tvFaculty = ViewBindings.findChildViewById(rootView, id);
      if (tvFaculty == null) {
        break missingId;
      }

      id = R.id.tvRoomNo;
      TextView tvRoomNo = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomNo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all children are found, so a root of
      // another type throws ClassCastException at this point rather than the missing-view error.
      return new TimetableTimelineItemsBinding((LinearLayout) rootView, cardView, timeMarker,
          tvDate, tvFaculty, tvRoomNo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
