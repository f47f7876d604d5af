/*
 * Turns the user_info_activity layout into typed view references. inflate builds the tree from
 * R.layout.user_info_activity and passes its root to bind. bind looks up the app bar, images, text
 * views, ll2 and the swipe container by id, builds nested bindings for the includeTB and
 * llProfileInfo layouts, and passes all of them to the private constructor. Because llProfileInfo
 * is a UserProfileInfoBinding, that class's bind runs inside this one, and its views are reached
 * through that field. getRoot returns the root that bind received.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;
import com.oblaro.academiastasy.widgets.ProfileCircularImage;

/**
 * Holds the views of user_info_activity.
 */
public final class UserInfoActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A binding, not a view; bind builds it from the view with id includeTB.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final ProfileCircularImage ivProfile;

  @NonNull
  public final ImageView ivTakePicture;

  @NonNull
  public final LinearLayout ll2;

  /**
   * Built by UserProfileInfoBinding.bind on the view with id llProfileInfo, so that view must
   * itself be a RelativeLayout holding all of that layout's required children.
   */
  @NonNull
  public final UserProfileInfoBinding llProfileInfo;

  /**
   * The same object as rootView, taken from the cast in bind.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvEmailId;

  @NonNull
  public final TextView tvStudentId;

  @NonNull
  public final TextView tvStudentId1;

  @NonNull
  public final TextView tvStudentName;

  private UserInfoActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ToolbarBinding includeTB,
      @NonNull ProfileCircularImage ivProfile, @NonNull ImageView ivTakePicture,
      @NonNull LinearLayout ll2, @NonNull UserProfileInfoBinding llProfileInfo,
      @NonNull RelativeLayout relativeLayout, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TextView tvEmailId, @NonNull TextView tvStudentId, @NonNull TextView tvStudentId1,
      @NonNull TextView tvStudentName) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeTB = includeTB;
    this.ivProfile = ivProfile;
    this.ivTakePicture = ivTakePicture;
    this.ll2 = ll2;
    this.llProfileInfo = llProfileInfo;
    this.relativeLayout = relativeLayout;
    this.swipeContainer = swipeContainer;
    this.tvEmailId = tvEmailId;
    this.tvStudentId = tvStudentId;
    this.tvStudentId1 = tvStudentId1;
    this.tvStudentName = tvStudentName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent, and the caller has to attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so root is the layout's own root; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.user_info_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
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
      // Built as soon as includeTB is found, before the remaining lookups run.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.ivProfile;
      ProfileCircularImage ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.ivTakePicture;
      ImageView ivTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePicture == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.llProfileInfo;
      View llProfileInfo = ViewBindings.findChildViewById(rootView, id);
      if (llProfileInfo == null) {
        break missingId;
      }
      // UserProfileInfoBinding.bind searches only within llProfileInfo. If one of its thirteen
      // required views is missing, it throws its own NullPointerException naming that inner id,
      // which stops this bind before swipeContainer is looked up.
      UserProfileInfoBinding binding_llProfileInfo = UserProfileInfoBinding.bind(llProfileInfo);

      // If the root is not a RelativeLayout, this cast throws ClassCastException here, after the
      // earlier lookups have already passed.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tvEmailId;
      TextView tvEmailId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailId == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      TextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      id = R.id.tvStudentId1;
      TextView tvStudentId1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId1 == null) {
        break missingId;
      }

      id = R.id.tvStudentName;
      TextView tvStudentName = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentName == null) {
        break missingId;
      }

      return new UserInfoActivityBinding((RelativeLayout) rootView, appBarLayout, binding_includeTB,
          ivProfile, ivTakePicture, ll2, binding_llProfileInfo, relativeLayout, swipeContainer,
          tvEmailId, tvStudentId, tvStudentId1, tvStudentName);
    }
    // Reached only through break missingId, so id holds the last id tried. For example, it holds
    // R.id.tvEmailId when that view is absent, and getResourceName turns it into the
    // package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
