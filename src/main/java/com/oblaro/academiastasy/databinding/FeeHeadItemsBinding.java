/*
 * Gives typed access to one fee head row of the fee_head_items layout: three image views, one
 * nested LinearLayout and fourteen text views, all below a LinearLayout root. inflate builds the
 * tree and passes its root to bind, which finds all eighteen child views by id in a fixed order.
 * The binding is constructed only when none of them is missing. A missing view ends the lookups
 * and raises an exception naming that id, so a partly bound row is never returned. The fields are
 * final and public, so callers reach each view directly through them.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblaro.academiastasy.R;

/**
 * Views of fee_head_items, one fee head row. Fields ending in 1 are the labels of the amount or date
 * beside them.
 */
public final class FeeHeadItemsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivInvoiceStatus;

  /**
   * A container inside the row, looked up by id like the other children; it is not the root.
   */
  @NonNull
  public final LinearLayout llAmountSettled;

  @NonNull
  public final TextView tvBalanceAmount;

  @NonNull
  public final TextView tvBalanceAmount1;

  @NonNull
  public final TextView tvBill1;

  @NonNull
  public final TextView tvBillDate;

  @NonNull
  public final TextView tvBillNo;

  @NonNull
  public final TextView tvDue1;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvFeeHead;

  @NonNull
  public final TextView tvInvoiceStatus;

  @NonNull
  public final TextView tvPartAmount;

  @NonNull
  public final TextView tvSettledAmount;

  @NonNull
  public final TextView tvSettledAmount1;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalAmount1;

  /**
   * Private, so the only way in is bind, which passes the cast root and the eighteen found views
   * in field order.
   */
  private FeeHeadItemsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheckBox,
      @NonNull ImageView ivEdit, @NonNull ImageView ivInvoiceStatus,
      @NonNull LinearLayout llAmountSettled, @NonNull TextView tvBalanceAmount,
      @NonNull TextView tvBalanceAmount1, @NonNull TextView tvBill1, @NonNull TextView tvBillDate,
      @NonNull TextView tvBillNo, @NonNull TextView tvDue1, @NonNull TextView tvDueDate,
      @NonNull TextView tvFeeHead, @NonNull TextView tvInvoiceStatus,
      @NonNull TextView tvPartAmount, @NonNull TextView tvSettledAmount,
      @NonNull TextView tvSettledAmount1, @NonNull TextView tvTotalAmount,
      @NonNull TextView tvTotalAmount1) {
    this.rootView = rootView;
    this.ivCheckBox = ivCheckBox;
    this.ivEdit = ivEdit;
    this.ivInvoiceStatus = ivInvoiceStatus;
    this.llAmountSettled = llAmountSettled;
    this.tvBalanceAmount = tvBalanceAmount;
    this.tvBalanceAmount1 = tvBalanceAmount1;
    this.tvBill1 = tvBill1;
    this.tvBillDate = tvBillDate;
    this.tvBillNo = tvBillNo;
    this.tvDue1 = tvDue1;
    this.tvDueDate = tvDueDate;
    this.tvFeeHead = tvFeeHead;
    this.tvInvoiceStatus = tvInvoiceStatus;
    this.tvPartAmount = tvPartAmount;
    this.tvSettledAmount = tvSettledAmount;
    this.tvSettledAmount1 = tvSettledAmount1;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalAmount1 = tvTotalAmount1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeeHeadItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into layout params;
    // the three-argument form with a parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeeHeadItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false here even when attaching, because with true inflate would return
    // the parent instead of the row root that bind needs; the row is added to the parent
    // afterwards.
    View root = inflater.inflate(R.layout.fee_head_items, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeeHeadItemsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Example: if tvDue1 is absent but the nine views before it were found, the block breaks with
    // id equal to R.id.tvDue1, and later views such as tvDueDate are never looked up.
    missingId: {
      id = R.id.ivCheckBox;
      // findChildViewById is generic, so a view with this id but of another class throws
      // ClassCastException here instead of reaching the missing-view error.
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivInvoiceStatus;
      ImageView ivInvoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivInvoiceStatus == null) {
        break missingId;
      }

      id = R.id.llAmountSettled;
      LinearLayout llAmountSettled = ViewBindings.findChildViewById(rootView, id);
      if (llAmountSettled == null) {
        break missingId;
      }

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

      id = R.id.tvBill1;
      TextView tvBill1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBill1 == null) {
        break missingId;
      }

      id = R.id.tvBillDate;
      TextView tvBillDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBillDate == null) {
        break missingId;
      }

      id = R.id.tvBillNo;
      TextView tvBillNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBillNo == null) {
        break missingId;
      }

      id = R.id.tvDue1;
      TextView tvDue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDue1 == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      TextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvFeeHead;
      TextView tvFeeHead = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeHead == null) {
        break missingId;
      }

      id = R.id.tvInvoiceStatus;
      TextView tvInvoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceStatus == null) {
        break missingId;
      }

      id = R.id.tvPartAmount;
      TextView tvPartAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPartAmount == null) {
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

      // Reached only when all eighteen lookups returned non-null; the root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new FeeHeadItemsBinding((LinearLayout) rootView, ivCheckBox, ivEdit, ivInvoiceStatus,
        llAmountSettled, tvBalanceAmount, tvBalanceAmount1, tvBill1, tvBillDate, tvBillNo, tvDue1,
        tvDueDate, tvFeeHead, tvInvoiceStatus, tvPartAmount, tvSettledAmount, tvSettledAmount1,
        tvTotalAmount, tvTotalAmount1);
    }
    // Reached only through break, so id holds the first missing view; getResourceName turns it
    // into package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return type true on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
