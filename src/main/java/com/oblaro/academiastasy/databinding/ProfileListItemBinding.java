/*
 * Binds profile_list_item, a layout whose top view is a CardView, to typed fields. The inflate
 * methods produce the view tree, and bind checks the three TextView children by id before calling
 * the private constructor. A missing child ends bind with a NullPointerException naming its id.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblaro.academiastasy.R;

/**
 * Holds the views of profile_list_item.
 */
public final class ProfileListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView. bind assigns it by casting the root, since the card is the layout's
   * top view and not one of its children.
   */
  @NonNull
  public final CardView cardItem;

  @NonNull
  public final TextView tvItemDetail;

  @NonNull
  public final TextView tvItemSubtitle;

  @NonNull
  public final TextView tvItemTitle;

  private ProfileListItemBinding(@NonNull CardView rootView, @NonNull CardView cardItem,
      @NonNull TextView tvItemDetail, @NonNull TextView tvItemSubtitle,
      @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.cardItem = cardItem;
    this.tvItemDetail = tvItemDetail;
    this.tvItemSubtitle = tvItemSubtitle;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_list_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView fails with a
      // ClassCastException before any missing-id check.
      CardView cardItem = (CardView) rootView;

      id = R.id.tvItemDetail;
      TextView tvItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDetail == null) {
        break missingId;
      }

      id = R.id.tvItemSubtitle;
      TextView tvItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSubtitle == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      // Returns only after all three lookups have succeeded. The first two arguments are the same
      // CardView.
      return new ProfileListItemBinding((CardView) rootView, cardItem, tvItemDetail, tvItemSubtitle,
          tvItemTitle);
    }
    // id is the last value set before the break: for example, R.id.tvItemSubtitle when
    // tvItemDetail was found but tvItemSubtitle was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
