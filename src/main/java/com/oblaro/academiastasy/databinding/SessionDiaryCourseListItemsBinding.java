/*
 * Binds one row of the session_diary_course_list_items layout: an arrow image, a linear layout,
 * and three text views for faculty name, published date and session. The two inflate methods
 * differ only in whether a parent is supplied, and both end in bind. bind finds the five children
 * in a fixed order and either builds the instance or throws an exception naming the first ID it
 * could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblaro.academiastasy.R;

public final class SessionDiaryCourseListItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow1;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvFacultyName;

  @NonNull
  public final TextView tvPublishedDate;

  @NonNull
  public final TextView tvSession;

  /**
   * Takes views that are already resolved; no lookups or checks happen here, so correctness rests
   * on bind.
   */
  private SessionDiaryCourseListItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivArrow1, @NonNull LinearLayout linearLayout,
      @NonNull TextView tvFacultyName, @NonNull TextView tvPublishedDate,
      @NonNull TextView tvSession) {
    this.rootView = rootView;
    this.ivArrow1 = ivArrow1;
    this.linearLayout = linearLayout;
    this.tvFacultyName = tvFacultyName;
    this.tvPublishedDate = tvPublishedDate;
    this.tvSession = tvSession;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionDiaryCourseListItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionDiaryCourseListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row that parent's layout parameters;
    // addView below runs only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.session_diary_course_list_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionDiaryCourseListItemsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so on a break id still names the view that
      // failed; for example, if tvPublishedDate is missing, ivArrow1, linearLayout and
      // tvFacultyName have already been found, and the message names tvPublishedDate.
      id = R.id.ivArrow1;
      AppCompatImageView ivArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow1 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvFacultyName;
      TextView tvFacultyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFacultyName == null) {
        break missingId;
      }

      id = R.id.tvPublishedDate;
      TextView tvPublishedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishedDate == null) {
        break missingId;
      }

      id = R.id.tvSession;
      TextView tvSession = ViewBindings.findChildViewById(rootView, id);
      if (tvSession == null) {
        break missingId;
      }

      return new SessionDiaryCourseListItemsBinding((RelativeLayout) rootView, ivArrow1,
          linearLayout, tvFacultyName, tvPublishedDate, tvSession);
    }
    // getResourceName turns the integer ID into its package:type/name form, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
