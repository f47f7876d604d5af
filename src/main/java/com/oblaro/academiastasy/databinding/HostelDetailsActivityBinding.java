/*
 * Wraps the hostel_details_activity view tree in typed, final fields so callers reach its children
 * without doing their own id lookups. The two inflate overloads build the tree from
 * R.layout.hostel_details_activity and pass its root to bind. bind can also be called directly on
 * a tree that was inflated elsewhere. bind resolves each required id in a fixed order and binds
 * the included toolbar through ToolbarBinding. Only after all of that does it call the private
 * constructor, which just stores the references.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Views of the hostel_details_activity layout. bind either fills every field or throws,
 * so no field is ever null.
 */
public final class HostelDetailsActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it is given to
   * RelativeLayout, so a layout whose root is another type fails with a ClassCastException and no
   * binding is created.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds the ToolbarBinding built from the view found under R.id.includeTB. The included view
   * itself is not stored as a field.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final LinearLayout llAttachment;

  /**
   * Same object as rootView. bind takes it from the cast root instead of looking it up by id, so
   * it can never be the missing view.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlAttachment;

  /**
   * Fields come in pairs such as tvAllotedBy and tvAllotedBy1. Each member of a pair has its own
   * id and is looked up and checked on its own, so a layout that lacks only the 1 variant still
   * fails bind.
   */
  @NonNull
  public final TextView tvAllotedBy;

  @NonNull
  public final TextView tvAllotedBy1;

  @NonNull
  public final TextView tvAllotmentdate;

  @NonNull
  public final TextView tvAllotmentdate1;

  @NonNull
  public final TextView tvAttachment;

  @NonNull
  public final TextView tvBedNo;

  @NonNull
  public final TextView tvBedNo1;

  @NonNull
  public final TextView tvBuildingCode;

  @NonNull
  public final TextView tvBuildingCode1;

  @NonNull
  public final TextView tvCheckinDate;

  @NonNull
  public final TextView tvCheckinDate1;

  @NonNull
  public final TextView tvCheckOutDate;

  @NonNull
  public final TextView tvCheckOutDate1;

  @NonNull
  public final TextView tvFloorNo;

  @NonNull
  public final TextView tvFloorNo1;

  @NonNull
  public final TextView tvHostelCode;

  @NonNull
  public final TextView tvHostelCode1;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemark1;

  @NonNull
  public final TextView tvRoomNo;

  @NonNull
  public final TextView tvRoomNo1;

  @NonNull
  public final TextView tvRoomType;

  @NonNull
  public final TextView tvRoomType1;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatus1;

  /**
   * Declared as AppCompatTextView, so a view of another type under R.id.tvStudentId throws a
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final AppCompatTextView tvStudentId;

  /**
   * Only bind calls this, after every lookup has succeeded. It stores the arguments as given and
   * does no checks of its own.
   */
  private HostelDetailsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ToolbarBinding includeTB,
      @NonNull ImageView ivAttachment, @NonNull LinearLayout llAttachment,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout rlAttachment,
      @NonNull TextView tvAllotedBy, @NonNull TextView tvAllotedBy1,
      @NonNull TextView tvAllotmentdate, @NonNull TextView tvAllotmentdate1,
      @NonNull TextView tvAttachment, @NonNull TextView tvBedNo, @NonNull TextView tvBedNo1,
      @NonNull TextView tvBuildingCode, @NonNull TextView tvBuildingCode1,
      @NonNull TextView tvCheckinDate, @NonNull TextView tvCheckinDate1,
      @NonNull TextView tvCheckOutDate, @NonNull TextView tvCheckOutDate1,
      @NonNull TextView tvFloorNo, @NonNull TextView tvFloorNo1, @NonNull TextView tvHostelCode,
      @NonNull TextView tvHostelCode1, @NonNull TextView tvRemark, @NonNull TextView tvRemark1,
      @NonNull TextView tvRoomNo, @NonNull TextView tvRoomNo1, @NonNull TextView tvRoomType,
      @NonNull TextView tvRoomType1, @NonNull TextView tvStatus, @NonNull TextView tvStatus1,
      @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeTB = includeTB;
    this.ivAttachment = ivAttachment;
    this.llAttachment = llAttachment;
    this.relativeLayout = relativeLayout;
    this.rlAttachment = rlAttachment;
    this.tvAllotedBy = tvAllotedBy;
    this.tvAllotedBy1 = tvAllotedBy1;
    this.tvAllotmentdate = tvAllotmentdate;
    this.tvAllotmentdate1 = tvAllotmentdate1;
    this.tvAttachment = tvAttachment;
    this.tvBedNo = tvBedNo;
    this.tvBedNo1 = tvBedNo1;
    this.tvBuildingCode = tvBuildingCode;
    this.tvBuildingCode1 = tvBuildingCode1;
    this.tvCheckinDate = tvCheckinDate;
    this.tvCheckinDate1 = tvCheckinDate1;
    this.tvCheckOutDate = tvCheckOutDate;
    this.tvCheckOutDate1 = tvCheckOutDate1;
    this.tvFloorNo = tvFloorNo;
    this.tvFloorNo1 = tvFloorNo1;
    this.tvHostelCode = tvHostelCode;
    this.tvHostelCode1 = tvHostelCode1;
    this.tvRemark = tvRemark;
    this.tvRemark1 = tvRemark1;
    this.tvRoomNo = tvRoomNo;
    this.tvRoomNo1 = tvRoomNo1;
    this.tvRoomType = tvRoomType;
    this.tvRoomType1 = tvRoomType1;
    this.tvStatus = tvStatus;
    this.tvStatus1 = tvStatus1;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent and is returned
   * detached.
   */
  @NonNull
  public static HostelDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HostelDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach. With true,
    // LayoutInflater would return the parent rather than the layout's own root, and bind needs
    // that own root to cast to RelativeLayout. The parent, if given, only supplies layout
    // parameters, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.hostel_details_activity, parent, false);
    // parent must be non-null when attachToParent is true; with a null parent, addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching. If a required view is missing, the inflated root has
    // already been added to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any already inflated root whose subtree holds every required id. Each call returns a
   * new binding, and nothing is cached.
   */
  @NonNull
  public static HostelDetailsActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Success returns from inside this block, so the code after the block runs only when a lookup
    // has failed.
    missingId: {
      // Lookups run in the order shown and stop at the first miss. If both tvBedNo and tvRemark
      // were absent, the message would name only tvBedNo, because it is checked first.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The included toolbar is found by id like any other view. It is null-checked before being
      // passed to ToolbarBinding.bind.
      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.ivAttachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.llAttachment;
      LinearLayout llAttachment = ViewBindings.findChildViewById(rootView, id);
      if (llAttachment == null) {
        break missingId;
      }

      // This step is not a lookup, so id keeps its previous value. A root that is not a
      // RelativeLayout throws a ClassCastException here instead of the missing-view error.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.rlAttachment;
      RelativeLayout rlAttachment = ViewBindings.findChildViewById(rootView, id);
      if (rlAttachment == null) {
        break missingId;
      }

      id = R.id.tvAllotedBy;
      TextView tvAllotedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvAllotedBy == null) {
        break missingId;
      }

      id = R.id.tvAllotedBy1;
      TextView tvAllotedBy1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAllotedBy1 == null) {
        break missingId;
      }

      id = R.id.tvAllotmentdate;
      TextView tvAllotmentdate = ViewBindings.findChildViewById(rootView, id);
      if (tvAllotmentdate == null) {
        break missingId;
      }

      id = R.id.tvAllotmentdate1;
      TextView tvAllotmentdate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAllotmentdate1 == null) {
        break missingId;
      }

      id = R.id.tvAttachment;
      TextView tvAttachment = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachment == null) {
        break missingId;
      }

      id = R.id.tvBedNo;
      TextView tvBedNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBedNo == null) {
        break missingId;
      }

      id = R.id.tvBedNo1;
      TextView tvBedNo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBedNo1 == null) {
        break missingId;
      }

      id = R.id.tvBuildingCode;
      TextView tvBuildingCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildingCode == null) {
        break missingId;
      }

      id = R.id.tvBuildingCode1;
      TextView tvBuildingCode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBuildingCode1 == null) {
        break missingId;
      }

      id = R.id.tvCheckinDate;
      TextView tvCheckinDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinDate == null) {
        break missingId;
      }

      id = R.id.tvCheckinDate1;
      TextView tvCheckinDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinDate1 == null) {
        break missingId;
      }

      id = R.id.tvCheckOutDate;
      TextView tvCheckOutDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOutDate == null) {
        break missingId;
      }

      id = R.id.tvCheckOutDate1;
      TextView tvCheckOutDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOutDate1 == null) {
        break missingId;
      }

      id = R.id.tvFloorNo;
      TextView tvFloorNo = ViewBindings.findChildViewById(rootView, id);
      if (tvFloorNo == null) {
        break missingId;
      }

      id = R.id.tvFloorNo1;
      TextView tvFloorNo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFloorNo1 == null) {
        break missingId;
      }

      id = R.id.tvHostelCode;
      TextView tvHostelCode = ViewBindings.findChildViewById(rootView, id);
      if (tvHostelCode == null) {
        break missingId;
      }

      id = R.id.tvHostelCode1;
      TextView tvHostelCode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHostelCode1 == null) {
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

      id = R.id.tvRoomNo;
      TextView tvRoomNo = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomNo == null) {
        break missingId;
      }

      id = R.id.tvRoomNo1;
      TextView tvRoomNo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomNo1 == null) {
        break missingId;
      }

      id = R.id.tvRoomType;
      TextView tvRoomType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomType == null) {
        break missingId;
      }

      id = R.id.tvRoomType1;
      TextView tvRoomType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomType1 == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatus1;
      TextView tvStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus1 == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. rootView is cast again for the
      // private field, giving the same object as relativeLayout.
      return new HostelDetailsActivityBinding((RelativeLayout) rootView, appBarLayout,
          binding_includeTB, ivAttachment, llAttachment, relativeLayout, rlAttachment, tvAllotedBy,
          tvAllotedBy1, tvAllotmentdate, tvAllotmentdate1, tvAttachment, tvBedNo, tvBedNo1,
          tvBuildingCode, tvBuildingCode1, tvCheckinDate, tvCheckinDate1, tvCheckOutDate,
          tvCheckOutDate1, tvFloorNo, tvFloorNo1, tvHostelCode, tvHostelCode1, tvRemark, tvRemark1,
          tvRoomNo, tvRoomNo1, tvRoomType, tvRoomType1, tvStatus, tvStatus1, tvStudentId);
    }
    // getResourceName turns the integer id into its full resource name, ending in id/ and the
    // view's id, so the message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so nothing forces callers to catch it. The failure surfaces
    // wherever inflate or bind is called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
