/*
 * Binds one row of the session_diary_course_items layout: an image, a linear layout, and two text
 * views for a count and a course name. Calling inflate with a parent lets the row take layout
 * parameters from that parent without being attached to it. bind then finds the four children in
 * order and, if any is missing, throws an exception naming the first absent ID.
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

public final class SessionDiaryCourseItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivSessionDiary;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Unlike tvCount in SessionDiaryAssignmentShimmerBinding, which is a plain View, this one is
   * typed TextView, so the view under that ID must be a TextView.
   */
  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCourseName;

  private SessionDiaryCourseItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivSessionDiary, @NonNull LinearLayout linearLayout,
      @NonNull TextView tvCount, @NonNull TextView tvCourseName) {
    this.rootView = rootView;
    this.ivSessionDiary = ivSessionDiary;
    this.linearLayout = linearLayout;
    this.tvCount = tvCount;
    this.tvCourseName = tvCourseName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionDiaryCourseItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionDiaryCourseItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView below, since inflation itself never
    // attaches.
    View root = inflater.inflate(R.layout.session_diary_course_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionDiaryCourseItemsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.ivSessionDiary;
      AppCompatImageView ivSessionDiary = ViewBindings.findChildViewById(rootView, id);
      if (ivSessionDiary == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvCount;
      // findChildViewById returns the view cast to the declared type, so a view of another class
      // under this ID throws ClassCastException instead of returning null.
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      return new SessionDiaryCourseItemsBinding((RelativeLayout) rootView, ivSessionDiary,
          linearLayout, tvCount, tvCourseName);
    }
    // Built from the last id set before the break, so it names exactly the child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
