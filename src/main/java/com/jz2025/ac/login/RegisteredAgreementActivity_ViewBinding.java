/*
 * Binds the agreement screen's TextView into the activity's tv_content field and clears it again
 * on unbind; lookups start at the decor view unless another root is given.
 */
package com.jz2025.ac.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jz2025.R;

public class RegisteredAgreementActivity_ViewBinding implements Unbinder {
  private RegisteredAgreementActivity target;

  @UiThread
  public RegisteredAgreementActivity_ViewBinding(RegisteredAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredAgreementActivity_ViewBinding(RegisteredAgreementActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a TextView, so the layout and
    // this id must stay in step.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisteredAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
  }
}
