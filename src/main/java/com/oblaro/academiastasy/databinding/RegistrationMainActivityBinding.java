/*
 * Binds registration_main_activity through sixteen public fields: an app bar, a next button, three
 * radio buttons, two spinners, four text views, three linear layouts, the root alias and an
 * included toolbar. Both inflate overloads end in bind. bind looks up the views one by one, in the
 * same order as the constructor parameters, and throws at the first absent one. The binding only
 * holds references: it sets no listeners and no values on any view.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Holds the views of registration_main_activity.
 */
public final class RegistrationMainActivityBinding implements ViewBinding {
  /**
   * This is also stored in relativeLayout, so both refer to the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * The three radio buttons are bound as separate fields. Nothing in this class groups them or
   * limits the selection to one.
   */
  @NonNull
  public final RadioButton rbNo;

  @NonNull
  public final RadioButton rbTransfer;

  @NonNull
  public final RadioButton rbYes;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Spinner spnFeedback;

  @NonNull
  public final Spinner spnSchool;

  @NonNull
  public final TextView tvProvideFeedback;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvSelectSchool;

  @NonNull
  public final TextView tvSorry;

  /**
   * The constructor is private, so bind is the only way to create an instance. By the time it
   * runs, every argument has already passed its null check.
   */
  private RegistrationMainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnNext,
      @NonNull ToolbarBinding includeTB, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull RadioButton rbNo, @NonNull RadioButton rbTransfer, @NonNull RadioButton rbYes,
      @NonNull RelativeLayout relativeLayout, @NonNull Spinner spnFeedback,
      @NonNull Spinner spnSchool, @NonNull TextView tvProvideFeedback, @NonNull TextView tvQuestion,
      @NonNull TextView tvSelectSchool, @NonNull TextView tvSorry) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnNext = btnNext;
    this.includeTB = includeTB;
    this.linearLayout = linearLayout;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.rbNo = rbNo;
    this.rbTransfer = rbTransfer;
    this.rbYes = rbYes;
    this.relativeLayout = relativeLayout;
    this.spnFeedback = spnFeedback;
    this.spnSchool = spnSchool;
    this.tvProvideFeedback = tvProvideFeedback;
    this.tvQuestion = tvQuestion;
    this.tvSelectSchool = tvSelectSchool;
    this.tvSorry = tvSorry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This form supplies no container, so the root's layout params are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind receives the inflated view, not parent, because attachToRoot is always false in this
    // call. Attaching is done separately below.
    View root = inflater.inflate(R.layout.registration_main_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationMainActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Only the first missing id is reported. For example, if spnSchool and tvSorry are both gone,
    // the error names spnSchool and tvSorry is never checked.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // ToolbarBinding.bind resolves the toolbar's own children. A failure there escapes as that
      // class's exception, not through missingId.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.rbNo;
      RadioButton rbNo = ViewBindings.findChildViewById(rootView, id);
      if (rbNo == null) {
        break missingId;
      }

      id = R.id.rbTransfer;
      RadioButton rbTransfer = ViewBindings.findChildViewById(rootView, id);
      if (rbTransfer == null) {
        break missingId;
      }

      id = R.id.rbYes;
      RadioButton rbYes = ViewBindings.findChildViewById(rootView, id);
      if (rbYes == null) {
        break missingId;
      }

      // This cast sits in the middle of the lookups. A root that is not a RelativeLayout throws a
      // ClassCastException here, before spnFeedback and the text views are checked.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.spnFeedback;
      Spinner spnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (spnFeedback == null) {
        break missingId;
      }

      id = R.id.spnSchool;
      Spinner spnSchool = ViewBindings.findChildViewById(rootView, id);
      if (spnSchool == null) {
        break missingId;
      }

      id = R.id.tvProvideFeedback;
      TextView tvProvideFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvProvideFeedback == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvSelectSchool;
      TextView tvSelectSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectSchool == null) {
        break missingId;
      }

      id = R.id.tvSorry;
      TextView tvSorry = ViewBindings.findChildViewById(rootView, id);
      if (tvSorry == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. Swapping two views of the
      // same type, such as rbNo and rbYes, would still compile but would bind the wrong field.
      return new RegistrationMainActivityBinding((RelativeLayout) rootView, appBarLayout, btnNext,
          binding_includeTB, linearLayout, linearLayout1, linearLayout2, rbNo, rbTransfer, rbYes,
          relativeLayout, spnFeedback, spnSchool, tvProvideFeedback, tvQuestion, tvSelectSchool,
          tvSorry);
    }
    // id holds the failing lookup, because each id is assigned just before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
