/*
 * Binds event_list_items, a LinearLayout holding a banner image and five text views for one event
 * card. inflate with a container as parent and attaching false lets the card take LayoutParams
 * from that container without being added to it. bind checks the six children in field order and
 * returns an instance only when all are present. The layout has no include, so every field is a
 * plain view.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblaro.academiastasy.R;

/**
 * Views of event_list_items, one event card. bind fills every field or throws.
 */
public final class EventListItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatImageView; a view of another type under this id fails the lookup with
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivBanner;

  @NonNull
  public final TextView tvConductedBy;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVenue;

  private EventListItemsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBanner, @NonNull TextView tvConductedBy,
      @NonNull TextView tvDate, @NonNull TextView tvEventName, @NonNull TextView tvTitle,
      @NonNull TextView tvVenue) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.tvConductedBy = tvConductedBy;
    this.tvDate = tvDate;
    this.tvEventName = tvEventName;
    this.tvTitle = tvTitle;
    this.tvVenue = tvVenue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventListItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card's own layout_ width and height attributes are not applied until it
    // is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind works on the layout root. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.event_list_items, parent, false);
    // Attaching is kept apart from inflation so that root stays the card itself rather than the
    // parent the inflater would otherwise return.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventListItemsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break here skips the return and reaches the throw below; finishing the block without a
    // break always returns.
    missingId: {
      id = R.id.ivBanner;
      AppCompatImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.tvConductedBy;
      TextView tvConductedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvConductedBy == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvEventName;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      // tvTitle and tvEventName are separate views with separate ids; both must exist for bind to
      // succeed.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVenue;
      TextView tvVenue = ViewBindings.findChildViewById(rootView, id);
      if (tvVenue == null) {
        break missingId;
      }

      // The root is cast only after all six lookups pass; a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      return new EventListItemsBinding((LinearLayout) rootView, ivBanner, tvConductedBy, tvDate,
          tvEventName, tvTitle, tvVenue);
    }
    // If tvDate and tvVenue are both absent, the block exits at tvDate, so id still equals
    // R.id.tvDate and the message gives tvDate's resource name; tvVenue is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
