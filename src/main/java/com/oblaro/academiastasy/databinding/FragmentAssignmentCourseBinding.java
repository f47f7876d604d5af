/*
 * Binds fragment_assignment_course, which holds an included list, a shimmer placeholder and the
 * student id under a RelativeLayout root. inflate loads the layout unattached and passes the root
 * to bind. bind finds the three children in a fixed order, wrapping the list include in a nested
 * RecyclerView4Binding. When a lookup fails, bind stops there and throws an exception with that
 * view's resource name.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.oblaro.academiastasy.R;

/**
 * Views of fragment_assignment_course, including the binding of the list include. bind fills every
 * field or throws.
 */
public final class FragmentAssignmentCourseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is built while bind runs from the include's root view, so it exists only when the include
   * was found.
   */
  @NonNull
  public final RecyclerView4Binding includeRV;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * The view must be an AppCompatTextView, because the lookup result is cast to that type when it
   * is assigned.
   */
  @NonNull
  public final AppCompatTextView tvStudentId;

  private FragmentAssignmentCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView4Binding includeRV, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.includeRV = includeRV;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssignmentCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses a null parent, so no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssignmentCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind works on the layout root. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_assignment_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssignmentCourseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.includeRV;
      // The include is looked up as a plain View so that its absence is reported with its own id
      // before any nested binding is made.
      View includeRV = ViewBindings.findChildViewById(rootView, id);
      if (includeRV == null) {
        break missingId;
      }
      // This call runs before the shimmer and student-id lookups, so an exception from it skips
      // those checks entirely.
      RecyclerView4Binding binding_includeRV = RecyclerView4Binding.bind(includeRV);

      id = R.id.shimmer_view_container;
      // A missing shimmer is reported under the resource name shimmer_view_container, not under
      // the field name.
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // The root is cast last. A root that is not a RelativeLayout throws ClassCastException here
      // even when every child was found.
      return new FragmentAssignmentCourseBinding((RelativeLayout) rootView, binding_includeRV,
          shimmerViewContainer, tvStudentId);
    }
    // For example, if only tvStudentId is missing, id still holds R.id.tvStudentId and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
