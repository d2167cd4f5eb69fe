/*
 * Routes taps on IdentityAuthenticationActivity's telephone-verification row to its onClick. No
 * view fields are bound, so the row is kept only in viewTelVerification, which lets unbind detach
 * the listener. A second unbind throws.
 */
package com.jz2025.ac.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class IdentityAuthenticationActivity_ViewBinding implements Unbinder {
  private IdentityAuthenticationActivity target;

  private View viewTelVerification;

  @UiThread
  public IdentityAuthenticationActivity_ViewBinding(IdentityAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityAuthenticationActivity_ViewBinding(final IdentityAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no ll_tel_verification, and the message names onClick as the
    // requester.
    view = Utils.findRequiredView(source, R.id.ll_tel_verification, "method 'onClick'");
    viewTelVerification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityAuthenticationActivity target = this.target;
    // target is null after the first call, so repeating unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener leaves the row with no callback that references the activity.
    viewTelVerification.setOnClickListener(null);
    viewTelVerification = null;
  }
}
