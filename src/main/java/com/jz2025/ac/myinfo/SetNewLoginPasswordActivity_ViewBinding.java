/*
 * Binds SetNewLoginPasswordActivity's five view fields (two password EditTexts, their two
 * ImageViews and the tv_desc TextView) to views found by id under a root view. It attaches no
 * listeners, so unbind only has to null the fields. unbind may be called once per binding.
 */
package com.jz2025.ac.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jz2025.R;

public class SetNewLoginPasswordActivity_ViewBinding implements Unbinder {
  private SetNewLoginPasswordActivity target;

  @UiThread
  public SetNewLoginPasswordActivity_ViewBinding(SetNewLoginPasswordActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNewLoginPasswordActivity_ViewBinding(SetNewLoginPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name in its message when the id is
    // missing or the view has another type.
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.iv_new_password = Utils.findRequiredViewAsType(source, R.id.iv_new_password, "field 'iv_new_password'", ImageView.class);
    target.et_confirm_new_password = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_password, "field 'et_confirm_new_password'", EditText.class);
    target.iv_confirm_new_password = Utils.findRequiredViewAsType(source, R.id.iv_confirm_new_password, "field 'iv_confirm_new_password'", ImageView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNewLoginPasswordActivity target = this.target;
    // target is nulled on the first call, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_new_password = null;
    target.iv_new_password = null;
    target.et_confirm_new_password = null;
    target.iv_confirm_new_password = null;
    target.tv_desc = null;
  }
}
