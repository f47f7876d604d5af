/*
 * Holds direct references to the views of the circular_detail layout, so callers need no repeated
 * findViewById calls. inflate creates the view tree, optionally adds it to a parent, and always
 * finishes in bind. bind resolves each required id under the root in a fixed order. It either
 * builds the binding with every field filled or throws, naming the first id it could not find. The
 * included toolbar is wrapped in its own ToolbarBinding rather than exposed as a plain View.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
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
import org.sufficientlysecure.htmltextview.HtmlTextView;

/** Views of circular_detail: toolbar, student id, title, date, the body (html text or web view) and the attachment grid. */
public final class CircularDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView attachmentTV;

  @NonNull
  public final GridView attachmentsListView;

  @NonNull
  public final TextView circularDate;

  @NonNull
  public final HtmlTextView circularDetail;

  @NonNull
  public final WebView circularWebDetail;

  @NonNull
  public final TextView descriptionTV;

  @NonNull
  public final LinearLayout docll;

  /**
   * A nested binding for the included toolbar layout, not a View; it is built from the view found
   * under the includeTB id.
   */
  @NonNull
  public final ToolbarBinding includeTB;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking it up.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final AppCompatTextView tvStudentId;

  /**
   * Private, so every instance is made by bind after all lookups have succeeded.
   */
  private CircularDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView attachmentTV,
      @NonNull GridView attachmentsListView, @NonNull TextView circularDate,
      @NonNull HtmlTextView circularDetail, @NonNull WebView circularWebDetail,
      @NonNull TextView descriptionTV, @NonNull LinearLayout docll,
      @NonNull ToolbarBinding includeTB, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView titleTV, @NonNull AppCompatTextView tvStudentId) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.attachmentTV = attachmentTV;
    this.attachmentsListView = attachmentsListView;
    this.circularDate = circularDate;
    this.circularDetail = circularDetail;
    this.circularWebDetail = circularWebDetail;
    this.descriptionTV = descriptionTV;
    this.docll = docll;
    this.includeTB = includeTB;
    this.relativeLayout = relativeLayout;
    this.titleTV = titleTV;
    this.tvStudentId = tvStudentId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircularDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root. parent, when given, only
    // supplies layout params, and addView below does the attaching so that bind gets the layout
    // root, not parent.
    View root = inflater.inflate(R.layout.circular_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularDetailBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, it still holds the id that failed.
    int id;
    // The labeled block is a single exit for every missing view: breaking out of it reaches the
    // throw, while success returns from inside.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.attachmentTV;
      TextView attachmentTV = ViewBindings.findChildViewById(rootView, id);
      if (attachmentTV == null) {
        break missingId;
      }

      id = R.id.attachmentsListView;
      GridView attachmentsListView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsListView == null) {
        break missingId;
      }

      id = R.id.circularDate;
      TextView circularDate = ViewBindings.findChildViewById(rootView, id);
      if (circularDate == null) {
        break missingId;
      }

      id = R.id.circularDetail;
      HtmlTextView circularDetail = ViewBindings.findChildViewById(rootView, id);
      if (circularDetail == null) {
        break missingId;
      }

      id = R.id.circularWebDetail;
      WebView circularWebDetail = ViewBindings.findChildViewById(rootView, id);
      if (circularWebDetail == null) {
        break missingId;
      }

      id = R.id.descriptionTV;
      TextView descriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTV == null) {
        break missingId;
      }

      id = R.id.docll;
      LinearLayout docll = ViewBindings.findChildViewById(rootView, id);
      if (docll == null) {
        break missingId;
      }

      id = R.id.includeTB;
      // Taken as a plain View and handed to ToolbarBinding.bind, which resolves the toolbar's
      // inner views against it.
      View includeTB = ViewBindings.findChildViewById(rootView, id);
      if (includeTB == null) {
        break missingId;
      }
      ToolbarBinding binding_includeTB = ToolbarBinding.bind(includeTB);

      // Not checked against an id: if rootView is not a RelativeLayout, this throws
      // ClassCastException and bypasses the missing-id message.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.tvStudentId;
      AppCompatTextView tvStudentId = ViewBindings.findChildViewById(rootView, id);
      if (tvStudentId == null) {
        break missingId;
      }

      return new CircularDetailBinding((RelativeLayout) rootView, appBarLayout, attachmentTV,
          attachmentsListView, circularDate, circularDetail, circularWebDetail, descriptionTV,
          docll, binding_includeTB, relativeLayout, titleTV, tvStudentId);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, the name
    // ends in id/titleTV when the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
