/*
 * Gives typed access to the fee_payer_detail layout: a RelativeLayout root holding an app bar, a
 * toolbar include, an attachment image, a document container and seventeen text views. inflate
 * builds the tree and passes its root to bind. bind finds every required view by id in a fixed
 * order, turns the toolbar include into a ToolbarBinding, and builds the instance only when all
 * were found. At the first missing view, bind throws with that view's resource name, so callers
 * never receive a partly filled binding.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Holds the views of fee_payer_detail.
 */
public final class FeePayerDetailBinding implements ViewBinding {
  /**
   * Same object as relativeLayout; both come from casting the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds the binding made by ToolbarBinding.bind on the include's root view, not the raw View.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final LinearLayout llDocument;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddress1;

  @NonNull
  public final TextView tvAttachment;

  @NonNull
  public final TextView tvCheckCredit;

  @NonNull
  public final TextView tvCheckCredit1;

  @NonNull
  public final TextView tvDocument1;

  @NonNull
  public final TextView tvEmailId;

  @NonNull
  public final TextView tvEmailId1;

  @NonNull
  public final TextView tvFeePayerName;

  @NonNull
  public final TextView tvFeePayerName1;

  @NonNull
  public final TextView tvFeePayerType;

  @NonNull
  public final TextView tvFeePayerType1;

  @NonNull
  public final TextView tvMobileNumber;

  @NonNull
  public final TextView tvMobileNumber1;

  /**
   * A plain TextView in this binding, while the other screen bindings in this package type
   * tvStudentId as AppCompatTextView.
   */
  @NonNull
  public final TextView tvStudentId;

  @NonNull
  public final TextView tvWorkTelephone;

  @NonNull
  public final TextView tvWorkTelephone1;

  /**
   * Private, so bind is the only caller; it passes the views in field order, and rootView and
   * relativeLayout receive the same object.
   */
  private FeePayerDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ToolbarBinding includeTB,
      @NonNull ImageView ivAttachment, @NonNull LinearLayout llDocument,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tvAddress,
      @NonNull TextView tvAddress1, @NonNull TextView tvAttachment, @NonNull TextView tvCheckCredit,
      @NonNull TextView tvCheckCredit1, @NonNull TextView tvDocument1, @NonNull TextView tvEmailId,
      @NonNull TextView tvEmailId1, @NonNull TextView tvFeePayerName,
      @NonNull TextView tvFeePayerName1, @NonNull TextView tvFeePayerType,
      @NonNull TextView tvFeePayerType1, @NonNull TextView tvMobileNumber,
      @NonNull TextView tvMobileNumber1, @NonNull TextView tvStudentId,
      @NonNull TextView tvWorkTelephone, @NonNull TextView tvWorkTelephone1) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeTB = includeTB;
    this.ivAttachment = ivAttachment;
    this.llDocument = llDocument;
    this.relativeLayout = relativeLayout;
    this.tvAddress = tvAddress;
    this.tvAddress1 = tvAddress1;
    this.tvAttachment = tvAttachment;
    this.tvCheckCredit = tvCheckCredit;
    this.tvCheckCredit1 = tvCheckCredit1;
    this.tvDocument1 = tvDocument1;
    this.tvEmailId = tvEmailId;
    this.tvEmailId1 = tvEmailId1;
    this.tvFeePayerName = tvFeePayerName;
    this.tvFeePayerName1 = tvFeePayerName1;
    this.tvFeePayerType = tvFeePayerType;
    this.tvFeePayerType1 = tvFeePayerType1;
    this.tvMobileNumber = tvMobileNumber;
    this.tvMobileNumber1 = tvMobileNumber1;
    this.tvStudentId = tvStudentId;
    this.tvWorkTelephone = tvWorkTelephone;
    this.tvWorkTelephone1 = tvWorkTelephone1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeePayerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied; the three-argument form
    // with a parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeePayerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false here even when attaching, because with true inflate returns the
    // parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fee_payer_detail, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeePayerDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if the toolbar include is absent, only appBarLayout has been found; id is
    // R.id.includeTB, ToolbarBinding.bind is never called, and the message names includeTB.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // Runs only after the include's root was found, so ToolbarBinding.bind receives a non-null
      // view; any exception it throws passes out of this bind unchanged.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.ivAttachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.llDocument;
      LinearLayout llDocument = ViewBindings.findChildViewById(rootView, id);
      if (llDocument == null) {
        break missingId;
      }

      // The root is not among its own descendants, so a lookup by id would not find it, and it is
      // cast instead; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tvAddress;
      // The lookup is generic, so a view with this id but of another class fails with
      // ClassCastException, not with the missing-view error.
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddress1;
      TextView tvAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress1 == null) {
        break missingId;
      }

      id = R.id.tvAttachment;
      TextView tvAttachment = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachment == null) {
        break missingId;
      }

      id = R.id.tvCheckCredit;
      TextView tvCheckCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckCredit == null) {
        break missingId;
      }

      id = R.id.tvCheckCredit1;
      TextView tvCheckCredit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckCredit1 == null) {
        break missingId;
      }

      id = R.id.tvDocument1;
      TextView tvDocument1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDocument1 == null) {
        break missingId;
      }

      id = R.id.tvEmailId;
      TextView tvEmailId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailId == null) {
        break missingId;
      }

      id = R.id.tvEmailId1;
      TextView tvEmailId1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailId1 == null) {
        break missingId;
      }

      id = R.id.tvFeePayerName;
      TextView tvFeePayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePayerName == null) {
        break missingId;
      }

      id = R.id.tvFeePayerName1;
      TextView tvFeePayerName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePayerName1 == null) {
        break missingId;
      }

      id = R.id.tvFeePayerType;
      TextView tvFeePayerType = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePayerType == null) {
        break missingId;
      }

      id = R.id.tvFeePayerType1;
      TextView tvFeePayerType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePayerType1 == null) {
        break missingId;
      }

      id = R.id.tvMobileNumber;
      TextView tvMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNumber == null) {
        break missingId;
      }

      id = R.id.tvMobileNumber1;
      TextView tvMobileNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNumber1 == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      TextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      id = R.id.tvWorkTelephone;
      TextView tvWorkTelephone = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTelephone == null) {
        break missingId;
      }

      id = R.id.tvWorkTelephone1;
      TextView tvWorkTelephone1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTelephone1 == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the root is cast again, which cannot
      // fail once the earlier cast has passed.
      return new FeePayerDetailBinding((RelativeLayout) rootView, appBarLayout, binding_includeTB,
          ivAttachment, llDocument, relativeLayout, tvAddress, tvAddress1, tvAttachment,
          tvCheckCredit, tvCheckCredit1, tvDocument1, tvEmailId, tvEmailId1, tvFeePayerName,
          tvFeePayerName1, tvFeePayerType, tvFeePayerType1, tvMobileNumber, tvMobileNumber1,
          tvStudentId, tvWorkTelephone, tvWorkTelephone1);
    }
    // Reached only through break; id still holds the first view that was not found, and
    // getResourceName gives its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means the @NonNull return of bind is never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
