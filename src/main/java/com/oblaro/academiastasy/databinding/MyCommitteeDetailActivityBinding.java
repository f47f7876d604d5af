/*
 * Connects the my_committee_detail_activity layout to final, typed fields: an app bar, an included
 * toolbar, a participants button, and fifteen text views that come in pairs plus a student-id
 * view. inflate creates the tree and passes its root to bind. bind performs sixteen lookups in a
 * fixed order, wraps the toolbar include in ToolbarBinding, and reuses the root as relativeLayout.
 * A single constructor call then stores all eighteen references. Because the constructor is
 * private and only bind reaches it, a caller never gets a partially filled binding. A lookup that
 * fails ends bind with an exception that names that view.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Views of the my_committee_detail_activity layout. bind either fills every field or throws,
 * so no field is ever null.
 */
public final class MyCommitteeDetailActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnParticipants;

  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvCommitteeCode;

  @NonNull
  public final TextView tvCommitteeCode1;

  @NonNull
  public final TextView tvCommitteeName;

  @NonNull
  public final TextView tvCommitteeName1;

  @NonNull
  public final TextView tvCoordinator;

  @NonNull
  public final TextView tvCoordinator1;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescription1;

  @NonNull
  public final AppCompatTextView tvStudentId;

  @NonNull
  public final TextView tvValidFrom;

  @NonNull
  public final TextView tvValidFrom1;

  @NonNull
  public final TextView tvValidTill;

  @NonNull
  public final TextView tvValidTill1;

  /**
   * The parameter order matches the order of the lookups in bind. Anyone adding a view must change
   * both places, plus the field list, so that each argument lands in the right field.
   */
  private MyCommitteeDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnParticipants,
      @NonNull ToolbarBinding includeTB, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvCommitteeCode, @NonNull TextView tvCommitteeCode1,
      @NonNull TextView tvCommitteeName, @NonNull TextView tvCommitteeName1,
      @NonNull TextView tvCoordinator, @NonNull TextView tvCoordinator1,
      @NonNull TextView tvDescription, @NonNull TextView tvDescription1,
      @NonNull AppCompatTextView tvStudentId, @NonNull TextView tvValidFrom,
      @NonNull TextView tvValidFrom1, @NonNull TextView tvValidTill,
      @NonNull TextView tvValidTill1) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnParticipants = btnParticipants;
    this.includeTB = includeTB;
    this.relativeLayout = relativeLayout;
    this.tvCommitteeCode = tvCommitteeCode;
    this.tvCommitteeCode1 = tvCommitteeCode1;
    this.tvCommitteeName = tvCommitteeName;
    this.tvCommitteeName1 = tvCommitteeName1;
    this.tvCoordinator = tvCoordinator;
    this.tvCoordinator1 = tvCoordinator1;
    this.tvDescription = tvDescription;
    this.tvDescription1 = tvDescription1;
    this.tvStudentId = tvStudentId;
    this.tvValidFrom = tvValidFrom;
    this.tvValidFrom1 = tvValidFrom1;
    this.tvValidTill = tvValidTill;
    this.tvValidTill1 = tvValidTill1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCommitteeDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container layout params and stays detached. The caller is
    // expected to attach it, for example as an activity's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCommitteeDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the result is always the layout root. The parent, if any,
    // only supplies layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.my_committee_detail_activity, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCommitteeDetailActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnParticipants;
      // The result is assigned straight to a Button. If the view under this id has another type,
      // the assignment fails with ClassCastException rather than reaching the null check.
      Button btnParticipants = ViewBindings.findChildViewById(rootView, id);
      if (btnParticipants == null) {
        break missingId;
      }

      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // The include is found as a plain View and only then wrapped in ToolbarBinding. That wrapper
      // is what the includeTB field exposes.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      // This is the root itself, not a lookup. The cast throws ClassCastException unless the
      // layout's top view is a RelativeLayout.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      // Each pair of text views, such as tvCommitteeCode and tvCommitteeCode1, is checked
      // separately. One missing member of a pair is enough to abort the whole bind.
      id = R.id.tvCommitteeCode;
      TextView tvCommitteeCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitteeCode == null) {
        break missingId;
      }

      id = R.id.tvCommitteeCode1;
      TextView tvCommitteeCode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitteeCode1 == null) {
        break missingId;
      }

      id = R.id.tvCommitteeName;
      TextView tvCommitteeName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitteeName == null) {
        break missingId;
      }

      id = R.id.tvCommitteeName1;
      TextView tvCommitteeName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitteeName1 == null) {
        break missingId;
      }

      id = R.id.tvCoordinator;
      TextView tvCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordinator == null) {
        break missingId;
      }

      id = R.id.tvCoordinator1;
      TextView tvCoordinator1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordinator1 == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDescription1;
      TextView tvDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription1 == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      // This view is typed as AppCompatTextView, unlike the other text views, so the view inflated
      // under tvStudentId must be of that type.
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      id = R.id.tvValidFrom;
      TextView tvValidFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvValidFrom == null) {
        break missingId;
      }

      id = R.id.tvValidFrom1;
      TextView tvValidFrom1 = ViewBindings.findChildViewById(rootView, id);
      if (tvValidFrom1 == null) {
        break missingId;
      }

      id = R.id.tvValidTill;
      TextView tvValidTill = ViewBindings.findChildViewById(rootView, id);
      if (tvValidTill == null) {
        break missingId;
      }

      id = R.id.tvValidTill1;
      TextView tvValidTill1 = ViewBindings.findChildViewById(rootView, id);
      if (tvValidTill1 == null) {
        break missingId;
      }

      // All sixteen lookups succeeded by this point. The two RelativeLayout arguments are one
      // object, the root, passed twice.
      return new MyCommitteeDetailActivityBinding((RelativeLayout) rootView, appBarLayout,
          btnParticipants, binding_includeTB, relativeLayout, tvCommitteeCode, tvCommitteeCode1,
          tvCommitteeName, tvCommitteeName1, tvCoordinator, tvCoordinator1, tvDescription,
          tvDescription1, tvStudentId, tvValidFrom, tvValidFrom1, tvValidTill, tvValidTill1);
    }
    // id holds whichever lookup broke out first. For instance, if the first fifteen succeed and
    // only tvValidTill1 is absent, the views already found are discarded and the message names
    // tvValidTill1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
