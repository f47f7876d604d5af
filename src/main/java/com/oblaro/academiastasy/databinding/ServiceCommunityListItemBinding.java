/*
 * Binds a service community list item's card and three text views to typed fields. Both inflate
 * overloads inflate service_community_list_item and pass its root to bind. bind looks up the four
 * views under that root and throws a NullPointerException naming the first id it cannot find, so
 * an instance exists only when all four were found.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblaro.academiastasy.R;

/**
 * Views of the service_community_list_item layout. bind either fills every field or throws,
 * so no field is ever null.
 */
public final class ServiceCommunityListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardItem;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind creates instances, after all four lookups have succeeded.
   */
  private ServiceCommunityListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardItem, @NonNull TextView tvDetail, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardItem = cardItem;
    this.tvDetail = tvDetail;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceCommunityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceCommunityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated item root as the return value, while parent, if given,
    // supplies its layout params. addView below attaches the root only when asked, and that needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.service_community_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceCommunityListItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cardItem;
      // Searches below the root, not the root itself, so cardItem must be a descendant. A root
      // with no children fails here, on the first lookup.
      CardView cardItem = ViewBindings.findChildViewById(rootView, id);
      if (cardItem == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a RelativeLayout throws ClassCastException
      // even after every lookup has passed.
      return new ServiceCommunityListItemBinding((RelativeLayout) rootView, cardItem, tvDetail,
          tvSubTitle, tvTitle);
    }
    // id is the last value assigned before the break. If tvSubTitle and tvTitle were both missing,
    // the message would name tvSubTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
