/*
 * Binds holiday_list: an app bar with an included toolbar, the student id, from and to date texts,
 * an included list and a shimmer placeholder. inflate loads the layout and passes its root to
 * bind. bind looks up each child in alphabetical order of field name, turns both includes into
 * nested bindings, and either returns a binding with every field set or throws an exception naming
 * the first view it could not find. The relativeLayout field and getRoot refer to the same root
 * view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/** Views of holiday_list: toolbar, student id, the from/to dates, the holiday list and its shimmer. */
public final class HolidayListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * This is the nested binding of the included list, made by RecyclerView4Binding.bind from the
   * include's root view.
   */
  @NonNull
  public final RecyclerView4Binding includeRV;

  @NonNull
  public final ToolbarBinding includeTB;

  /**
   * This is the same object as rootView, because bind takes it by a cast and not by an id lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView tvFromDate;

  @NonNull
  public final AppCompatTextView tvStudentId;

  @NonNull
  public final TextView tvToDate;

  private HolidayListBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull RecyclerView4Binding includeRV, @NonNull ToolbarBinding includeTB,
      @NonNull RelativeLayout relativeLayout, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull TextView tvFromDate, @NonNull AppCompatTextView tvStudentId,
      @NonNull TextView tvToDate) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeRV = includeRV;
    this.includeTB = includeTB;
    this.relativeLayout = relativeLayout;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvFromDate = tvFromDate;
    this.tvStudentId = tvStudentId;
    this.tvToDate = tvToDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolidayListBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses a null parent and false, so the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolidayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root rather than parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.holiday_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolidayListBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so that a failed lookup can be named in the error
    // below.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.includeRV;
      // The include is found as a plain View first, so a missing include breaks out with its own
      // id before any nested bind runs.
      View includeRV = ViewBindings.findChildViewById(rootView, id);
      if (includeRV == null) {
        break missingId;
      }
      // Exceptions from the nested bind propagate out of this method, and the toolbar and date
      // lookups then never run.
      RecyclerView4Binding binding_includeRV = RecyclerView4Binding.bind(includeRV);

      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      // findChildViewById searches only below rootView, so the root is taken by a cast. A root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tvFromDate;
      // The lookup order decides which view the message names. For example, with both date texts
      // missing, it names tvFromDate.
      TextView tvFromDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFromDate == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      id = R.id.tvToDate;
      TextView tvToDate = ViewBindings.findChildViewById(rootView, id);
      if (tvToDate == null) {
        break missingId;
      }

      return new HolidayListBinding((RelativeLayout) rootView, appBarLayout, binding_includeRV,
          binding_includeTB, relativeLayout, shimmerViewContainer, tvFromDate, tvStudentId,
          tvToDate);
    }
    // This line is reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
