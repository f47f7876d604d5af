/*
 * Binds the service screen's views to typed fields. Both inflate overloads inflate
 * service_activity and pass its root to bind. bind finds each required view under that root, wraps
 * the included toolbar in its own ToolbarBinding, and hands them all to the private constructor.
 * The first view that is not found ends bind with a NullPointerException naming its id, so no
 * instance is created with a view left out. relativeLayout and the private rootView both hold the
 * root, which is cast once for each.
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

/**
 * Views of the service_activity layout. bind either fills every field or throws,
 * so no field is ever null.
 */
public final class ServiceActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout llHostelDetails;

  @NonNull
  public final LinearLayout llMyService;

  @NonNull
  public final LinearLayout llTransportDetails;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvHostelDetails;

  @NonNull
  public final TextView tvMyServices;

  /**
   * Declared as AppCompatTextView, so the view under tvStudentId must be of that class or a
   * subclass. A view of any other class there makes bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvStudentId;

  @NonNull
  public final TextView tvTransportDetails;

  /**
   * Private; bind is its one caller, and every argument is stored in a final field.
   */
  private ServiceActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ToolbarBinding includeTB,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout llHostelDetails,
      @NonNull LinearLayout llMyService, @NonNull LinearLayout llTransportDetails,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tvHostelDetails,
      @NonNull TextView tvMyServices, @NonNull AppCompatTextView tvStudentId,
      @NonNull TextView tvTransportDetails) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeTB = includeTB;
    this.layoutEmpty = layoutEmpty;
    this.llHostelDetails = llHostelDetails;
    this.llMyService = llMyService;
    this.llTransportDetails = llTransportDetails;
    this.relativeLayout = relativeLayout;
    this.tvHostelDetails = tvHostelDetails;
    this.tvMyServices = tvMyServices;
    this.tvStudentId = tvStudentId;
    this.tvTransportDetails = tvTransportDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. Attaching is done by hand just
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.service_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.includeTB;
      // The include is found as a plain View and then passed to ToolbarBinding.bind. Only a
      // missing include is reported from here.
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.llHostelDetails;
      LinearLayout llHostelDetails = ViewBindings.findChildViewById(rootView, id);
      if (llHostelDetails == null) {
        break missingId;
      }

      id = R.id.llMyService;
      LinearLayout llMyService = ViewBindings.findChildViewById(rootView, id);
      if (llMyService == null) {
        break missingId;
      }

      id = R.id.llTransportDetails;
      LinearLayout llTransportDetails = ViewBindings.findChildViewById(rootView, id);
      if (llTransportDetails == null) {
        break missingId;
      }

      // This is the root itself, so there is no lookup or null check. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tvHostelDetails;
      TextView tvHostelDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvHostelDetails == null) {
        break missingId;
      }

      id = R.id.tvMyServices;
      TextView tvMyServices = ViewBindings.findChildViewById(rootView, id);
      if (tvMyServices == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      id = R.id.tvTransportDetails;
      TextView tvTransportDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvTransportDetails == null) {
        break missingId;
      }

      return new ServiceActivityBinding((RelativeLayout) rootView, appBarLayout, binding_includeTB,
          layoutEmpty, llHostelDetails, llMyService, llTransportDetails, relativeLayout,
          tvHostelDetails, tvMyServices, tvStudentId, tvTransportDetails);
    }
    // id still holds the value set just before the failed lookup, so the message names the first
    // missing view in lookup order. For example, it names layoutEmpty if both layoutEmpty and
    // tvHostelDetails are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
