/*
 * Binds the password-change activity's views by id into its fields and forwards clicks on the
 * three image views to its onClick. The constructor finds each view under a root view and casts it
 * to the field's type. unbind later nulls those fields and detaches the click listeners, and it
 * may run only once per binding.
 */
package com.jz2025.ac.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class UpDataLoginPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which marks the binding as cleared.
   */
  private UpDataLoginPasswordActivity target;

  /**
   * These three view references exist only so unbind can remove the listeners set in the
   * constructor.
   */
  private View ivOldPasswordView;

  private View ivNewPasswordView;

  private View ivConfirmNewPasswordView;

  @UiThread
  public UpDataLoginPasswordActivity_ViewBinding(UpDataLoginPasswordActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpDataLoginPasswordActivity_ViewBinding(final UpDataLoginPasswordActivity target,
      View source) {
    this.target = target;

    target.et_old_password = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'et_old_password'", EditText.class);
    View view;
    // findRequiredView throws if the id is absent under source; the description string only feeds
    // that error message.
    view = Utils.findRequiredView(source, R.id.iv_old_password, "field 'iv_old_password' and method 'onClick'");
    target.iv_old_password = Utils.castView(view, R.id.iv_old_password, "field 'iv_old_password'", ImageView.class);
    ivOldPasswordView = view;
    // Each click reaches the activity's single onClick with the clicked view, so that method must
    // tell the three icons apart by id; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_password, "field 'iv_new_password' and method 'onClick'");
    target.iv_new_password = Utils.castView(view, R.id.iv_new_password, "field 'iv_new_password'", ImageView.class);
    ivNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_confirm_new_password = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_password, "field 'et_confirm_new_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_confirm_new_password, "field 'iv_confirm_new_password' and method 'onClick'");
    target.iv_confirm_new_password = Utils.castView(view, R.id.iv_confirm_new_password, "field 'iv_confirm_new_password'", ImageView.class);
    ivConfirmNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpDataLoginPasswordActivity target = this.target;
    // A second unbind call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_old_password = null;
    target.iv_old_password = null;
    target.et_new_password = null;
    target.iv_new_password = null;
    target.et_confirm_new_password = null;
    target.iv_confirm_new_password = null;
    target.tv_desc = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    ivOldPasswordView.setOnClickListener(null);
    ivOldPasswordView = null;
    ivNewPasswordView.setOnClickListener(null);
    ivNewPasswordView = null;
    ivConfirmNewPasswordView.setOnClickListener(null);
    ivConfirmNewPasswordView = null;
  }
}
