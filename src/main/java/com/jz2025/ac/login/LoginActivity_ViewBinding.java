/*
 * Connects a LoginActivity to its layout: the constructor finds the two input fields and stores
 * them in the activity, then routes taps on the login, register and forgot-password views to the
 * activity's single onClick. unbind reverses this and may run only once after construction; a
 * second call throws.
 */
package com.jz2025.ac.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLogin;

  private View viewRegister;

  private View viewForgetPassword;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root of all lookups, so the activity's content must
    // already be in place or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // One debouncing listener serves all three views, so onClick must tell them apart by the view
    // it receives.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    viewLogin = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    viewLogin.setOnClickListener(listener);
    viewRegister = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    viewRegister.setOnClickListener(listener);
    viewForgetPassword = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    viewForgetPassword.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above rather than touch the
    // views again.
    this.target = null;

    target.et_phone = null;
    target.et_password = null;

    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
  }
}
