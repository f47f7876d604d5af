/*
 * Wraps the inflated registration_steps_activity layout in an object whose final fields reach each
 * of its views directly. Both inflate overloads inflate the layout without attaching it, add it to
 * a parent when asked, and then hand the root to bind. bind can also be called on its own with a
 * root inflated elsewhere. It looks up each child by id, wraps the included toolbar in its own
 * ToolbarBinding, and only then calls the private constructor, so a built instance has every field
 * set. The first view it cannot find makes it throw a NullPointerException that names that view's
 * resource id.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Holds the views of registration_steps_activity.
 */
public final class RegistrationStepsActivityBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot hands out; relativeLayout holds the same object, because
   * bind casts the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CardView cardFeePayer;

  @NonNull
  public final CardView cardMedical;

  @NonNull
  public final CardView cardPaymentPlan;

  /**
   * A binding object for the included toolbar rather than a View, so the toolbar's views are
   * reached through it.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvFeePayer;

  @NonNull
  public final TextView tvFeePayerStatus;

  @NonNull
  public final TextView tvMedical;

  @NonNull
  public final TextView tvMedicalStatus;

  @NonNull
  public final TextView tvPaymentPlan;

  @NonNull
  public final TextView tvPaymentPlanStatus;

  @NonNull
  public final TextView tvStepsInfo;

  /**
   * Private, so bind is the only caller, and every argument has already passed a null check there.
   */
  private RegistrationStepsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnSubmit, @NonNull CardView cardFeePayer,
      @NonNull CardView cardMedical, @NonNull CardView cardPaymentPlan,
      @NonNull ToolbarBinding includeTB, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvFeePayer, @NonNull TextView tvFeePayerStatus, @NonNull TextView tvMedical,
      @NonNull TextView tvMedicalStatus, @NonNull TextView tvPaymentPlan,
      @NonNull TextView tvPaymentPlanStatus, @NonNull TextView tvStepsInfo) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSubmit = btnSubmit;
    this.cardFeePayer = cardFeePayer;
    this.cardMedical = cardMedical;
    this.cardPaymentPlan = cardPaymentPlan;
    this.includeTB = includeTB;
    this.relativeLayout = relativeLayout;
    this.tvFeePayer = tvFeePayer;
    this.tvFeePayerStatus = tvFeePayerStatus;
    this.tvMedical = tvMedical;
    this.tvMedicalStatus = tvMedicalStatus;
    this.tvPaymentPlan = tvPaymentPlan;
    this.tvPaymentPlanStatus = tvPaymentPlanStatus;
    this.tvStepsInfo = tvStepsInfo;
  }

  /**
   * Returns the same RelativeLayout that was given to bind, whether it came from inflate or from
   * the caller.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout_ attributes have no
   * parent to build LayoutParams from.
   */
  @NonNull
  public static RegistrationStepsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent the inflater uses it only to build the root's LayoutParams; the
   * separate addView does the attaching, and bind runs on the new root in both cases.
   */
  @NonNull
  public static RegistrationStepsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_steps_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationStepsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below with id still set to the
    // missing view, and no later lookup runs, so only the first missing view in this order is
    // reported.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById is generic, so a view with this id that is not an AppBarLayout makes
      // this assignment throw ClassCastException instead of the missing-view error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cardFeePayer;
      CardView cardFeePayer = ViewBindings.findChildViewById(rootView, id);
      if (cardFeePayer == null) {
        break missingId;
      }

      id = R.id.cardMedical;
      CardView cardMedical = ViewBindings.findChildViewById(rootView, id);
      if (cardMedical == null) {
        break missingId;
      }

      id = R.id.cardPaymentPlan;
      CardView cardPaymentPlan = ViewBindings.findChildViewById(rootView, id);
      if (cardPaymentPlan == null) {
        break missingId;
      }

      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // The include is found as a plain View and then passed to ToolbarBinding.bind, whose result
      // is stored instead of the view.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      // findChildViewById searches only below the root, so the root is taken by cast, which throws
      // ClassCastException if the root is another kind of view.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tvFeePayer;
      TextView tvFeePayer = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePayer == null) {
        break missingId;
      }

      id = R.id.tvFeePayerStatus;
      TextView tvFeePayerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePayerStatus == null) {
        break missingId;
      }

      id = R.id.tvMedical;
      TextView tvMedical = ViewBindings.findChildViewById(rootView, id);
      if (tvMedical == null) {
        break missingId;
      }

      id = R.id.tvMedicalStatus;
      TextView tvMedicalStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicalStatus == null) {
        break missingId;
      }

      id = R.id.tvPaymentPlan;
      TextView tvPaymentPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentPlan == null) {
        break missingId;
      }

      id = R.id.tvPaymentPlanStatus;
      TextView tvPaymentPlanStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentPlanStatus == null) {
        break missingId;
      }

      id = R.id.tvStepsInfo;
      TextView tvStepsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStepsInfo == null) {
        break missingId;
      }

      return new RegistrationStepsActivityBinding((RelativeLayout) rootView, appBarLayout,
          btnSubmit, cardFeePayer, cardMedical, cardPaymentPlan, binding_includeTB, relativeLayout,
          tvFeePayer, tvFeePayerStatus, tvMedical, tvMedicalStatus, tvPaymentPlan,
          tvPaymentPlanStatus, tvStepsInfo);
    }
    // Reached only through a break; for a missing tvStepsInfo, getResourceName gives a name of the
    // form package:id/tvStepsInfo, and the message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
