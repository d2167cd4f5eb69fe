/*
 * Sets CustomNeedActivity's tabLayout and viewPager fields from the views with ids tab and
 * view_pager, failing when either is missing or of another type, and clears both fields in unbind.
 */
package com.jz2025.ac.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jz2025.R;

public class CustomNeedActivity_ViewBinding implements Unbinder {
  private CustomNeedActivity target;

  @UiThread
  public CustomNeedActivity_ViewBinding(CustomNeedActivity target) {
    // The one-argument form looks for the views under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomNeedActivity_ViewBinding(CustomNeedActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomNeedActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
