/*
 * Connects PayPasswordActivity's annotated fields to views found by id and sends taps on the
 * submit view to the activity's onClick. The one-argument constructor searches the activity
 * window's decor view, and every lookup is required, so a missing id or a view of another type
 * fails binding. unbind clears each bound field and the submit listener, and it can succeed only
 * once per binding.
 */
package com.jz2025.ac.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;
import com.jz2025.view.CustomerKeyboard;
import com.jz2025.view.PasswordEditText;

public class PayPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value here means the bindings have already been cleared.
     */
    private PayPasswordActivity target;

    /**
     * Kept so that unbind can remove the click listener set in the constructor.
     */
    private View tvSubmitView;

    @UiThread
    public PayPasswordActivity_ViewBinding(PayPasswordActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayPasswordActivity_ViewBinding(final PayPasswordActivity target, View source) {
        this.target = target;

        target.tv_pay_top = Utils.findRequiredViewAsType(source, R.id.tv_pay_top, "field 'tv_pay_top'", TextView.class);
        target.tv_pay_desc = Utils.findRequiredViewAsType(source, R.id.tv_pay_desc, "field 'tv_pay_desc'", TextView.class);
        target.edit_pwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'edit_pwd'", PasswordEditText.class);
        // Found as a plain View first because the same view is needed both as the tv_submit field
        // and as the click source.
        View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
        target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        tvSubmitView = view;
        // The debouncing listener passes the click to onClick, which runs its own FastClickUtils
        // check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.include_pay = Utils.findRequiredViewAsType(source, R.id.include_pay, "field 'include_pay'", LinearLayout.class);
        target.key_board = Utils.findRequiredViewAsType(source, R.id.key_board, "field 'key_board'", CustomerKeyboard.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayPasswordActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_pay_top = null;
        target.tv_pay_desc = null;
        target.edit_pwd = null;
        target.tv_submit = null;
        target.include_pay = null;
        target.key_board = null;

        // Clearing the listener stops later taps from calling into the released activity.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
