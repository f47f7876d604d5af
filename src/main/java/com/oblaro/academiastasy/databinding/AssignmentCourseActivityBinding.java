/*
 * Gives typed access to the assignment_course_activity views: an app bar, a shimmer container, a
 * student-id text view and two includes. Callers obtain an instance from inflate, which inflates
 * the layout and passes its root to bind, or call bind on a root they already have. Lookups run in
 * a fixed order and stop at the first absent id, whose resource name goes into the thrown
 * exception.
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
import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Views of assignment_course_activity, including bindings for the list and toolbar includes. bind
 * fills every field or throws.
 */
public final class AssignmentCourseActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Wraps the included layout found under includeRV; its inner views are reached through this
   * binding's fields.
   */
  @NonNull
  public final RecyclerView4Binding includeRV;

  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Found by the id shimmer_view_container; the binding starts and stops no shimmer animation.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final AppCompatTextView tvStudentId;

  /**
   * Private, so instances come only from bind, which checks every argument for null beforehand.
   */
  private AssignmentCourseActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView4Binding includeRV,
      @NonNull ToolbarBinding includeTB, @NonNull RelativeLayout relativeLayout,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeRV = includeRV;
    this.includeTB = includeTB;
    this.relativeLayout = relativeLayout;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssignmentCourseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root whose layout_ attributes are not applied
    // against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssignmentCourseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind works on the layout root. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.assignment_course_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssignmentCourseActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any failed lookup jumps past the return to the code after this block, with id still holding
    // the missing view's id.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.includeRV;
      View includeRV = ViewBindings.findChildViewById(rootView, id);
      if (includeRV == null) {
        break missingId;
      }
      // Wrapped only after the include is found, so RecyclerView4Binding.bind never gets null.
      RecyclerView4Binding binding_includeRV = RecyclerView4Binding.bind(includeRV);

      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      // findChildViewById searches only below the view it starts from, so the root's own id is
      // taken by cast instead.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // Argument order must match the constructor; the root is passed twice, once as rootView and
      // once as relativeLayout.
      return new AssignmentCourseActivityBinding((RelativeLayout) rootView, appBarLayout,
          binding_includeRV, binding_includeTB, relativeLayout, shimmerViewContainer, tvStudentId);
    }
    // For example, an absent tvStudentId yields com.oblaro.academiastasy:id/tvStudentId in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view surfaces as this one NullPointerException type, never as a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
