/*
 * Binds HomeTwoFragment's refresh layout, image list and empty-state text by id with ButterKnife.
 * unbind clears those fields and its own target, so a second unbind throws.
 */
package com.jz2025.ac.frm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jz2025.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeTwoFragment_ViewBinding implements Unbinder {
  private HomeTwoFragment target;

  @UiThread
  public HomeTwoFragment_ViewBinding(HomeTwoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so binding fails
    // early instead of leaving a null field.
    target.smart_refresh_view = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smart_refresh_view'", SmartRefreshLayout.class);
    target.rc_image = Utils.findRequiredViewAsType(source, R.id.rc_image, "field 'rc_image'", RecyclerView.class);
    target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tv_noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // HomeTwoFragment checks smart_refresh_view for null in its request callback, and relies on
    // this clearing to skip UI work once the views are released.
    target.smart_refresh_view = null;
    target.rc_image = null;
    target.tv_noData = null;
  }
}
