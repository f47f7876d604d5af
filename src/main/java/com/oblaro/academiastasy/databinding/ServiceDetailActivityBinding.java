/*
 * Gives typed access to the views of the service_detail_activity layout so callers can read and
 * fill them without their own findViewById calls. Either inflate overload leads to bind, which
 * looks up each required child by id once and hands the results to the private constructor, which
 * stores them in final fields. The included toolbar is kept as a ToolbarBinding, so its inner
 * views are reached through includeTB. The object holds no other state and reflects the view tree
 * only as it stood when bind ran.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Views of the service_detail_activity layout. bind either fills every field or throws,
 * so no field is ever null.
 */
public final class ServiceDetailActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; it is the view handed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds the ToolbarBinding built from the view found under R.id.includeTB, not that View itself.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final ImageView ivEdit;

  /**
   * Refers to the root itself: bind fills it by casting rootView, not by a lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmount1;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndDate1;

  @NonNull
  public final TextView tvFeePlan;

  @NonNull
  public final TextView tvFeePlan1;

  @NonNull
  public final TextView tvFeePlanRule;

  @NonNull
  public final TextView tvFeePlanRule1;

  @NonNull
  public final TextView tvFeePlanStage;

  @NonNull
  public final TextView tvFeePlanStage1;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemark1;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvServiceName1;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartDate1;

  /**
   * Declared as AppCompatTextView, so the view under R.id.tvStudentId must be one; a view of
   * another type fails with ClassCastException in bind, not with the missing-view error.
   */
  @NonNull
  public final AppCompatTextView tvStudentId;

  /**
   * Private, so bind is the only way to build an instance; it stores the references as given and
   * checks nothing itself.
   */
  private ServiceDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ToolbarBinding includeTB,
      @NonNull ImageView ivEdit, @NonNull RelativeLayout relativeLayout, @NonNull TextView tvAmount,
      @NonNull TextView tvAmount1, @NonNull TextView tvEndDate, @NonNull TextView tvEndDate1,
      @NonNull TextView tvFeePlan, @NonNull TextView tvFeePlan1, @NonNull TextView tvFeePlanRule,
      @NonNull TextView tvFeePlanRule1, @NonNull TextView tvFeePlanStage,
      @NonNull TextView tvFeePlanStage1, @NonNull TextView tvRemark, @NonNull TextView tvRemark1,
      @NonNull TextView tvServiceName, @NonNull TextView tvServiceName1,
      @NonNull TextView tvStartDate, @NonNull TextView tvStartDate1,
      @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeTB = includeTB;
    this.ivEdit = ivEdit;
    this.relativeLayout = relativeLayout;
    this.tvAmount = tvAmount;
    this.tvAmount1 = tvAmount1;
    this.tvEndDate = tvEndDate;
    this.tvEndDate1 = tvEndDate1;
    this.tvFeePlan = tvFeePlan;
    this.tvFeePlan1 = tvFeePlan1;
    this.tvFeePlanRule = tvFeePlanRule;
    this.tvFeePlanRule1 = tvFeePlanRule1;
    this.tvFeePlanStage = tvFeePlanStage;
    this.tvFeePlanStage1 = tvFeePlanStage1;
    this.tvRemark = tvRemark;
    this.tvRemark1 = tvRemark1;
    this.tvServiceName = tvServiceName;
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
  public static ServiceDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the inflater builds no layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the parent's kind from
    // the root's layout attributes; attaching is always left false here and done by hand below.
    View root = inflater.inflate(R.layout.service_detail_activity, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The root is added before bind runs, so if
      // bind throws, the root stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceDetailActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Only the first missing view in this order is reported, because the lookups after it never
    // run. A successful pass returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches below rootView but skips rootView itself, and returns null when
      // no descendant has the id.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // Binds the include's own views; the ToolbarBinding, not the View found above, is what the
      // object keeps.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      // Taken by cast because the lookup skips the root, so id is not set for it. A root that is
      // not a RelativeLayout fails with ClassCastException rather than the missing-view error.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAmount1;
      TextView tvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount1 == null) {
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

      id = R.id.tvFeePlan;
      TextView tvFeePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePlan == null) {
        break missingId;
      }

      id = R.id.tvFeePlan1;
      TextView tvFeePlan1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePlan1 == null) {
        break missingId;
      }

      id = R.id.tvFeePlanRule;
      TextView tvFeePlanRule = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePlanRule == null) {
        break missingId;
      }

      id = R.id.tvFeePlanRule1;
      TextView tvFeePlanRule1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePlanRule1 == null) {
        break missingId;
      }

      id = R.id.tvFeePlanStage;
      TextView tvFeePlanStage = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePlanStage == null) {
        break missingId;
      }

      id = R.id.tvFeePlanStage1;
      TextView tvFeePlanStage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePlanStage1 == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvRemark1;
      TextView tvRemark1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark1 == null) {
        break missingId;
      }

      id = R.id.tvServiceName;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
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
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // Reached only when all lookups found a view; rootView and relativeLayout end up as the same
      // object.
      return new ServiceDetailActivityBinding((RelativeLayout) rootView, appBarLayout,
          binding_includeTB, ivEdit, relativeLayout, tvAmount, tvAmount1, tvEndDate, tvEndDate1,
          tvFeePlan, tvFeePlan1, tvFeePlanRule, tvFeePlanRule1, tvFeePlanStage, tvFeePlanStage1,
          tvRemark, tvRemark1, tvServiceName, tvServiceName1, tvStartDate, tvStartDate1,
          tvStudentId);
    }
    // Turns the id into its full resource name in package:type/entry form, so if tvFeePlan1 is
    // absent the message ends in id/tvFeePlan1. An id not in the resources would make
    // getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
