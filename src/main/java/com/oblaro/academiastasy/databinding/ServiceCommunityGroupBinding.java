/*
 * Binds the service_community_group layout: inflate builds the view tree and hands its root to
 * bind, which looks up each required child by id and passes them to the private constructor. The
 * included toolbar is kept as a nested ToolbarBinding, while relativeLayout is the root itself. A
 * missing child makes bind throw rather than return a binding with null fields.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ServiceCommunityGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Built in bind from the View found under includeTB; this screen's toolbar uses ToolbarBinding,
   * not ToolbarCustomBinding.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  /**
   * layoutEmpty, llMyCommittees and llMyCommunity are all required, and bind fails if any one of
   * them is absent from the layout.
   */
  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout llMyCommittees;

  @NonNull
  public final LinearLayout llMyCommunity;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvMyCommittees;

  @NonNull
  public final TextView tvMyCommunities;

  @NonNull
  public final AppCompatTextView tvStudentId;

  private ServiceCommunityGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ToolbarBinding includeTB,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout llMyCommittees,
      @NonNull LinearLayout llMyCommunity, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvMyCommittees, @NonNull TextView tvMyCommunities,
      @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeTB = includeTB;
    this.layoutEmpty = layoutEmpty;
    this.llMyCommittees = llMyCommittees;
    this.llMyCommunity = llMyCommunity;
    this.relativeLayout = relativeLayout;
    this.tvMyCommittees = tvMyCommittees;
    this.tvMyCommunities = tvMyCommunities;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceCommunityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceCommunityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and attached afterward by addView, so the returned root
    // is the layout's own root rather than the parent. A true attachToParent with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.service_community_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs eight id lookups and one cast of the root. The first lookup that returns null ends the
   * block: for example, a missing llMyCommunity leaves id at R.id.llMyCommunity, and the later
   * text views are never searched.
   */
  @NonNull
  public static ServiceCommunityGroupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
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
      // The included view is bound before the remaining lookups, so this step runs even when a
      // later lookup then fails.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.llMyCommittees;
      LinearLayout llMyCommittees = ViewBindings.findChildViewById(rootView, id);
      if (llMyCommittees == null) {
        break missingId;
      }

      id = R.id.llMyCommunity;
      LinearLayout llMyCommunity = ViewBindings.findChildViewById(rootView, id);
      if (llMyCommunity == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException rather
      // than the missing-view exception below.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tvMyCommittees;
      TextView tvMyCommittees = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCommittees == null) {
        break missingId;
      }

      id = R.id.tvMyCommunities;
      TextView tvMyCommunities = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCommunities == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      return new ServiceCommunityGroupBinding((RelativeLayout) rootView, appBarLayout,
          binding_includeTB, layoutEmpty, llMyCommittees, llMyCommunity, relativeLayout,
          tvMyCommittees, tvMyCommunities, tvStudentId);
    }
    // Reached only through a break. The numeric id left in id is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
