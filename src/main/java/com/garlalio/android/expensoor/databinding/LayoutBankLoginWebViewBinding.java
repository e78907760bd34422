/*
 * Holds the toolbar and the web view of the bank login layout as final fields, both marked NonNull
 * and set once in the constructor.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/** Binding for layout_bank_login_web_view: the toolbar and the web view. */
public abstract class LayoutBankLoginWebViewBinding extends app.databinding.AppDataBinding {
  @NonNull
  public final Toolbar lToolbar;

  @NonNull
  public final WebView lWebView;

  protected LayoutBankLoginWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar lToolbar, WebView lWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lToolbar = lToolbar;
    this.lWebView = lWebView;
  }
}
