/*
 * Gives typed, final references to the views of the exam_date_change_activity layout so callers
 * avoid repeated lookups. Control runs from either inflate overload into bind, which checks each
 * required id beneath the root in a fixed order, wraps the included toolbar view with
 * ToolbarBinding.bind, and hands the results to the private constructor. If any lookup returns
 * null, bind throws a NullPointerException carrying the resource name of that id instead of
 * returning, so no instance ever holds a null field. Nothing is shared between instances; each
 * call builds a new binding over the tree it was given.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Views of exam_date_change_activity; includeTB is the binding of the included toolbar.
 */
public final class ExamDateChangeActivityBinding implements ViewBinding {
  /**
   * Private and read through getRoot; set from the same cast rootView that fills relativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etRemark;

  /**
   * A ToolbarBinding, not a View: the include's root view is found in bind and passed to
   * ToolbarBinding.bind before construction.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  /**
   * This is the same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * These seven spinners are each required; bind stops with an error before construction if any of
   * them is absent.
   */
  @NonNull
  public final Spinner spnAssessmentScheme;

  @NonNull
  public final Spinner spnAssessmentType;

  @NonNull
  public final Spinner spnCurrentExamDate;

  @NonNull
  public final Spinner spnCurrentExamIntake;

  @NonNull
  public final Spinner spnExpectedExamDate;

  @NonNull
  public final Spinner spnExpectedExamIntake;

  @NonNull
  public final Spinner spnSubject;

  @NonNull
  public final TextView tvAssessmentScheme1;

  @NonNull
  public final TextView tvAssessmentType1;

  @NonNull
  public final TextView tvCurrentExamDate1;

  @NonNull
  public final TextView tvCurrentExamIntake1;

  @NonNull
  public final TextView tvExpectedExamDate1;

  @NonNull
  public final TextView tvExpectedExamIntake1;

  @NonNull
  public final TextView tvRequestReason1;

  @NonNull
  public final TextView tvSubject1;

  /**
   * Callable only from bind, which has already proved every argument non-null; it performs no
   * checks of its own.
   */
  private ExamDateChangeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnSubmit, @NonNull EditText etRemark,
      @NonNull ToolbarBinding includeTB, @NonNull RelativeLayout relativeLayout,
      @NonNull Spinner spnAssessmentScheme, @NonNull Spinner spnAssessmentType,
      @NonNull Spinner spnCurrentExamDate, @NonNull Spinner spnCurrentExamIntake,
      @NonNull Spinner spnExpectedExamDate, @NonNull Spinner spnExpectedExamIntake,
      @NonNull Spinner spnSubject, @NonNull TextView tvAssessmentScheme1,
      @NonNull TextView tvAssessmentType1, @NonNull TextView tvCurrentExamDate1,
      @NonNull TextView tvCurrentExamIntake1, @NonNull TextView tvExpectedExamDate1,
      @NonNull TextView tvExpectedExamIntake1, @NonNull TextView tvRequestReason1,
      @NonNull TextView tvSubject1) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSubmit = btnSubmit;
    this.etRemark = etRemark;
    this.includeTB = includeTB;
    this.relativeLayout = relativeLayout;
    this.spnAssessmentScheme = spnAssessmentScheme;
    this.spnAssessmentType = spnAssessmentType;
    this.spnCurrentExamDate = spnCurrentExamDate;
    this.spnCurrentExamIntake = spnCurrentExamIntake;
    this.spnExpectedExamDate = spnExpectedExamDate;
    this.spnExpectedExamIntake = spnExpectedExamIntake;
    this.spnSubject = spnSubject;
    this.tvAssessmentScheme1 = tvAssessmentScheme1;
    this.tvAssessmentType1 = tvAssessmentType1;
    this.tvCurrentExamDate1 = tvCurrentExamDate1;
    this.tvCurrentExamIntake1 = tvCurrentExamIntake1;
    this.tvExpectedExamDate1 = tvExpectedExamDate1;
    this.tvExpectedExamIntake1 = tvExpectedExamIntake1;
    this.tvRequestReason1 = tvRequestReason1;
    this.tvSubject1 = tvSubject1;
  }

  /**
   * Returns the RelativeLayout the binding was built over, as the ViewBinding interface requires.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned tree is detached and
   * the root element's layout_ attributes are not applied.
   */
  @NonNull
  public static ExamDateChangeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDateChangeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes LayoutInflater return the layout's root rather than parent, which is the view
    // bind must search and cast; parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.exam_date_change_activity, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView, before any
    // binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view but expects a RelativeLayout root whose descendants carry every id checked
   * below, in the order listed.
   */
  @NonNull
  public static ExamDateChangeActivityBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path after the block can name whichever id was being
    // sought when it stopped.
    int id;
    // break jumps past the return to the throw; only a run with no break reaches the return.
    // Example: if the first four lookups succeed and spnCurrentExamDate is missing, id equals
    // R.id.spnCurrentExamDate at the break, spnCurrentExamIntake and every later view are never
    // looked up, and that name appears in the message.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById looks only beneath rootView and returns null for an absent id; the
      // result is cast to AppBarLayout, so a view of another class under this id throws
      // ClassCastException instead.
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

      // The include's root is fetched as a plain View because only its id is checked here; its
      // children are bound by ToolbarBinding.bind.
      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // Reached only with a non-null view; an exception thrown inside ToolbarBinding.bind is not
      // caught here and ends this method.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      // Cast rather than looked up because findChildViewById never returns rootView itself; a root
      // of another class throws ClassCastException at this point, after the toolbar has been
      // bound.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.spnAssessmentScheme;
      Spinner spnAssessmentScheme = ViewBindings.findChildViewById(rootView, id);
      if (spnAssessmentScheme == null) {
        break missingId;
      }

      id = R.id.spnAssessmentType;
      Spinner spnAssessmentType = ViewBindings.findChildViewById(rootView, id);
      if (spnAssessmentType == null) {
        break missingId;
      }

      id = R.id.spnCurrentExamDate;
      Spinner spnCurrentExamDate = ViewBindings.findChildViewById(rootView, id);
      if (spnCurrentExamDate == null) {
        break missingId;
      }

      id = R.id.spnCurrentExamIntake;
      Spinner spnCurrentExamIntake = ViewBindings.findChildViewById(rootView, id);
      if (spnCurrentExamIntake == null) {
        break missingId;
      }

      id = R.id.spnExpectedExamDate;
      Spinner spnExpectedExamDate = ViewBindings.findChildViewById(rootView, id);
      if (spnExpectedExamDate == null) {
        break missingId;
      }

      id = R.id.spnExpectedExamIntake;
      Spinner spnExpectedExamIntake = ViewBindings.findChildViewById(rootView, id);
      if (spnExpectedExamIntake == null) {
        break missingId;
      }

      id = R.id.spnSubject;
      Spinner spnSubject = ViewBindings.findChildViewById(rootView, id);
      if (spnSubject == null) {
        break missingId;
      }

      id = R.id.tvAssessmentScheme1;
      TextView tvAssessmentScheme1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAssessmentScheme1 == null) {
        break missingId;
      }

      id = R.id.tvAssessmentType1;
      TextView tvAssessmentType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAssessmentType1 == null) {
        break missingId;
      }

      id = R.id.tvCurrentExamDate1;
      TextView tvCurrentExamDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentExamDate1 == null) {
        break missingId;
      }

      id = R.id.tvCurrentExamIntake1;
      TextView tvCurrentExamIntake1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentExamIntake1 == null) {
        break missingId;
      }

      id = R.id.tvExpectedExamDate1;
      TextView tvExpectedExamDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectedExamDate1 == null) {
        break missingId;
      }

      id = R.id.tvExpectedExamIntake1;
      TextView tvExpectedExamIntake1 = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectedExamIntake1 == null) {
        break missingId;
      }

      id = R.id.tvRequestReason1;
      TextView tvRequestReason1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestReason1 == null) {
        break missingId;
      }

      id = R.id.tvSubject1;
      TextView tvSubject1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject1 == null) {
        break missingId;
      }

      // Reached only when no break occurred; rootView is cast once more for the root argument.
      return new ExamDateChangeActivityBinding((RelativeLayout) rootView, appBarLayout, btnSubmit,
          etRemark, binding_includeTB, relativeLayout, spnAssessmentScheme, spnAssessmentType,
          spnCurrentExamDate, spnCurrentExamIntake, spnExpectedExamDate, spnExpectedExamIntake,
          spnSubject, tvAssessmentScheme1, tvAssessmentType1, tvCurrentExamDate1,
          tvCurrentExamIntake1, tvExpectedExamDate1, tvExpectedExamIntake1, tvRequestReason1,
          tvSubject1);
    }
    // Turns the numeric id into its resource name for the message; an id without a name makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so callers see the same exception
    // type as a null access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
