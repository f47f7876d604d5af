/*
 * Exposes the invoice_details_activity tree as final typed fields. These cover an app bar, the
 * included toolbar through ToolbarBinding, an ImageView, and text views for the student id, bill
 * number, invoice status and several dates and amounts. inflate creates the tree detached and
 * attaches it only on request, then calls bind. bind finds each required id in a fixed order and
 * either builds the instance or throws, naming the first id it could not find.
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
 * Views of invoice_details_activity, one invoice. Fields ending in 1 are the labels of the values beside them.
 */
public final class InvoiceDetailsActivityBinding implements ViewBinding {
  /**
   * The root view handed to bind, cast to RelativeLayout; getRoot returns this exact instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds the nested ToolbarBinding built from the view found under R.id.includeTB.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final ImageView ivInvoiceStatus;

  /**
   * Same instance as rootView; bind sets it from the cast root without an id lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvBalanceAmount;

  @NonNull
  public final TextView tvBalanceAmount1;

  @NonNull
  public final TextView tvBillDate;

  @NonNull
  public final TextView tvBillDate1;

  /**
   * Unlike the date and amount fields, tvBillNo and tvInvoiceStatus have no counterpart ending in
   * 1.
   */
  @NonNull
  public final TextView tvBillNo;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvDueDate1;

  @NonNull
  public final TextView tvInvoiceStatus;

  @NonNull
  public final TextView tvSettledAmount;

  @NonNull
  public final TextView tvSettledAmount1;

  /**
   * Typed AppCompatTextView, so a view of another type under R.id.tvStudentId throws a
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final AppCompatTextView tvStudentId;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalAmount1;

  /**
   * Stores the arguments unchanged. Only bind calls it, after every lookup has succeeded.
   */
  private InvoiceDetailsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ToolbarBinding includeTB,
      @NonNull ImageView ivInvoiceStatus, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvBalanceAmount, @NonNull TextView tvBalanceAmount1,
      @NonNull TextView tvBillDate, @NonNull TextView tvBillDate1, @NonNull TextView tvBillNo,
      @NonNull TextView tvDueDate, @NonNull TextView tvDueDate1, @NonNull TextView tvInvoiceStatus,
      @NonNull TextView tvSettledAmount, @NonNull TextView tvSettledAmount1,
      @NonNull AppCompatTextView tvStudentId, @NonNull TextView tvTotalAmount,
      @NonNull TextView tvTotalAmount1) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeTB = includeTB;
    this.ivInvoiceStatus = ivInvoiceStatus;
    this.relativeLayout = relativeLayout;
    this.tvBalanceAmount = tvBalanceAmount;
    this.tvBalanceAmount1 = tvBalanceAmount1;
    this.tvBillDate = tvBillDate;
    this.tvBillDate1 = tvBillDate1;
    this.tvBillNo = tvBillNo;
    this.tvDueDate = tvDueDate;
    this.tvDueDate1 = tvDueDate1;
    this.tvInvoiceStatus = tvInvoiceStatus;
    this.tvSettledAmount = tvSettledAmount;
    this.tvSettledAmount1 = tvSettledAmount1;
    this.tvStudentId = tvStudentId;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalAmount1 = tvTotalAmount1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does no attaching, so the returned binding's root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvoiceDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the call returns the inflated root itself rather than
    // parent. The parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.invoice_details_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so if bind throws, a root that was added stays in parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view whose root is a RelativeLayout holding every required id. A
   * new binding is returned on every call.
   */
  @NonNull
  public static InvoiceDetailsActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow field order. With both tvBillDate and tvDueDate absent, only tvBillDate is
      // named, since it is checked first.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The included toolbar view is checked for null before ToolbarBinding.bind receives it.
      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.ivInvoiceStatus;
      ImageView ivInvoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivInvoiceStatus == null) {
        break missingId;
      }

      // Taken from rootView by a cast, so id is not set for this step. A root that is not a
      // RelativeLayout throws a ClassCastException instead of the missing-view error.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tvBalanceAmount;
      TextView tvBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceAmount == null) {
        break missingId;
      }

      id = R.id.tvBalanceAmount1;
      TextView tvBalanceAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceAmount1 == null) {
        break missingId;
      }

      id = R.id.tvBillDate;
      TextView tvBillDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDate == null) {
        break missingId;
      }

      id = R.id.tvBillDate1;
      TextView tvBillDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDate1 == null) {
        break missingId;
      }

      id = R.id.tvBillNo;
      TextView tvBillNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBillNo == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      TextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvDueDate1;
      TextView tvDueDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate1 == null) {
        break missingId;
      }

      id = R.id.tvInvoiceStatus;
      TextView tvInvoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceStatus == null) {
        break missingId;
      }

      id = R.id.tvSettledAmount;
      TextView tvSettledAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSettledAmount == null) {
        break missingId;
      }

      id = R.id.tvSettledAmount1;
      TextView tvSettledAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSettledAmount1 == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount1;
      TextView tvTotalAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount1 == null) {
        break missingId;
      }

      // Reached only if no lookup broke out. rootView is cast again for the constructor's first
      // argument, giving the same object as relativeLayout.
      return new InvoiceDetailsActivityBinding((RelativeLayout) rootView, appBarLayout,
        binding_includeTB, ivInvoiceStatus, relativeLayout, tvBalanceAmount, tvBalanceAmount1,
        tvBillDate, tvBillDate1, tvBillNo, tvDueDate, tvDueDate1, tvInvoiceStatus, tvSettledAmount,
        tvSettledAmount1, tvStudentId, tvTotalAmount, tvTotalAmount1);
    }
    // getResourceName maps the integer id to a name ending in id/ and the view's id, so the
    // exception names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers are not forced to catch it. It surfaces wherever
    // inflate or bind is called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
