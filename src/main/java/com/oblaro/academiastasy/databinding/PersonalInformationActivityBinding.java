/*
 * Wraps the view tree of the personal_information_activity layout so callers reach its views
 * through typed final fields instead of repeated id lookups. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or hand an already inflated root
 * to bind directly. bind looks up every required child by id in a fixed order and stops at the
 * first one that is absent, throwing with that id's resource name. Only when all of them are found
 * does it call the private constructor. The toolbar included by the layout is wrapped in its own
 * ToolbarBinding, and getRoot hands back the RelativeLayout at the top.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Holds the views of personal_information_activity.
 */
public final class PersonalInformationActivityBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot. bind obtains it by casting the view it
   * was given rather than by an id lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is assigned once in the constructor. Because bind rejects any null
   * lookup, none of them holds null in a constructed binding.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FloatingActionButton fabContactDetails;

  /**
   * Unlike the two FloatingActionButton fields, this one is typed as a FloatingActionMenu from the
   * same library, so bind assigns the view found under its id to that type.
   */
  @NonNull
  public final FloatingActionMenu fabEdit;

  @NonNull
  public final FloatingActionButton fabPersonalDetails;

  /**
   * This is a nested binding, not a view. bind finds the included layout's root under includeTB
   * and passes it to ToolbarBinding.bind, so the toolbar's own views are reached through this
   * object.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llAdmissionDate;

  @NonNull
  public final LinearLayout llAdmissionId;

  @NonNull
  public final LinearLayout llBloodGroup;

  @NonNull
  public final LinearLayout llCasteCategory;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llContact1;

  @NonNull
  public final LinearLayout llContact2;

  @NonNull
  public final LinearLayout llDOB;

  @NonNull
  public final LinearLayout llEmailId;

  @NonNull
  public final LinearLayout llFatherName;

  @NonNull
  public final LinearLayout llGender;

  @NonNull
  public final LinearLayout llGeneral;

  @NonNull
  public final LinearLayout llMotherName;

  @NonNull
  public final LinearLayout llReligion;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View overlayView;

  /**
   * Holds the same object as rootView, since bind fills it by casting the root rather than by
   * looking up a child.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddress1;

  @NonNull
  public final TextView tvAdmissionDate;

  @NonNull
  public final TextView tvAdmissionDate1;

  @NonNull
  public final TextView tvAdmissionId;

  @NonNull
  public final TextView tvAdmissionId1;

  @NonNull
  public final TextView tvBloodGroup;

  @NonNull
  public final TextView tvBloodGroup1;

  @NonNull
  public final TextView tvCasteCategory;

  @NonNull
  public final TextView tvCasteCategory1;

  @NonNull
  public final TextView tvDOB;

  @NonNull
  public final TextView tvDOB1;

  @NonNull
  public final TextView tvEmailId;

  @NonNull
  public final TextView tvEmailId1;

  @NonNull
  public final TextView tvFatherName;

  @NonNull
  public final TextView tvFatherName1;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGender1;

  @NonNull
  public final TextView tvMobileNumber;

  @NonNull
  public final TextView tvMobileNumber1;

  @NonNull
  public final TextView tvMotherName;

  @NonNull
  public final TextView tvMotherName1;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvPhoneNumber1;

  @NonNull
  public final TextView tvReligion;

  @NonNull
  public final TextView tvReligion1;

  @NonNull
  public final TextView tvStudentId;

  @NonNull
  public final TextView tvStudentId1;

  @NonNull
  public final TextView tvStudentId2;

  @NonNull
  public final TextView tvStudentName;

  @NonNull
  public final TextView tvStudentName1;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null. Many parameters share the TextView type, so this parameter list and the argument
   * list at the end of bind must stay in the same order; a swap would still compile and would
   * silently exchange fields.
   */
  private PersonalInformationActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FloatingActionButton fabContactDetails,
      @NonNull FloatingActionMenu fabEdit, @NonNull FloatingActionButton fabPersonalDetails,
      @NonNull ToolbarBinding includeTB, @NonNull LinearLayout llAddress,
      @NonNull LinearLayout llAdmissionDate, @NonNull LinearLayout llAdmissionId,
      @NonNull LinearLayout llBloodGroup, @NonNull LinearLayout llCasteCategory,
      @NonNull LinearLayout llContact, @NonNull LinearLayout llContact1,
      @NonNull LinearLayout llContact2, @NonNull LinearLayout llDOB,
      @NonNull LinearLayout llEmailId, @NonNull LinearLayout llFatherName,
      @NonNull LinearLayout llGender, @NonNull LinearLayout llGeneral,
      @NonNull LinearLayout llMotherName, @NonNull LinearLayout llReligion,
      @NonNull View overlayView, @NonNull RelativeLayout relativeLayout,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView tvAddress,
      @NonNull TextView tvAddress1, @NonNull TextView tvAdmissionDate,
      @NonNull TextView tvAdmissionDate1, @NonNull TextView tvAdmissionId,
      @NonNull TextView tvAdmissionId1, @NonNull TextView tvBloodGroup,
      @NonNull TextView tvBloodGroup1, @NonNull TextView tvCasteCategory,
      @NonNull TextView tvCasteCategory1, @NonNull TextView tvDOB, @NonNull TextView tvDOB1,
      @NonNull TextView tvEmailId, @NonNull TextView tvEmailId1, @NonNull TextView tvFatherName,
      @NonNull TextView tvFatherName1, @NonNull TextView tvGender, @NonNull TextView tvGender1,
      @NonNull TextView tvMobileNumber, @NonNull TextView tvMobileNumber1,
      @NonNull TextView tvMotherName, @NonNull TextView tvMotherName1,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvPhoneNumber1,
      @NonNull TextView tvReligion, @NonNull TextView tvReligion1, @NonNull TextView tvStudentId,
      @NonNull TextView tvStudentId1, @NonNull TextView tvStudentId2,
      @NonNull TextView tvStudentName, @NonNull TextView tvStudentName1) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.fabContactDetails = fabContactDetails;
    this.fabEdit = fabEdit;
    this.fabPersonalDetails = fabPersonalDetails;
    this.includeTB = includeTB;
    this.llAddress = llAddress;
    this.llAdmissionDate = llAdmissionDate;
    this.llAdmissionId = llAdmissionId;
    this.llBloodGroup = llBloodGroup;
    this.llCasteCategory = llCasteCategory;
    this.llContact = llContact;
    this.llContact1 = llContact1;
    this.llContact2 = llContact2;
    this.llDOB = llDOB;
    this.llEmailId = llEmailId;
    this.llFatherName = llFatherName;
    this.llGender = llGender;
    this.llGeneral = llGeneral;
    this.llMotherName = llMotherName;
    this.llReligion = llReligion;
    this.overlayView = overlayView;
    this.relativeLayout = relativeLayout;
    this.swipeContainer = swipeContainer;
    this.tvAddress = tvAddress;
    this.tvAddress1 = tvAddress1;
    this.tvAdmissionDate = tvAdmissionDate;
    this.tvAdmissionDate1 = tvAdmissionDate1;
    this.tvAdmissionId = tvAdmissionId;
    this.tvAdmissionId1 = tvAdmissionId1;
    this.tvBloodGroup = tvBloodGroup;
    this.tvBloodGroup1 = tvBloodGroup1;
    this.tvCasteCategory = tvCasteCategory;
    this.tvCasteCategory1 = tvCasteCategory1;
    this.tvDOB = tvDOB;
    this.tvDOB1 = tvDOB1;
    this.tvEmailId = tvEmailId;
    this.tvEmailId1 = tvEmailId1;
    this.tvFatherName = tvFatherName;
    this.tvFatherName1 = tvFatherName1;
    this.tvGender = tvGender;
    this.tvGender1 = tvGender1;
    this.tvMobileNumber = tvMobileNumber;
    this.tvMobileNumber1 = tvMobileNumber1;
    this.tvMotherName = tvMotherName;
    this.tvMotherName1 = tvMotherName1;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPhoneNumber1 = tvPhoneNumber1;
    this.tvReligion = tvReligion;
    this.tvReligion1 = tvReligion1;
    this.tvStudentId = tvStudentId;
    this.tvStudentId1 = tvStudentId1;
    this.tvStudentId2 = tvStudentId2;
    this.tvStudentName = tvStudentName;
    this.tvStudentName1 = tvStudentName1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored top view, which is the same object as relativeLayout.
    return rootView;
  }

  @NonNull
  public static PersonalInformationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params for the layout's top
    // view, so that view's layout_ attributes are ignored. The false flag means nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalInformationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so it can generate matching layout params.
    // attachToRoot is fixed at false here and attachment is done by hand below, so the call
    // returns the layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.personal_information_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      // Adding the view after inflation, instead of letting the inflater attach it, keeps root
      // pointing at the inflated layout, so bind below receives the right view.
      parent.addView(root);
    }
    // bind performs every lookup. A layout missing a required id throws here, after the view may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere, as long as that root is a RelativeLayout containing
   * every id below. Otherwise the call ends in a ClassCastException or a NullPointerException.
   */
  @NonNull
  public static PersonalInformationActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block is the single exit for all failures. Every break lands just after it,
    // where id still holds the lookup that failed, while a complete pass returns from inside and
    // never reaches the throw.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches beneath the root and returns null when no view has the id. Its
      // generic result is assigned to the declared type, so a view of another class under this id
      // fails with a ClassCastException instead of the missing-view error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The order of these lookups decides which id is reported when several are missing.
      // Reordering them changes the message but not the result when all views are present.
      id = R.id.fabContactDetails;
      FloatingActionButton fabContactDetails = ViewBindings.findChildViewById(rootView, id);
      if (fabContactDetails == null) {
        break missingId;
      }

      id = R.id.fabEdit;
      FloatingActionMenu fabEdit = ViewBindings.findChildViewById(rootView, id);
      if (fabEdit == null) {
        break missingId;
      }

      id = R.id.fabPersonalDetails;
      FloatingActionButton fabPersonalDetails = ViewBindings.findChildViewById(rootView, id);
      if (fabPersonalDetails == null) {
        break missingId;
      }

      id = R.id.includeTB;
      // Taken as a plain View because its only use is to be handed to ToolbarBinding.bind on the
      // next line.
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // Runs only after the null check above, so ToolbarBinding.bind never receives null here.
      // This layout's own lookups continue after the nested binding is built.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.llAddress;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.llAdmissionDate;
      LinearLayout llAdmissionDate = ViewBindings.findChildViewById(rootView, id);
      if (llAdmissionDate == null) {
        break missingId;
      }

      id = R.id.llAdmissionId;
      LinearLayout llAdmissionId = ViewBindings.findChildViewById(rootView, id);
      if (llAdmissionId == null) {
        break missingId;
      }

      id = R.id.llBloodGroup;
      LinearLayout llBloodGroup = ViewBindings.findChildViewById(rootView, id);
      if (llBloodGroup == null) {
        break missingId;
      }

      id = R.id.llCasteCategory;
      LinearLayout llCasteCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCasteCategory == null) {
        break missingId;
      }

      id = R.id.llContact;
      LinearLayout llContact = ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.llContact1;
      LinearLayout llContact1 = ViewBindings.findChildViewById(rootView, id);
      if (llContact1 == null) {
        break missingId;
      }

      id = R.id.llContact2;
      LinearLayout llContact2 = ViewBindings.findChildViewById(rootView, id);
      if (llContact2 == null) {
        break missingId;
      }

      id = R.id.llDOB;
      LinearLayout llDOB = ViewBindings.findChildViewById(rootView, id);
      if (llDOB == null) {
        break missingId;
      }

      id = R.id.llEmailId;
      LinearLayout llEmailId = ViewBindings.findChildViewById(rootView, id);
      if (llEmailId == null) {
        break missingId;
      }

      id = R.id.llFatherName;
      LinearLayout llFatherName = ViewBindings.findChildViewById(rootView, id);
      if (llFatherName == null) {
        break missingId;
      }

      id = R.id.llGender;
      LinearLayout llGender = ViewBindings.findChildViewById(rootView, id);
      if (llGender == null) {
        break missingId;
      }

      id = R.id.llGeneral;
      LinearLayout llGeneral = ViewBindings.findChildViewById(rootView, id);
      if (llGeneral == null) {
        break missingId;
      }

      id = R.id.llMotherName;
      LinearLayout llMotherName = ViewBindings.findChildViewById(rootView, id);
      if (llMotherName == null) {
        break missingId;
      }

      id = R.id.llReligion;
      LinearLayout llReligion = ViewBindings.findChildViewById(rootView, id);
      if (llReligion == null) {
        break missingId;
      }

      id = R.id.overlayView;
      // Looked up as a plain View, so any view class under this id is accepted.
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is the value. It is cast once here and again
      // when constructing, so a root of another type fails here with a ClassCastException, after
      // all preceding lookups have succeeded.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddress1;
      TextView tvAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress1 == null) {
        break missingId;
      }

      id = R.id.tvAdmissionDate;
      TextView tvAdmissionDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmissionDate == null) {
        break missingId;
      }

      id = R.id.tvAdmissionDate1;
      TextView tvAdmissionDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmissionDate1 == null) {
        break missingId;
      }

      id = R.id.tvAdmissionId;
      TextView tvAdmissionId = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmissionId == null) {
        break missingId;
      }

      id = R.id.tvAdmissionId1;
      TextView tvAdmissionId1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmissionId1 == null) {
        break missingId;
      }

      id = R.id.tvBloodGroup;
      TextView tvBloodGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodGroup == null) {
        break missingId;
      }

      id = R.id.tvBloodGroup1;
      TextView tvBloodGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodGroup1 == null) {
        break missingId;
      }

      id = R.id.tvCasteCategory;
      TextView tvCasteCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCasteCategory == null) {
        break missingId;
      }

      id = R.id.tvCasteCategory1;
      TextView tvCasteCategory1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCasteCategory1 == null) {
        break missingId;
      }

      id = R.id.tvDOB;
      TextView tvDOB = ViewBindings.findChildViewById(rootView, id);
      if (tvDOB == null) {
        break missingId;
      }

      id = R.id.tvDOB1;
      TextView tvDOB1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDOB1 == null) {
        break missingId;
      }

      id = R.id.tvEmailId;
      TextView tvEmailId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailId == null) {
        break missingId;
      }

      id = R.id.tvEmailId1;
      TextView tvEmailId1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailId1 == null) {
        break missingId;
      }

      id = R.id.tvFatherName;
      TextView tvFatherName = ViewBindings.findChildViewById(rootView, id);
      if (tvFatherName == null) {
        break missingId;
      }

      id = R.id.tvFatherName1;
      TextView tvFatherName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFatherName1 == null) {
        break missingId;
      }

      id = R.id.tvGender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tvGender1;
      TextView tvGender1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGender1 == null) {
        break missingId;
      }

      id = R.id.tvMobileNumber;
      TextView tvMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNumber == null) {
        break missingId;
      }

      id = R.id.tvMobileNumber1;
      TextView tvMobileNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNumber1 == null) {
        break missingId;
      }

      id = R.id.tvMotherName;
      TextView tvMotherName = ViewBindings.findChildViewById(rootView, id);
      if (tvMotherName == null) {
        break missingId;
      }

      id = R.id.tvMotherName1;
      TextView tvMotherName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMotherName1 == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber1;
      TextView tvPhoneNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber1 == null) {
        break missingId;
      }

      id = R.id.tvReligion;
      TextView tvReligion = ViewBindings.findChildViewById(rootView, id);
      if (tvReligion == null) {
        break missingId;
      }

      id = R.id.tvReligion1;
      TextView tvReligion1 = ViewBindings.findChildViewById(rootView, id);
      if (tvReligion1 == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      TextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      id = R.id.tvStudentId1;
      TextView tvStudentId1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId1 == null) {
        break missingId;
      }

      id = R.id.tvStudentId2;
      TextView tvStudentId2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId2 == null) {
        break missingId;
      }

      id = R.id.tvStudentName;
      TextView tvStudentName = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentName == null) {
        break missingId;
      }

      id = R.id.tvStudentName1;
      // This is the last lookup; if it succeeds, every required view is present.
      TextView tvStudentName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentName1 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The first argument and relativeLayout
      // are the same object, and the nested ToolbarBinding goes where the constructor expects
      // includeTB.
      return new PersonalInformationActivityBinding((RelativeLayout) rootView, appBarLayout,
          fabContactDetails, fabEdit, fabPersonalDetails, binding_includeTB, llAddress,
          llAdmissionDate, llAdmissionId, llBloodGroup, llCasteCategory, llContact, llContact1,
          llContact2, llDOB, llEmailId, llFatherName, llGender, llGeneral, llMotherName, llReligion,
          overlayView, relativeLayout, swipeContainer, tvAddress, tvAddress1, tvAdmissionDate,
          tvAdmissionDate1, tvAdmissionId, tvAdmissionId1, tvBloodGroup, tvBloodGroup1,
          tvCasteCategory, tvCasteCategory1, tvDOB, tvDOB1, tvEmailId, tvEmailId1, tvFatherName,
          tvFatherName1, tvGender, tvGender1, tvMobileNumber, tvMobileNumber1, tvMotherName,
          tvMotherName1, tvPhoneNumber, tvPhoneNumber1, tvReligion, tvReligion1, tvStudentId,
          tvStudentId1, tvStudentId2, tvStudentName, tvStudentName1);
    }
    // Reached only through a break, so id is the first id in lookup order whose view was absent.
    // getResourceName turns it into package:type/entry form: for example,
    // com.oblaro.academiastasy:id/tvDOB1 when every view before tvDOB1 was found and tvDOB1 was
    // not. Views after it are not checked, so only one missing id appears per failure.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
