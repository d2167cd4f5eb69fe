/*
 * Connects MyInfoActivity's avatar, nickname and phone views and its three clickable rows to a
 * root view, sending each row's clicks to the activity's single onClick through
 * DebouncingOnClickListener. The one-argument constructor uses the window's decor view as the
 * root. unbind clears the fields and listeners, and it can run only once.
 */
package com.jz2025.ac.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  /**
   * The row views are kept so unbind can remove their listeners.
   */
  private View viewChooseImage;

  private View viewSetName;

  private View viewLoginPassword;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing from the layout or has another
    // type, so all three views and rows must be present.
    target.iv_user_img = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'iv_user_img'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_telPhone = Utils.findRequiredViewAsType(source, R.id.tv_telPhone, "field 'tv_telPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_image, "method 'onClick'");
    viewChooseImage = view;
    // All three rows share one handler; the activity's onClick tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_name, "method 'onClick'");
    viewSetName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login_password, "method 'onClick'");
    viewLoginPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_img = null;
    target.tv_user_name = null;
    target.tv_telPhone = null;

    // Removing the listeners stops later taps from reaching an activity whose fields are now null.
    viewChooseImage.setOnClickListener(null);
    viewChooseImage = null;
    viewSetName.setOnClickListener(null);
    viewSetName = null;
    viewLoginPassword.setOnClickListener(null);
    viewLoginPassword = null;
  }
}
