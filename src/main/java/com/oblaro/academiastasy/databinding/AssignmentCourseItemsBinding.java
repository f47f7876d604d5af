/*
 * Wraps the assignment_course_items row so callers reach its image and two text views as typed
 * fields instead of looking them up each time. The inflate overloads build the view tree from the
 * layout and then hand its root to bind, while bind can also be called directly on a row that is
 * already inflated. bind looks each view up under the root in a fixed order and either returns a
 * filled binding or throws a NullPointerException naming the first id it could not find.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblaro.academiastasy.R;

/**
 * Views of assignment_course_items, one course row with its assignment count. bind fills every
 * field or throws.
 */
public final class AssignmentCourseItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivAssignment;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvCourseName;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private AssignmentCourseItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivAssignment, @NonNull TextView tvCount,
      @NonNull TextView tvCourseName) {
    this.rootView = rootView;
    this.ivAssignment = ivAssignment;
    this.tvCount = tvCount;
    this.tvCourseName = tvCourseName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentCourseItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent, so the row gets no layout params
    // from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentCourseItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off lets the inflater build layout params for the root from
    // the parent, and the call returns the row root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.assignment_course_items, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentCourseItemsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order, so if both tvCount and tvCourseName are absent the message names
    // tvCount, the first one that fails.
    missingId: {
      id = R.id.ivAssignment;
      AppCompatImageView ivAssignment = ViewBindings.findChildViewById(rootView, id);
      if (ivAssignment == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvCourseName;
      TextView tvCourseName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new AssignmentCourseItemsBinding((RelativeLayout) rootView, ivAssignment, tvCount,
          tvCourseName);
    }
    // Reached only through a break, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
