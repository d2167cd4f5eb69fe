/*
 * Connects FactoryInvitationFragment's @BindView fields to views in the inflated layout and routes
 * taps on tv_now_custom to its onClick, then undoes both in unbind. The constructor needs the
 * layout already inflated. unbind sets every field to null, which the fragment's null checks on
 * smart_refresh_view rely on.
 */
package com.jz2025.ac.frm.invitationfrm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FactoryInvitationFragment_ViewBinding implements Unbinder {
  private FactoryInvitationFragment target;

  /**
   * Holds the tv_now_custom view so unbind can remove its click listener after the field is
   * cleared.
   */
  private View view2131231366;

  @UiThread
  public FactoryInvitationFragment_ViewBinding(final FactoryInvitationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // type.
    target.smart_refresh_view = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smart_refresh_view'", SmartRefreshLayout.class);
    target.recycl_list = Utils.findRequiredViewAsType(source, R.id.recycl_list, "field 'recycl_list'", RecyclerView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.tv_not_content = Utils.findRequiredViewAsType(source, R.id.tv_not_content, "field 'tv_not_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_now_custom, "field 'tv_now_custom' and method 'onClick'");
    target.tv_now_custom = Utils.castView(view, R.id.tv_now_custom, "field 'tv_now_custom'", TextView.class);
    view2131231366 = view;
    // ButterKnife's debouncing listener drops repeated clicks, on top of the fragment's own
    // FastClickUtils check.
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
    FactoryInvitationFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart_refresh_view = null;
    target.recycl_list = null;
    target.ll_nodata = null;
    target.tv_not_content = null;
    target.tv_now_custom = null;

    view2131231366.setOnClickListener(null);
    view2131231366 = null;
  }
}
