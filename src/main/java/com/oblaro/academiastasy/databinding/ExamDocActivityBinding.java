/*
 * Maps the views of exam_doc_activity onto typed, final fields so callers can reach the toolbar,
 * the three LinearLayout rows and their labels, and tvStudentId directly. Either inflate overload
 * builds the view tree and passes its root to bind, which looks each id up beneath the root in a
 * fixed order, binds the included toolbar, and constructs the instance only when none is missing.
 * A missing id ends bind with a NullPointerException naming that resource.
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
 * Views of exam_doc_activity: toolbar include and the three document choices. bind fills every
 * field or throws.
 */
public final class ExamDocActivityBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the same cast root that fills relativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Built in bind from the included view by ToolbarBinding.bind, so it is a binding object rather
   * than a View.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  @NonNull
  public final LinearLayout llGradebook;

  @NonNull
  public final LinearLayout llHallTicket;

  @NonNull
  public final LinearLayout llMarksheet;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvGradebook;

  @NonNull
  public final TextView tvHallTicket;

  @NonNull
  public final TextView tvMarksheet;

  @NonNull
  public final AppCompatTextView tvStudentId;

  /**
   * Reachable only from bind, which has already rejected any null argument.
   */
  private ExamDocActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ToolbarBinding includeTB,
      @NonNull LinearLayout llGradebook, @NonNull LinearLayout llHallTicket,
      @NonNull LinearLayout llMarksheet, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvGradebook, @NonNull TextView tvHallTicket, @NonNull TextView tvMarksheet,
      @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeTB = includeTB;
    this.llGradebook = llGradebook;
    this.llHallTicket = llHallTicket;
    this.llMarksheet = llMarksheet;
    this.relativeLayout = relativeLayout;
    this.tvGradebook = tvGradebook;
    this.tvHallTicket = tvHallTicket;
    this.tvMarksheet = tvMarksheet;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and without layout parameters
   * from a parent.
   */
  @NonNull
  public static ExamDocActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamDocActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind works on the layout root. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.exam_doc_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a RelativeLayout root with every id below present beneath it; lookups stop at the
   * first one that is absent.
   */
  @NonNull
  public static ExamDocActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break leaves this block and falls through to the throw, skipping the return. Example: if
    // appBarLayout and includeTB are found but llGradebook is not, id is R.id.llGradebook at the
    // break, the other two rows and all text views are never looked up, and the message names
    // llGradebook.
    missingId: {
      id = R.id.appBarLayout;
      // Returns null when the id is absent beneath rootView; a view of another class under this id
      // throws ClassCastException at the assignment instead.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.includeTB;
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      // Runs only after the null check; anything ToolbarBinding.bind throws ends this method.
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      id = R.id.llGradebook;
      LinearLayout llGradebook = ViewBindings.findChildViewById(rootView, id);
      if (llGradebook == null) {
        break missingId;
      }

      id = R.id.llHallTicket;
      LinearLayout llHallTicket = ViewBindings.findChildViewById(rootView, id);
      if (llHallTicket == null) {
        break missingId;
      }

      id = R.id.llMarksheet;
      LinearLayout llMarksheet = ViewBindings.findChildViewById(rootView, id);
      if (llMarksheet == null) {
        break missingId;
      }

      // findChildViewById searches only below the view it starts from, so the root's own id is
      // taken by cast instead.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tvGradebook;
      TextView tvGradebook = ViewBindings.findChildViewById(rootView, id);
      if (tvGradebook == null) {
        break missingId;
      }

      id = R.id.tvHallTicket;
      TextView tvHallTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvHallTicket == null) {
        break missingId;
      }

      id = R.id.tvMarksheet;
      TextView tvMarksheet = ViewBindings.findChildViewById(rootView, id);
      if (tvMarksheet == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      // Typed as AppCompatTextView, so the view under this id must be that class or a subclass,
      // unlike the plain TextView fields above.
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the same rootView is cast again for the root
      // argument.
      return new ExamDocActivityBinding((RelativeLayout) rootView, appBarLayout, binding_includeTB,
          llGradebook, llHallTicket, llMarksheet, relativeLayout, tvGradebook, tvHallTicket,
          tvMarksheet, tvStudentId);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name, replacing the
    // intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
