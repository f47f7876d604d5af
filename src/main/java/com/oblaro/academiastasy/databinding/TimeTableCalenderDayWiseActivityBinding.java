/*
 * Holds typed references to the views of the time_table_calender_day_wise_activity layout, so
 * callers need no id lookups of their own. Both inflate overloads build the view tree and pass its
 * root to bind. bind resolves each required child by id, then either calls the private constructor
 * or throws, naming the first view it could not find. Every field is final and set once, so a
 * binding never changes after bind returns. The root must be a RelativeLayout, since bind casts it
 * for both rootView and relativeLayout.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.kizitonwose.calendarview.CalendarView;
import com.oblaro.academiastasy.R;

public final class TimeTableCalenderDayWiseActivityBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, the one method the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout colorInfoLl;

  /**
   * This CalendarView comes from the com.kizitonwose.calendarview library, not
   * android.widget.CalendarView, so its lookup expects that class.
   */
  @NonNull
  public final CalendarView exFiveCalendar;

  @NonNull
  public final TextView exFiveMonthYearText;

  @NonNull
  public final ImageView exFiveNextMonthImage;

  @NonNull
  public final ImageView exFivePreviousMonthImage;

  @NonNull
  public final RecyclerView exFiveRv;

  /**
   * The same object as rootView: bind takes it from the root cast, not from an id lookup, so it
   * can never trigger the missing-view error.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final RelativeLayout timeTableRL;

  @NonNull
  public final TextView tvClassesSchedule;

  @NonNull
  public final TextView tvHoliday;

  @NonNull
  public final AppCompatTextView tvStudentId;

  /**
   * Private so that bind is the only way to build a binding, and bind calls it only after every
   * lookup returned non-null.
   */
  private TimeTableCalenderDayWiseActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout colorInfoLl,
      @NonNull CalendarView exFiveCalendar, @NonNull TextView exFiveMonthYearText,
      @NonNull ImageView exFiveNextMonthImage, @NonNull ImageView exFivePreviousMonthImage,
      @NonNull RecyclerView exFiveRv, @NonNull RelativeLayout relativeLayout,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull RelativeLayout timeTableRL,
      @NonNull TextView tvClassesSchedule, @NonNull TextView tvHoliday,
      @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.colorInfoLl = colorInfoLl;
    this.exFiveCalendar = exFiveCalendar;
    this.exFiveMonthYearText = exFiveMonthYearText;
    this.exFiveNextMonthImage = exFiveNextMonthImage;
    this.exFivePreviousMonthImage = exFivePreviousMonthImage;
    this.exFiveRv = exFiveRv;
    this.relativeLayout = relativeLayout;
    this.swipeContainer = swipeContainer;
    this.timeTableRL = timeTableRL;
    this.tvClassesSchedule = tvClassesSchedule;
    this.tvHoliday = tvHoliday;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeTableCalenderDayWiseActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root gets no layout params from a parent, and the caller
    // must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeTableCalenderDayWiseActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive layout params for the root, but attaching is
    // left false. The explicit addView below attaches when asked, and bind then runs on the same
    // root either way.
    View root = inflater.inflate(R.layout.time_table_calender_day_wise_activity, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeTableCalenderDayWiseActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order, so if appBarLayout and color_info_ll were both absent, only
    // appBarLayout would be named.
    missingId: {
      id = R.id.appBarLayout;
      // Null when no view below rootView has this id. The result is cast to the declared type, so
      // a view of another class under this id raises ClassCastException rather than the
      // missing-view error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.color_info_ll;
      LinearLayout colorInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (colorInfoLl == null) {
        break missingId;
      }

      id = R.id.exFiveCalendar;
      CalendarView exFiveCalendar = ViewBindings.findChildViewById(rootView, id);
      if (exFiveCalendar == null) {
        break missingId;
      }

      id = R.id.exFiveMonthYearText;
      TextView exFiveMonthYearText = ViewBindings.findChildViewById(rootView, id);
      if (exFiveMonthYearText == null) {
        break missingId;
      }

      id = R.id.exFiveNextMonthImage;
      ImageView exFiveNextMonthImage = ViewBindings.findChildViewById(rootView, id);
      if (exFiveNextMonthImage == null) {
        break missingId;
      }

      id = R.id.exFivePreviousMonthImage;
      ImageView exFivePreviousMonthImage = ViewBindings.findChildViewById(rootView, id);
      if (exFivePreviousMonthImage == null) {
        break missingId;
      }

      id = R.id.exFiveRv;
      RecyclerView exFiveRv = ViewBindings.findChildViewById(rootView, id);
      if (exFiveRv == null) {
        break missingId;
      }

      // Taken from the root itself, so it cannot be missing; the cast fails with
      // ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.timeTableRL;
      RelativeLayout timeTableRL = ViewBindings.findChildViewById(rootView, id);
      if (timeTableRL == null) {
        break missingId;
      }

      id = R.id.tvClassesSchedule;
      TextView tvClassesSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvClassesSchedule == null) {
        break missingId;
      }

      id = R.id.tvHoliday;
      TextView tvHoliday = ViewBindings.findChildViewById(rootView, id);
      if (tvHoliday == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // Reached only after all twelve id lookups succeeded; casting rootView again here makes the
      // rootView and relativeLayout fields the same object.
      return new TimeTableCalenderDayWiseActivityBinding((RelativeLayout) rootView, appBarLayout,
          colorInfoLl, exFiveCalendar, exFiveMonthYearText, exFiveNextMonthImage,
          exFivePreviousMonthImage, exFiveRv, relativeLayout, swipeContainer, timeTableRL,
          tvClassesSchedule, tvHoliday, tvStudentId);
    }
    // Reached only by a break, so id names the lookup that returned null; getResourceName turns it
    // into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
