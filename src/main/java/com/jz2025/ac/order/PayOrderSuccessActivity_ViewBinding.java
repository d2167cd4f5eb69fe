/*
 * Connects PayOrderSuccessActivity's three text fields to views in its layout and routes taps on
 * the view-status button to the activity's onClick. unbind clears the fields and removes the
 * listener, and it may run only once per binding.
 */
package com.jz2025.ac.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class PayOrderSuccessActivity_ViewBinding implements Unbinder {
  private PayOrderSuccessActivity target;

  private View viewLookStatue;

  @UiThread
  public PayOrderSuccessActivity_ViewBinding(PayOrderSuccessActivity target) {
    // Looks views up in the activity's window decor view, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderSuccessActivity_ViewBinding(final PayOrderSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_desc = Utils.findRequiredViewAsType(source, R.id.tv_title_desc, "field 'tv_title_desc'", TextView.class);
    // The button is both a field and a click target, so one lookup serves both, and castView
    // checks that it is a TextView. The view is also kept in viewLookStatue so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_look_statue, "field 'tv_look_statue' and method 'onClick'");
    target.tv_look_statue = Utils.castView(view, R.id.tv_look_statue, "field 'tv_look_statue'", TextView.class);
    viewLookStatue = view;
    // ButterKnife's debouncing listener passes the tapped view to onClick, where the switch on its
    // id selects the action.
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
    PayOrderSuccessActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_title_desc = null;
    target.tv_look_statue = null;

    viewLookStatue.setOnClickListener(null);
    viewLookStatue = null;
  }
}
