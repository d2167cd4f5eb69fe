/*
 * Binds the WebView and ProgressBar of CustomOrderingProcessActivity by resource id and clears
 * them in unbind. ButterKnife's Utils throws if either view is missing or has the wrong type.
 */
package com.jz2025.ac.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jz2025.R;

public class CustomOrderingProcessActivity_ViewBinding implements Unbinder {
  private CustomOrderingProcessActivity target;

  @UiThread
  public CustomOrderingProcessActivity_ViewBinding(CustomOrderingProcessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomOrderingProcessActivity_ViewBinding(CustomOrderingProcessActivity target,
      View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.load_url_wb, "field 'mWebView'", WebView.class);
    target.bar_top = Utils.findRequiredViewAsType(source, R.id.bar_top, "field 'bar_top'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomOrderingProcessActivity target = this.target;
    // The target is nulled before the fields, so calling unbind a second time throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.bar_top = null;
  }
}
