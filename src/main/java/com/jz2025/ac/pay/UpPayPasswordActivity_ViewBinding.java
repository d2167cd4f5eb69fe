/*
 * Binds the two menu rows of UpPayPasswordActivity to its onClick through debouncing listeners.
 * The rows are looked up by id only for their clicks and are not stored in activity fields. Each
 * row is kept in a view field so that unbind can remove its listener, and unbind throws
 * IllegalStateException when called a second time.
 */
package com.jz2025.ac.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class UpPayPasswordActivity_ViewBinding implements Unbinder {
  private UpPayPasswordActivity target;

  private View view2131231028;

  private View view2131231076;

  @UiThread
  public UpPayPasswordActivity_ViewBinding(UpPayPasswordActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpPayPasswordActivity_ViewBinding(final UpPayPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_update_pay_password, "method 'onClick'");
    view2131231076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_forget_pay_password, "method 'onClick'");
    view2131231028 = view;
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
    UpPayPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup is what makes a repeated call fail the check above.
    this.target = null;

    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;
  }
}
