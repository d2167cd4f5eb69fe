/*
 * Fills MyOrderFragment's five bound view fields from the inflated layout and clears them on
 * unbind. The constructor fails if any id is missing or has the wrong view type, because every
 * lookup is required. Clearing the fields is what lets the fragment's null check on
 * smart_refresh_view detect a torn-down view.
 */
package com.jz2025.ac.frm.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jz2025.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyOrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Its being null marks a second unbind.
   */
  private MyOrderFragment target;

  @UiThread
  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    // The string names the field in the exception thrown when the view is absent or of another
    // type.
    target.smart_refresh_view = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smart_refresh_view'", SmartRefreshLayout.class);
    target.recycl_list = Utils.findRequiredViewAsType(source, R.id.recycl_list, "field 'recycl_list'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.tv_not_content = Utils.findRequiredViewAsType(source, R.id.tv_not_content, "field 'tv_not_content'", TextView.class);
    target.tv_now_custom = Utils.findRequiredViewAsType(source, R.id.tv_now_custom, "field 'tv_now_custom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderFragment target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh_view = null;
    target.recycl_list = null;
    target.ll_nodata = null;
    target.tv_not_content = null;
    target.tv_now_custom = null;
  }
}
