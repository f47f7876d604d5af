/*
 * Wraps request_bottom_links in an object that exposes its dividers, link rows and their texts as
 * final fields. inflate inflates the layout unattached, adds it to a parent when asked, and passes
 * the root to bind. bind looks up each view by id and throws a NullPointerException naming the
 * first id it cannot find. The LinearLayout root has no public field of its own; only getRoot
 * exposes it.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblaro.academiastasy.R;

/**
 * Views of request_bottom_links: the follow-up, approval and execution links shown under a request's details.
 */
public final class RequestBottomLinksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so a view of any type with this id satisfies bind.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout llApproval;

  @NonNull
  public final LinearLayout llExecution;

  @NonNull
  public final LinearLayout llFollowup;

  @NonNull
  public final TextView tvApproval;

  @NonNull
  public final TextView tvExecution;

  @NonNull
  public final TextView tvFollowUp;

  /**
   * Only bind calls this private constructor, after it has checked each view, so no field is null.
   */
  private RequestBottomLinksBinding(@NonNull LinearLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull LinearLayout llApproval, @NonNull LinearLayout llExecution,
      @NonNull LinearLayout llFollowup, @NonNull TextView tvApproval, @NonNull TextView tvExecution,
      @NonNull TextView tvFollowUp) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.llApproval = llApproval;
    this.llExecution = llExecution;
    this.llFollowup = llFollowup;
    this.tvApproval = tvApproval;
    this.tvExecution = tvExecution;
    this.tvFollowUp = tvFollowUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestBottomLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, because addView is called on it
   * directly.
   */
  @NonNull
  public static RequestBottomLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.request_bottom_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestBottomLinksBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below with id still naming that view. For example, if
    // llExecution is absent, divider1, divider2 and llApproval were already found, the lookups
    // from llFollowup onward never run, and the error names llExecution.
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.llApproval;
      LinearLayout llApproval = ViewBindings.findChildViewById(rootView, id);
      if (llApproval == null) {
        break missingId;
      }

      id = R.id.llExecution;
      LinearLayout llExecution = ViewBindings.findChildViewById(rootView, id);
      if (llExecution == null) {
        break missingId;
      }

      id = R.id.llFollowup;
      LinearLayout llFollowup = ViewBindings.findChildViewById(rootView, id);
      if (llFollowup == null) {
        break missingId;
      }

      id = R.id.tvApproval;
      TextView tvApproval = ViewBindings.findChildViewById(rootView, id);
      if (tvApproval == null) {
        break missingId;
      }

      id = R.id.tvExecution;
      TextView tvExecution = ViewBindings.findChildViewById(rootView, id);
      if (tvExecution == null) {
        break missingId;
      }

      id = R.id.tvFollowUp;
      TextView tvFollowUp = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowUp == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after every
      // child was found.
      return new RequestBottomLinksBinding((LinearLayout) rootView, divider1, divider2, llApproval,
          llExecution, llFollowup, tvApproval, tvExecution, tvFollowUp);
    }
    // getResourceName turns the int id into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
