/*
 * Binds InvitationSubclassFragment's refresh layout, grid and empty-text view from the root view
 * into the fragment's fields. findRequiredViewAsType fails if an id is missing or has the wrong
 * type. unbind nulls the fields so the fragment keeps no views after teardown.
 */
package com.jz2025.ac.frm.invitationfrm.subclassfrm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jz2025.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InvitationSubclassFragment_ViewBinding implements Unbinder {
  private InvitationSubclassFragment target;

  @UiThread
  public InvitationSubclassFragment_ViewBinding(InvitationSubclassFragment target, View source) {
    this.target = target;

    target.smart_refresh_view = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smart_refresh_view'", SmartRefreshLayout.class);
    target.recycl_list = Utils.findRequiredViewAsType(source, R.id.recycl_list, "field 'recycl_list'", RecyclerView.class);
    target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tv_noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationSubclassFragment target = this.target;
    // Because target is cleared first, a repeated unbind throws here instead of quietly nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh_view = null;
    target.recycl_list = null;
    target.tv_noData = null;
  }
}
