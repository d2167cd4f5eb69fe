/*
 * Connects SettlementBillActivity to its layout. It looks up the list view into rc_settlement_bill
 * and sends taps on tv_now_pay to the activity's onClick through a debouncing listener. unbind
 * clears the field and removes the listener.
 */
package com.jz2025.ac.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class SettlementBillActivity_ViewBinding implements Unbinder {
    private SettlementBillActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View view2131231367;

    @UiThread
    public SettlementBillActivity_ViewBinding(SettlementBillActivity target) {
        // Searches the window's decor view, so ids are found anywhere on the screen.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettlementBillActivity_ViewBinding(final SettlementBillActivity target, View source) {
        this.target = target;

        View view;
        target.rc_settlement_bill = Utils.findRequiredViewAsType(source, R.id.rc_settlement_bill, "field 'rc_settlement_bill'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_now_pay, "method 'onClick'");
        view2131231367 = view;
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
        SettlementBillActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rc_settlement_bill = null;

        view2131231367.setOnClickListener(null);
        view2131231367 = null;
    }
}
