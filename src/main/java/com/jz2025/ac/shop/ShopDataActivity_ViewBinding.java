/*
 * Binds ShopDataActivity's four annotated views from a root view and routes taps on tv_address to
 * the activity's onClick through a debouncing listener. unbind reverses this: it clears the four
 * fields and removes the listener, and works only once.
 */
package com.jz2025.ac.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class ShopDataActivity_ViewBinding implements Unbinder {
  private ShopDataActivity target;

  /**
   * Keeps the tv_address view so that unbind can remove its click listener after the target's
   * field has been nulled.
   */
  private View view2131231275;

  @UiThread
  public ShopDataActivity_ViewBinding(ShopDataActivity target) {
    // Uses the window's decor view as the root, so views are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDataActivity_ViewBinding(final ShopDataActivity target, View source) {
    this.target = target;

    View view;
    target.et_shop_name = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'et_shop_name'", EditText.class);
    target.et_shop_phone = Utils.findRequiredViewAsType(source, R.id.et_shop_phone, "field 'et_shop_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    view2131231275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_shop_address_details = Utils.findRequiredViewAsType(source, R.id.et_shop_address_details, "field 'et_shop_address_details'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDataActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_shop_name = null;
    target.et_shop_phone = null;
    target.tv_address = null;
    target.et_shop_address_details = null;

    view2131231275.setOnClickListener(null);
    view2131231275 = null;
  }
}
