/*
 * Binds LookBillOrderActivity's bill list and empty-state text to views found in the source view,
 * and fails if either view is missing. The one-argument form searches the window's decor view, so
 * the content view must already be set. unbind nulls both fields.
 */
package com.jz2025.ac.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jz2025.R;

public class LookBillOrderActivity_ViewBinding implements Unbinder {
  private LookBillOrderActivity target;

  @UiThread
  public LookBillOrderActivity_ViewBinding(LookBillOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookBillOrderActivity_ViewBinding(LookBillOrderActivity target, View source) {
    this.target = target;

    target.rc_look_bill = Utils.findRequiredViewAsType(source, R.id.rc_look_bill, "field 'rc_look_bill'", RecyclerView.class);
    target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tv_noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookBillOrderActivity target = this.target;
    // A second unbind finds the target cleared and throws, so this runs only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_look_bill = null;
    target.tv_noData = null;
  }
}
