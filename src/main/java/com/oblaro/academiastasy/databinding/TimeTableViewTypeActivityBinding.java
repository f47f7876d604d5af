/*
 * Exposes the views of time_table_view_type_activity: an app bar, an included toolbar held as a
 * ToolbarBinding, and a student-id text view. It also exposes two LinearLayouts with matching
 * image and text fields for the day-wise and course-wise choices, plus two arrow images. Inflation
 * always ends in bind, which walks the ids in a fixed order, wraps the toolbar include in its own
 * binding, and throws a NullPointerException naming the first id it cannot find. The root must be
 * a RelativeLayout and is stored both as rootView and as relativeLayout.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

public final class TimeTableViewTypeActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A nested binding for the included toolbar, not the toolbar view.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final AppCompatImageView ivArrow1;

  @NonNull
  public final AppCompatImageView ivArrow2;

  @NonNull
  public final AppCompatImageView ivCourseWise;

  @NonNull
  public final AppCompatImageView ivDayWise;

  @NonNull
  public final LinearLayout llCourseWise;

  @NonNull
  public final LinearLayout llDayWise;

  /**
   * Same object as rootView, taken from the root cast in bind.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvCourseWise;

  @NonNull
  public final TextView tvDayWise;

  @NonNull
  public final AppCompatTextView tvStudentId;

  /**
   * Private, so every instance comes from bind after its id lookups all succeeded.
   */
  private TimeTableViewTypeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ToolbarBinding includeTB,
      @NonNull AppCompatImageView ivArrow1, @NonNull AppCompatImageView ivArrow2,
      @NonNull AppCompatImageView ivCourseWise, @NonNull AppCompatImageView ivDayWise,
      @NonNull LinearLayout llCourseWise, @NonNull LinearLayout llDayWise,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tvCourseWise,
      @NonNull TextView tvDayWise, @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeTB = includeTB;
    this.ivArrow1 = ivArrow1;
    this.ivArrow2 = ivArrow2;
    this.ivCourseWise = ivCourseWise;
    this.ivDayWise = ivDayWise;
    this.llCourseWise = llCourseWise;
    this.llDayWise = llDayWise;
    this.relativeLayout = relativeLayout;
    this.tvCourseWise = tvCourseWise;
    this.tvDayWise = tvDayWise;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeTableViewTypeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeTableViewTypeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching happens through addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.time_table_view_type_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeTableViewTypeActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.includeTB;
      // Fetched as a plain View since the field holds a binding; ToolbarBinding.bind gets it only
      // after the null check.
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.ivArrow1;
      // Lookup order decides the message: if ivArrow1 and tvDayWise were both missing, the
      // exception would name ivArrow1, the earlier of the two.
      AppCompatImageView ivArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow1 == null) {
        break missingId;
      }

      id = R.id.ivArrow2;
      AppCompatImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.ivCourseWise;
      AppCompatImageView ivCourseWise = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseWise == null) {
        break missingId;
      }

      id = R.id.ivDayWise;
      AppCompatImageView ivDayWise = ViewBindings.findChildViewById(rootView, id);
      if (ivDayWise == null) {
        break missingId;
      }

      id = R.id.llCourseWise;
      LinearLayout llCourseWise = ViewBindings.findChildViewById(rootView, id);
      if (llCourseWise == null) {
        break missingId;
      }

      id = R.id.llDayWise;
      LinearLayout llDayWise = ViewBindings.findChildViewById(rootView, id);
      if (llDayWise == null) {
        break missingId;
      }

      // Cast from the root, so it cannot be missing, but it fails with ClassCastException if the
      // root is of another type.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tvCourseWise;
      TextView tvCourseWise = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseWise == null) {
        break missingId;
      }

      id = R.id.tvDayWise;
      TextView tvDayWise = ViewBindings.findChildViewById(rootView, id);
      if (tvDayWise == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // Reached only after all eleven id lookups succeeded; rootView is cast again, so rootView
      // and relativeLayout share one object.
      return new TimeTableViewTypeActivityBinding((RelativeLayout) rootView, appBarLayout,
          binding_includeTB, ivArrow1, ivArrow2, ivCourseWise, ivDayWise, llCourseWise, llDayWise,
          relativeLayout, tvCourseWise, tvDayWise, tvStudentId);
    }
    // id holds the lookup that broke out; getResourceName expands it to package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
