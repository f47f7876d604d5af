/*
 * Gives typed access to every view of add_fee_payer_activity: the app bar and toolbar include,
 * seven text inputs, ten spinners, four LinearLayout groups, seventeen text labels, a consent
 * checkbox and a submit button. inflate inflates the layout unattached and hands its root to bind;
 * bind can also be called alone. bind looks up each required id in a fixed order, wraps the
 * toolbar include in a ToolbarBinding and either returns an instance with all fields set or throws
 * at the first absent id. The class only holds references; it sets no text, adapters or listeners.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Holds the views of add_fee_payer_activity.
 */
public final class AddFeePayerActivityBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; the public relativeLayout field refers to the same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnSubmit;

  /**
   * The binding never reads its checked state; any use of it belongs to the caller.
   */
  @NonNull
  public final CheckBox cbConsent;

  /**
   * First of seven EditText fields; each is bound by id only, and the binding neither reads nor
   * validates what is typed.
   */
  @NonNull
  public final EditText etAccountNumber;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etHomeTelephone;

  @NonNull
  public final EditText etMobileNumber;

  @NonNull
  public final EditText etPayerName;

  @NonNull
  public final EditText etWorkTelephone;

  /**
   * A ToolbarBinding built from the include, not the include's View, so views inside the toolbar
   * are reached through this object's fields.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  /**
   * First of four LinearLayout groups; they are plain containers here, and showing or hiding one
   * is left to the screen code.
   */
  @NonNull
  public final LinearLayout llBank;

  @NonNull
  public final LinearLayout llHomeTelephone;

  @NonNull
  public final LinearLayout llMobile;

  @NonNull
  public final LinearLayout llWorkTelephone;

  /**
   * Same object as rootView, assigned by a cast in bind rather than a lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * First of ten Spinner fields; none has an adapter set here, so each shows no rows until the
   * caller supplies one.
   */
  @NonNull
  public final Spinner spnBankName;

  @NonNull
  public final Spinner spnBranchCode;

  @NonNull
  public final Spinner spnCity;

  @NonNull
  public final Spinner spnCountry;

  @NonNull
  public final Spinner spnDebitOrderDate;

  /**
   * One of three separate country-code spinners, with spnMNCountryCode and spnWTCountryCode; each
   * keeps its own selection.
   */
  @NonNull
  public final Spinner spnHTCountryCode;

  @NonNull
  public final Spinner spnMNCountryCode;

  @NonNull
  public final Spinner spnPayerType;

  @NonNull
  public final Spinner spnTitle;

  @NonNull
  public final Spinner spnWTCountryCode;

  /**
   * First of seventeen TextView fields, declared in the same alphabetical order that bind uses for
   * its lookups.
   */
  @NonNull
  public final TextView tvAccountNumber1;

  @NonNull
  public final TextView tvAddress1;

  @NonNull
  public final TextView tvBankName1;

  @NonNull
  public final TextView tvBranchCode1;

  @NonNull
  public final TextView tvCity1;

  @NonNull
  public final TextView tvCountry1;

  @NonNull
  public final TextView tvDebitOrderDate1;

  @NonNull
  public final TextView tvEmail1;

  @NonNull
  public final TextView tvHomeTelephone1;

  /**
   * One of three fields whose ids end in Hold, alongside tvMobileHold and tvWorkTelephoneHold;
   * like the rest it must exist in the layout.
   */
  @NonNull
  public final TextView tvHomeTelephoneHold;

  @NonNull
  public final TextView tvMobile1;

  @NonNull
  public final TextView tvMobileHold;

  @NonNull
  public final TextView tvPayerName1;

  @NonNull
  public final TextView tvPayerType1;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvWorkTelephone1;

  @NonNull
  public final TextView tvWorkTelephoneHold;

  /**
   * Private, so instances come only from bind, which passes only non-null views; the constructor
   * stores them without checks.
   */
  private AddFeePayerActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnSubmit, @NonNull CheckBox cbConsent,
      @NonNull EditText etAccountNumber, @NonNull EditText etAddress, @NonNull EditText etEmail,
      @NonNull EditText etHomeTelephone, @NonNull EditText etMobileNumber,
      @NonNull EditText etPayerName, @NonNull EditText etWorkTelephone,
      @NonNull ToolbarBinding includeTB, @NonNull LinearLayout llBank,
      @NonNull LinearLayout llHomeTelephone, @NonNull LinearLayout llMobile,
      @NonNull LinearLayout llWorkTelephone, @NonNull RelativeLayout relativeLayout,
      @NonNull Spinner spnBankName, @NonNull Spinner spnBranchCode, @NonNull Spinner spnCity,
      @NonNull Spinner spnCountry, @NonNull Spinner spnDebitOrderDate,
      @NonNull Spinner spnHTCountryCode, @NonNull Spinner spnMNCountryCode,
      @NonNull Spinner spnPayerType, @NonNull Spinner spnTitle, @NonNull Spinner spnWTCountryCode,
      @NonNull TextView tvAccountNumber1, @NonNull TextView tvAddress1,
      @NonNull TextView tvBankName1, @NonNull TextView tvBranchCode1, @NonNull TextView tvCity1,
      @NonNull TextView tvCountry1, @NonNull TextView tvDebitOrderDate1, @NonNull TextView tvEmail1,
      @NonNull TextView tvHomeTelephone1, @NonNull TextView tvHomeTelephoneHold,
      @NonNull TextView tvMobile1, @NonNull TextView tvMobileHold, @NonNull TextView tvPayerName1,
      @NonNull TextView tvPayerType1, @NonNull TextView tvTitle1,
      @NonNull TextView tvWorkTelephone1, @NonNull TextView tvWorkTelephoneHold) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSubmit = btnSubmit;
    this.cbConsent = cbConsent;
    this.etAccountNumber = etAccountNumber;
    this.etAddress = etAddress;
    this.etEmail = etEmail;
    this.etHomeTelephone = etHomeTelephone;
    this.etMobileNumber = etMobileNumber;
    this.etPayerName = etPayerName;
    this.etWorkTelephone = etWorkTelephone;
    this.includeTB = includeTB;
    this.llBank = llBank;
    this.llHomeTelephone = llHomeTelephone;
    this.llMobile = llMobile;
    this.llWorkTelephone = llWorkTelephone;
    this.relativeLayout = relativeLayout;
    this.spnBankName = spnBankName;
    this.spnBranchCode = spnBranchCode;
    this.spnCity = spnCity;
    this.spnCountry = spnCountry;
    this.spnDebitOrderDate = spnDebitOrderDate;
    this.spnHTCountryCode = spnHTCountryCode;
    this.spnMNCountryCode = spnMNCountryCode;
    this.spnPayerType = spnPayerType;
    this.spnTitle = spnTitle;
    this.spnWTCountryCode = spnWTCountryCode;
    this.tvAccountNumber1 = tvAccountNumber1;
    this.tvAddress1 = tvAddress1;
    this.tvBankName1 = tvBankName1;
    this.tvBranchCode1 = tvBranchCode1;
    this.tvCity1 = tvCity1;
    this.tvCountry1 = tvCountry1;
    this.tvDebitOrderDate1 = tvDebitOrderDate1;
    this.tvEmail1 = tvEmail1;
    this.tvHomeTelephone1 = tvHomeTelephone1;
    this.tvHomeTelephoneHold = tvHomeTelephoneHold;
    this.tvMobile1 = tvMobile1;
    this.tvMobileHold = tvMobileHold;
    this.tvPayerName1 = tvPayerName1;
    this.tvPayerType1 = tvPayerType1;
    this.tvTitle1 = tvTitle1;
    this.tvWorkTelephone1 = tvWorkTelephone1;
    this.tvWorkTelephoneHold = tvWorkTelephoneHold;
  }

  /**
   * Returns the root passed to bind; every other field is a view found beneath it, apart from
   * relativeLayout, which is the root itself.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFeePayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is detached and its layout params are
    // not derived from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFeePayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater create LayoutParams for that
    // parent, yet keeps the returned root as the layout's own RelativeLayout.
    View root = inflater.inflate(R.layout.add_fee_payer_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      // The root is attached before bind runs, so if bind throws, parent keeps the inflated view.
      parent.addView(root);
    }
    // bind both checks the inflated views and builds the instance; inflate adds nothing beyond
    // choosing the layout and attaching.
    return bind(root);
  }

  @NonNull
  public static AddFeePayerActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks out of this block with id naming it; the return inside is reached only
    // when every lookup succeeds.
    missingId: {
      id = R.id.appBarLayout;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, and returns null when none has the id.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      // The generic lookup casts at this assignment, so a layout declaring a different widget
      // under btnSubmit throws ClassCastException here, not the missing-view error.
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbConsent;
      CheckBox cbConsent = ViewBindings.findChildViewById(rootView, id);
      if (cbConsent == null) {
        break missingId;
      }

      id = R.id.etAccountNumber;
      EditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etHomeTelephone;
      EditText etHomeTelephone = ViewBindings.findChildViewById(rootView, id);
      if (etHomeTelephone == null) {
        break missingId;
      }

      id = R.id.etMobileNumber;
      EditText etMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (etMobileNumber == null) {
        break missingId;
      }

      id = R.id.etPayerName;
      EditText etPayerName = ViewBindings.findChildViewById(rootView, id);
      if (etPayerName == null) {
        break missingId;
      }

      id = R.id.etWorkTelephone;
      EditText etWorkTelephone = ViewBindings.findChildViewById(rootView, id);
      if (etWorkTelephone == null) {
        break missingId;
      }

      // The include is first found as a plain View under its own id; only its presence is checked
      // here.
      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // Wrapped after the null check, so ToolbarBinding.bind never receives null.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.llBank;
      LinearLayout llBank = ViewBindings.findChildViewById(rootView, id);
      if (llBank == null) {
        break missingId;
      }

      id = R.id.llHomeTelephone;
      LinearLayout llHomeTelephone = ViewBindings.findChildViewById(rootView, id);
      if (llHomeTelephone == null) {
        break missingId;
      }

      id = R.id.llMobile;
      LinearLayout llMobile = ViewBindings.findChildViewById(rootView, id);
      if (llMobile == null) {
        break missingId;
      }

      id = R.id.llWorkTelephone;
      LinearLayout llWorkTelephone = ViewBindings.findChildViewById(rootView, id);
      if (llWorkTelephone == null) {
        break missingId;
      }

      // Taken by cast, not lookup, so id is not updated; a root that is not a RelativeLayout
      // throws ClassCastException instead of the named error.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.spnBankName;
      Spinner spnBankName = ViewBindings.findChildViewById(rootView, id);
      if (spnBankName == null) {
        break missingId;
      }

      id = R.id.spnBranchCode;
      Spinner spnBranchCode = ViewBindings.findChildViewById(rootView, id);
      if (spnBranchCode == null) {
        break missingId;
      }

      id = R.id.spnCity;
      Spinner spnCity = ViewBindings.findChildViewById(rootView, id);
      if (spnCity == null) {
        break missingId;
      }

      id = R.id.spnCountry;
      Spinner spnCountry = ViewBindings.findChildViewById(rootView, id);
      if (spnCountry == null) {
        break missingId;
      }

      id = R.id.spnDebitOrderDate;
      Spinner spnDebitOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (spnDebitOrderDate == null) {
        break missingId;
      }

      // The three country-code spinners are looked up separately; losing any one of them from the
      // layout fails the whole bind.
      id = R.id.spnHTCountryCode;
      Spinner spnHTCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spnHTCountryCode == null) {
        break missingId;
      }

      id = R.id.spnMNCountryCode;
      Spinner spnMNCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spnMNCountryCode == null) {
        break missingId;
      }

      id = R.id.spnPayerType;
      Spinner spnPayerType = ViewBindings.findChildViewById(rootView, id);
      if (spnPayerType == null) {
        break missingId;
      }

      id = R.id.spnTitle;
      Spinner spnTitle = ViewBindings.findChildViewById(rootView, id);
      if (spnTitle == null) {
        break missingId;
      }

      id = R.id.spnWTCountryCode;
      Spinner spnWTCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spnWTCountryCode == null) {
        break missingId;
      }

      id = R.id.tvAccountNumber1;
      TextView tvAccountNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumber1 == null) {
        break missingId;
      }

      id = R.id.tvAddress1;
      TextView tvAddress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress1 == null) {
        break missingId;
      }

      id = R.id.tvBankName1;
      TextView tvBankName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName1 == null) {
        break missingId;
      }

      id = R.id.tvBranchCode1;
      TextView tvBranchCode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBranchCode1 == null) {
        break missingId;
      }

      id = R.id.tvCity1;
      TextView tvCity1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCity1 == null) {
        break missingId;
      }

      id = R.id.tvCountry1;
      TextView tvCountry1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry1 == null) {
        break missingId;
      }

      id = R.id.tvDebitOrderDate1;
      TextView tvDebitOrderDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDebitOrderDate1 == null) {
        break missingId;
      }

      id = R.id.tvEmail1;
      TextView tvEmail1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail1 == null) {
        break missingId;
      }

      id = R.id.tvHomeTelephone1;
      TextView tvHomeTelephone1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTelephone1 == null) {
        break missingId;
      }

      id = R.id.tvHomeTelephoneHold;
      TextView tvHomeTelephoneHold = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTelephoneHold == null) {
        break missingId;
      }

      id = R.id.tvMobile1;
      TextView tvMobile1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile1 == null) {
        break missingId;
      }

      id = R.id.tvMobileHold;
      TextView tvMobileHold = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileHold == null) {
        break missingId;
      }

      id = R.id.tvPayerName1;
      TextView tvPayerName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPayerName1 == null) {
        break missingId;
      }

      id = R.id.tvPayerType1;
      TextView tvPayerType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPayerType1 == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvWorkTelephone1;
      TextView tvWorkTelephone1 = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTelephone1 == null) {
        break missingId;
      }

      id = R.id.tvWorkTelephoneHold;
      TextView tvWorkTelephoneHold = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTelephoneHold == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; many share a type, so
      // swapping two Spinners or TextViews still compiles but binds each field to the wrong view.
      return new AddFeePayerActivityBinding((RelativeLayout) rootView, appBarLayout, btnSubmit,
          cbConsent, etAccountNumber, etAddress, etEmail, etHomeTelephone, etMobileNumber,
          etPayerName, etWorkTelephone, binding_includeTB, llBank, llHomeTelephone, llMobile,
          llWorkTelephone, relativeLayout, spnBankName, spnBranchCode, spnCity, spnCountry,
          spnDebitOrderDate, spnHTCountryCode, spnMNCountryCode, spnPayerType, spnTitle,
          spnWTCountryCode, tvAccountNumber1, tvAddress1, tvBankName1, tvBranchCode1, tvCity1,
          tvCountry1, tvDebitOrderDate1, tvEmail1, tvHomeTelephone1, tvHomeTelephoneHold, tvMobile1,
          tvMobileHold, tvPayerName1, tvPayerType1, tvTitle1, tvWorkTelephone1,
          tvWorkTelephoneHold);
    }
    // Turns the last recorded id into a resource name, for example
    // com.oblaro.academiastasy:id/spnCity if that spinner was absent; an id unknown to the
    // resources makes this throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException; one absent view fails the whole bind and no partially filled
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
