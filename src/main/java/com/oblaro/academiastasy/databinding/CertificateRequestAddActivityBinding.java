/*
 * Binds certificate_request_add_activity, a form under a RelativeLayout root holding a toolbar
 * include, four spinners, a radio group with two buttons, two list views, three image buttons, a
 * remark field, a submit button and many labels. bind makes thirty-five lookups by id and takes
 * the root itself as relativeLayout. It then passes thirty-seven arguments to the private
 * constructor, with rootView and relativeLayout being one object. Either every field is set or a
 * NullPointerException names the first missing id, so code reading the fields needs no null
 * checks. Nothing here sets adapters, listeners or values; the binding only holds the views.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * Views of certificate_request_add_activity; includeTB is the binding of the included toolbar.
 */
public final class CertificateRequestAddActivityBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Only the reference is kept; no click handling is attached by the binding.
   */
  @NonNull
  public final Button btnSubmit;

  /**
   * The one EditText among the fields, so it is the only free-text input this binding exposes.
   */
  @NonNull
  public final EditText etRemark;

  /**
   * A nested binding rather than a View: bind finds the include's root and wraps it in
   * ToolbarBinding, so the toolbar's own views are reached through this field.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  /**
   * ivAdd, ivMinus and ivPlus are three separate required ids; the layout must carry all of them
   * even where only some are shown.
   */
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final LinearLayout llCommunityCertificate;

  /**
   * A container found by its own id; it is required like the views it may hold, which are looked
   * up separately from the root.
   */
  @NonNull
  public final LinearLayout llCounter;

  @NonNull
  public final LinearLayout llCourseCertificate;

  @NonNull
  public final LinearLayout llMandatoryDoc;

  /**
   * A ListView, so its rows come from an adapter set by other code; lvVoluntary is bound the same
   * way under its own id.
   */
  @NonNull
  public final ListView lvMandatory;

  @NonNull
  public final ListView lvVoluntary;

  /**
   * radioDuplicate and radioOriginal are bound by their own ids as well as sitting in radioGroup,
   * so code can read either button directly or query the group.
   */
  @NonNull
  public final RadioButton radioDuplicate;

  /**
   * Found under the id radio_group, the only id here whose spelling differs from its field name.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioOriginal;

  /**
   * This is the same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * A RelativeLayout child, distinct from the root RelativeLayout held in rootView and
   * relativeLayout.
   */
  @NonNull
  public final RelativeLayout rlRequesterDetails;

  /**
   * Each of the four Spinners is required; a layout without any one of them makes bind fail.
   */
  @NonNull
  public final Spinner spnCertificateCategory;

  @NonNull
  public final Spinner spnCertificateType;

  @NonNull
  public final Spinner spnCommunityCertificate;

  @NonNull
  public final Spinner spnCourseCertificate;

  @NonNull
  public final TextView tvBasicDetails;

  /**
   * Fields ending in 1 are separate views from any counterpart without the suffix; for example,
   * tvRequestAssignedTo and tvRequestAssignedTo1 are two lookups of two ids.
   */
  @NonNull
  public final TextView tvCertificateCategory1;

  @NonNull
  public final TextView tvCertificateType1;

  @NonNull
  public final TextView tvCommunityCertificate1;

  @NonNull
  public final TextView tvCopies;

  @NonNull
  public final TextView tvCourseCertificate1;

  @NonNull
  public final TextView tvMandatory;

  @NonNull
  public final TextView tvRequestAssignedTo;

  @NonNull
  public final TextView tvRequestAssignedTo1;

  @NonNull
  public final TextView tvRequesterDetails1;

  @NonNull
  public final TextView tvRequesterName;

  @NonNull
  public final TextView tvRequestReason1;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvVoluntory;

  /**
   * Private, so instances come only from bind. Most parameters are TextViews in a row, so the
   * compiler would not catch two swapped in the call at the end of bind; keep both lists in the
   * same order.
   */
  private CertificateRequestAddActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnSubmit, @NonNull EditText etRemark,
      @NonNull ToolbarBinding includeTB, @NonNull ImageView ivAdd, @NonNull ImageView ivMinus,
      @NonNull ImageView ivPlus, @NonNull LinearLayout llCommunityCertificate,
      @NonNull LinearLayout llCounter, @NonNull LinearLayout llCourseCertificate,
      @NonNull LinearLayout llMandatoryDoc, @NonNull ListView lvMandatory,
      @NonNull ListView lvVoluntary, @NonNull RadioButton radioDuplicate,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioOriginal,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout rlRequesterDetails,
      @NonNull Spinner spnCertificateCategory, @NonNull Spinner spnCertificateType,
      @NonNull Spinner spnCommunityCertificate, @NonNull Spinner spnCourseCertificate,
      @NonNull TextView tvBasicDetails, @NonNull TextView tvCertificateCategory1,
      @NonNull TextView tvCertificateType1, @NonNull TextView tvCommunityCertificate1,
      @NonNull TextView tvCopies, @NonNull TextView tvCourseCertificate1,
      @NonNull TextView tvMandatory, @NonNull TextView tvRequestAssignedTo,
      @NonNull TextView tvRequestAssignedTo1, @NonNull TextView tvRequesterDetails1,
      @NonNull TextView tvRequesterName, @NonNull TextView tvRequestReason1,
      @NonNull TextView tvValue, @NonNull TextView tvVoluntory) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSubmit = btnSubmit;
    this.etRemark = etRemark;
    this.includeTB = includeTB;
    this.ivAdd = ivAdd;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
    this.llCommunityCertificate = llCommunityCertificate;
    this.llCounter = llCounter;
    this.llCourseCertificate = llCourseCertificate;
    this.llMandatoryDoc = llMandatoryDoc;
    this.lvMandatory = lvMandatory;
    this.lvVoluntary = lvVoluntary;
    this.radioDuplicate = radioDuplicate;
    this.radioGroup = radioGroup;
    this.radioOriginal = radioOriginal;
    this.relativeLayout = relativeLayout;
    this.rlRequesterDetails = rlRequesterDetails;
    this.spnCertificateCategory = spnCertificateCategory;
    this.spnCertificateType = spnCertificateType;
    this.spnCommunityCertificate = spnCommunityCertificate;
    this.spnCourseCertificate = spnCourseCertificate;
    this.tvBasicDetails = tvBasicDetails;
    this.tvCertificateCategory1 = tvCertificateCategory1;
    this.tvCertificateType1 = tvCertificateType1;
    this.tvCommunityCertificate1 = tvCommunityCertificate1;
    this.tvCopies = tvCopies;
    this.tvCourseCertificate1 = tvCourseCertificate1;
    this.tvMandatory = tvMandatory;
    this.tvRequestAssignedTo = tvRequestAssignedTo;
    this.tvRequestAssignedTo1 = tvRequestAssignedTo1;
    this.tvRequesterDetails1 = tvRequesterDetails1;
    this.tvRequesterName = tvRequesterName;
    this.tvRequestReason1 = tvRequestReason1;
    this.tvValue = tvValue;
    this.tvVoluntory = tvVoluntory;
  }

  /**
   * Returns the same object that relativeLayout holds.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes are not turned into LayoutParams; pass a
   * parent with attachToParent false to keep them.
   */
  @NonNull
  public static CertificateRequestAddActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertificateRequestAddActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout root instead of parent; parent must be
    // non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.certificate_request_add_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificateRequestAddActivityBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the block can name the one that failed.
    int id;
    // Lookups follow field order and stop at the first gap: a layout lacking both ivMinus and
    // tvCopies reports only ivMinus.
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
      // Found as a plain View by the id on the include tag, then handed to ToolbarBinding.bind to
      // build the nested binding.
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivMinus;
      ImageView ivMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.ivPlus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.llCommunityCertificate;
      LinearLayout llCommunityCertificate = ViewBindings.findChildViewById(rootView, id);
      if (llCommunityCertificate == null) {
        break missingId;
      }

      id = R.id.llCounter;
      LinearLayout llCounter = ViewBindings.findChildViewById(rootView, id);
      if (llCounter == null) {
        break missingId;
      }

      id = R.id.llCourseCertificate;
      LinearLayout llCourseCertificate = ViewBindings.findChildViewById(rootView, id);
      if (llCourseCertificate == null) {
        break missingId;
      }

      id = R.id.llMandatoryDoc;
      LinearLayout llMandatoryDoc = ViewBindings.findChildViewById(rootView, id);
      if (llMandatoryDoc == null) {
        break missingId;
      }

      id = R.id.lvMandatory;
      ListView lvMandatory = ViewBindings.findChildViewById(rootView, id);
      if (lvMandatory == null) {
        break missingId;
      }

      id = R.id.lvVoluntary;
      ListView lvVoluntary = ViewBindings.findChildViewById(rootView, id);
      if (lvVoluntary == null) {
        break missingId;
      }

      id = R.id.radioDuplicate;
      RadioButton radioDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (radioDuplicate == null) {
        break missingId;
      }

      // The resource id is radio_group while the field is radioGroup; a search for the field name
      // would not find this view.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioOriginal;
      RadioButton radioOriginal = ViewBindings.findChildViewById(rootView, id);
      if (radioOriginal == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches only below the root. A root that is not
      // a RelativeLayout passes the first sixteen lookups and then fails at this cast with
      // ClassCastException, not the missing-view NullPointerException.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.rlRequesterDetails;
      RelativeLayout rlRequesterDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlRequesterDetails == null) {
        break missingId;
      }

      id = R.id.spnCertificateCategory;
      Spinner spnCertificateCategory = ViewBindings.findChildViewById(rootView, id);
      if (spnCertificateCategory == null) {
        break missingId;
      }

      id = R.id.spnCertificateType;
      Spinner spnCertificateType = ViewBindings.findChildViewById(rootView, id);
      if (spnCertificateType == null) {
        break missingId;
      }

      id = R.id.spnCommunityCertificate;
      Spinner spnCommunityCertificate = ViewBindings.findChildViewById(rootView, id);
      if (spnCommunityCertificate == null) {
        break missingId;
      }

      id = R.id.spnCourseCertificate;
      Spinner spnCourseCertificate = ViewBindings.findChildViewById(rootView, id);
      if (spnCourseCertificate == null) {
        break missingId;
      }

      id = R.id.tvBasicDetails;
      TextView tvBasicDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicDetails == null) {
        break missingId;
      }

      id = R.id.tvCertificateCategory1;
      TextView tvCertificateCategory1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateCategory1 == null) {
        break missingId;
      }

      id = R.id.tvCertificateType1;
      TextView tvCertificateType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificateType1 == null) {
        break missingId;
      }

      id = R.id.tvCommunityCertificate1;
      TextView tvCommunityCertificate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityCertificate1 == null) {
        break missingId;
      }

      id = R.id.tvCopies;
      TextView tvCopies = ViewBindings.findChildViewById(rootView, id);
      if (tvCopies == null) {
        break missingId;
      }

      id = R.id.tvCourseCertificate1;
      TextView tvCourseCertificate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseCertificate1 == null) {
        break missingId;
      }

      id = R.id.tvMandatory;
      TextView tvMandatory = ViewBindings.findChildViewById(rootView, id);
      if (tvMandatory == null) {
        break missingId;
      }

      id = R.id.tvRequestAssignedTo;
      TextView tvRequestAssignedTo = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestAssignedTo == null) {
        break missingId;
      }

      id = R.id.tvRequestAssignedTo1;
      TextView tvRequestAssignedTo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestAssignedTo1 == null) {
        break missingId;
      }

      id = R.id.tvRequesterDetails1;
      TextView tvRequesterDetails1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequesterDetails1 == null) {
        break missingId;
      }

      id = R.id.tvRequesterName;
      TextView tvRequesterName = ViewBindings.findChildViewById(rootView, id);
      if (tvRequesterName == null) {
        break missingId;
      }

      id = R.id.tvRequestReason1;
      TextView tvRequestReason1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestReason1 == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvVoluntory;
      TextView tvVoluntory = ViewBindings.findChildViewById(rootView, id);
      if (tvVoluntory == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, which makes rootView and relativeLayout
      // the same object. The argument order must match the constructor's parameter order exactly.
      return new CertificateRequestAddActivityBinding((RelativeLayout) rootView, appBarLayout,
          btnSubmit, etRemark, binding_includeTB, ivAdd, ivMinus, ivPlus, llCommunityCertificate,
          llCounter, llCourseCertificate, llMandatoryDoc, lvMandatory, lvVoluntary, radioDuplicate,
          radioGroup, radioOriginal, relativeLayout, rlRequesterDetails, spnCertificateCategory,
          spnCertificateType, spnCommunityCertificate, spnCourseCertificate, tvBasicDetails,
          tvCertificateCategory1, tvCertificateType1, tvCommunityCertificate1, tvCopies,
          tvCourseCertificate1, tvMandatory, tvRequestAssignedTo, tvRequestAssignedTo1,
          tvRequesterDetails1, tvRequesterName, tvRequestReason1, tvValue, tvVoluntory);
    }
    // getResourceName turns the failing id into its full package:type/entry name, so the message
    // names the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
