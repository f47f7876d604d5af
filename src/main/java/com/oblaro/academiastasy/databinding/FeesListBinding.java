/*
 * Binds the fees_list layout: a select-all checkbox with its row, an included list, a bottom bar
 * with the payable amount and a pay-now text, the student id and a shimmer placeholder. inflate
 * loads the layout and calls bind. bind finds each required child in a fixed order, binds the list
 * include as a nested RecyclerView4Binding, and either returns a binding with every field set or
 * throws an exception naming the first view it missed. Unlike several sibling bindings, this one
 * has no field for the root, so the RelativeLayout root is reachable only through getRoot.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.oblaro.academiastasy.R;

/**
 * Views of fees_list, a list of dues to pay: the select-all row, the list and the bottom pay bar.
 */
public final class FeesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbForSelectAll;

  /**
   * This is the nested binding of the list include, built from the include's root view while bind
   * runs.
   */
  @NonNull
  public final RecyclerView4Binding includeRV;

  @NonNull
  public final LinearLayout linearLayoutCheckbox;

  /**
   * This is a child found by id, not the root, even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView tvForPayableAmount;

  @NonNull
  public final TextView tvPayNow;

  @NonNull
  public final AppCompatTextView tvStudentId;

  private FeesListBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbForSelectAll,
      @NonNull RecyclerView4Binding includeRV, @NonNull LinearLayout linearLayoutCheckbox,
      @NonNull RelativeLayout rlBottom, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull TextView tvForPayableAmount, @NonNull TextView tvPayNow,
      @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.cbForSelectAll = cbForSelectAll;
    this.includeRV = includeRV;
    this.linearLayoutCheckbox = linearLayoutCheckbox;
    this.rlBottom = rlBottom;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tvForPayableAmount = tvForPayableAmount;
    this.tvPayNow = tvPayNow;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root itself, which is what bind
    // expects to receive.
    View root = inflater.inflate(R.layout.fees_list, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeesListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cbForSelectAll;
      // If the checkbox is missing, nothing else is looked up and the message names
      // cbForSelectAll.
      CheckBox cbForSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbForSelectAll == null) {
        break missingId;
      }

      id = R.id.includeRV;
      View includeRV = ViewBindings.findChildViewById(rootView, id);
      if (includeRV == null) {
        break missingId;
      }
      // This call runs only once the include has been found, and whatever it throws leaves this
      // method before the remaining lookups.
      RecyclerView4Binding binding_includeRV = RecyclerView4Binding.bind(includeRV);

      id = R.id.linearLayoutCheckbox;
      LinearLayout linearLayoutCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCheckbox == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      // The id resource name uses an underscore while the field name does not, so a missing
      // shimmer is reported as shimmer_view_container.
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tvForPayableAmount;
      TextView tvForPayableAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvForPayableAmount == null) {
        break missingId;
      }

      id = R.id.tvPayNow;
      TextView tvPayNow = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNow == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a wrong root type surfaces here
      // as ClassCastException instead of as a missing view.
      return new FeesListBinding((RelativeLayout) rootView, cbForSelectAll, binding_includeRV,
        linearLayoutCheckbox, rlBottom, shimmerViewContainer, tvForPayableAmount, tvPayNow,
        tvStudentId);
    }
    // This line is reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
