/*
 * Connects the tv_look_statue view of InvitationSuccessActivity to its onClick method through a
 * debounced listener. unbind removes that listener again and may run only once.
 */
package com.jz2025.ac.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class InvitationSuccessActivity_ViewBinding implements Unbinder {
  private InvitationSuccessActivity target;

  private View view2131231347;

  @UiThread
  public InvitationSuccessActivity_ViewBinding(InvitationSuccessActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationSuccessActivity_ViewBinding(final InvitationSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Click-only binding. The activity has no field for this view, so the reference is kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_look_statue, "method 'onClick'");
    view2131231347 = view;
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
    InvitationSuccessActivity target = this.target;
    // Throws on a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131231347.setOnClickListener(null);
    view2131231347 = null;
  }
}
