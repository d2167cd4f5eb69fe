/*
 * Connects MyOrderDetailsActivity to its layout. The constructor looks up each required view by id
 * in a source view, casts it and stores it in the activity's field. It also hooks the submit row
 * and the look-details row to the activity's onClick through debouncing listeners. The
 * one-argument constructor uses the window's decor view as the source, so the content view must
 * already be set or the lookups fail. unbind undoes all of this once: it drops the target, nulls
 * every field it filled and detaches both listeners, and a second call throws
 * IllegalStateException.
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

public class MyOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null to detect a repeated call.
   */
  private MyOrderDetailsActivity target;

  /**
   * Kept only so unbind can remove the listener set on the submit row.
   */
  private View llSubmitView;

  /**
   * The look-details row has no field on the activity, so this reference is the only way unbind
   * can reach it to clear its listener.
   */
  private View llLookDetailsView;

  @UiThread
  public MyOrderDetailsActivity_ViewBinding(MyOrderDetailsActivity target) {
    // Searches the whole window, so every id below must exist in the layout the activity has set;
    // a missing one makes the lookup throw with the quoted description in its message.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderDetailsActivity_ViewBinding(final MyOrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException when the id is absent, and the cast fails if the
    // view is not of the requested class, e.g. ll_top_address must be a LinearLayout.
    target.ll_top_address = Utils.findRequiredViewAsType(source, R.id.ll_top_address, "field 'll_top_address'", LinearLayout.class);
    target.tv_statue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tv_statue'", TextView.class);
    target.tv_need = Utils.findRequiredViewAsType(source, R.id.tv_need, "field 'tv_need'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_need_two = Utils.findRequiredViewAsType(source, R.id.tv_need_two, "field 'tv_need_two'", TextView.class);
    target.ll_wait_pay_ctname = Utils.findRequiredViewAsType(source, R.id.ll_wait_pay_ctname, "field 'll_wait_pay_ctname'", LinearLayout.class);
    target.ll_pay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'll_pay'", LinearLayout.class);
    target.ll_order_details = Utils.findRequiredViewAsType(source, R.id.ll_order_details, "field 'll_order_details'", LinearLayout.class);
    target.ll_order_one = Utils.findRequiredViewAsType(source, R.id.ll_order_one, "field 'll_order_one'", LinearLayout.class);
    target.ll_order_two = Utils.findRequiredViewAsType(source, R.id.ll_order_two, "field 'll_order_two'", LinearLayout.class);
    target.ll_order_three = Utils.findRequiredViewAsType(source, R.id.ll_order_three, "field 'll_order_three'", LinearLayout.class);
    target.ll_order_four = Utils.findRequiredViewAsType(source, R.id.ll_order_four, "field 'll_order_four'", LinearLayout.class);
    target.ll_order_five = Utils.findRequiredViewAsType(source, R.id.ll_order_five, "field 'll_order_five'", LinearLayout.class);
    // ll_submit is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_submit, "field 'll_submit' and method 'onClick'");
    target.ll_submit = Utils.castView(view, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
    llSubmitView = view;
    // The debouncing listener drops a click that follows another before the main thread has run
    // its reset, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows share the activity's onClick, which must tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    target.ll_size_add = Utils.findRequiredViewAsType(source, R.id.ll_size_add, "field 'll_size_add'", LinearLayout.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.iv_goods_image = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'iv_goods_image'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    target.tv_price_num = Utils.findRequiredViewAsType(source, R.id.tv_price_num, "field 'tv_price_num'", TextView.class);
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.tv_details_address = Utils.findRequiredViewAsType(source, R.id.tv_details_address, "field 'tv_details_address'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    target.tv_pay_all_price = Utils.findRequiredViewAsType(source, R.id.tv_pay_all_price, "field 'tv_pay_all_price'", TextView.class);
    target.tv_factory_name = Utils.findRequiredViewAsType(source, R.id.tv_factory_name, "field 'tv_factory_name'", TextView.class);
    target.tv_payment_time = Utils.findRequiredViewAsType(source, R.id.tv_payment_time, "field 'tv_payment_time'", TextView.class);
    // Found only for its click; nothing is stored on the activity.
    view = Utils.findRequiredView(source, R.id.ll_look_details, "method 'onClick'");
    llLookDetailsView = view;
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
    MyOrderDetailsActivity target = this.target;
    // A second call finds target already null, because the first call cleared it just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be collected after unbind; code that reads them
    // afterwards sees null.
    target.ll_top_address = null;
    target.tv_statue = null;
    target.tv_need = null;
    target.tv_price = null;
    target.tv_need_two = null;
    target.ll_wait_pay_ctname = null;
    target.ll_pay = null;
    target.ll_order_details = null;
    target.ll_order_one = null;
    target.ll_order_two = null;
    target.ll_order_three = null;
    target.ll_order_four = null;
    target.ll_order_five = null;
    target.ll_submit = null;
    target.ll_size_add = null;
    target.tv_create_time = null;
    target.iv_goods_image = null;
    target.tv_goods_name = null;
    target.tv_category_name = null;
    target.tv_price_num = null;
    target.tv_address_name = null;
    target.tv_details_address = null;
    target.tv_order_number = null;
    target.tv_all_price = null;
    target.tv_pay_all_price = null;
    target.tv_factory_name = null;
    target.tv_payment_time = null;

    // Listeners are removed from the views themselves, because each anonymous listener holds a
    // reference to the activity through target.
    llSubmitView.setOnClickListener(null);
    llSubmitView = null;
    llLookDetailsView.setOnClickListener(null);
    llLookDetailsView = null;
  }
}
