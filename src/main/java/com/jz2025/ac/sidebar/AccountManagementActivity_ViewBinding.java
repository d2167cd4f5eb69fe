/*
 * Connects AccountManagementActivity to its layout: it finds the status label and the five
 * clickable rows, and sends every click to the activity's onClick. Each row is kept in a field so
 * that unbind can remove its listener and drop the reference. The binding can be cleared only
 * once.
 */
package com.jz2025.ac.sidebar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class AccountManagementActivity_ViewBinding implements Unbinder {
  private AccountManagementActivity target;

  /**
   * Holds the certification row only so that unbind can remove its listener; the other view fields
   * serve the same purpose for their rows.
   */
  private View view2131231064;

  private View view2131231314;

  private View view2131231065;

  private View view2131231054;

  private View view2131231009;

  @UiThread
  public AccountManagementActivity_ViewBinding(AccountManagementActivity target) {
    // Searches the whole window through its decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagementActivity_ViewBinding(final AccountManagementActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view is not a TextView.
    target.tv_shop_certification_status = Utils.findRequiredViewAsType(source, R.id.tv_shop_certification_status, "field 'tv_shop_certification_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_certification, "method 'onClick'");
    view2131231064 = view;
    // DebouncingOnClickListener drops clicks that come too close together before they reach
    // onClick, which adds to the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_logon, "method 'onClick'");
    view2131231314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_data, "method 'onClick'");
    view2131231065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_password, "method 'onClick'");
    view2131231054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClick'");
    view2131231009 = view;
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
    AccountManagementActivity target = this.target;
    // A second unbind call throws instead of quietly clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's reference to the label so the view is not held after unbinding.
    target.tv_shop_certification_status = null;

    // Each listener is removed before its field is cleared; the activity's onClick can then no
    // longer be reached from these rows.
    view2131231064.setOnClickListener(null);
    view2131231064 = null;
    view2131231314.setOnClickListener(null);
    view2131231314 = null;
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
    view2131231009.setOnClickListener(null);
    view2131231009 = null;
  }
}
