/*
 * Routes taps on tv_look_statue to PublicSuccessActivity.onClick and removes that listener again
 * in unbind; it sets no view fields on the activity.
 */
package com.jz2025.ac.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class PublicSuccessActivity_ViewBinding implements Unbinder {
  private PublicSuccessActivity target;

  private View view2131231347;

  @UiThread
  public PublicSuccessActivity_ViewBinding(PublicSuccessActivity target) {
    // Searches the activity's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicSuccessActivity_ViewBinding(final PublicSuccessActivity target, View source) {
    this.target = target;

    View view;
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
    PublicSuccessActivity target = this.target;
    // Calling unbind twice throws rather than touching the already cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view2131231347.setOnClickListener(null);
    view2131231347 = null;
  }
}
