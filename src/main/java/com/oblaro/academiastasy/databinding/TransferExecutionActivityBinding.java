/*
 * Gives typed access to the views of transfer_execution_activity: an app bar, an included toolbar,
 * a LinearLayout group and seven text views. The two inflate methods create the tree and delegate
 * to bind. bind finds each child in field order, binds the include through ToolbarBinding.bind and
 * takes the root itself as relativeLayout. It calls the private constructor only after every
 * lookup has succeeded; on the first missing id it throws NullPointerException naming that id, so
 * a returned binding has every field set.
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
 * Views of transfer_execution_activity; includeTb is the binding of the included toolbar.
 */
public final class TransferExecutionActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A nested binding rather than the raw include view; its groupToolbar and its root are both the
   * included Toolbar.
   */
  @NonNull
  public final ToolbarBinding includeTb;

  @NonNull
  public final LinearLayout llEffectiveTransferDate;

  /**
   * This is the same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * tvClosureReason and tvClosureReason1 are distinct ids, each looked up and required separately,
   * and the same holds for the tvClosureRemark pair.
   */
  @NonNull
  public final TextView tvClosureReason;

  @NonNull
  public final TextView tvClosureReason1;

  @NonNull
  public final TextView tvClosureRemark;

  @NonNull
  public final TextView tvClosureRemark1;

  @NonNull
  public final TextView tvEffectiveTransfer;

  @NonNull
  public final TextView tvRequestExecuted;

  @NonNull
  public final TextView tvUserName;

  private TransferExecutionActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ToolbarBinding includeTb,
      @NonNull LinearLayout llEffectiveTransferDate, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvClosureReason, @NonNull TextView tvClosureReason1,
      @NonNull TextView tvClosureRemark, @NonNull TextView tvClosureRemark1,
      @NonNull TextView tvEffectiveTransfer, @NonNull TextView tvRequestExecuted,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeTb = includeTb;
    this.llEffectiveTransferDate = llEffectiveTransferDate;
    this.relativeLayout = relativeLayout;
    this.tvClosureReason = tvClosureReason;
    this.tvClosureReason1 = tvClosureReason1;
    this.tvClosureRemark = tvClosureRemark;
    this.tvClosureRemark1 = tvClosureRemark1;
    this.tvEffectiveTransfer = tvEffectiveTransfer;
    this.tvRequestExecuted = tvRequestExecuted;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferExecutionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent, so the root gets no parent layout
    // params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferExecutionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps attaching under the control of attachToParent; when attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.transfer_execution_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferExecutionActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id pointing at the view
    // that was not found; of the ten lookups, run in order, only the first missing one is
    // reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.includeTb;
      View includeTb = ViewBindings.findChildViewById(rootView, id);
      if (includeTb == null) {
        break missingId;
      }
      // ToolbarBinding.bind casts the found view to Toolbar, so the include's root has to be a
      // Toolbar or this throws ClassCastException.
      ToolbarBinding binding_includeTb = ToolbarBinding.bind(includeTb);

      id = R.id.llEffectiveTransferDate;
      LinearLayout llEffectiveTransferDate = ViewBindings.findChildViewById(rootView, id);
      if (llEffectiveTransferDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a RelativeLayout; it is not
      // a lookup, so id is not changed.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tvClosureReason;
      TextView tvClosureReason = ViewBindings.findChildViewById(rootView, id);
      if (tvClosureReason == null) {
        break missingId;
      }

      id = R.id.tvClosureReason1;
      TextView tvClosureReason1 = ViewBindings.findChildViewById(rootView, id);
      if (tvClosureReason1 == null) {
        break missingId;
      }

      id = R.id.tvClosureRemark;
      TextView tvClosureRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvClosureRemark == null) {
        break missingId;
      }

      id = R.id.tvClosureRemark1;
      TextView tvClosureRemark1 = ViewBindings.findChildViewById(rootView, id);
      if (tvClosureRemark1 == null) {
        break missingId;
      }

      id = R.id.tvEffectiveTransfer;
      TextView tvEffectiveTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectiveTransfer == null) {
        break missingId;
      }

      id = R.id.tvRequestExecuted;
      TextView tvRequestExecuted = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestExecuted == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, since eight of them share the
      // TextView type and a swapped pair would still compile.
      return new TransferExecutionActivityBinding((RelativeLayout) rootView, appBarLayout,
          binding_includeTb, llEffectiveTransferDate, relativeLayout, tvClosureReason,
          tvClosureReason1, tvClosureRemark, tvClosureRemark1, tvEffectiveTransfer,
          tvRequestExecuted, tvUserName);
    }
    // Reached only by a break; the name from getResourceName makes the exception message readable
    // instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
