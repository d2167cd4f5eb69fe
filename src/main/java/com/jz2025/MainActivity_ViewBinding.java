/*
 * Connects MainActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * activity. For the eight clickable ids it installs a DebouncingOnClickListener that forwards to
 * MainActivity.onClick, and it keeps those views. unbind undoes this: it clears the activity's
 * fields, removes the listeners and drops its own references. Calling unbind a second time throws.
 */
package com.jz2025;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners; most of them have no
   * matching field on the activity.
   */
  private View tvClearTheCacheView;

  private View tvVersionUpdateView;

  private View tvAccountManagementView;

  private View tvFeedbackView;

  private View tvNoticeSettingView;

  private View tvAboutMeView;

  private View llUserMangeView;

  private View tvPhoneView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view has the
    // wrong type, so a layout change surfaces at bind time rather than later.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", AHBottomNavigationViewPager.class);
    target.bottom_navigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottom_navigation'", AHBottomNavigation.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_main, "field 'drawer_layout'", DrawerLayout.class);
    target.rl_sliding_left = Utils.findRequiredViewAsType(source, R.id.rl_sliding_left, "field 'rl_sliding_left'", RelativeLayout.class);
    // tv_clear_the_cache is both a field and a click target, so it is looked up once, cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_clear_the_cache, "field 'tv_clear_the_cache' and method 'onClick'");
    target.tv_clear_the_cache = Utils.castView(view, R.id.tv_clear_the_cache, "field 'tv_clear_the_cache'", TextView.class);
    tvClearTheCacheView = view;
    // Every click listener forwards to the one onClick on the activity, which then switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_user_img = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'iv_user_img'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_shop_status = Utils.findRequiredViewAsType(source, R.id.tv_shop_status, "field 'tv_shop_status'", TextView.class);
    target.iv_shop_status = Utils.findRequiredViewAsType(source, R.id.iv_shop_status, "field 'iv_shop_status'", ImageView.class);
    target.fl_bottom_navigation = Utils.findRequiredViewAsType(source, R.id.fl_bottom_navigation, "field 'fl_bottom_navigation'", FrameLayout.class);
    // The clickable views from here on have no field on the activity, so they are only looked up
    // for their listener.
    view = Utils.findRequiredView(source, R.id.tv_version_update, "method 'onClick'");
    tvVersionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_management, "method 'onClick'");
    tvAccountManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice_setting, "method 'onClick'");
    tvNoticeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_me, "method 'onClick'");
    tvAboutMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_mange, "method 'onClick'");
    llUserMangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onClick'");
    tvPhoneView = view;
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
    MainActivity target = this.target;
    // A second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it no longer holds the view hierarchy after
    // unbinding.
    target.view_pager = null;
    target.bottom_navigation = null;
    target.drawer_layout = null;
    target.rl_sliding_left = null;
    target.tv_clear_the_cache = null;
    target.iv_user_img = null;
    target.tv_user_name = null;
    target.tv_shop_status = null;
    target.iv_shop_status = null;
    target.fl_bottom_navigation = null;

    // Removing the listeners drops the views' references to anonymous classes that capture the
    // activity.
    tvClearTheCacheView.setOnClickListener(null);
    tvClearTheCacheView = null;
    tvVersionUpdateView.setOnClickListener(null);
    tvVersionUpdateView = null;
    tvAccountManagementView.setOnClickListener(null);
    tvAccountManagementView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvNoticeSettingView.setOnClickListener(null);
    tvNoticeSettingView = null;
    tvAboutMeView.setOnClickListener(null);
    tvAboutMeView = null;
    llUserMangeView.setOnClickListener(null);
    llUserMangeView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
  }
}
