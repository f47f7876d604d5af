/*
 * Binds the fees_invoice_list_activity screen: the app bar, an included toolbar and list, the top
 * row of All, Due and Paid filters, a pay-now text, the student id and a shimmer placeholder.
 * inflate loads the layout and calls bind. bind looks up each required child in alphabetical order
 * of field name and either returns a binding with every field set or throws an exception naming
 * the first view it missed. The two includes are first found as plain views and then turned into
 * their own nested bindings, which includeRV and includeTB hold.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Views of fees_invoice_list_activity: the All/Due/Paid filter row above the invoice list.
 */
public final class FeesInvoiceListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * This is the nested binding of the included list layout, built by RecyclerView4Binding.bind
   * from the include's root view.
   */
  @NonNull
  public final RecyclerView4Binding includeRV;

  /**
   * This is the nested binding of the included toolbar layout, built by ToolbarBinding.bind from
   * the include's root view.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final LinearLayout llTop;

  /**
   * This is the same object as rootView, because bind takes it by a cast rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDue;

  @NonNull
  public final TextView tvPaid;

  @NonNull
  public final TextView tvPayNow;

  @NonNull
  public final AppCompatTextView tvStudentId;

  private FeesInvoiceListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView4Binding includeRV,
      @NonNull ToolbarBinding includeTB, @NonNull LinearLayout llTop,
      @NonNull RelativeLayout relativeLayout, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull TextView tvAll, @NonNull TextView tvDue, @NonNull TextView tvPaid,
      @NonNull TextView tvPayNow, @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeRV = includeRV;
    this.includeTB = includeTB;
    this.llTop = llTop;
    this.relativeLayout = relativeLayout;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvAll = tvAll;
    this.tvDue = tvDue;
    this.tvPaid = tvPaid;
    this.tvPayNow = tvPayNow;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeesInvoiceListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a shortcut for a root with no parent, which is neither attached nor given layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeesInvoiceListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout's own root rather than parent, and
    // bind needs that root to find the children.
    View root = inflater.inflate(R.layout.fees_invoice_list_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeesInvoiceListActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.includeRV;
      // The include is first found as a plain View so that its absence can break out of the block
      // with this id. Only after that is the include bound.
      View includeRV = ViewBindings.findChildViewById(rootView, id);
      if (includeRV == null) {
        break missingId;
      }
      // This call runs before the later lookups. Anything RecyclerView4Binding.bind throws
      // therefore leaves this method before the toolbar and text views are checked.
      RecyclerView4Binding binding_includeRV = RecyclerView4Binding.bind(includeRV);

      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is taken by a cast. The cast
      // in the constructor call at the end is of this same object.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tvAll;
      // The lookup order decides which view the error names. For example, if both tvAll and tvPaid
      // are missing, the exception names tvAll.
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvDue;
      TextView tvDue = ViewBindings.findChildViewById(rootView, id);
      if (tvDue == null) {
        break missingId;
      }

      id = R.id.tvPaid;
      TextView tvPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvPaid == null) {
        break missingId;
      }

      id = R.id.tvPayNow;
      TextView tvPayNow = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNow == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      // A view with this id that is not an AppCompatTextView fails with ClassCastException on
      // assignment instead of breaking out of the block.
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      return new FeesInvoiceListActivityBinding((RelativeLayout) rootView, appBarLayout,
        binding_includeRV, binding_includeTB, llTop, relativeLayout, shimmerViewContainer, tvAll,
        tvDue, tvPaid, tvPayNow, tvStudentId);
    }
    // This line is reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
