/*
 * Binds the my_personal_details_activity layout. inflate creates the tree from the layout resource
 * and may add it to a parent; then bind finds each required child by id, wraps the included
 * toolbar in ToolbarCustomBinding, and hands all references to the private constructor. The views
 * include two EditTexts, three Spinners and two RecyclerViews. bind either returns with every
 * field set or throws, naming the first missing id.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Holds the views of my_personal_details_activity.
 */
public final class MyPersonalDetailsActivityBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind stores the same cast object in relativeLayout too.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etBirthPlace;

  @NonNull
  public final EditText etBirthPlaceOtherLanguage;

  /**
   * Holds a nested binding rather than a View; the toolbar's inner views are reached through it.
   */
  @NonNull
  public final ToolbarCustomBinding includeTB;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * bind only locates this list. Nothing in this class sets an adapter on it or on rvEducation.
   */
  @NonNull
  public final RecyclerView rvDisabilities;

  @NonNull
  public final RecyclerView rvEducation;

  @NonNull
  public final Spinner spnContactLanguage;

  @NonNull
  public final Spinner spnCorrespondenceLanguage;

  @NonNull
  public final Spinner spnSalutation;

  @NonNull
  public final TextView tvBirthPlace1;

  @NonNull
  public final TextView tvBirthPlaceOther1;

  @NonNull
  public final TextView tvContactLanguage1;

  @NonNull
  public final TextView tvCorrespondenceLanguage1;

  @NonNull
  public final TextView tvDisabilities1;

  @NonNull
  public final TextView tvEducation1;

  @NonNull
  public final TextView tvPersonalDetailsHold;

  @NonNull
  public final TextView tvSalutation1;

  @NonNull
  public final TextView tvStudentId;

  /**
   * Only stores its arguments. Nine TextView and two EditText parameters sit side by side, so the
   * argument order in bind must follow this list exactly; a swap compiles but cross-wires fields.
   */
  private MyPersonalDetailsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnSubmit, @NonNull EditText etBirthPlace,
      @NonNull EditText etBirthPlaceOtherLanguage, @NonNull ToolbarCustomBinding includeTB,
      @NonNull RelativeLayout relativeLayout, @NonNull RecyclerView rvDisabilities,
      @NonNull RecyclerView rvEducation, @NonNull Spinner spnContactLanguage,
      @NonNull Spinner spnCorrespondenceLanguage, @NonNull Spinner spnSalutation,
      @NonNull TextView tvBirthPlace1, @NonNull TextView tvBirthPlaceOther1,
      @NonNull TextView tvContactLanguage1, @NonNull TextView tvCorrespondenceLanguage1,
      @NonNull TextView tvDisabilities1, @NonNull TextView tvEducation1,
      @NonNull TextView tvPersonalDetailsHold, @NonNull TextView tvSalutation1,
      @NonNull TextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSubmit = btnSubmit;
    this.etBirthPlace = etBirthPlace;
    this.etBirthPlaceOtherLanguage = etBirthPlaceOtherLanguage;
    this.includeTB = includeTB;
    this.relativeLayout = relativeLayout;
    this.rvDisabilities = rvDisabilities;
    this.rvEducation = rvEducation;
    this.spnContactLanguage = spnContactLanguage;
    this.spnCorrespondenceLanguage = spnCorrespondenceLanguage;
    this.spnSalutation = spnSalutation;
    this.tvBirthPlace1 = tvBirthPlace1;
    this.tvBirthPlaceOther1 = tvBirthPlaceOther1;
    this.tvContactLanguage1 = tvContactLanguage1;
    this.tvCorrespondenceLanguage1 = tvCorrespondenceLanguage1;
    this.tvDisabilities1 = tvDisabilities1;
    this.tvEducation1 = tvEducation1;
    this.tvPersonalDetailsHold = tvPersonalDetailsHold;
    this.tvSalutation1 = tvSalutation1;
    this.tvStudentId = tvStudentId;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached.
   */
  @NonNull
  public static MyPersonalDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false at the inflater, so parent only supplies layout params. addView
   * does the attaching, so bind can work from the root in either case.
   */
  @NonNull
  public static MyPersonalDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_personal_details_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the written order and stop at the first null. The root must be a
   * RelativeLayout, or the cast after includeTB throws ClassCastException.
   */
  @NonNull
  public static MyPersonalDetailsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break jumps past the return to the error code below, with id left at the failing
    // lookup.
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

      id = R.id.etBirthPlace;
      EditText etBirthPlace = ViewBindings.findChildViewById(rootView, id);
      if (etBirthPlace == null) {
        break missingId;
      }

      id = R.id.etBirthPlaceOtherLanguage;
      EditText etBirthPlaceOtherLanguage = ViewBindings.findChildViewById(rootView, id);
      if (etBirthPlaceOtherLanguage == null) {
        break missingId;
      }

      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // The include was found as a plain View and is wrapped only now. Anything thrown by
      // ToolbarCustomBinding.bind surfaces here, before later views are checked.
      ToolbarCustomBinding binding_includeTB = ToolbarCustomBinding.bind(includeTB);

      // This casts the root itself rather than looking up a view. id is unchanged, so it still
      // holds includeTB at this point.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.rvDisabilities;
      RecyclerView rvDisabilities = ViewBindings.findChildViewById(rootView, id);
      if (rvDisabilities == null) {
        break missingId;
      }

      id = R.id.rvEducation;
      RecyclerView rvEducation = ViewBindings.findChildViewById(rootView, id);
      if (rvEducation == null) {
        break missingId;
      }

      id = R.id.spnContactLanguage;
      Spinner spnContactLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spnContactLanguage == null) {
        break missingId;
      }

      id = R.id.spnCorrespondenceLanguage;
      Spinner spnCorrespondenceLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spnCorrespondenceLanguage == null) {
        break missingId;
      }

      id = R.id.spnSalutation;
      Spinner spnSalutation = ViewBindings.findChildViewById(rootView, id);
      if (spnSalutation == null) {
        break missingId;
      }

      id = R.id.tvBirthPlace1;
      TextView tvBirthPlace1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthPlace1 == null) {
        break missingId;
      }

      id = R.id.tvBirthPlaceOther1;
      TextView tvBirthPlaceOther1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthPlaceOther1 == null) {
        break missingId;
      }

      id = R.id.tvContactLanguage1;
      TextView tvContactLanguage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContactLanguage1 == null) {
        break missingId;
      }

      id = R.id.tvCorrespondenceLanguage1;
      TextView tvCorrespondenceLanguage1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrespondenceLanguage1 == null) {
        break missingId;
      }

      id = R.id.tvDisabilities1;
      TextView tvDisabilities1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDisabilities1 == null) {
        break missingId;
      }

      id = R.id.tvEducation1;
      TextView tvEducation1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEducation1 == null) {
        break missingId;
      }

      id = R.id.tvPersonalDetailsHold;
      TextView tvPersonalDetailsHold = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalDetailsHold == null) {
        break missingId;
      }

      id = R.id.tvSalutation1;
      TextView tvSalutation1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSalutation1 == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      TextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // Reached only if no lookup broke out; rootView is cast again for the root field.
      return new MyPersonalDetailsActivityBinding((RelativeLayout) rootView, appBarLayout,
          btnSubmit, etBirthPlace, etBirthPlaceOtherLanguage, binding_includeTB, relativeLayout,
          rvDisabilities, rvEducation, spnContactLanguage, spnCorrespondenceLanguage, spnSalutation,
          tvBirthPlace1, tvBirthPlaceOther1, tvContactLanguage1, tvCorrespondenceLanguage1,
          tvDisabilities1, tvEducation1, tvPersonalDetailsHold, tvSalutation1, tvStudentId);
    }
    // Converts the id into its package:type/entry resource name for the message, for example
    // <package>:id/rvEducation when that list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a returned binding is never partial.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
