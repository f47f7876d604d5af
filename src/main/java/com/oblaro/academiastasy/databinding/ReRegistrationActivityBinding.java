/*
 * Wraps the inflated re_registration_activity layout so its two buttons and two text views can be
 * reached through typed final fields instead of repeated lookups. Both inflate overloads end in
 * bind, and bind can also be called directly on a view tree that already exists. bind resolves the
 * four views in field order and either builds a complete binding or throws. The constructor is
 * private and only bind calls it, after every null check has passed, so an instance never holds a
 * null field.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblaro.academiastasy.R;

/**
 * Holds the views of re_registration_activity.
 */
public final class ReRegistrationActivityBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, and getRoot returns it. The cast in bind
   * requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button completeLater;

  @NonNull
  public final Button completeRegistration;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView tvTitle;

  private ReRegistrationActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Button completeLater, @NonNull Button completeRegistration,
      @NonNull TextView content, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.completeLater = completeLater;
    this.completeRegistration = completeRegistration;
    this.content = content;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReRegistrationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no container supplies layout params for the root. Use the
    // three-argument form when the view will live inside a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReRegistrationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent. The inflater then returns the layout root rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.re_registration_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReRegistrationActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if both content and
    // tvTitle are absent, only content is named in the error.
    missingId: {
      id = R.id.completeLater;
      Button completeLater = ViewBindings.findChildViewById(rootView, id);
      if (completeLater == null) {
        break missingId;
      }

      id = R.id.completeRegistration;
      Button completeRegistration = ViewBindings.findChildViewById(rootView, id);
      if (completeRegistration == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed. A root of another type therefore
      // surfaces as a ClassCastException, not as the missing-view error.
      return new ReRegistrationActivityBinding((LinearLayout) rootView, completeLater,
          completeRegistration, content, tvTitle);
    }
    // This line is reached only through a break, so id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
