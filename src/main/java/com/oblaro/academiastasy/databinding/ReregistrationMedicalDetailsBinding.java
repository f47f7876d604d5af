/*
 * Wraps the inflated reregistration_medical_details layout so that its buttons, text fields,
 * spinners, attachment views and toolbar can be reached as final fields. The inflate overloads
 * inflate the layout without attaching it, add it to a parent when asked, and pass the root to
 * bind. bind can also be called directly on a root inflated elsewhere. It resolves each view by id
 * in a fixed order, turns the included toolbar into a ToolbarCustomBinding, and builds the
 * instance only once all lookups succeed. The first absent view ends the lookups and becomes a
 * NullPointerException naming its resource id, while a view of the wrong type, or a root that is
 * not a RelativeLayout, fails with ClassCastException instead.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Holds the views of reregistration_medical_details.
 */
public final class ReregistrationMedicalDetailsBinding implements ViewBinding {
  /**
   * The same object as relativeLayout, which getRoot returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Like every field below, final and set once from bind, so it keeps referring to the view that
   * was found at bind time.
   */
  @NonNull
  public final Button btnBrowse;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final EditText etChildDependentCode;

  @NonNull
  public final EditText etContactNumber;

  @NonNull
  public final EditText etMembershipNumber;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etOption;

  @NonNull
  public final EditText etPrincipleMember;

  @NonNull
  public final EditText etScheme;

  /**
   * Holds the ToolbarCustomBinding made from the include, not the included View.
   */
  @NonNull
  public final ToolbarCustomBinding includeTB;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final LinearLayout llAttachment;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout llSelectFile;

  /**
   * The root view again, taken by cast in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Spinner spnBloodType;

  @NonNull
  public final Spinner spnCountryCode;

  @NonNull
  public final TextView tvAttachment;

  @NonNull
  public final TextView tvBloodType1;

  @NonNull
  public final TextView tvChildDependentCode1;

  @NonNull
  public final TextView tvContactNumber1;

  @NonNull
  public final TextView tvFamilyDetails1;

  @NonNull
  public final TextView tvMembershipNumber;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvOption1;

  @NonNull
  public final TextView tvPrincipleMember;

  @NonNull
  public final TextView tvScheme1;

  @NonNull
  public final TextView tvSelectFile1;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvValidTill;

  @NonNull
  public final TextView tvValidTill1;

  /**
   * Private: only bind calls it, passing the root and every view it has already checked for null.
   */
  private ReregistrationMedicalDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnBrowse, @NonNull Button btnNext,
      @NonNull Button btnSkip, @NonNull EditText etChildDependentCode,
      @NonNull EditText etContactNumber, @NonNull EditText etMembershipNumber,
      @NonNull EditText etName, @NonNull EditText etOption, @NonNull EditText etPrincipleMember,
      @NonNull EditText etScheme, @NonNull ToolbarCustomBinding includeTB,
      @NonNull ImageView ivAttachment, @NonNull ImageView ivCancel,
      @NonNull LinearLayout llAttachment, @NonNull LinearLayout llButtons,
      @NonNull LinearLayout llSelectFile, @NonNull RelativeLayout relativeLayout,
      @NonNull Spinner spnBloodType, @NonNull Spinner spnCountryCode,
      @NonNull TextView tvAttachment, @NonNull TextView tvBloodType1,
      @NonNull TextView tvChildDependentCode1, @NonNull TextView tvContactNumber1,
      @NonNull TextView tvFamilyDetails1, @NonNull TextView tvMembershipNumber,
      @NonNull TextView tvName1, @NonNull TextView tvOption1, @NonNull TextView tvPrincipleMember,
      @NonNull TextView tvScheme1, @NonNull TextView tvSelectFile1, @NonNull TextView tvSize,
      @NonNull TextView tvValidTill, @NonNull TextView tvValidTill1) {
    // Plain assignments with no checks; the non-null guarantee comes from bind.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnBrowse = btnBrowse;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.etChildDependentCode = etChildDependentCode;
    this.etContactNumber = etContactNumber;
    this.etMembershipNumber = etMembershipNumber;
    this.etName = etName;
    this.etOption = etOption;
    this.etPrincipleMember = etPrincipleMember;
    this.etScheme = etScheme;
    this.includeTB = includeTB;
    this.ivAttachment = ivAttachment;
    this.ivCancel = ivCancel;
    this.llAttachment = llAttachment;
    this.llButtons = llButtons;
    this.llSelectFile = llSelectFile;
    this.relativeLayout = relativeLayout;
    this.spnBloodType = spnBloodType;
    this.spnCountryCode = spnCountryCode;
    this.tvAttachment = tvAttachment;
    this.tvBloodType1 = tvBloodType1;
    this.tvChildDependentCode1 = tvChildDependentCode1;
    this.tvContactNumber1 = tvContactNumber1;
    this.tvFamilyDetails1 = tvFamilyDetails1;
    this.tvMembershipNumber = tvMembershipNumber;
    this.tvName1 = tvName1;
    this.tvOption1 = tvOption1;
    this.tvPrincipleMember = tvPrincipleMember;
    this.tvScheme1 = tvScheme1;
    this.tvSelectFile1 = tvSelectFile1;
    this.tvSize = tvSize;
    this.tvValidTill = tvValidTill;
    this.tvValidTill1 = tvValidTill1;
  }

  /**
   * Returns the root that was passed to bind, the same object as relativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the view is returned unattached, and the root's layout_ attributes have no parent
   * to build LayoutParams from.
   */
  @NonNull
  public static ReregistrationMedicalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to build the root's LayoutParams; the actual attach is the later
   * addView, and bind runs after it in both cases.
   */
  @NonNull
  public static ReregistrationMedicalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reregistration_medical_details, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReregistrationMedicalDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every null check breaks out of this block to the throw at its end, so the return inside is
    // reached only when all lookups succeed.
    missingId: {
      id = R.id.appBarLayout;
      // The generic findChildViewById casts at this assignment, so a view with this id of another
      // type throws ClassCastException here, not the missing-view error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Buttons are returned as found; bind sets up no click handling.
      id = R.id.btnBrowse;
      Button btnBrowse = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowse == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      // Each EditText lookup returns only the widget; bind reads no text and sets no listeners, so
      // the binding carries no input state.
      id = R.id.etChildDependentCode;
      EditText etChildDependentCode = ViewBindings.findChildViewById(rootView, id);
      if (etChildDependentCode == null) {
        break missingId;
      }

      id = R.id.etContactNumber;
      EditText etContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (etContactNumber == null) {
        break missingId;
      }

      id = R.id.etMembershipNumber;
      EditText etMembershipNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMembershipNumber == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etOption;
      EditText etOption = ViewBindings.findChildViewById(rootView, id);
      if (etOption == null) {
        break missingId;
      }

      id = R.id.etPrincipleMember;
      EditText etPrincipleMember = ViewBindings.findChildViewById(rootView, id);
      if (etPrincipleMember == null) {
        break missingId;
      }

      id = R.id.etScheme;
      EditText etScheme = ViewBindings.findChildViewById(rootView, id);
      if (etScheme == null) {
        break missingId;
      }

      id = R.id.includeTB;
      // Looked up as a plain View because it is the include's root; typed access comes from the
      // binding made next.
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // If this nested bind throws, none of the lookups below run.
      ToolbarCustomBinding binding_includeTB = ToolbarCustomBinding.bind(includeTB);

      // Lookups resume after the include; each one searches the whole subtree under the root, so
      // these views may sit at any depth.
      id = R.id.ivAttachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.llAttachment;
      LinearLayout llAttachment = ViewBindings.findChildViewById(rootView, id);
      if (llAttachment == null) {
        break missingId;
      }

      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.llSelectFile;
      LinearLayout llSelectFile = ViewBindings.findChildViewById(rootView, id);
      if (llSelectFile == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so the root's own id cannot be found that
      // way; the cast fails with ClassCastException if the layout's root changes type.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      // From here to the end the same pattern holds: a missing spnCountryCode, for example, leaves
      // id equal to R.id.spnCountryCode, skips every tv lookup, and the message names
      // spnCountryCode.
      id = R.id.spnBloodType;
      Spinner spnBloodType = ViewBindings.findChildViewById(rootView, id);
      if (spnBloodType == null) {
        break missingId;
      }

      id = R.id.spnCountryCode;
      Spinner spnCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spnCountryCode == null) {
        break missingId;
      }

      id = R.id.tvAttachment;
      TextView tvAttachment = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachment == null) {
        break missingId;
      }

      id = R.id.tvBloodType1;
      TextView tvBloodType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodType1 == null) {
        break missingId;
      }

      id = R.id.tvChildDependentCode1;
      TextView tvChildDependentCode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvChildDependentCode1 == null) {
        break missingId;
      }

      id = R.id.tvContactNumber1;
      TextView tvContactNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContactNumber1 == null) {
        break missingId;
      }

      id = R.id.tvFamilyDetails1;
      TextView tvFamilyDetails1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyDetails1 == null) {
        break missingId;
      }

      id = R.id.tvMembershipNumber;
      TextView tvMembershipNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipNumber == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvOption1;
      TextView tvOption1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOption1 == null) {
        break missingId;
      }

      id = R.id.tvPrincipleMember;
      TextView tvPrincipleMember = ViewBindings.findChildViewById(rootView, id);
      if (tvPrincipleMember == null) {
        break missingId;
      }

      id = R.id.tvScheme1;
      TextView tvScheme1 = ViewBindings.findChildViewById(rootView, id);
      if (tvScheme1 == null) {
        break missingId;
      }

      id = R.id.tvSelectFile1;
      TextView tvSelectFile1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFile1 == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvValidTill;
      TextView tvValidTill = ViewBindings.findChildViewById(rootView, id);
      if (tvValidTill == null) {
        break missingId;
      }

      // The last lookup; passing it is what lets control fall through to the return below.
      id = R.id.tvValidTill1;
      TextView tvValidTill1 = ViewBindings.findChildViewById(rootView, id);
      if (tvValidTill1 == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, giving the same object as
      // relativeLayout.
      return new ReregistrationMedicalDetailsBinding((RelativeLayout) rootView, appBarLayout,
          btnBrowse, btnNext, btnSkip, etChildDependentCode, etContactNumber, etMembershipNumber,
          etName, etOption, etPrincipleMember, etScheme, binding_includeTB, ivAttachment, ivCancel,
          llAttachment, llButtons, llSelectFile, relativeLayout, spnBloodType, spnCountryCode,
          tvAttachment, tvBloodType1, tvChildDependentCode1, tvContactNumber1, tvFamilyDetails1,
          tvMembershipNumber, tvName1, tvOption1, tvPrincipleMember, tvScheme1, tvSelectFile1,
          tvSize, tvValidTill, tvValidTill1);
    }
    // getResourceName maps the last id assigned to a package:id/name string, for example
    // package:id/tvValidTill1 when only that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
