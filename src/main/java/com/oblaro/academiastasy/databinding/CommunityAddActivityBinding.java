/*
 * Holds the views of the community_add_activity layout: an app bar, an included custom toolbar, a
 * spinner, a remark entry field with its container, a submit button and several text views, all
 * under a RelativeLayout root. bind looks up eleven children in declared order and wraps the
 * toolbar include in its own ToolbarCustomBinding. A missing child aborts with an exception naming
 * it. The relativeLayout field is the root view itself, not a looked-up child.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

public final class CommunityAddActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etRemark;

  /**
   * Nested binding for the included custom toolbar, built by ToolbarCustomBinding.bind from the
   * include's root view. The layout must include that toolbar variant, not the one used by
   * CircularListBinding.
   */
  @NonNull
  public final ToolbarCustomBinding includeTB;

  @NonNull
  public final LinearLayout llRemark;

  /**
   * This holds the same object as getRoot.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Spinner spnCommunityName;

  @NonNull
  public final TextView tvCommunityName1;

  @NonNull
  public final TextView tvDOJ;

  @NonNull
  public final TextView tvDOJ1;

  @NonNull
  public final TextView tvRemark1;

  @NonNull
  public final AppCompatTextView tvStudentId;

  private CommunityAddActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnSubmit, @NonNull EditText etRemark,
      @NonNull ToolbarCustomBinding includeTB, @NonNull LinearLayout llRemark,
      @NonNull RelativeLayout relativeLayout, @NonNull Spinner spnCommunityName,
      @NonNull TextView tvCommunityName1, @NonNull TextView tvDOJ, @NonNull TextView tvDOJ1,
      @NonNull TextView tvRemark1, @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSubmit = btnSubmit;
    this.etRemark = etRemark;
    this.includeTB = includeTB;
    this.llRemark = llRemark;
    this.relativeLayout = relativeLayout;
    this.spnCommunityName = spnCommunityName;
    this.tvCommunityName1 = tvCommunityName1;
    this.tvDOJ = tvDOJ;
    this.tvDOJ1 = tvDOJ1;
    this.tvRemark1 = tvRemark1;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityAddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root. With true it would
    // return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.community_add_activity, parent, false);
    if (attachToParent) {
      // addView is called directly on parent, so a true attachToParent with a null parent is not
      // allowed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityAddActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup and breaks out on null, so the id that reaches the
    // exception is always the first missing view. For example, if the button and remark field
    // exist but the llRemark container is missing, the toolbar binding has already been built and
    // is discarded, and the message names llRemark.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.includeTB;
      // The include is fetched as a plain View because its concrete class comes from the included
      // layout. Its inner views are resolved by the nested bind on the next line.
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      ToolbarCustomBinding binding_includeTB = ToolbarCustomBinding.bind(includeTB);

      id = R.id.llRemark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      // The root is used directly, so id keeps the previous value. A failure can never point at
      // this field.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.spnCommunityName;
      // The spinner is only located here. Its adapter and selection are left to whoever uses the
      // binding.
      Spinner spnCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (spnCommunityName == null) {
        break missingId;
      }

      id = R.id.tvCommunityName1;
      TextView tvCommunityName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityName1 == null) {
        break missingId;
      }

      id = R.id.tvDOJ;
      TextView tvDOJ = ViewBindings.findChildViewById(rootView, id);
      if (tvDOJ == null) {
        break missingId;
      }

      id = R.id.tvDOJ1;
      TextView tvDOJ1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDOJ1 == null) {
        break missingId;
      }

      id = R.id.tvRemark1;
      TextView tvRemark1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark1 == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // This is reached only with all eleven lookups non-null. The cast requires a RelativeLayout
      // root, like the relativeLayout value above.
      return new CommunityAddActivityBinding((RelativeLayout) rootView, appBarLayout, btnSubmit,
          etRemark, binding_includeTB, llRemark, relativeLayout, spnCommunityName, tvCommunityName1,
          tvDOJ, tvDOJ1, tvRemark1, tvStudentId);
    }
    // The integer id is turned into its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
