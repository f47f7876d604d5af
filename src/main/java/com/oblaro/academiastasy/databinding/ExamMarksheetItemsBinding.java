/*
 * Gives typed access to the four text views of the exam_marksheet_items layout, whose root is a
 * LinearLayout. inflate builds the tree and passes it to bind. bind finds each text view by id
 * below the root and returns a binding only when all four are present; otherwise it throws, naming
 * the first missing id.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblaro.academiastasy.R;

/**
 * Views of exam_marksheet_items, one exam document row. bind fills every field or throws.
 */
public final class ExamMarksheetItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBatchName;

  @NonNull
  public final TextView tvDocumentName;

  @NonNull
  public final TextView tvPeriodName;

  @NonNull
  public final TextView tvProgramName;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private ExamMarksheetItemsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBatchName,
      @NonNull TextView tvDocumentName, @NonNull TextView tvPeriodName,
      @NonNull TextView tvProgramName) {
    this.rootView = rootView;
    this.tvBatchName = tvBatchName;
    this.tvDocumentName = tvDocumentName;
    this.tvPeriodName = tvPeriodName;
    this.tvProgramName = tvProgramName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamMarksheetItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes are not applied; passing the container
    // as parent with attachToParent false keeps them without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamMarksheetItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind works on the layout root. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.exam_marksheet_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamMarksheetItemsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Checks run in the order tvBatchName, tvDocumentName, tvPeriodName, tvProgramName. If the
    // last two are both absent, only tvPeriodName is reported, because the block is left at the
    // first null.
    missingId: {
      id = R.id.tvBatchName;
      TextView tvBatchName = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchName == null) {
        break missingId;
      }

      id = R.id.tvDocumentName;
      TextView tvDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocumentName == null) {
        break missingId;
      }

      id = R.id.tvPeriodName;
      TextView tvPeriodName = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodName == null) {
        break missingId;
      }

      id = R.id.tvProgramName;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      // The root is not looked up by id, so it is cast directly; a root that is not a LinearLayout
      // throws ClassCastException here, after all four lookups passed.
      return new ExamMarksheetItemsBinding((LinearLayout) rootView, tvBatchName, tvDocumentName,
          tvPeriodName, tvProgramName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
