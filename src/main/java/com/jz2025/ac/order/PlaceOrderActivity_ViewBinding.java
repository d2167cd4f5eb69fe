/*
 * Attaches PlaceOrderActivity's goods image, price, name and a further text view, its two line
 * views and a ViewPager. Taps on the submit, left and right views all go to one onClick, which
 * tells them apart by view id. The click-only views are held in private fields only so unbind can
 * remove their listeners. Binding needs the activity's layout set first, and unbind may run once.
 */
package com.jz2025.ac.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class PlaceOrderActivity_ViewBinding implements Unbinder {
  private PlaceOrderActivity target;

  private View viewNowSubmit;

  private View viewLeft;

  private View viewRight;

  @UiThread
  public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target) {
    // Uses the window decor view as the root for lookups, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceOrderActivity_ViewBinding(final PlaceOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type. The quoted
    // description names the field in the error message.
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_c = Utils.findRequiredViewAsType(source, R.id.tv_goods_c, "field 'tv_goods_c'", TextView.class);
    // The two line views are bound as plain View with no cast, so the layout may use any view type
    // for them.
    target.view_line_one = Utils.findRequiredView(source, R.id.view_line_one, "field 'view_line_one'");
    target.view_line_two = Utils.findRequiredView(source, R.id.view_line_two, "field 'view_line_two'");
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    // The submit view has no field in the activity, only a click handler, so viewNowSubmit is its
    // only reference here.
    view = Utils.findRequiredView(source, R.id.tv_now_submit, "method 'onClick'");
    viewNowSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_left and ll_right share the submit view's handler, and the activity's onClick tells the
    // three apart by id.
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'onClick'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "method 'onClick'");
    viewRight = view;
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
    PlaceOrderActivity target = this.target;
    // target is set to null on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods = null;
    target.tv_price = null;
    target.tv_goods_name = null;
    target.tv_goods_c = null;
    target.view_line_one = null;
    target.view_line_two = null;
    target.view_pager = null;

    // Clearing the listeners means the views no longer hold the debouncing callbacks that
    // reference the activity.
    viewNowSubmit.setOnClickListener(null);
    viewNowSubmit = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
  }
}
