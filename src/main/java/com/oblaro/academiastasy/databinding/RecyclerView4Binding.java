/*
 * Binds the recycler_view4 layout, whose RelativeLayout root holds a list, a SuperStateView and a
 * SwipeRefreshLayout. It can be used on its own through inflate. It also serves as the nested
 * binding for includes: ReceiptActivityBinding and RegistrationPaymentPlanUpdateActivityBinding
 * call bind directly on the included root. bind either fills all three view fields or throws a
 * NullPointerException naming the first missing id.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cipolat.superstateview.SuperStateView;
import com.oblaro.academiastasy.R;

/**
 * Views of the recycler_view4 layout. bind either fills every field or throws,
 * so no field is ever null.
 */
public final class RecyclerView4Binding implements ViewBinding {
  /**
   * getRoot returns this view. When the layout is bound through an include, this is the included
   * layout's root, so that root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SuperStateView superStateView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private RecyclerView4Binding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull SuperStateView superStateView, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.superStateView = superStateView;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerView4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerView4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root. If attachToParent is
    // true and parent is null, the addView call below throws.
    View root = inflater.inflate(R.layout.recycler_view4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerView4Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Order matters only for error reporting. If recyclerView and swipeContainer are both absent,
    // the message names recyclerView and swipeContainer is never checked.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.superStateView;
      SuperStateView superStateView = ViewBindings.findChildViewById(rootView, id);
      if (superStateView == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a wrong root type would be.
      return new RecyclerView4Binding((RelativeLayout) rootView, recyclerView, superStateView,
          swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
