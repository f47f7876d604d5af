/*
 * Holds the views of the circular_doc_grid_item layout, whose root is a RelativeLayout with one
 * attachment image and one attachment text view. Both inflate methods end in bind, and bind can
 * also be given a view that is already inflated. Each child is looked up once in bind, so later
 * reads through the public fields cost nothing.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblaro.academiastasy.R;

public final class CircularDocGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivAttachment;

  @NonNull
  public final TextView tvAttachment;

  private CircularDocGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivAttachment, @NonNull TextView tvAttachment) {
    this.rootView = rootView;
    this.ivAttachment = ivAttachment;
    this.tvAttachment = tvAttachment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularDocGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircularDocGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root and only borrows the parent
    // to build layout params. With true it would return the parent, which bind could not use as
    // this layout's root.
    View root = inflater.inflate(R.layout.circular_doc_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularDocGridItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block while id still names the view just searched for, so
    // the exception below reports the first missing view. The constructor runs only when every
    // view was found.
    missingId: {
      id = R.id.ivAttachment;
      AppCompatImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.tvAttachment;
      TextView tvAttachment = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachment == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new CircularDocGridItemBinding((RelativeLayout) rootView, ivAttachment, tvAttachment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
