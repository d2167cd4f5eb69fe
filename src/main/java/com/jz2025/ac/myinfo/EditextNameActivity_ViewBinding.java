/*
 * Connects EditextNameActivity to its layout. It looks up the name field and the clear icon under
 * the given root view and stores them in the activity's fields. Clicks on the icon are routed to
 * the activity's onClick. unbind reverses this, and a second call throws.
 */
package com.jz2025.ac.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class EditextNameActivity_ViewBinding implements Unbinder {
	private EditextNameActivity target;

	private View ivNameView;

	@UiThread
	public EditextNameActivity_ViewBinding(EditextNameActivity target) {
		// Uses the window's decor view as the root, so the layout must already be set before this
		// constructor runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public EditextNameActivity_ViewBinding(final EditextNameActivity target, View source) {
		this.target = target;

		target.et_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_name'", EditText.class);
		View view;
		view = Utils.findRequiredView(source, R.id.iv_name, "field 'iv_name' and method 'onClick'");
		target.iv_name = Utils.castView(view, R.id.iv_name, "field 'iv_name'", ImageView.class);
		ivNameView = view;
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
		EditextNameActivity target = this.target;
		// target is cleared first, so a repeated unbind fails here before it touches anything.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.et_name = null;
		target.iv_name = null;

		ivNameView.setOnClickListener(null);
		ivNameView = null;
	}
}
