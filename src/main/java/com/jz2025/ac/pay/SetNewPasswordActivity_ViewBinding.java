/*
 * Binds SetNewPasswordActivity's two password fields and their companion images to views found by
 * id, either under a given view or under the activity's decor view. No click listener is attached
 * here, because the activity sets up its title bar click itself. unbind sets all four fields to
 * null and throws if called a second time.
 */
package com.jz2025.ac.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jz2025.R;

public class SetNewPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SetNewPasswordActivity target;

    @UiThread
    public SetNewPasswordActivity_ViewBinding(SetNewPasswordActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set before
        // this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetNewPasswordActivity_ViewBinding(SetNewPasswordActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of a different class fails binding
        // instead of leaving the field null.
        target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
        target.iv_new_password = Utils.findRequiredViewAsType(source, R.id.iv_new_password, "field 'iv_new_password'", ImageView.class);
        target.et_confirm_new_password = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_password, "field 'et_confirm_new_password'", EditText.class);
        target.iv_confirm_new_password = Utils.findRequiredViewAsType(source, R.id.iv_confirm_new_password, "field 'iv_confirm_new_password'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetNewPasswordActivity target = this.target;
        // Throws on a second call rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_new_password = null;
        target.iv_new_password = null;
        target.et_confirm_new_password = null;
        target.iv_confirm_new_password = null;
    }
}
