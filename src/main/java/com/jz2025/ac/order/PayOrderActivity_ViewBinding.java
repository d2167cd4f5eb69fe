/*
 * Binds PayOrderActivity's views. The constructor finds each required view by id in the source,
 * casts it and assigns it to the activity's field. For eight clickable views it installs a
 * debouncing listener that forwards to the activity's single onClick. Four of those clickable
 * views are also fields, while the pay-show, pay-mode, money and submit rows are found only for
 * their clicks. Each clickable view is kept in this class so that unbind, which can run once, can
 * null the twenty fields and then detach all eight listeners; a repeated call throws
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

public class PayOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null marks the binding as already
   * released.
   */
  private PayOrderActivity target;

  /**
   * This and the seven fields after it exist only to reach the clicked views during unbind.
   */
  private View tvBaseView;

  private View tvCustomizeView;

  private View llAddAddressView;

  private View llChooseAddressView;

  /**
   * The views from here on have no field on the activity, so these references are the only ones
   * kept.
   */
  private View llPlayShowView;

  private View llPayModeView;

  private View llMoneyView;

  private View llSubmitView;

  @UiThread
  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // Binds against the window's decor view; calling it before the content view is set makes the
    // first lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException naming the field,
    // e.g. iv_goods_image found as a TextView fails the cast.
    target.iv_goods_image = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'iv_goods_image'", ImageView.class);
    target.tv_goods_class = Utils.findRequiredViewAsType(source, R.id.tv_goods_class, "field 'tv_goods_class'", TextView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_code = Utils.findRequiredViewAsType(source, R.id.tv_goods_code, "field 'tv_goods_code'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.ll_show = Utils.findRequiredViewAsType(source, R.id.ll_show, "field 'll_show'", LinearLayout.class);
    target.iv_icon_down = Utils.findRequiredViewAsType(source, R.id.iv_icon_down, "field 'iv_icon_down'", ImageView.class);
    // tv_base is found once as a plain view, then cast for the field and reused for the listener,
    // so the field and the click target are the same object.
    view = Utils.findRequiredView(source, R.id.tv_base, "field 'tv_base' and method 'onClick'");
    target.tv_base = Utils.castView(view, R.id.tv_base, "field 'tv_base'", TextView.class);
    tvBaseView = view;
    // Each listener forwards the clicked view to the activity's onClick, which must switch on the
    // view's id because all eight views share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customize, "field 'tv_customize' and method 'onClick'");
    target.tv_customize = Utils.castView(view, R.id.tv_customize, "field 'tv_customize'", TextView.class);
    tvCustomizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_add_class = Utils.findRequiredViewAsType(source, R.id.ll_add_class, "field 'll_add_class'", LinearLayout.class);
    target.tv_no_two = Utils.findRequiredViewAsType(source, R.id.tv_no_two, "field 'tv_no_two'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_all_count = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tv_all_count'", TextView.class);
    target.tv_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tv_all_money'", TextView.class);
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.tv_details_address = Utils.findRequiredViewAsType(source, R.id.tv_details_address, "field 'tv_details_address'", TextView.class);
    // Both address rows are fields as well as click targets, handled the same way as tv_base
    // above.
    view = Utils.findRequiredView(source, R.id.ll_add_address, "field 'll_add_address' and method 'onClick'");
    target.ll_add_address = Utils.castView(view, R.id.ll_add_address, "field 'll_add_address'", LinearLayout.class);
    llAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_address, "field 'll_choose_address' and method 'onClick'");
    target.ll_choose_address = Utils.castView(view, R.id.ll_choose_address, "field 'll_choose_address'", LinearLayout.class);
    llChooseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    target.tv_pay_fs = Utils.findRequiredViewAsType(source, R.id.tv_pay_fs, "field 'tv_pay_fs'", TextView.class);
    // Found only for its click, with a description that names the method and no field.
    view = Utils.findRequiredView(source, R.id.ll_play_show, "method 'onClick'");
    llPlayShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_mode, "method 'onClick'");
    llPayModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money, "method 'onClick'");
    llMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_submit, "method 'onClick'");
    llSubmitView = view;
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
    PayOrderActivity target = this.target;
    // The second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The click-view references below are separate from these activity fields, so nulling the
    // fields first leaves them usable for the detach calls.
    target.iv_goods_image = null;
    target.tv_goods_class = null;
    target.tv_goods_name = null;
    target.tv_goods_code = null;
    target.tv_goods_price = null;
    target.ll_show = null;
    target.iv_icon_down = null;
    target.tv_base = null;
    target.tv_customize = null;
    target.ll_add_class = null;
    target.tv_no_two = null;
    target.tv_time = null;
    target.tv_all_count = null;
    target.tv_all_money = null;
    target.tv_address_name = null;
    target.tv_details_address = null;
    target.ll_add_address = null;
    target.ll_choose_address = null;
    target.tv_all_price = null;
    target.tv_pay_fs = null;

    // Removing each listener breaks the reference from the view to the activity that the anonymous
    // listeners hold through target.
    tvBaseView.setOnClickListener(null);
    tvBaseView = null;
    tvCustomizeView.setOnClickListener(null);
    tvCustomizeView = null;
    llAddAddressView.setOnClickListener(null);
    llAddAddressView = null;
    llChooseAddressView.setOnClickListener(null);
    llChooseAddressView = null;
    llPlayShowView.setOnClickListener(null);
    llPlayShowView = null;
    llPayModeView.setOnClickListener(null);
    llPayModeView = null;
    llMoneyView.setOnClickListener(null);
    llMoneyView = null;
    llSubmitView.setOnClickListener(null);
    llSubmitView = null;
  }
}
