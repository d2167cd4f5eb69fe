/*
 * Finds three views of the search activity inside a source view and stores them in its fields. It
 * wires tv_cancel and iv_search to the activity's onClick through debouncing listeners. The
 * one-argument constructor searches the window's decor view. unbind nulls the fields and removes
 * both listeners, and a second call throws IllegalStateException.
 */
package com.jz2025.ac.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class SearchInvitationActivity_ViewBinding implements Unbinder {
  private SearchInvitationActivity target;

  /**
   * These two fields hold the cancel and search views only so unbind can detach their listeners;
   * the activity has no fields for them.
   */
  private View view2131231284;

  private View view2131230959;

  @UiThread
  public SearchInvitationActivity_ViewBinding(SearchInvitationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchInvitationActivity_ViewBinding(final SearchInvitationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or of the wrong class, so the layout must
    // contain all three views.
    target.rc_shop_code = Utils.findRequiredViewAsType(source, R.id.rc_shop_code, "field 'rc_shop_code'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_noData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tv_noData'", TextView.class);
    // Both listeners call the same onClick, which switches on the clicked view's id to choose
    // between closing the screen and searching.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131231284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view2131230959 = view;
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
    SearchInvitationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_shop_code = null;
    target.et_search = null;
    target.tv_noData = null;

    // Removing each listener drops its captured reference to the activity.
    view2131231284.setOnClickListener(null);
    view2131231284 = null;
    view2131230959.setOnClickListener(null);
    view2131230959 = null;
  }
}
