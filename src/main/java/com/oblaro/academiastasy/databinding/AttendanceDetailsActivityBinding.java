/*
 * Binds attendance_details_activity: the app bar with its included toolbar and the student id,
 * title, details and summary texts, all under a RelativeLayout root. inflate builds the view tree
 * and passes its root to bind. bind resolves each id once and either returns a binding whose
 * fields are all non-null or throws, naming the first missing id. The included toolbar gets its
 * own ToolbarBinding from the include's root view, so views inside it are reached through
 * includeTB rather than as fields here.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.academiastasy.R;

/** Views of attendance_details_activity: toolbar, student id, course title, details and the attendance counts. */
public final class AttendanceDetailsActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ToolbarBinding includeTB;

  /**
   * Holds the same object as rootView, taken by cast in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvDetails;

  /**
   * Typed as AppCompatTextView, unlike the other text fields, so the view with this id must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvStudentId;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  private AttendanceDetailsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ToolbarBinding includeTB,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tvDetails,
      @NonNull AppCompatTextView tvStudentId, @NonNull TextView tvSummary,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.includeTB = includeTB;
    this.relativeLayout = relativeLayout;
    this.tvDetails = tvDetails;
    this.tvStudentId = tvStudentId;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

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
  public static AttendanceDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root; with true the inflater would return
    // parent, which bind cannot use. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.attendance_details_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceDetailsActivityBinding bind(@NonNull View rootView) {
    // id records the id being looked up, so the code after the block can name the one that failed.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.includeTB;
      // The include is found as a plain View by the id on its include tag and then handed to
      // ToolbarBinding.bind to build the nested binding.
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      // No lookup or null check here, because findChildViewById searches only below the root. A
      // root that is not a RelativeLayout passes the first two lookups and then fails at this cast
      // with ClassCastException.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so rootView and relativeLayout end up
      // as one object.
      return new AttendanceDetailsActivityBinding((RelativeLayout) rootView, appBarLayout,
          binding_includeTB, relativeLayout, tvDetails, tvStudentId, tvSummary, tvTitle);
    }
    // The message carries the full package:type/entry name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
