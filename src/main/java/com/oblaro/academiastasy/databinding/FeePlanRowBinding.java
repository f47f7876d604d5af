/*
 * Wraps an inflated fee_plan_row card and exposes its radio group and plan-name text as fields.
 * inflate loads the layout and passes its root to bind. bind looks up each child by id and either
 * builds the binding or throws an exception naming the first view it could not find. The card is
 * the layout root itself, so cardFeePlan and getRoot return the same object.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblaro.academiastasy.R;

/**
 * Holds the views of fee_plan_row.
 */
public final class FeePlanRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the same object as rootView, because bind takes it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final CardView cardFeePlan;

  @NonNull
  public final RadioGroup rgFeePlanRules;

  @NonNull
  public final TextView tvFeePlanName;

  private FeePlanRowBinding(@NonNull CardView rootView, @NonNull CardView cardFeePlan,
      @NonNull RadioGroup rgFeePlanRules, @NonNull TextView tvFeePlanName) {
    this.rootView = rootView;
    this.cardFeePlan = cardFeePlan;
    this.rgFeePlanRules = rgFeePlanRules;
    this.tvFeePlanName = tvFeePlanName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeePlanRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeePlanRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root
    // from parent without adding the view. Inflating this way also returns the layout's own root
    // rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fee_plan_row, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeePlanRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // findChildViewById searches only below rootView, so the root card is taken by a cast
      // instead. A root that is not a CardView throws ClassCastException here.
      CardView cardFeePlan = (CardView) rootView;

      id = R.id.rgFeePlanRules;
      RadioGroup rgFeePlanRules = ViewBindings.findChildViewById(rootView, id);
      if (rgFeePlanRules == null) {
        break missingId;
      }

      id = R.id.tvFeePlanName;
      TextView tvFeePlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePlanName == null) {
        break missingId;
      }

      return new FeePlanRowBinding((CardView) rootView, cardFeePlan, rgFeePlanRules, tvFeePlanName);
    }
    // This line is reached only through a break, so id holds the lookup that returned null. For
    // example, if the radio group is found but the text is not, the message names tvFeePlanName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
