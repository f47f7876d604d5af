/*
 * Gives typed access to the views of community_edit_activity, including input controls such as a
 * Spinner, an EditText, a CheckBox and a Button. inflate creates the tree, optionally adds it to a
 * parent, and always ends in bind. bind walks the required ids one by one under the root and wraps
 * the included toolbar in ToolbarCustomBinding. It either returns a fully filled binding or throws
 * a NullPointerException naming the first absent id.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

/**
 * Views of the community_edit_activity layout. bind either fills every field or throws,
 * so no field is ever null.
 */
public final class CommunityEditActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CheckBox cbOptOut;

  @NonNull
  public final EditText etRemark;

  /**
   * Typed as ToolbarCustomBinding rather than ToolbarBinding; the include with id includeTB is
   * bound through that class.
   */
  @NonNull
  public final ToolbarCustomBinding includeTB;

  @NonNull
  public final LinearLayout llDOE;

  @NonNull
  public final LinearLayout llRemark;

  /**
   * Same object as rootView, because bind casts the root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Spinner spnCommunityName;

  @NonNull
  public final TextView tvCommunityName1;

  @NonNull
  public final TextView tvDOE;

  @NonNull
  public final TextView tvDOE1;

  @NonNull
  public final TextView tvDOJ;

  @NonNull
  public final TextView tvDOJ1;

  @NonNull
  public final TextView tvRemark1;

  @NonNull
  public final AppCompatTextView tvStudentId;

  /**
   * Private: bind is its only caller, after every lookup has returned a view.
   */
  private CommunityEditActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnSubmit, @NonNull CheckBox cbOptOut,
      @NonNull EditText etRemark, @NonNull ToolbarCustomBinding includeTB,
      @NonNull LinearLayout llDOE, @NonNull LinearLayout llRemark,
      @NonNull RelativeLayout relativeLayout, @NonNull Spinner spnCommunityName,
      @NonNull TextView tvCommunityName1, @NonNull TextView tvDOE, @NonNull TextView tvDOE1,
      @NonNull TextView tvDOJ, @NonNull TextView tvDOJ1, @NonNull TextView tvRemark1,
      @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSubmit = btnSubmit;
    this.cbOptOut = cbOptOut;
    this.etRemark = etRemark;
    this.includeTB = includeTB;
    this.llDOE = llDOE;
    this.llRemark = llRemark;
    this.relativeLayout = relativeLayout;
    this.spnCommunityName = spnCommunityName;
    this.tvCommunityName1 = tvCommunityName1;
    this.tvDOE = tvDOE;
    this.tvDOE1 = tvDOE1;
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
  public static CommunityEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, and its root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root; parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.community_edit_activity, parent, false);
    // If attachToParent is true and parent is null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is applied to root, never to parent, so the lookups start at the inflated layout.
    return bind(root);
  }

  @NonNull
  public static CommunityEditActivityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Input controls are resolved the same way as plain text views; a missing btnSubmit, for
      // example, leaves id as R.id.btnSubmit.
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbOptOut;
      CheckBox cbOptOut = ViewBindings.findChildViewById(rootView, id);
      if (cbOptOut == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.includeTB;
      // The include is fetched as a plain View and then handed to ToolbarCustomBinding.bind for
      // its inner views.
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      ToolbarCustomBinding binding_includeTB = ToolbarCustomBinding.bind(includeTB);

      id = R.id.llDOE;
      LinearLayout llDOE = ViewBindings.findChildViewById(rootView, id);
      if (llDOE == null) {
        break missingId;
      }

      id = R.id.llRemark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      // Cast without assigning an id: a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-id message.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.spnCommunityName;
      // Lookup order only decides which id is reported when several views are absent: the first
      // missing one in this sequence wins.
      Spinner spnCommunityName = ViewBindings.findChildViewById(rootView, id);
      if (spnCommunityName == null) {
        break missingId;
      }

      id = R.id.tvCommunityName1;
      TextView tvCommunityName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityName1 == null) {
        break missingId;
      }

      id = R.id.tvDOE;
      TextView tvDOE = ViewBindings.findChildViewById(rootView, id);
      if (tvDOE == null) {
        break missingId;
      }

      id = R.id.tvDOE1;
      TextView tvDOE1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDOE1 == null) {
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

      // Reached only when every lookup succeeded; the cast root is passed both as rootView and as
      // relativeLayout.
      return new CommunityEditActivityBinding((RelativeLayout) rootView, appBarLayout, btnSubmit,
          cbOptOut, etRemark, binding_includeTB, llDOE, llRemark, relativeLayout, spnCommunityName,
          tvCommunityName1, tvDOE, tvDOE1, tvDOJ, tvDOJ1, tvRemark1, tvStudentId);
    }
    // getResourceName maps the stored int to its package:type/entry name. For example, the name
    // ends in id/tvStudentId if that last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
