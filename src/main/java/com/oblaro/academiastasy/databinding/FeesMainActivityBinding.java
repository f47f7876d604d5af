/*
 * Binds the fees_main_activity overview screen: the app bar with an included toolbar, a
 * swipe-to-refresh container, the invoice and receipt cards with their totals, a billed text, a
 * pay-now text and the student id. inflate loads the layout and hands its root to bind. bind looks
 * up each required child in alphabetical order of field name, binds the toolbar include as a
 * nested ToolbarBinding, and either builds the binding with every field set or throws an exception
 * naming the first view it could not find. All fields are final and are set once by the private
 * constructor.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Views of fees_main_activity, the fees overview: the invoice and receipt cards with their totals and the
 * pay button.
 */
public final class FeesMainActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView cardInvoice;

  @NonNull
  public final CardView cardReceipt;

  /**
   * This is the nested binding of the included toolbar, built from the include's root view by
   * ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  /**
   * This is the same object as rootView. bind takes it by a cast because the child lookups never
   * match the root itself.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * This is found by id like any child, so a layout whose root is the refresh container would not
   * satisfy this lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvBilled;

  @NonNull
  public final TextView tvInvoiceTotal;

  @NonNull
  public final TextView tvPayNow;

  @NonNull
  public final TextView tvReceipt;

  @NonNull
  public final TextView tvReceiptTotal;

  @NonNull
  public final AppCompatTextView tvStudentId;

  private FeesMainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CardView cardInvoice,
      @NonNull CardView cardReceipt, @NonNull ToolbarBinding includeTB,
      @NonNull RelativeLayout relativeLayout, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TextView tvBilled, @NonNull TextView tvInvoiceTotal, @NonNull TextView tvPayNow,
      @NonNull TextView tvReceipt, @NonNull TextView tvReceiptTotal,
      @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardInvoice = cardInvoice;
    this.cardReceipt = cardReceipt;
    this.includeTB = includeTB;
    this.relativeLayout = relativeLayout;
    this.swipeContainer = swipeContainer;
    this.tvBilled = tvBilled;
    this.tvInvoiceTotal = tvInvoiceTotal;
    this.tvPayNow = tvPayNow;
    this.tvReceipt = tvReceipt;
    this.tvReceiptTotal = tvReceiptTotal;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeesMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as passing a null parent and false, so the root is neither attached nor
    // given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeesMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout root rather than parent. That root is
    // what bind searches and what getRoot later returns.
    View root = inflater.inflate(R.layout.fees_main_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeesMainActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cardInvoice;
      // The lookup result is cast to CardView when assigned, so a view with this id of another
      // type throws ClassCastException rather than breaking out of the block.
      CardView cardInvoice = ViewBindings.findChildViewById(rootView, id);
      if (cardInvoice == null) {
        break missingId;
      }

      id = R.id.cardReceipt;
      CardView cardReceipt = ViewBindings.findChildViewById(rootView, id);
      if (cardReceipt == null) {
        break missingId;
      }

      id = R.id.includeTB;
      // The include is found as a plain View first, so a missing include is reported by its own id
      // before any nested bind runs.
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // Anything ToolbarBinding.bind throws propagates out of this method, so the lookups after
      // this line are skipped.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      // The root is taken by a cast because findChildViewById searches only descendants of
      // rootView.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tvBilled;
      TextView tvBilled = ViewBindings.findChildViewById(rootView, id);
      if (tvBilled == null) {
        break missingId;
      }

      id = R.id.tvInvoiceTotal;
      // The lookup order decides which view the error names. For example, if both tvInvoiceTotal
      // and tvReceiptTotal are missing, the message names tvInvoiceTotal.
      TextView tvInvoiceTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceTotal == null) {
        break missingId;
      }

      id = R.id.tvPayNow;
      TextView tvPayNow = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNow == null) {
        break missingId;
      }

      id = R.id.tvReceipt;
      TextView tvReceipt = ViewBindings.findChildViewById(rootView, id);
      if (tvReceipt == null) {
        break missingId;
      }

      id = R.id.tvReceiptTotal;
      TextView tvReceiptTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptTotal == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // The root is cast a second time here. It is the same object as relativeLayout, so the two
      // fields always refer to one view.
      return new FeesMainActivityBinding((RelativeLayout) rootView, appBarLayout, cardInvoice,
        cardReceipt, binding_includeTB, relativeLayout, swipeContainer, tvBilled, tvInvoiceTotal,
        tvPayNow, tvReceipt, tvReceiptTotal, tvStudentId);
    }
    // This line is reached only through a break, with id still set to the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
