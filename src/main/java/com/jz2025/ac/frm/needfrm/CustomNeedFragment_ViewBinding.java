/*
 * Fills CustomNeedFragment's three bound view fields and routes taps on tv_now_custom to its
 * onClick. unbind undoes both: it nulls the fields and removes the click listener, so a second
 * call throws. Every lookup is required, so a missing id fails in the constructor.
 */
package com.jz2025.ac.frm.needfrm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomNeedFragment_ViewBinding implements Unbinder {
  private CustomNeedFragment target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View tvNowCustomView;

  @UiThread
  public CustomNeedFragment_ViewBinding(final CustomNeedFragment target, View source) {
    this.target = target;

    target.smart_refresh_view = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smart_refresh_view'", SmartRefreshLayout.class);
    target.recycl_list = Utils.findRequiredViewAsType(source, R.id.recycl_list, "field 'recycl_list'", RecyclerView.class);
    target.ll_noData = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_noData'", LinearLayout.class);
    // The lookup throws if the layout lacks tv_now_custom; the string names the onClick method in
    // that error.
    View view = Utils.findRequiredView(source, R.id.tv_now_custom, "method 'onClick'");
    tvNowCustomView = view;
    // Taps go through DebouncingOnClickListener's doClick before reaching the fragment, which
    // applies its own fast-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomNeedFragment target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh_view = null;
    target.recycl_list = null;
    target.ll_noData = null;

    // The anonymous listener holds the fragment, so removing it keeps the view from referencing
    // the fragment after unbind.
    tvNowCustomView.setOnClickListener(null);
    tvNowCustomView = null;
  }
}
