/*
 * Holds the status icon, amount, invoice number and status text of one inflated fees_invoice_items
 * row. inflate loads the layout and passes its root to bind. bind looks up the four children in a
 * fixed order and stops at the first one that is absent, then throws with that view's resource
 * name. Otherwise it builds the binding with the root as a LinearLayout. Every field is final and
 * is set once by the private constructor, so a binding that exists always holds all four views.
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
 * Views of fees_invoice_items, one invoice or receipt row.
 */
public final class FeesInvoiceItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only bind sets this field, through the constructor, and it is never null once a binding
   * exists.
   */
  @NonNull
  public final ImageView ivInvoiceStatus;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvInvoiceNo;

  @NonNull
  public final TextView tvInvoiceStatus;

  private FeesInvoiceItemsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivInvoiceStatus, @NonNull TextView tvAmount, @NonNull TextView tvInvoiceNo,
      @NonNull TextView tvInvoiceStatus) {
    this.rootView = rootView;
    this.ivInvoiceStatus = ivInvoiceStatus;
    this.tvAmount = tvAmount;
    this.tvInvoiceNo = tvInvoiceNo;
    this.tvInvoiceStatus = tvInvoiceStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeesInvoiceItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeesInvoiceItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fees_invoice_items, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeesInvoiceItemsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivInvoiceStatus;
      // The generic result is cast to the declared type when it is assigned. A view with this id
      // but of another type therefore throws ClassCastException instead of breaking out of the
      // block.
      ImageView ivInvoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivInvoiceStatus == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvInvoiceNo;
      TextView tvInvoiceNo = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceNo == null) {
        break missingId;
      }

      id = R.id.tvInvoiceStatus;
      TextView tvInvoiceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceStatus == null) {
        break missingId;
      }

      // The root is cast only after all children have been found. A root that is not a
      // LinearLayout throws ClassCastException at this point.
      return new FeesInvoiceItemsBinding((LinearLayout) rootView, ivInvoiceStatus, tvAmount,
        tvInvoiceNo, tvInvoiceStatus);
    }
    // For example, if tvAmount is missing, id still holds R.id.tvAmount and the exception message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
