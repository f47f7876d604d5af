/*
 * Binds disciplinary_misconduct_fragment: a recycler include wrapped in RecyclerView4Binding, a
 * ShimmerFrameLayout and a student id text, all under a RelativeLayout root. bind resolves them in
 * that order and builds the instance only when all three are found. Otherwise it throws with the
 * resource name of the first missing id. getRoot returns the root with its RelativeLayout type.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.oblaro.academiastasy.R;

/**
 * Holds the views of disciplinary_misconduct_fragment.
 */
public final class DisciplinaryMisconductFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding of the included layout rather than the include's view; its inner fields come
   * from RecyclerView4Binding.bind.
   */
  @NonNull
  public final RecyclerView4Binding includeRV;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView tvStudentId;

  private DisciplinaryMisconductFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView4Binding includeRV, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull TextView tvStudentId) {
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
  public static DisciplinaryMisconductFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Unparented and unattached; the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisciplinaryMisconductFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build LayoutParams here. Attaching, when asked for, happens next, so
    // bind still receives the layout root.
    View root = inflater.inflate(R.layout.disciplinary_misconduct_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisciplinaryMisconductFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.includeRV;
      View includeRV = ViewBindings.findChildViewById(rootView, id);
      if (includeRV == null) {
        break missingId;
      }
      // Wrapping happens after the null check, so RecyclerView4Binding.bind is never passed null
      // from here.
      RecyclerView4Binding binding_includeRV = RecyclerView4Binding.bind(includeRV);

      // The XML id uses underscores while the field is camel case. Renaming the id in the layout
      // must be matched in this reference.
      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      TextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      return new DisciplinaryMisconductFragmentBinding((RelativeLayout) rootView, binding_includeRV,
          shimmerViewContainer, tvStudentId);
    }
    // id holds whichever of the three lookups broke out; a failure at includeRV stops before the
    // shimmer and student id are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
