/*
 * Gives typed access to the views of the exam_main_activity layout. The inflate overloads build
 * the view tree and pass its root to bind, which looks up each required view by id below that root
 * and turns the toolbar include into a ToolbarBinding. The instance is built only when every
 * lookup succeeded; otherwise bind throws, naming the first missing id. All fields are final, so a
 * binding stays tied to the one view tree it was built from.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/**
 * Views of exam_main_activity: toolbar include and the two choices. bind fills every field or
 * throws.
 */
public final class ExamMainActivityBinding implements ViewBinding {
  /**
   * The cast layout root; the same object is also exposed as relativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds the binding made by ToolbarBinding.bind on the include's root view, not the raw View.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final LinearLayout llExamDoc;

  @NonNull
  public final LinearLayout llResultReport;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvExamDoc;

  @NonNull
  public final TextView tvResultReport;

  @NonNull
  public final AppCompatTextView tvStudentId;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private ExamMainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ToolbarBinding includeTB,
      @NonNull LinearLayout llExamDoc, @NonNull LinearLayout llResultReport,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tvExamDoc,
      @NonNull TextView tvResultReport, @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeTB = includeTB;
    this.llExamDoc = llExamDoc;
    this.llResultReport = llResultReport;
    this.relativeLayout = relativeLayout;
    this.tvExamDoc = tvExamDoc;
    this.tvResultReport = tvResultReport;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params for, so the layout_
    // attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind works on the layout root. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.exam_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamMainActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order and stop at the first null. For example, if llExamDoc and
    // llResultReport exist but tvExamDoc does not, id is left at R.id.tvExamDoc and only that name
    // is reported.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById is generic, so a view with this id but of another class fails here with
      // ClassCastException rather than with the missing-view error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.llExamDoc;
      LinearLayout llExamDoc = ViewBindings.findChildViewById(rootView, id);
      if (llExamDoc == null) {
        break missingId;
      }

      id = R.id.llResultReport;
      LinearLayout llResultReport = ViewBindings.findChildViewById(rootView, id);
      if (llResultReport == null) {
        break missingId;
      }

      // findChildViewById searches only below the view it starts from, so the root's own id is
      // taken by cast instead.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tvExamDoc;
      TextView tvExamDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvExamDoc == null) {
        break missingId;
      }

      id = R.id.tvResultReport;
      TextView tvResultReport = ViewBindings.findChildViewById(rootView, id);
      if (tvResultReport == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // rootView is cast again for the root field; a root that is not a RelativeLayout would
      // already have failed at the earlier cast.
      return new ExamMainActivityBinding((RelativeLayout) rootView, appBarLayout, binding_includeTB,
          llExamDoc, llResultReport, relativeLayout, tvExamDoc, tvResultReport, tvStudentId);
    }
    // Reached only through break, while id still names the view that was not found;
    // getResourceName gives its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
