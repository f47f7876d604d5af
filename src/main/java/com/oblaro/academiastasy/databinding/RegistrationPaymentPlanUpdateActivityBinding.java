/*
 * Binds registration_payment_plan_update_activity, a screen with an app bar, an update button, an
 * included list and an included custom toolbar. The list include is wrapped in
 * RecyclerView4Binding, so its refresh container and state view are reached through includeRV. The
 * toolbar include is wrapped in ToolbarCustomBinding rather than the ToolbarBinding used by the
 * receipt and register-later bindings. bind resolves the direct views and the two include roots in
 * order, then hands each include root to its nested bind.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Holds the views of registration_payment_plan_update_activity.
 */
public final class RegistrationPaymentPlanUpdateActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnUpdate;

  /**
   * This class has no direct field for the list or the refresh view. They are reached as
   * includeRV.recyclerView and includeRV.swipeContainer.
   */
  @NonNull
  public final RecyclerView4Binding includeRV;

  @NonNull
  public final ToolbarCustomBinding includeTB;

  @NonNull
  public final RelativeLayout relativeLayout;

  private RegistrationPaymentPlanUpdateActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnUpdate,
      @NonNull RecyclerView4Binding includeRV, @NonNull ToolbarCustomBinding includeTB,
      @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnUpdate = btnUpdate;
    this.includeRV = includeRV;
    this.includeTB = includeTB;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationPaymentPlanUpdateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationPaymentPlanUpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root, and parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.registration_payment_plan_update_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationPaymentPlanUpdateActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.includeRV;
      View includeRV = ViewBindings.findChildViewById(rootView, id);
      if (includeRV == null) {
        break missingId;
      }
      // RecyclerView4Binding.bind casts the include root to RelativeLayout. It throws its own
      // NullPointerException naming any missing inner id.
      RecyclerView4Binding binding_includeRV = RecyclerView4Binding.bind(includeRV);

      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      ToolbarCustomBinding binding_includeTB = ToolbarCustomBinding.bind(includeTB);

      // No lookups follow this cast. At this point it can only fail on the root type, after all
      // four lookups succeeded.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      return new RegistrationPaymentPlanUpdateActivityBinding((RelativeLayout) rootView,
          appBarLayout, btnUpdate, binding_includeRV, binding_includeTB, relativeLayout);
    }
    // Only the four direct lookups can reach here. Failures inside a nested bind are thrown from
    // the nested class instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
