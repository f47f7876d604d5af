/*
 * Holds typed references to every view of transport_detail_activity that bind requires: an app
 * bar, an included toolbar, the root RelativeLayout, one AppCompatTextView for the student id and
 * twenty TextViews in ten pairs such as tvDistance and tvDistance1. inflate builds the tree from
 * its layout and hands the root to bind. bind finds the children one by one in field order, binds
 * the toolbar include through ToolbarBinding.bind, then calls the private constructor with all of
 * them. If any lookup fails, bind throws before the constructor runs, so no partly filled binding
 * exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Views of the transport_detail_activity layout. bind either fills every field or throws,
 * so no field is ever null.
 */
public final class TransportDetailActivityBinding implements ViewBinding {
  /**
   * Root of the tree and the value returned by getRoot; bind also stores this same object in
   * relativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Nested binding for the included toolbar; the Toolbar itself is reached through its
   * groupToolbar field or its getRoot.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvDistance;

  /**
   * Each name with a trailing 1 is a separate view with its own id, found and required
   * independently of its partner, so renaming either id in the layout needs the matching change in
   * bind.
   */
  @NonNull
  public final TextView tvDistance1;

  @NonNull
  public final TextView tvEndsAt;

  @NonNull
  public final TextView tvEndsAt1;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEndTime1;

  @NonNull
  public final TextView tvResponsiblePerson;

  @NonNull
  public final TextView tvResponsiblePerson1;

  @NonNull
  public final TextView tvRouteName;

  @NonNull
  public final TextView tvRouteName1;

  @NonNull
  public final TextView tvRouteStop;

  @NonNull
  public final TextView tvRouteStop1;

  @NonNull
  public final TextView tvServiceRouteName;

  @NonNull
  public final TextView tvServiceRouteName1;

  @NonNull
  public final TextView tvStartFrom;

  @NonNull
  public final TextView tvStartFrom1;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTime1;

  /**
   * The only field typed AppCompatTextView; the view under tvStudentId must be of that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvStudentId;

  @NonNull
  public final TextView tvVehicleNumber;

  @NonNull
  public final TextView tvVehicleNumber1;

  /**
   * Private, so bind is the only way to create a binding; its twenty-five parameters follow field
   * order, and because most are TextView, a swapped pair of arguments would still compile.
   */
  private TransportDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ToolbarBinding includeTB,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tvDistance,
      @NonNull TextView tvDistance1, @NonNull TextView tvEndsAt, @NonNull TextView tvEndsAt1,
      @NonNull TextView tvEndTime, @NonNull TextView tvEndTime1,
      @NonNull TextView tvResponsiblePerson, @NonNull TextView tvResponsiblePerson1,
      @NonNull TextView tvRouteName, @NonNull TextView tvRouteName1, @NonNull TextView tvRouteStop,
      @NonNull TextView tvRouteStop1, @NonNull TextView tvServiceRouteName,
      @NonNull TextView tvServiceRouteName1, @NonNull TextView tvStartFrom,
      @NonNull TextView tvStartFrom1, @NonNull TextView tvStartTime, @NonNull TextView tvStartTime1,
      @NonNull AppCompatTextView tvStudentId, @NonNull TextView tvVehicleNumber,
      @NonNull TextView tvVehicleNumber1) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeTB = includeTB;
    this.relativeLayout = relativeLayout;
    this.tvDistance = tvDistance;
    this.tvDistance1 = tvDistance1;
    this.tvEndsAt = tvEndsAt;
    this.tvEndsAt1 = tvEndsAt1;
    this.tvEndTime = tvEndTime;
    this.tvEndTime1 = tvEndTime1;
    this.tvResponsiblePerson = tvResponsiblePerson;
    this.tvResponsiblePerson1 = tvResponsiblePerson1;
    this.tvRouteName = tvRouteName;
    this.tvRouteName1 = tvRouteName1;
    this.tvRouteStop = tvRouteStop;
    this.tvRouteStop1 = tvRouteStop1;
    this.tvServiceRouteName = tvServiceRouteName;
    this.tvServiceRouteName1 = tvServiceRouteName1;
    this.tvStartFrom = tvStartFrom;
    this.tvStartFrom1 = tvStartFrom1;
    this.tvStartTime = tvStartTime;
    this.tvStartTime1 = tvStartTime1;
    this.tvStudentId = tvStudentId;
    this.tvVehicleNumber = tvVehicleNumber;
    this.tvVehicleNumber1 = tvVehicleNumber1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransportDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller places getRoot() in a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransportDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take the parent's layout params without
    // being added; addView then runs only when attachToParent is true, and a null parent at that
    // point throws NullPointerException.
    View root = inflater.inflate(R.layout.transport_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransportDetailActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Twenty-three id lookups run in this order, and when several views are missing the first one
    // here decides the message; for example, appBarLayout is reported before any text view.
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
      // The include is looked up as a plain View and ToolbarBinding.bind then casts it to Toolbar,
      // so an include root of another type throws ClassCastException instead of the missing-view
      // error.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      // No lookup happens here and id is not changed; the root itself becomes relativeLayout,
      // which requires the layout's root to be a RelativeLayout.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      // Partner of tvDistance with its own id; if only tvDistance1 is missing, id holds
      // R.id.tvDistance1 when the break happens, and the message names tvDistance1.
      id = R.id.tvDistance1;
      TextView tvDistance1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance1 == null) {
        break missingId;
      }

      id = R.id.tvEndsAt;
      TextView tvEndsAt = ViewBindings.findChildViewById(rootView, id);
      if (tvEndsAt == null) {
        break missingId;
      }

      id = R.id.tvEndsAt1;
      TextView tvEndsAt1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEndsAt1 == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvEndTime1;
      TextView tvEndTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime1 == null) {
        break missingId;
      }

      id = R.id.tvResponsiblePerson;
      TextView tvResponsiblePerson = ViewBindings.findChildViewById(rootView, id);
      if (tvResponsiblePerson == null) {
        break missingId;
      }

      id = R.id.tvResponsiblePerson1;
      TextView tvResponsiblePerson1 = ViewBindings.findChildViewById(rootView, id);
      if (tvResponsiblePerson1 == null) {
        break missingId;
      }

      id = R.id.tvRouteName;
      TextView tvRouteName = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteName == null) {
        break missingId;
      }

      id = R.id.tvRouteName1;
      TextView tvRouteName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteName1 == null) {
        break missingId;
      }

      id = R.id.tvRouteStop;
      TextView tvRouteStop = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteStop == null) {
        break missingId;
      }

      id = R.id.tvRouteStop1;
      TextView tvRouteStop1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteStop1 == null) {
        break missingId;
      }

      id = R.id.tvServiceRouteName;
      TextView tvServiceRouteName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceRouteName == null) {
        break missingId;
      }

      id = R.id.tvServiceRouteName1;
      TextView tvServiceRouteName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceRouteName1 == null) {
        break missingId;
      }

      id = R.id.tvStartFrom;
      TextView tvStartFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvStartFrom == null) {
        break missingId;
      }

      id = R.id.tvStartFrom1;
      TextView tvStartFrom1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStartFrom1 == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvStartTime1;
      TextView tvStartTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime1 == null) {
        break missingId;
      }

      // Found through the same generic lookup as the text views; only the declared
      // AppCompatTextView type makes the implied cast stricter here.
      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      id = R.id.tvVehicleNumber;
      TextView tvVehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNumber == null) {
        break missingId;
      }

      id = R.id.tvVehicleNumber1;
      TextView tvVehicleNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNumber1 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; rootView is cast to
      // RelativeLayout again for the first argument.
      return new TransportDetailActivityBinding((RelativeLayout) rootView, appBarLayout,
          binding_includeTB, relativeLayout, tvDistance, tvDistance1, tvEndsAt, tvEndsAt1,
          tvEndTime, tvEndTime1, tvResponsiblePerson, tvResponsiblePerson1, tvRouteName,
          tvRouteName1, tvRouteStop, tvRouteStop1, tvServiceRouteName, tvServiceRouteName1,
          tvStartFrom, tvStartFrom1, tvStartTime, tvStartTime1, tvStudentId, tvVehicleNumber,
          tvVehicleNumber1);
    }
    // Runs only after a break; getResourceName maps the id left in id to a name ending in, for
    // example, id/tvVehicleNumber1, which becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
