/*
 * Finds InvitationOneFragment's four bound views by id in the inflated layout and assigns them to
 * its fields, and unbind sets them back to null. No click listeners are attached here. The
 * fragment's null checks on progress_bar_h and smart_refresh_view depend on unbind clearing them.
 */
package com.jz2025.ac.frm.invitationfrm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jz2025.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InvitationOneFragment_ViewBinding implements Unbinder {
  private InvitationOneFragment target;

  @UiThread
  public InvitationOneFragment_ViewBinding(InvitationOneFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type.
    target.rc_invitation = Utils.findRequiredViewAsType(source, R.id.rc_invitation, "field 'rc_invitation'", RecyclerView.class);
    target.progress_bar_h = Utils.findRequiredViewAsType(source, R.id.progress_bar_h, "field 'progress_bar_h'", ProgressBar.class);
    target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tv_noData'", TextView.class);
    target.smart_refresh_view = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smart_refresh_view'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationOneFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_invitation = null;
    target.progress_bar_h = null;
    target.tv_noData = null;
    target.smart_refresh_view = null;
  }
}
