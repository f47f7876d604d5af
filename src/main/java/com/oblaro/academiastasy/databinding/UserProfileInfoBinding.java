/*
 * Turns the user_profile_info layout into typed references: six CardViews, a SuperStateView and
 * six TextViews under a RelativeLayout root. inflate builds the tree and hands its root to bind,
 * which looks up each child by id in a fixed order and passes them all to the private constructor.
 * UserInfoActivityBinding.bind also calls bind directly on its view with id llProfileInfo, so this
 * class serves both a standalone inflate and that included layout.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cipolat.superstateview.SuperStateView;
import com.oblaro.academiastasy.R;

/**
 * Holds the views of user_profile_info.
 */
public final class UserProfileInfoBinding implements ViewBinding {
  /**
   * When this binding is built from UserInfoActivityBinding, this is the view found there with id
   * llProfileInfo.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardDisciplinaryAction;

  @NonNull
  public final CardView cardDocuments;

  @NonNull
  public final CardView cardFeePayer;

  @NonNull
  public final CardView cardMedicalCondition;

  @NonNull
  public final CardView cardParentsDetails;

  @NonNull
  public final CardView cardPersonalDetails;

  @NonNull
  public final SuperStateView superStateView;

  @NonNull
  public final TextView tvDisciplinaryAction1;

  @NonNull
  public final TextView tvDocuments1;

  @NonNull
  public final TextView tvFeePayer1;

  @NonNull
  public final TextView tvMedicalCondition1;

  @NonNull
  public final TextView tvParentsDetails1;

  @NonNull
  public final TextView tvPersonalDetails1;

  /**
   * Private: instances come only from bind, after each of the thirteen lookups has returned a
   * view.
   */
  private UserProfileInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardDisciplinaryAction, @NonNull CardView cardDocuments,
      @NonNull CardView cardFeePayer, @NonNull CardView cardMedicalCondition,
      @NonNull CardView cardParentsDetails, @NonNull CardView cardPersonalDetails,
      @NonNull SuperStateView superStateView, @NonNull TextView tvDisciplinaryAction1,
      @NonNull TextView tvDocuments1, @NonNull TextView tvFeePayer1,
      @NonNull TextView tvMedicalCondition1, @NonNull TextView tvParentsDetails1,
      @NonNull TextView tvPersonalDetails1) {
    this.rootView = rootView;
    this.cardDisciplinaryAction = cardDisciplinaryAction;
    this.cardDocuments = cardDocuments;
    this.cardFeePayer = cardFeePayer;
    this.cardMedicalCondition = cardMedicalCondition;
    this.cardParentsDetails = cardParentsDetails;
    this.cardPersonalDetails = cardPersonalDetails;
    this.superStateView = superStateView;
    this.tvDisciplinaryAction1 = tvDisciplinaryAction1;
    this.tvDocuments1 = tvDocuments1;
    this.tvFeePayer1 = tvFeePayer1;
    this.tvMedicalCondition1 = tvMedicalCondition1;
    this.tvParentsDetails1 = tvParentsDetails1;
    this.tvPersonalDetails1 = tvPersonalDetails1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params and is left for the caller to
    // attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that
    // parent. It still returns the layout's own RelativeLayout as root rather than the parent.
    View root = inflater.inflate(R.layout.user_profile_info, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The six cards are checked first, then superStateView, then the six text views. This order
      // decides which id is reported when a layout is missing several views.
      id = R.id.cardDisciplinaryAction;
      CardView cardDisciplinaryAction = ViewBindings.findChildViewById(rootView, id);
      if (cardDisciplinaryAction == null) {
        break missingId;
      }

      id = R.id.cardDocuments;
      CardView cardDocuments = ViewBindings.findChildViewById(rootView, id);
      if (cardDocuments == null) {
        break missingId;
      }

      id = R.id.cardFeePayer;
      CardView cardFeePayer = ViewBindings.findChildViewById(rootView, id);
      if (cardFeePayer == null) {
        break missingId;
      }

      id = R.id.cardMedicalCondition;
      CardView cardMedicalCondition = ViewBindings.findChildViewById(rootView, id);
      if (cardMedicalCondition == null) {
        break missingId;
      }

      id = R.id.cardParentsDetails;
      CardView cardParentsDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardParentsDetails == null) {
        break missingId;
      }

      id = R.id.cardPersonalDetails;
      CardView cardPersonalDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardPersonalDetails == null) {
        break missingId;
      }

      // A layout lacking both superStateView and tvFeePayer1 reports only superStateView, since
      // the block breaks at the first failed check.
      id = R.id.superStateView;
      SuperStateView superStateView = ViewBindings.findChildViewById(rootView, id);
      if (superStateView == null) {
        break missingId;
      }

      id = R.id.tvDisciplinaryAction1;
      TextView tvDisciplinaryAction1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDisciplinaryAction1 == null) {
        break missingId;
      }

      id = R.id.tvDocuments1;
      TextView tvDocuments1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDocuments1 == null) {
        break missingId;
      }

      id = R.id.tvFeePayer1;
      TextView tvFeePayer1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeePayer1 == null) {
        break missingId;
      }

      id = R.id.tvMedicalCondition1;
      TextView tvMedicalCondition1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicalCondition1 == null) {
        break missingId;
      }

      id = R.id.tvParentsDetails1;
      TextView tvParentsDetails1 = ViewBindings.findChildViewById(rootView, id);
      if (tvParentsDetails1 == null) {
        break missingId;
      }

      id = R.id.tvPersonalDetails1;
      TextView tvPersonalDetails1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalDetails1 == null) {
        break missingId;
      }

      // The cast of rootView happens only here, after all lookups. A root that is not a
      // RelativeLayout therefore passes every missing-view check and then throws
      // ClassCastException.
      return new UserProfileInfoBinding((RelativeLayout) rootView, cardDisciplinaryAction,
          cardDocuments, cardFeePayer, cardMedicalCondition, cardParentsDetails,
          cardPersonalDetails, superStateView, tvDisciplinaryAction1, tvDocuments1, tvFeePayer1,
          tvMedicalCondition1, tvParentsDetails1, tvPersonalDetails1);
    }
    // id still holds the value set just before the failed lookup, and getResourceName gives its
    // full name. For example, the message names com.oblaro.academiastasy:id/cardFeePayer when that
    // card is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
