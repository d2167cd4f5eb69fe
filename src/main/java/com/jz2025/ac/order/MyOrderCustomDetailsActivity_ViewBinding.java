/*
 * Binds the views of an order-details layout to the fields of a MyOrderCustomDetailsActivity and
 * routes clicks on three of them to its onClick method. The constructor finds each required view
 * by id in the source view, casts it to the field's type and assigns it. Three of those views also
 * get a debouncing click listener, and this binder keeps them in its own fields. unbind reverses
 * the work: it clears the activity's fields and detaches the three listeners, and it may run only
 * once per binding.
 */
package com.jz2025.ac.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class MyOrderCustomDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MyOrderCustomDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the two
   * fields below.
   */
  private View tvBaseClickView;

  private View tvCustomizeClickView;

  private View llSubmitClickView;

  @UiThread
  public MyOrderCustomDetailsActivity_ViewBinding(MyOrderCustomDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderCustomDetailsActivity_ViewBinding(final MyOrderCustomDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the quoted field when the id is missing from
    // the source view, so the layout must contain every id bound here.
    target.ll_size_add = Utils.findRequiredViewAsType(source, R.id.ll_size_add, "field 'll_size_add'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_base, "field 'tv_base' and method 'onClick'");
    target.tv_base = Utils.castView(view, R.id.tv_base, "field 'tv_base'", TextView.class);
    tvBaseClickView = view;
    // The debouncing listener suppresses a rapid repeat click, and every click it lets through
    // goes to the activity's single onClick with the clicked view as argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customize, "field 'tv_customize' and method 'onClick'");
    target.tv_customize = Utils.castView(view, R.id.tv_customize, "field 'tv_customize'", TextView.class);
    tvCustomizeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.tv_details_address = Utils.findRequiredViewAsType(source, R.id.tv_details_address, "field 'tv_details_address'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_statue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tv_statue'", TextView.class);
    target.iv_goods_image = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'iv_goods_image'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    target.tv_pay_all_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_all_price, "field 'tv_pay_all_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_submit, "field 'll_submit' and method 'onClick'");
    target.ll_submit = Utils.castView(view, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
    llSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_no_details = Utils.findRequiredViewAsType(source, R.id.tv_no_details, "field 'tv_no_details'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.ll_order_details = Utils.findRequiredViewAsType(source, R.id.ll_order_details, "field 'll_order_details'", LinearLayout.class);
    target.tv_payment_time = Utils.findRequiredViewAsType(source, R.id.tv_payment_time, "field 'tv_payment_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderCustomDetailsActivity target = this.target;
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_size_add = null;
    target.tv_base = null;
    target.tv_customize = null;
    target.tv_address_name = null;
    target.tv_details_address = null;
    target.tv_create_time = null;
    target.tv_statue = null;
    target.iv_goods_image = null;
    target.tv_goods_name = null;
    target.tv_price = null;
    target.tv_all_price = null;
    target.tv_pay_all_price = null;
    target.ll_submit = null;
    target.tv_no_details = null;
    target.tv_order_number = null;
    target.ll_order_details = null;
    target.tv_payment_time = null;

    // Detaching the listeners drops their references to the activity, so these views no longer
    // call into it after unbind.
    tvBaseClickView.setOnClickListener(null);
    tvBaseClickView = null;
    tvCustomizeClickView.setOnClickListener(null);
    tvCustomizeClickView = null;
    llSubmitClickView.setOnClickListener(null);
    llSubmitClickView = null;
  }
}
