/*
 * Gives typed access to the leave_request_activity tree. It holds a Spinner, an EditText and a
 * Button, two ListViews, an ImageView, layout containers and many text views, along with the app
 * bar and the included toolbar. inflate builds the tree detached from any parent, attaches it only
 * if asked, then calls bind. bind finds the required views one by one in field order, and the
 * first missing id aborts with an exception naming it. Only then does the private constructor
 * store the views as final fields.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
 * Views of leave_request_activity; includeTB is the binding of the included toolbar.
 */
public final class LeaveRequestActivityBinding implements ViewBinding {
  /**
   * Root passed to bind and cast to RelativeLayout. getRoot returns it, and relativeLayout points
   * to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * btnSubmit, etRemark and spnLeaveType are typed Button, EditText and Spinner. A view of another
   * type under one of their ids throws a ClassCastException in bind.
   */
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etRemark;

  /**
   * Nested ToolbarBinding made from the view under R.id.includeTB. The included view is not kept
   * as a field of its own.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final LinearLayout llMandatoryDoc;

  /**
   * lvMandatory and lvVoluntary are separate ListView fields with separate ids, and bind requires
   * both.
   */
  @NonNull
  public final ListView lvMandatory;

  @NonNull
  public final ListView lvVoluntary;

  /**
   * This is the same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlRequesterDetails;

  @NonNull
  public final Spinner spnLeaveType;

  @NonNull
  public final TextView tvBasicDetails;

  @NonNull
  public final TextView tvFromDate;

  @NonNull
  public final TextView tvFromDate1;

  @NonNull
  public final TextView tvFromTime;

  @NonNull
  public final TextView tvFromTime1;

  /**
   * Unlike the pair tvFromDate and tvFromDate1, tvLeaveType1, tvRequesterDetails1 and
   * tvRequestReason1 have no counterpart without the 1 in this class.
   */
  @NonNull
  public final TextView tvLeaveType1;

  @NonNull
  public final TextView tvMandatory;

  @NonNull
  public final TextView tvRequestAssignedTo;

  @NonNull
  public final TextView tvRequestAssignedTo1;

  @NonNull
  public final TextView tvRequesterDetails1;

  @NonNull
  public final TextView tvRequesterName;

  @NonNull
  public final TextView tvRequestReason1;

  @NonNull
  public final TextView tvToDate;

  @NonNull
  public final TextView tvToDate1;

  @NonNull
  public final TextView tvToTime;

  @NonNull
  public final TextView tvToTime1;

  @NonNull
  public final TextView tvVoluntory;

  /**
   * Private. bind calls it with every view already found, so the arguments are stored as given,
   * without checks.
   */
  private LeaveRequestActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnSubmit, @NonNull EditText etRemark,
      @NonNull ToolbarBinding includeTB, @NonNull ImageView ivAdd,
      @NonNull LinearLayout llMandatoryDoc, @NonNull ListView lvMandatory,
      @NonNull ListView lvVoluntary, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout rlRequesterDetails, @NonNull Spinner spnLeaveType,
      @NonNull TextView tvBasicDetails, @NonNull TextView tvFromDate, @NonNull TextView tvFromDate1,
      @NonNull TextView tvFromTime, @NonNull TextView tvFromTime1, @NonNull TextView tvLeaveType1,
      @NonNull TextView tvMandatory, @NonNull TextView tvRequestAssignedTo,
      @NonNull TextView tvRequestAssignedTo1, @NonNull TextView tvRequesterDetails1,
      @NonNull TextView tvRequesterName, @NonNull TextView tvRequestReason1,
      @NonNull TextView tvToDate, @NonNull TextView tvToDate1, @NonNull TextView tvToTime,
      @NonNull TextView tvToTime1, @NonNull TextView tvVoluntory) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSubmit = btnSubmit;
    this.etRemark = etRemark;
    this.includeTB = includeTB;
    this.ivAdd = ivAdd;
    this.llMandatoryDoc = llMandatoryDoc;
    this.lvMandatory = lvMandatory;
    this.lvVoluntary = lvVoluntary;
    this.relativeLayout = relativeLayout;
    this.rlRequesterDetails = rlRequesterDetails;
    this.spnLeaveType = spnLeaveType;
    this.tvBasicDetails = tvBasicDetails;
    this.tvFromDate = tvFromDate;
    this.tvFromDate1 = tvFromDate1;
    this.tvFromTime = tvFromTime;
    this.tvFromTime1 = tvFromTime1;
    this.tvLeaveType1 = tvLeaveType1;
    this.tvMandatory = tvMandatory;
    this.tvRequestAssignedTo = tvRequestAssignedTo;
    this.tvRequestAssignedTo1 = tvRequestAssignedTo1;
    this.tvRequesterDetails1 = tvRequesterDetails1;
    this.tvRequesterName = tvRequesterName;
    this.tvRequestReason1 = tvRequestReason1;
    this.tvToDate = tvToDate;
    this.tvToDate1 = tvToDate1;
    this.tvToTime = tvToTime;
    this.tvToTime1 = tvToTime1;
    this.tvVoluntory = tvVoluntory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaveRequestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout parameters are taken from a parent and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaveRequestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout's own root, which bind needs to cast
    // to RelativeLayout. The parent only lends layout parameters.
    View root = inflater.inflate(R.layout.leave_request_activity, parent, false);
    // Attaching needs a non-null parent; with a null parent, addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing, the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Can bind a tree inflated elsewhere, as long as its root is a RelativeLayout holding every
   * required id. Each call returns a new instance.
   */
  @NonNull
  public static LeaveRequestActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // A failed check breaks to the code after this labeled block, while full success returns from
    // inside it. So the throw below runs only on a miss.
    missingId: {
      // Lookups follow field order. If both tvFromDate and tvToDate were absent, only tvFromDate
      // would be reported, because it is checked first.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      // The included toolbar view is null-checked before ToolbarBinding.bind is called on it.
      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.llMandatoryDoc;
      LinearLayout llMandatoryDoc = ViewBindings.findChildViewById(rootView, id);
      if (llMandatoryDoc == null) {
        break missingId;
      }

      id = R.id.lvMandatory;
      ListView lvMandatory = ViewBindings.findChildViewById(rootView, id);
      if (lvMandatory == null) {
        break missingId;
      }

      id = R.id.lvVoluntary;
      ListView lvVoluntary = ViewBindings.findChildViewById(rootView, id);
      if (lvVoluntary == null) {
        break missingId;
      }

      // Not a lookup, so id is left unchanged. A root that is not a RelativeLayout throws a
      // ClassCastException here rather than the missing-view error.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.rlRequesterDetails;
      RelativeLayout rlRequesterDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlRequesterDetails == null) {
        break missingId;
      }

      id = R.id.spnLeaveType;
      Spinner spnLeaveType = ViewBindings.findChildViewById(rootView, id);
      if (spnLeaveType == null) {
        break missingId;
      }

      id = R.id.tvBasicDetails;
      TextView tvBasicDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicDetails == null) {
        break missingId;
      }

      id = R.id.tvFromDate;
      TextView tvFromDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFromDate == null) {
        break missingId;
      }

      id = R.id.tvFromDate1;
      TextView tvFromDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFromDate1 == null) {
        break missingId;
      }

      id = R.id.tvFromTime;
      TextView tvFromTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFromTime == null) {
        break missingId;
      }

      id = R.id.tvFromTime1;
      TextView tvFromTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFromTime1 == null) {
        break missingId;
      }

      id = R.id.tvLeaveType1;
      TextView tvLeaveType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveType1 == null) {
        break missingId;
      }

      id = R.id.tvMandatory;
      TextView tvMandatory = ViewBindings.findChildViewById(rootView, id);
      if (tvMandatory == null) {
        break missingId;
      }

      id = R.id.tvRequestAssignedTo;
      TextView tvRequestAssignedTo = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestAssignedTo == null) {
        break missingId;
      }

      id = R.id.tvRequestAssignedTo1;
      TextView tvRequestAssignedTo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestAssignedTo1 == null) {
        break missingId;
      }

      id = R.id.tvRequesterDetails1;
      TextView tvRequesterDetails1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequesterDetails1 == null) {
        break missingId;
      }

      id = R.id.tvRequesterName;
      TextView tvRequesterName = ViewBindings.findChildViewById(rootView, id);
      if (tvRequesterName == null) {
        break missingId;
      }

      id = R.id.tvRequestReason1;
      TextView tvRequestReason1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestReason1 == null) {
        break missingId;
      }

      id = R.id.tvToDate;
      TextView tvToDate = ViewBindings.findChildViewById(rootView, id);
      if (tvToDate == null) {
        break missingId;
      }

      id = R.id.tvToDate1;
      TextView tvToDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvToDate1 == null) {
        break missingId;
      }

      id = R.id.tvToTime;
      TextView tvToTime = ViewBindings.findChildViewById(rootView, id);
      if (tvToTime == null) {
        break missingId;
      }

      id = R.id.tvToTime1;
      TextView tvToTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvToTime1 == null) {
        break missingId;
      }

      id = R.id.tvVoluntory;
      TextView tvVoluntory = ViewBindings.findChildViewById(rootView, id);
      if (tvVoluntory == null) {
        break missingId;
      }

      // Reached only if all lookups succeeded. The root is cast again for the private field,
      // giving the same object as relativeLayout.
      return new LeaveRequestActivityBinding((RelativeLayout) rootView, appBarLayout, btnSubmit,
          etRemark, binding_includeTB, ivAdd, llMandatoryDoc, lvMandatory, lvVoluntary,
          relativeLayout, rlRequesterDetails, spnLeaveType, tvBasicDetails, tvFromDate, tvFromDate1,
          tvFromTime, tvFromTime1, tvLeaveType1, tvMandatory, tvRequestAssignedTo,
          tvRequestAssignedTo1, tvRequesterDetails1, tvRequesterName, tvRequestReason1, tvToDate,
          tvToDate1, tvToTime, tvToTime1, tvVoluntory);
    }
    // getResourceName converts the integer id to a full resource name ending in id/ and the view's
    // id, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need not catch it. A layout lacking any one required
    // view fails when inflate or bind is called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
