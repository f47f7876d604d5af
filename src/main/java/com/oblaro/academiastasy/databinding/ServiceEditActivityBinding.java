/*
 * Gives typed access to the views of the service_edit_activity layout: the spinners, the two edit
 * fields, the check box, the button and the text views around them. Either inflate overload leads
 * to bind, which finds each required child by id once and passes them all to the private
 * constructor for storage in final fields. The included toolbar is kept as a ToolbarCustomBinding.
 * Nothing here reads or writes the widgets' contents, so any adapter, listener or input handling
 * is up to the code that holds the binding.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Views of the service_edit_activity layout. bind either fills every field or throws,
 * so no field is ever null.
 */
public final class ServiceEditActivityBinding implements ViewBinding {
  /**
   * The root the binding was made from, returned by getRoot; relativeLayout refers to the same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CheckBox cbOptOut;

  @NonNull
  public final EditText etAmountToBePaid;

  @NonNull
  public final EditText etRemark;

  /**
   * Binding of the view found under R.id.includeTB, made by ToolbarCustomBinding.bind, so the
   * include's inner views are reached through this field.
   */
  @NonNull
  public final ToolbarCustomBinding includeTB;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * bind only finds the four spinners; none gets an adapter here, so each shows no items until one
   * is set.
   */
  @NonNull
  public final Spinner spnFeePlan;

  @NonNull
  public final Spinner spnFeePlanRule;

  @NonNull
  public final Spinner spnFeePlanStage;

  @NonNull
  public final Spinner spnServiceName;

  @NonNull
  public final TextView tvAmountToBePaid1;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndDate1;

  @NonNull
  public final TextView tvFeePlan1;

  @NonNull
  public final TextView tvFeePlanRule1;

  @NonNull
  public final TextView tvFeePlanStage1;

  @NonNull
  public final TextView tvRemark1;

  @NonNull
  public final TextView tvServiceName1;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartDate1;

  @NonNull
  public final AppCompatTextView tvStudentId;

  /**
   * Private, and bind is the sole caller; the arguments arrive in the same order as the fields are
   * declared.
   */
  private ServiceEditActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnSubmit, @NonNull CheckBox cbOptOut,
      @NonNull EditText etAmountToBePaid, @NonNull EditText etRemark,
      @NonNull ToolbarCustomBinding includeTB, @NonNull LinearLayout llRemark,
      @NonNull RelativeLayout relativeLayout, @NonNull Spinner spnFeePlan,
      @NonNull Spinner spnFeePlanRule, @NonNull Spinner spnFeePlanStage,
      @NonNull Spinner spnServiceName, @NonNull TextView tvAmountToBePaid1,
      @NonNull TextView tvEndDate, @NonNull TextView tvEndDate1, @NonNull TextView tvFeePlan1,
      @NonNull TextView tvFeePlanRule1, @NonNull TextView tvFeePlanStage1,
      @NonNull TextView tvRemark1, @NonNull TextView tvServiceName1, @NonNull TextView tvStartDate,
      @NonNull TextView tvStartDate1, @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSubmit = btnSubmit;
    this.cbOptOut = cbOptOut;
    // Found and stored only; whether it is checked is never read here.
    this.etAmountToBePaid = etAmountToBePaid;
    this.etRemark = etRemark;
    this.includeTB = includeTB;
    this.llRemark = llRemark;
    this.relativeLayout = relativeLayout;
    this.spnFeePlan = spnFeePlan;
    this.spnFeePlanRule = spnFeePlanRule;
    this.spnFeePlanStage = spnFeePlanStage;
    this.spnServiceName = spnServiceName;
    this.tvAmountToBePaid1 = tvAmountToBePaid1;
    this.tvEndDate = tvEndDate;
    this.tvEndDate1 = tvEndDate1;
    this.tvFeePlan1 = tvFeePlan1;
    this.tvFeePlanRule1 = tvFeePlanRule1;
    this.tvFeePlanStage1 = tvFeePlanStage1;
    this.tvRemark1 = tvRemark1;
    this.tvServiceName1 = tvServiceName1;
    this.tvStartDate = tvStartDate;
    this.tvStartDate1 = tvStartDate1;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching; the root then gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that fit it, while false keeps the
    // inflater from attaching, so the result is always the layout's own root and never the parent.
    View root = inflater.inflate(R.layout.service_edit_activity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here. Because adding
      // comes before bind, a later failure in bind leaves the root inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceEditActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // If both spnFeePlan and tvRemark1 were absent, the message would name only spnFeePlan,
    // because it is checked first and the break skips the rest.
    missingId: {
      id = R.id.appBarLayout;
      // The lookup returns null when no view below rootView carries the id; a view of the wrong
      // class instead fails with ClassCastException at this assignment.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbOptOut;
      CheckBox cbOptOut = ViewBindings.findChildViewById(rootView, id);
      if (cbOptOut == null) {
        break missingId;
      }

      id = R.id.etAmountToBePaid;
      EditText etAmountToBePaid = ViewBindings.findChildViewById(rootView, id);
      if (etAmountToBePaid == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // The include's root is bound on its own; the field keeps this ToolbarCustomBinding rather
      // than the View.
      ToolbarCustomBinding binding_includeTB = ToolbarCustomBinding.bind(includeTB);

      id = R.id.llRemark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      // The lookup skips the view it starts from, so the root cannot be found that way; it is cast
      // instead and needs no id or null check.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.spnFeePlan;
      Spinner spnFeePlan = ViewBindings.findChildViewById(rootView, id);
      if (spnFeePlan == null) {
        break missingId;
      }

      id = R.id.spnFeePlanRule;
      Spinner spnFeePlanRule = ViewBindings.findChildViewById(rootView, id);
      if (spnFeePlanRule == null) {
        break missingId;
      }

      id = R.id.spnFeePlanStage;
      Spinner spnFeePlanStage = ViewBindings.findChildViewById(rootView, id);
      if (spnFeePlanStage == null) {
        break missingId;
      }

      id = R.id.spnServiceName;
      Spinner spnServiceName = ViewBindings.findChildViewById(rootView, id);
      if (spnServiceName == null) {
        break missingId;
      }

      id = R.id.tvAmountToBePaid1;
      TextView tvAmountToBePaid1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountToBePaid1 == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvEndDate1;
      TextView tvEndDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate1 == null) {
        break missingId;
      }

      id = R.id.tvFeePlan1;
      TextView tvFeePlan1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePlan1 == null) {
        break missingId;
      }

      id = R.id.tvFeePlanRule1;
      TextView tvFeePlanRule1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePlanRule1 == null) {
        break missingId;
      }

      id = R.id.tvFeePlanStage1;
      TextView tvFeePlanStage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePlanStage1 == null) {
        break missingId;
      }

      id = R.id.tvRemark1;
      TextView tvRemark1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark1 == null) {
        break missingId;
      }

      id = R.id.tvServiceName1;
      TextView tvServiceName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName1 == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStartDate1;
      TextView tvStartDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate1 == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      // Expected to be an AppCompatTextView, and the field keeps that narrower type.
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // Runs only after every check has passed, so each argument is non-null, matching the
      // annotations.
      return new ServiceEditActivityBinding((RelativeLayout) rootView, appBarLayout, btnSubmit,
          cbOptOut, etAmountToBePaid, etRemark, binding_includeTB, llRemark, relativeLayout,
          spnFeePlan, spnFeePlanRule, spnFeePlanStage, spnServiceName, tvAmountToBePaid1, tvEndDate,
          tvEndDate1, tvFeePlan1, tvFeePlanRule1, tvFeePlanStage1, tvRemark1, tvServiceName1,
          tvStartDate, tvStartDate1, tvStudentId);
    }
    // Builds the message from the full resource name of the last id set. For example, it ends in
    // id/cbOptOut when the check box is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
