/*
 * Binds the session_diary_assignment_shimmer layout, a RelativeLayout root holding an image, a
 * linear layout and a count view. bind resolves the three children in order and sets id before
 * each lookup so that a failed one can be reported. It builds the instance only after all three
 * are found.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblaro.academiastasy.R;

public final class SessionDiaryAssignmentShimmerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivSessionDiary;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed as plain View rather than TextView, so any view carrying the tvCount ID satisfies bind
   * here.
   */
  @NonNull
  public final View tvCount;

  private SessionDiaryAssignmentShimmerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivSessionDiary, @NonNull LinearLayout linearLayout,
      @NonNull View tvCount) {
    this.rootView = rootView;
    this.ivSessionDiary = ivSessionDiary;
    this.linearLayout = linearLayout;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionDiaryAssignmentShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionDiaryAssignmentShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView call below; attachToParent true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.session_diary_assignment_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionDiaryAssignmentShimmerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so when several views are absent the
      // earliest in this order is the one named in the error.
      id = R.id.ivSessionDiary;
      AppCompatImageView ivSessionDiary = ViewBindings.findChildViewById(rootView, id);
      if (ivSessionDiary == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvCount;
      View tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new SessionDiaryAssignmentShimmerBinding((RelativeLayout) rootView, ivSessionDiary,
          linearLayout, tvCount);
    }
    // id still holds the failed lookup's ID, which is resolved to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
