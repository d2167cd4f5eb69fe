/*
 * Connects an AddAddressActivity to its layout. The constructor finds each required view in the
 * source view and stores it in the activity's field. For the city chooser, delete and save views
 * it also installs a debouncing click listener that forwards to the activity's onClick. The
 * one-argument constructor searches the window's decor view, so it only works after the content
 * view has been set. unbind undoes all of this and may run once only.
 */
package com.jz2025.ac.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;
import com.jz2025.view.MySwitchButton;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * Clickable views are kept in fields of their own so that unbind can detach their listeners
   * later.
   */
  private View view2131231287;

  private View view2131231308;

  /**
   * The save view is bound only for its click and has no field on the activity, so this is the
   * only reference unbind can use to clear it.
   */
  private View view2131231395;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_choose_city, "field 'tv_choose_city' and method 'onClick'");
    target.tv_choose_city = Utils.castView(view, R.id.tv_choose_city, "field 'tv_choose_city'", TextView.class);
    view2131231287 = view;
    // A debouncing listener drops a second click that arrives right after the first, so a rapid
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    target.tv_detailed_address = Utils.findRequiredViewAsType(source, R.id.tv_detailed_address, "field 'tv_detailed_address'", EditText.class);
    target.switch_button = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switch_button'", MySwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_del_address, "field 'tv_del_address' and method 'onClick'");
    target.tv_del_address = Utils.castView(view, R.id.tv_del_address, "field 'tv_del_address'", TextView.class);
    view2131231308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_address, "method 'onClick'");
    view2131231395 = view;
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
    AddAddressActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_choose_city = null;
    target.et_name = null;
    target.et_number = null;
    target.tv_detailed_address = null;
    target.switch_button = null;
    target.tv_del_address = null;

    // Listeners are removed before the references are dropped, so these views no longer hold
    // anonymous listeners that point back at the activity.
    view2131231287.setOnClickListener(null);
    view2131231287 = null;
    view2131231308.setOnClickListener(null);
    view2131231308 = null;
    view2131231395.setOnClickListener(null);
    view2131231395 = null;
  }
}
