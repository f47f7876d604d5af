/*
 * Caches the views of community_details_activity behind typed fields and keeps no other state.
 * inflate produces the view tree, optionally attaches it, and then delegates to bind. bind
 * resolves each id below the root in turn and returns a binding only when every required lookup
 * and the nested toolbar binding succeed. Otherwise it throws, naming the first absent id.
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
 * Views of the community_details_activity layout. bind either fills every field or throws,
 * so no field is ever null.
 */
public final class CommunityDetailsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Nested binding for the included toolbar; reach the toolbar's own views through this binding,
   * not through a View field.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final ImageView ivEdit;

  /**
   * Refers to the same object as rootView; both names point to the layout root.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvCommunityName;

  @NonNull
  public final TextView tvCommunityName1;

  @NonNull
  public final TextView tvDOE;

  @NonNull
  public final TextView tvDOE1;

  @NonNull
  public final TextView tvDOJ;

  @NonNull
  public final TextView tvDOJ1;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvRemark1;

  @NonNull
  public final AppCompatTextView tvStudentId;

  /**
   * bind is its only caller, and it calls this only after every lookup has returned a view.
   */
  private CommunityDetailsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ToolbarBinding includeTB,
      @NonNull ImageView ivEdit, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvCommunityName, @NonNull TextView tvCommunityName1,
      @NonNull TextView tvDOE, @NonNull TextView tvDOE1, @NonNull TextView tvDOJ,
      @NonNull TextView tvDOJ1, @NonNull TextView tvRemark, @NonNull TextView tvRemark1,
      @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeTB = includeTB;
    this.ivEdit = ivEdit;
    this.relativeLayout = relativeLayout;
    this.tvCommunityName = tvCommunityName;
    this.tvCommunityName1 = tvCommunityName1;
    this.tvDOE = tvDOE;
    this.tvDOE1 = tvDOE1;
    this.tvDOJ = tvDOJ;
    this.tvDOJ1 = tvDOJ1;
    this.tvRemark = tvRemark;
    this.tvRemark1 = tvRemark1;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: the result is detached, and its root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced to false so the returned View is the layout root; addView below does the
    // attaching when asked.
    View root = inflater.inflate(R.layout.community_details_activity, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so the lookups see the same tree whether or not the root was
    // attached.
    return bind(root);
  }

  @NonNull
  public static CommunityDetailsActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.includeTB;
      // The include is found as a plain View, and then ToolbarBinding.bind resolves the toolbar's
      // inner views from it.
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      // A cast, not a lookup: the root must be a RelativeLayout, or ClassCastException is thrown
      // before any id is reported.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      // Lookups resume here. If tvCommunityName is absent, id now equals R.id.tvCommunityName and
      // the message names it.
      id = R.id.tvCommunityName;
      TextView tvCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityName == null) {
        break missingId;
      }

      id = R.id.tvCommunityName1;
      TextView tvCommunityName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityName1 == null) {
        break missingId;
      }

      id = R.id.tvDOE;
      TextView tvDOE = ViewBindings.findChildViewById(rootView, id);
      if (tvDOE == null) {
        break missingId;
      }

      id = R.id.tvDOE1;
      TextView tvDOE1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDOE1 == null) {
        break missingId;
      }

      id = R.id.tvDOJ;
      TextView tvDOJ = ViewBindings.findChildViewById(rootView, id);
      if (tvDOJ == null) {
        break missingId;
      }

      id = R.id.tvDOJ1;
      TextView tvDOJ1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDOJ1 == null) {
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

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block; the rootView cast repeats the one made
      // for relativeLayout.
      return new CommunityDetailsActivityBinding((RelativeLayout) rootView, appBarLayout,
          binding_includeTB, ivEdit, relativeLayout, tvCommunityName, tvCommunityName1, tvDOE,
          tvDOE1, tvDOJ, tvDOJ1, tvRemark, tvRemark1, tvStudentId);
    }
    // id holds the last value assigned before the break, which is the missing view's id;
    // getResourceName turns it into a readable package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
