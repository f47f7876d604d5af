/*
 * Binds payment_gateway_webview_activity, whose LinearLayout root holds a Toolbar and a WebView.
 * inflate builds the tree and defers to bind, which finds the two children by id. bind returns a
 * binding only if both exist; otherwise it throws, naming the missing one.
 */
package com.oblaro.academiastasy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oblaro.academiastasy.R;

/**
 * Views of payment_gateway_webview_activity: a toolbar over the payment page.
 */
public final class PaymentGatewayWebviewActivityBinding implements ViewBinding {
  /**
   * Same object as linearLayout; both come from casting rootView.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name differs from its id, group_toolbar.
   */
  @NonNull
  public final Toolbar groupToolbar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final WebView webView;

  private PaymentGatewayWebviewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar groupToolbar, @NonNull LinearLayout linearLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.groupToolbar = groupToolbar;
    this.linearLayout = linearLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentGatewayWebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; parent only shapes the root's layout params before the optional
   * addView.
   */
  @NonNull
  public static PaymentGatewayWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_gateway_webview_activity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentGatewayWebviewActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Only two lookups run, and the root is cast to LinearLayout between them, so a root of
    // another type throws ClassCastException after the toolbar is found.
    missingId: {
      id = R.id.group_toolbar;
      Toolbar groupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (groupToolbar == null) {
        break missingId;
      }

      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new PaymentGatewayWebviewActivityBinding((LinearLayout) rootView, groupToolbar,
        linearLayout, webView);
    }
    // Turns the numeric id into a name such as <package>:id/webView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
