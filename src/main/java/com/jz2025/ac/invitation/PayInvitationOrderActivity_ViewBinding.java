/*
 * Finds the views of the invitation-order payment activity inside a source view and stores
 * seventeen of them in the activity's fields. It attaches one debouncing click listener to each of
 * six views, and every listener calls the same target.onClick. That method must therefore tell the
 * views apart by id. ll_add_address and ll_choose_address are stored as fields and also receive
 * clicks, while ll_play_show, ll_pay_mode, ll_money and ll_submit only receive clicks. The
 * one-argument constructor searches the window's decor view. unbind nulls the fields, then removes
 * all six listeners, and a second call throws IllegalStateException.
 */
package com.jz2025.ac.invitation;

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

public class PayInvitationOrderActivity_ViewBinding implements Unbinder {
  private PayInvitationOrderActivity target;

  /**
   * This field and the five below hold the six clickable views only so unbind can remove their
   * listeners; four of those views have no field on the activity.
   */
  private View view2131231005;

  private View view2131231017;

  private View view2131231056;

  private View view2131231053;

  private View view2131231038;

  private View view2131231071;

  @UiThread
  public PayInvitationOrderActivity_ViewBinding(PayInvitationOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayInvitationOrderActivity_ViewBinding(final PayInvitationOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // Any id missing from the layout, or bound to a view of another class, makes
    // findRequiredViewAsType throw here, which stops the constructor partway through binding.
    target.iv_goods_image = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'iv_goods_image'", ImageView.class);
    target.tv_goods_class = Utils.findRequiredViewAsType(source, R.id.tv_goods_class, "field 'tv_goods_class'", TextView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.ll_show = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'll_show'", LinearLayout.class);
    target.iv_icon_down = Utils.findRequiredViewAsType(source, R.id.iv_icon_down, "field 'iv_icon_down'", ImageView.class);
    target.ll_add_class = Utils.findRequiredViewAsType(source, R.id.ll_add_class, "field 'll_add_class'", LinearLayout.class);
    target.tv_no_two = Utils.findRequiredViewAsType(source, R.id.tv_no_two, "field 'tv_no_two'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_all_count = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tv_all_count'", TextView.class);
    target.tv_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tv_all_money'", TextView.class);
    // The description names both the field and the method, so a lookup failure reports both uses
    // of the view.
    view = Utils.findRequiredView(source, R.id.ll_add_address, "field 'll_add_address' and method 'onClick'");
    target.ll_add_address = Utils.castView(view, R.id.ll_add_address, "field 'll_add_address'", LinearLayout.class);
    view2131231005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_address, "field 'll_choose_address' and method 'onClick'");
    target.ll_choose_address = Utils.castView(view, R.id.ll_choose_address, "field 'll_choose_address'", LinearLayout.class);
    view2131231017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.tv_details_address = Utils.findRequiredViewAsType(source, R.id.tv_details_address, "field 'tv_details_address'", TextView.class);
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    target.tv_pay_fs = Utils.findRequiredViewAsType(source, R.id.tv_pay_fs, "field 'tv_pay_fs'", TextView.class);
    // Only the listener is wanted for this view, so the view is found without a cast and no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.ll_play_show, "method 'onClick'");
    view2131231056 = view;
    // Each of the six listeners passes the clicked view p0 to the same onClick, so adding a
    // clickable id means the activity's onClick must handle that id as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_mode, "method 'onClick'");
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money, "method 'onClick'");
    view2131231038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_submit, "method 'onClick'");
    view2131231071 = view;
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
    PayInvitationOrderActivity target = this.target;
    // target is cleared first, so a repeated unbind throws instead of nulling fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods_image = null;
    target.tv_goods_class = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.ll_show = null;
    target.iv_icon_down = null;
    target.ll_add_class = null;
    target.tv_no_two = null;
    target.tv_time = null;
    target.tv_all_count = null;
    target.tv_all_money = null;
    target.ll_add_address = null;
    target.ll_choose_address = null;
    target.tv_address_name = null;
    target.tv_details_address = null;
    target.tv_all_price = null;
    target.tv_pay_fs = null;

    // Every listener removed here captured the activity, so detaching all six is what frees the
    // views from holding it.
    view2131231005.setOnClickListener(null);
    view2131231005 = null;
    view2131231017.setOnClickListener(null);
    view2131231017 = null;
    view2131231056.setOnClickListener(null);
    view2131231056 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
    view2131231071.setOnClickListener(null);
    view2131231071 = null;
  }
}
