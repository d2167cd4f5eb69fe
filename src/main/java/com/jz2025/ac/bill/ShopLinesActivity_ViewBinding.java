/*
 * Connects ShopLinesActivity to its layout. The constructor assigns the three amount text views
 * and routes taps on tv_look_bill to onClick through a debouncing listener. unbind clears those
 * fields and removes the listener. A required id missing from the layout makes the lookup throw an
 * exception that names the field or method.
 */
package com.jz2025.ac.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class ShopLinesActivity_ViewBinding implements Unbinder {
    private ShopLinesActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View view2131231345;

    @UiThread
    public ShopLinesActivity_ViewBinding(ShopLinesActivity target) {
        // Uses the window's decor view, so ids are searched across the whole screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopLinesActivity_ViewBinding(final ShopLinesActivity target, View source) {
        this.target = target;

        View view;
        target.tv_price_all = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tv_price_all'", TextView.class);
        target.tv_price_one = Utils.findRequiredViewAsType(source, R.id.tv_price_one, "field 'tv_price_one'", TextView.class);
        target.tv_price_two = Utils.findRequiredViewAsType(source, R.id.tv_price_two, "field 'tv_price_two'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_look_bill, "method 'onClick'");
        view2131231345 = view;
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
        ShopLinesActivity target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_price_all = null;
        target.tv_price_one = null;
        target.tv_price_two = null;

        view2131231345.setOnClickListener(null);
        view2131231345 = null;
    }
}
