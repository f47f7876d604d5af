/*
 * Connects the my_contact_details_activity layout to typed view references. inflate builds the
 * view tree from the layout resource, optionally adds it to a parent, and hands the root to bind.
 * bind looks up each required view by id below the root, wraps the included toolbar in its own
 * ToolbarCustomBinding, and passes everything to the private constructor, which only stores them
 * in final fields. If any lookup returns null, bind throws instead of returning, so a binding that
 * callers receive has every field filled.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Holds the views of my_contact_details_activity.
 */
public final class MyContactDetailsActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot. It is the same object as
   * relativeLayout, because bind casts rootView for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etAlternateEmailId;

  @NonNull
  public final EditText etAlternateNumber;

  @NonNull
  public final EditText etEmailId;

  @NonNull
  public final EditText etMobileNumber;

  @NonNull
  public final EditText etPhoneNumber;

  /**
   * Holds a nested binding, not a raw view. bind finds the included layout's root by id and wraps
   * it with ToolbarCustomBinding.bind, so the toolbar's own views are reached through this field.
   */
  @NonNull
  public final ToolbarCustomBinding includeTB;

  @NonNull
  public final LinearLayout llAlternateEmailId;

  @NonNull
  public final LinearLayout llAlternateNumber;

  @NonNull
  public final LinearLayout llEmailId;

  @NonNull
  public final LinearLayout llMobileNumber;

  @NonNull
  public final LinearLayout llPhoneNumber;

  /**
   * Refers to the root itself rather than a child: bind sets it by casting rootView and never
   * looks it up by id.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Spinner spnANCountryCode;

  @NonNull
  public final Spinner spnMNCountryCode;

  @NonNull
  public final Spinner spnPNCountryCode;

  @NonNull
  public final TextView tvAlternateEmail1;

  @NonNull
  public final TextView tvAlternateEmailHold;

  @NonNull
  public final TextView tvAlternateNumber1;

  @NonNull
  public final TextView tvAlternateNumberHold;

  @NonNull
  public final TextView tvContactDetailsHold;

  @NonNull
  public final TextView tvEmailHold;

  @NonNull
  public final TextView tvEmailid1;

  @NonNull
  public final TextView tvMobileNumber1;

  @NonNull
  public final TextView tvMobileNumberHold;

  @NonNull
  public final TextView tvPhoneNumber1;

  @NonNull
  public final TextView tvPhoneNumberHold;

  @NonNull
  public final TextView tvStudentId;

  /**
   * Only stores its arguments, and it is private, so bind is the only way in and the null checks
   * happen there. Many parameters share a type (five EditTexts and twelve TextViews), so a swapped
   * argument in bind would still compile and silently cross-wire fields; keep the call's order
   * matching this list.
   */
  private MyContactDetailsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnSubmit,
      @NonNull EditText etAlternateEmailId, @NonNull EditText etAlternateNumber,
      @NonNull EditText etEmailId, @NonNull EditText etMobileNumber,
      @NonNull EditText etPhoneNumber, @NonNull ToolbarCustomBinding includeTB,
      @NonNull LinearLayout llAlternateEmailId, @NonNull LinearLayout llAlternateNumber,
      @NonNull LinearLayout llEmailId, @NonNull LinearLayout llMobileNumber,
      @NonNull LinearLayout llPhoneNumber, @NonNull RelativeLayout relativeLayout,
      @NonNull Spinner spnANCountryCode, @NonNull Spinner spnMNCountryCode,
      @NonNull Spinner spnPNCountryCode, @NonNull TextView tvAlternateEmail1,
      @NonNull TextView tvAlternateEmailHold, @NonNull TextView tvAlternateNumber1,
      @NonNull TextView tvAlternateNumberHold, @NonNull TextView tvContactDetailsHold,
      @NonNull TextView tvEmailHold, @NonNull TextView tvEmailid1,
      @NonNull TextView tvMobileNumber1, @NonNull TextView tvMobileNumberHold,
      @NonNull TextView tvPhoneNumber1, @NonNull TextView tvPhoneNumberHold,
      @NonNull TextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSubmit = btnSubmit;
    this.etAlternateEmailId = etAlternateEmailId;
    this.etAlternateNumber = etAlternateNumber;
    this.etEmailId = etEmailId;
    this.etMobileNumber = etMobileNumber;
    this.etPhoneNumber = etPhoneNumber;
    this.includeTB = includeTB;
    this.llAlternateEmailId = llAlternateEmailId;
    this.llAlternateNumber = llAlternateNumber;
    this.llEmailId = llEmailId;
    this.llMobileNumber = llMobileNumber;
    this.llPhoneNumber = llPhoneNumber;
    this.relativeLayout = relativeLayout;
    this.spnANCountryCode = spnANCountryCode;
    this.spnMNCountryCode = spnMNCountryCode;
    this.spnPNCountryCode = spnPNCountryCode;
    this.tvAlternateEmail1 = tvAlternateEmail1;
    this.tvAlternateEmailHold = tvAlternateEmailHold;
    this.tvAlternateNumber1 = tvAlternateNumber1;
    this.tvAlternateNumberHold = tvAlternateNumberHold;
    this.tvContactDetailsHold = tvContactDetailsHold;
    this.tvEmailHold = tvEmailHold;
    this.tvEmailid1 = tvEmailid1;
    this.tvMobileNumber1 = tvMobileNumber1;
    this.tvMobileNumberHold = tvMobileNumberHold;
    this.tvPhoneNumber1 = tvPhoneNumber1;
    this.tvPhoneNumberHold = tvPhoneNumberHold;
    this.tvStudentId = tvStudentId;
  }

  /**
   * Satisfies ViewBinding with the narrower RelativeLayout return type, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is inflated without parent layout params and left
   * detached for the caller to place.
   */
  @NonNull
  public static MyContactDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, so parent only supplies the root's
   * layout params. The explicit addView then does the attaching, and bind works from the inflated
   * root in both cases rather than from parent.
   */
  @NonNull
  public static MyContactDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_contact_details_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast. The first id whose lookup returns null, in the order below, ends the search, so if
   * both btnSubmit and tvStudentId are absent the error names btnSubmit only. A root that is not a
   * RelativeLayout passes the lookups before the cast and then throws ClassCastException at the
   * cast.
   */
  @NonNull
  public static MyContactDetailsActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block works as a forward jump. Every break lands just after the block, where id
    // still holds the lookup that failed; the normal path leaves only through the return.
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

      id = R.id.etAlternateEmailId;
      EditText etAlternateEmailId = ViewBindings.findChildViewById(rootView, id);
      if (etAlternateEmailId == null) {
        break missingId;
      }

      id = R.id.etAlternateNumber;
      EditText etAlternateNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAlternateNumber == null) {
        break missingId;
      }

      id = R.id.etEmailId;
      EditText etEmailId = ViewBindings.findChildViewById(rootView, id);
      if (etEmailId == null) {
        break missingId;
      }

      id = R.id.etMobileNumber;
      EditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      // The include is fetched as a plain View, and only after the null check is it wrapped in its
      // nested binding.
      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // Anything thrown by ToolbarCustomBinding.bind propagates from here unchanged, before the
      // remaining views are checked.
      ToolbarCustomBinding binding_includeTB = ToolbarCustomBinding.bind(includeTB);

      id = R.id.llAlternateEmailId;
      LinearLayout llAlternateEmailId = ViewBindings.findChildViewById(rootView, id);
      if (llAlternateEmailId == null) {
        break missingId;
      }

      id = R.id.llAlternateNumber;
      LinearLayout llAlternateNumber = ViewBindings.findChildViewById(rootView, id);
      if (llAlternateNumber == null) {
        break missingId;
      }

      id = R.id.llEmailId;
      LinearLayout llEmailId = ViewBindings.findChildViewById(rootView, id);
      if (llEmailId == null) {
        break missingId;
      }

      id = R.id.llMobileNumber;
      LinearLayout llMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (llMobileNumber == null) {
        break missingId;
      }

      id = R.id.llPhoneNumber;
      LinearLayout llPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneNumber == null) {
        break missingId;
      }

      // Not a lookup, and id is not reassigned, so id still names llPhoneNumber here. If the root
      // has another type, a ClassCastException is thrown instead of the missing-view error.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.spnANCountryCode;
      Spinner spnANCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spnANCountryCode == null) {
        break missingId;
      }

      id = R.id.spnMNCountryCode;
      Spinner spnMNCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spnMNCountryCode == null) {
        break missingId;
      }

      id = R.id.spnPNCountryCode;
      Spinner spnPNCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spnPNCountryCode == null) {
        break missingId;
      }

      id = R.id.tvAlternateEmail1;
      TextView tvAlternateEmail1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAlternateEmail1 == null) {
        break missingId;
      }

      id = R.id.tvAlternateEmailHold;
      TextView tvAlternateEmailHold = ViewBindings.findChildViewById(rootView, id);
      if (tvAlternateEmailHold == null) {
        break missingId;
      }

      id = R.id.tvAlternateNumber1;
      TextView tvAlternateNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAlternateNumber1 == null) {
        break missingId;
      }

      id = R.id.tvAlternateNumberHold;
      TextView tvAlternateNumberHold = ViewBindings.findChildViewById(rootView, id);
      if (tvAlternateNumberHold == null) {
        break missingId;
      }

      id = R.id.tvContactDetailsHold;
      TextView tvContactDetailsHold = ViewBindings.findChildViewById(rootView, id);
      if (tvContactDetailsHold == null) {
        break missingId;
      }

      id = R.id.tvEmailHold;
      TextView tvEmailHold = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailHold == null) {
        break missingId;
      }

      id = R.id.tvEmailid1;
      TextView tvEmailid1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailid1 == null) {
        break missingId;
      }

      id = R.id.tvMobileNumber1;
      TextView tvMobileNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNumber1 == null) {
        break missingId;
      }

      id = R.id.tvMobileNumberHold;
      TextView tvMobileNumberHold = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileNumberHold == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber1;
      TextView tvPhoneNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber1 == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumberHold;
      TextView tvPhoneNumberHold = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberHold == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      TextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is cast again for the private root
      // field, giving the same object as relativeLayout.
      return new MyContactDetailsActivityBinding((RelativeLayout) rootView, appBarLayout, btnSubmit,
          etAlternateEmailId, etAlternateNumber, etEmailId, etMobileNumber, etPhoneNumber,
          binding_includeTB, llAlternateEmailId, llAlternateNumber, llEmailId, llMobileNumber,
          llPhoneNumber, relativeLayout, spnANCountryCode, spnMNCountryCode, spnPNCountryCode,
          tvAlternateEmail1, tvAlternateEmailHold, tvAlternateNumber1, tvAlternateNumberHold,
          tvContactDetailsHold, tvEmailHold, tvEmailid1, tvMobileNumber1, tvMobileNumberHold,
          tvPhoneNumber1, tvPhoneNumberHold, tvStudentId);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing submit
    // button is reported as <package>:id/btnSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
