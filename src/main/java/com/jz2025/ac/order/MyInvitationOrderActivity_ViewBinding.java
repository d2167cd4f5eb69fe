/*
 * Fills the activity's tab strip and view pager fields from its layout, starting at the decor
 * view, and empties them on unbind; binding again after unbind needs a new instance, since unbind
 * refuses to run twice.
 */
package com.jz2025.ac.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jz2025.R;

public class MyInvitationOrderActivity_ViewBinding implements Unbinder {
  private MyInvitationOrderActivity target;

  @UiThread
  public MyInvitationOrderActivity_ViewBinding(MyInvitationOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInvitationOrderActivity_ViewBinding(MyInvitationOrderActivity target, View source) {
    this.target = target;

    // Both ids must exist with matching types, otherwise construction throws before the activity
    // can use either field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInvitationOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
