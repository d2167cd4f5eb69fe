/*
 * Binds ChangePaymentPasswordActivity's three password EditTexts and their three clear icons. Taps
 * on each icon go to the activity's onClick, which clears the matching field. Each icon is stored
 * both in the activity field and in a private view field here, so unbind can remove its listener
 * after nulling the activity fields. Binding needs the layout already set, and unbind may run only
 * once.
 */
package com.jz2025.ac.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class ChangePaymentPasswordActivity_ViewBinding implements Unbinder {
  private ChangePaymentPasswordActivity target;

  private View viewOldPassword;

  private View viewNewPassword;

  private View viewConfirmNewPassword;

  @UiThread
  public ChangePaymentPasswordActivity_ViewBinding(ChangePaymentPasswordActivity target) {
    // Uses the window decor view as the lookup root, so the layout must be in place before
    // construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePaymentPasswordActivity_ViewBinding(final ChangePaymentPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an EditText. The quoted text names the field
    // in the message.
    target.et_old_password = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'et_old_password'", EditText.class);
    // The icon is both a field and a click target, so one lookup serves both and castView checks
    // its ImageView type.
    view = Utils.findRequiredView(source, R.id.iv_old_password, "field 'iv_old_password' and method 'onClick'");
    target.iv_old_password = Utils.castView(view, R.id.iv_old_password, "field 'iv_old_password'", ImageView.class);
    viewOldPassword = view;
    // The listener passes the tapped icon to onClick, whose switch on the id picks the field to
    // clear.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_password, "field 'iv_new_password' and method 'onClick'");
    target.iv_new_password = Utils.castView(view, R.id.iv_new_password, "field 'iv_new_password'", ImageView.class);
    viewNewPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_confirm_new_password = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_password, "field 'et_confirm_new_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_confirm_new_password, "field 'iv_confirm_new_password' and method 'onClick'");
    target.iv_confirm_new_password = Utils.castView(view, R.id.iv_confirm_new_password, "field 'iv_confirm_new_password'", ImageView.class);
    viewConfirmNewPassword = view;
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
    ChangePaymentPasswordActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled before the listeners are removed, so a tap after unbind
    // cannot reach these fields.
    target.et_old_password = null;
    target.iv_old_password = null;
    target.et_new_password = null;
    target.iv_new_password = null;
    target.et_confirm_new_password = null;
    target.iv_confirm_new_password = null;

    // With the listeners removed, the icons no longer hold callbacks that reference the activity.
    viewOldPassword.setOnClickListener(null);
    viewOldPassword = null;
    viewNewPassword.setOnClickListener(null);
    viewNewPassword = null;
    viewConfirmNewPassword.setOnClickListener(null);
    viewConfirmNewPassword = null;
  }
}
