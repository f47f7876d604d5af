/*
 * Binds the views of disciplinary_details_activity: an app bar, a toolbar include with its own
 * ToolbarBinding, a LinearLayout details container and a student id text view, all under a
 * RelativeLayout root. inflate creates the tree and passes its root to bind. bind checks each
 * required child in field order. It either returns a fully populated instance or throws, naming
 * the first id it could not find. relativeLayout and the view returned by getRoot are one object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Holds the views of disciplinary_details_activity.
 */
public final class DisciplinaryDetailsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvStudentId;

  private DisciplinaryDetailsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ToolbarBinding includeTB,
      @NonNull LinearLayout llDetails, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeTB = includeTB;
    this.llDetails = llDetails;
    this.relativeLayout = relativeLayout;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisciplinaryDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unparented, unattached tree; the caller must place getRoot into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisciplinaryDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for LayoutParams; attaching is done separately below so that
    // bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.disciplinary_details_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisciplinaryDetailsActivityBinding bind(@NonNull View rootView) {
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
      // The include's view is wrapped only after its null check, so ToolbarBinding.bind never
      // receives null from this method.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.llDetails;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      // The root is not searched by findChildViewById, so it is cast directly. A root that is not
      // a RelativeLayout fails here with ClassCastException instead of the missing-view error.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tvStudentId;
      TextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      return new DisciplinaryDetailsActivityBinding((RelativeLayout) rootView, appBarLayout,
          binding_includeTB, llDetails, relativeLayout, tvStudentId);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message. An id unknown to these resources makes it throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
