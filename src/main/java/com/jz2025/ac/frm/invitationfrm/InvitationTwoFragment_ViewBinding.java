/*
 * Wires an InvitationTwoFragment to its layout. The constructor looks up the tab strip and pager
 * by id into the fragment's fields and puts a debounced click listener on the choose row that
 * forwards clicks to the fragment's onClick. unbind clears those references and the listener.
 */
package com.jz2025.ac.frm.invitationfrm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class InvitationTwoFragment_ViewBinding implements Unbinder {
  private InvitationTwoFragment target;

  /**
   * Holds the clicked row so unbind can detach its listener.
   */
  private View view2131231016;

  @UiThread
  public InvitationTwoFragment_ViewBinding(final InvitationTwoFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_choose, "method 'onClick'");
    view2131231016 = view;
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
    InvitationTwoFragment target = this.target;
    // Because target is cleared below, a second unbind call throws here, so each binding must be
    // unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    view2131231016.setOnClickListener(null);
    view2131231016 = null;
  }
}
