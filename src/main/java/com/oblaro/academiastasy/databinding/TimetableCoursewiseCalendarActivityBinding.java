/*
 * Holds typed references to the views of the timetable_coursewise_calendar_activity layout, so
 * callers can reach them without their own findViewById calls. Both inflate overloads build the
 * view tree from R.layout.timetable_coursewise_calendar_activity and hand its root to bind. bind
 * looks up each required child by id, binds the included toolbar through ToolbarBinding.bind, and
 * passes everything to the private constructor. A binding is created only after every lookup
 * succeeds; otherwise bind throws before any object is built.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applandeo.materialcalendarview.CalendarView;
import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/** Views of timetable_coursewise_calendar_activity: toolbar, student id, the month calendar and the tapped day's sessions. */
public final class TimetableCoursewiseCalendarActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value returned by getRoot; bind stores this same
   * RelativeLayout object in relativeLayout as well.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CalendarView calendarView;

  /**
   * A nested binding whose root is the included toolbar view, rather than the raw included View.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSessions;

  @NonNull
  public final AppCompatTextView tvStudentId;

  private TimetableCoursewiseCalendarActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CalendarView calendarView,
      @NonNull ToolbarBinding includeTB, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tvDate,
      @NonNull TextView tvSessions, @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.calendarView = calendarView;
    this.includeTB = includeTB;
    this.recyclerView = recyclerView;
    this.relativeLayout = relativeLayout;
    this.tvDate = tvDate;
    this.tvSessions = tvSessions;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimetableCoursewiseCalendarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root takes no layout params from a
    // parent and the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimetableCoursewiseCalendarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so LayoutInflater can build layout params for
    // the parent's type, while adding the view is left to the next step; when attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.timetable_coursewise_calendar_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimetableCoursewiseCalendarActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below, with id
    // still holding the id that was not found; lookups run in field order, so when several views
    // are missing only the first, such as appBarLayout before calendarView, is reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // ToolbarBinding.bind casts the included view to Toolbar, so the include's root must be a
      // Toolbar or this line throws ClassCastException.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup happens here and id is left unchanged; the root itself becomes relativeLayout,
      // and the cast throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvSessions;
      TextView tvSessions = ViewBindings.findChildViewById(rootView, id);
      if (tvSessions == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      return new TimetableCoursewiseCalendarActivityBinding((RelativeLayout) rootView, appBarLayout,
          calendarView, binding_includeTB, recyclerView, relativeLayout, tvDate, tvSessions,
          tvStudentId);
    }
    // getResourceName turns the numeric id into its readable resource name, so a missing tvDate
    // yields a message ending in id/tvDate rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
