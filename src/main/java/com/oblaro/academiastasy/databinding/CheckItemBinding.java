/*
 * Wraps the check_item layout, whose root is itself the single CheckBox, so both stored fields
 * point to one view. inflate builds the view, optionally adds it to a parent, and then hands it to
 * bind, which only casts it.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oblaro.academiastasy.R;

/**
 * Holds the views of check_item.
 */
public final class CheckItemBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox cbItem;

  /**
   * Private, so instances come only from bind, which passes the same CheckBox as both arguments.
   */
  private CheckItemBinding(@NonNull CheckBox rootView, @NonNull CheckBox cbItem) {
    this.rootView = rootView;
    this.cbItem = cbItem;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root rather than parent; parent still
    // supplies layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.check_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckItemBinding bind(@NonNull View rootView) {
    // The only view is the root itself, so there is nothing to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if rootView is not a CheckBox.
    CheckBox cbItem = (CheckBox) rootView;
    return new CheckItemBinding((CheckBox) rootView, cbItem);
  }
}
