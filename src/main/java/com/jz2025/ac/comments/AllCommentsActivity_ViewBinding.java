/*
 * Binds AllCommentsActivity's annotated view fields and click handler to the views in its layout,
 * and releases them again. The constructor looks up each view by id, fails if a required one is
 * missing, and routes clicks on the add-comment and customer-service views to onClick. unbind
 * clears the fields and listeners, and it may run only once.
 */
package com.jz2025.ac.comments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllCommentsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, where a null target marks the bindings as already released.
   */
  private AllCommentsActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view2131230918;

  private View view2131230930;

  @UiThread
  public AllCommentsActivity_ViewBinding(AllCommentsActivity target) {
    // Searches the window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCommentsActivity_ViewBinding(final AllCommentsActivity target, View source) {
    this.target = target;

    View view;
    target.smart_refresh_view = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smart_refresh_view'", SmartRefreshLayout.class);
    target.recycl_list = Utils.findRequiredViewAsType(source, R.id.recycl_list, "field 'recycl_list'", RecyclerView.class);
    target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tv_noData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_comments, "method 'onClick'");
    view2131230918 = view;
    // Rapid repeat clicks are dropped before onClick, which also runs its own FastClickUtils
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_customer_service, "method 'onClick'");
    view2131230930 = view;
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
    AllCommentsActivity target = this.target;
    // A second unbind throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Null fields let callbacks, such as list's finish handler, detect that the screen has closed.
    target.smart_refresh_view = null;
    target.recycl_list = null;
    target.tv_noData = null;

    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
  }
}
