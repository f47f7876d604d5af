/*
 * Binds one bill_items row: three ImageViews and eight TextViews under a LinearLayout root.
 * inflate creates the row and passes its root to bind. bind resolves all eleven ids in a fixed
 * order before it builds the binding, so a returned instance has every field set. A layout lacking
 * any of the ids produces a NullPointerException naming the first one missing. The fields are
 * final and the constructor is private, so a binding keeps the same views for its whole life.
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
 * Views of bill_items, one due bill row. tvActualAmount and tvActualBalanceAmount show the full figures,
 * tvPartAmount and tvBalanceAmount the part payment and what it leaves.
 */
public final class BillItemsBinding implements ViewBinding {
  /**
   * The row's top view, returned by getRoot; it is the object passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView, not a CheckBox, so the view itself keeps no checked state; whatever state it
   * shows comes from the image set on it.
   */
  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final ImageView ivEdit;

  /**
   * Both this image and tvInvoiceStatus are required, so a layout variant showing only one of them
   * would make bind throw.
   */
  @NonNull
  public final ImageView ivInvoiceStatus;

  @NonNull
  public final TextView tvActualAmount;

  @NonNull
  public final TextView tvActualBalanceAmount;

  @NonNull
  public final TextView tvBalanceAmount;

  @NonNull
  public final TextView tvBillDate;

  @NonNull
  public final TextView tvBillNo;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvInvoiceStatus;

  @NonNull
  public final TextView tvPartAmount;

  /**
   * Private, so instances come only from bind. Ten adjacent parameters share the TextView type, so
   * the compiler would not catch two of them swapped in the call at the end of bind; keep the
   * order the same in both places.
   */
  private BillItemsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheckBox,
      @NonNull ImageView ivEdit, @NonNull ImageView ivInvoiceStatus,
      @NonNull TextView tvActualAmount, @NonNull TextView tvActualBalanceAmount,
      @NonNull TextView tvBalanceAmount, @NonNull TextView tvBillDate, @NonNull TextView tvBillNo,
      @NonNull TextView tvDueDate, @NonNull TextView tvInvoiceStatus,
      @NonNull TextView tvPartAmount) {
    this.rootView = rootView;
    this.ivCheckBox = ivCheckBox;
    this.ivEdit = ivEdit;
    this.ivInvoiceStatus = ivInvoiceStatus;
    this.tvActualAmount = tvActualAmount;
    this.tvActualBalanceAmount = tvActualBalanceAmount;
    this.tvBalanceAmount = tvBalanceAmount;
    this.tvBillDate = tvBillDate;
    this.tvBillNo = tvBillNo;
    this.tvDueDate = tvDueDate;
    this.tvInvoiceStatus = tvInvoiceStatus;
    this.tvPartAmount = tvPartAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes are not turned into LayoutParams; the
   * three-argument form with a parent and false keeps them without attaching.
   */
  @NonNull
  public static BillItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the call returns the row root; with true it would return parent, and bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.bill_items, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillItemsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups stop at the first missing id: if both ivEdit and tvBillNo are absent, only ivEdit is
    // reported, and fixing it shows tvBillNo on the next run.
    missingId: {
      id = R.id.ivCheckBox;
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

      id = R.id.tvActualAmount;
      TextView tvActualAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvActualAmount == null) {
        break missingId;
      }

      id = R.id.tvActualBalanceAmount;
      TextView tvActualBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvActualBalanceAmount == null) {
        break missingId;
      }

      id = R.id.tvBalanceAmount;
      TextView tvBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceAmount == null) {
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

      id = R.id.tvDueDate;
      TextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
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

      // The root is cast only after all eleven lookups succeed, so a root that is not a
      // LinearLayout fails with ClassCastException, not the missing-view NullPointerException.
      return new BillItemsBinding((LinearLayout) rootView, ivCheckBox, ivEdit, ivInvoiceStatus,
        tvActualAmount, tvActualBalanceAmount, tvBalanceAmount, tvBillDate, tvBillNo, tvDueDate,
        tvInvoiceStatus, tvPartAmount);
    }
    // getResourceName gives the id's full package:type/entry name for the message; id always holds
    // the lookup that failed, because it is set just before each search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
