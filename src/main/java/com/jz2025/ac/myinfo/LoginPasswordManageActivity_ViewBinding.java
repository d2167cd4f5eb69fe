/*
 * Connects LoginPasswordManageActivity to its layout. It fills the two label fields and attaches
 * click listeners to the two row containers, and every row click is passed to the activity's
 * single onClick. Only the row views are kept, so that unbind can detach their listeners.
 */
package com.jz2025.ac.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class LoginPasswordManageActivity_ViewBinding implements Unbinder {
	private LoginPasswordManageActivity target;

	private View llUpdatePayPasswordView;

	private View llForgetPayPasswordView;

	@UiThread
	public LoginPasswordManageActivity_ViewBinding(LoginPasswordManageActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginPasswordManageActivity_ViewBinding(final LoginPasswordManageActivity target, View source) {
		this.target = target;

		// view is reused for both rows; each value is saved in its own field before the next
		// lookup overwrites it.
		View view;
		target.tv_update_password = Utils.findRequiredViewAsType(source, R.id.tv_update_password, "field 'tv_update_password'", TextView.class);
		target.tv_forget_password = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
		// The rows are bound only for their clicks, so no activity field receives them.
		view = Utils.findRequiredView(source, R.id.ll_update_pay_password, "method 'onClick'");
		llUpdatePayPasswordView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_forget_pay_password, "method 'onClick'");
		llForgetPayPasswordView = view;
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
		LoginPasswordManageActivity target = this.target;
		// A second unbind throws here because target was already set to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_update_password = null;
		target.tv_forget_password = null;

		// Listeners are removed from the stored row views, which holds even after the activity's
		// own fields have been nulled above.
		llUpdatePayPasswordView.setOnClickListener(null);
		llUpdatePayPasswordView = null;
		llForgetPayPasswordView.setOnClickListener(null);
		llForgetPayPasswordView = null;
	}
}
