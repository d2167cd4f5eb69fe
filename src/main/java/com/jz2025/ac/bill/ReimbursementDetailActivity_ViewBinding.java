/*
 * Binds the six detail text fields of ReimbursementDetailActivity to views found in the source
 * view. Each lookup is required and type-checked, so a missing view or a view that is not a
 * TextView fails while binding instead of later in initView. The one-argument form searches the
 * window's decor view, so it must run after the content view is set. unbind nulls every field so
 * the activity no longer references its views.
 */
package com.jz2025.ac.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jz2025.R;

public class ReimbursementDetailActivity_ViewBinding implements Unbinder {
  private ReimbursementDetailActivity target;

  @UiThread
  public ReimbursementDetailActivity_ViewBinding(ReimbursementDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReimbursementDetailActivity_ViewBinding(ReimbursementDetailActivity target, View source) {
    this.target = target;

    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_cir_time = Utils.findRequiredViewAsType(source, R.id.tv_cir_time, "field 'tv_cir_time'", TextView.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
    target.tv_order_emu = Utils.findRequiredViewAsType(source, R.id.tv_order_emu, "field 'tv_order_emu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReimbursementDetailActivity target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_goods_name = null;
    target.tv_all_price = null;
    target.tv_order_number = null;
    target.tv_cir_time = null;
    target.tv_pay_time = null;
    target.tv_order_emu = null;
  }
}
