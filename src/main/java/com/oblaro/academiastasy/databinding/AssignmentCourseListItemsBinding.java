/*
 * Holds typed references to the five TextViews of one assignment_course_list_items row, which sit
 * under a LinearLayout root. A caller gets an instance from inflate, which builds the row and
 * hands its root to bind, or calls bind directly on a row view inflated elsewhere. bind looks each
 * view up once, so the final fields never change and later code needs no findViewById. If any id
 * is absent below the root, bind throws instead of returning a partly filled object.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblaro.academiastasy.R;

/**
 * Views of assignment_course_list_items, one assignment row. bind fills every field or throws.
 */
public final class AssignmentCourseListItemsBinding implements ViewBinding {
  /**
   * The row's top view, returned by getRoot; it is the same object that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAssignmentName;

  @NonNull
  public final TextView tvAssignmentType;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvPublishedDate;

  @NonNull
  public final TextView tvSubmission;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private AssignmentCourseListItemsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAssignmentName, @NonNull TextView tvAssignmentType,
      @NonNull TextView tvDueDate, @NonNull TextView tvPublishedDate,
      @NonNull TextView tvSubmission) {
    this.rootView = rootView;
    this.tvAssignmentName = tvAssignmentName;
    this.tvAssignmentType = tvAssignmentType;
    this.tvDueDate = tvDueDate;
    this.tvPublishedDate = tvPublishedDate;
    this.tvSubmission = tvSubmission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes are not turned into LayoutParams; the
   * three-argument form with a parent and false keeps them without attaching.
   */
  @NonNull
  public static AssignmentCourseListItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentCourseListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind works on the layout root. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.assignment_course_list_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentCourseListItemsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in a fixed order and stop at the first missing id: if both tvDueDate and
    // tvSubmission are absent, only tvDueDate is named in the error.
    missingId: {
      id = R.id.tvAssignmentName;
      TextView tvAssignmentName = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignmentName == null) {
        break missingId;
      }

      id = R.id.tvAssignmentType;
      TextView tvAssignmentType = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignmentType == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      TextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvPublishedDate;
      TextView tvPublishedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishedDate == null) {
        break missingId;
      }

      id = R.id.tvSubmission;
      TextView tvSubmission = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmission == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a root that is not a LinearLayout fails with
      // ClassCastException only once all five ids were found.
      return new AssignmentCourseListItemsBinding((LinearLayout) rootView, tvAssignmentName,
          tvAssignmentType, tvDueDate, tvPublishedDate, tvSubmission);
    }
    // getResourceName returns the full package:type/entry name of the id that failed, which makes
    // the message point at the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
