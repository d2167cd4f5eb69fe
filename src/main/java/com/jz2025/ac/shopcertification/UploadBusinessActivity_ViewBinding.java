/*
 * Connects the activity's layout views to its fields and sends clicks on the image and submit
 * views to its onClick. unbind reverses this, clearing the fields and listeners so the views no
 * longer reach the activity.
 */
package com.jz2025.ac.shopcertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class UploadBusinessActivity_ViewBinding implements Unbinder {
  private UploadBusinessActivity target;

  private View ivBusinessView;

  private View tvSubmitView;

  @UiThread
  public UploadBusinessActivity_ViewBinding(UploadBusinessActivity target) {
    // Lookups start from the window's decor view, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadBusinessActivity_ViewBinding(final UploadBusinessActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is absent from the layout, rather than leaving a
    // null field.
    view = Utils.findRequiredView(source, R.id.iv_business, "field 'iv_business' and method 'onClick'");
    target.iv_business = Utils.castView(view, R.id.iv_business, "field 'iv_business'", ImageView.class);
    ivBusinessView = view;
    // The debouncing listener drops rapid repeat clicks before onClick applies its own fast-click
    // guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadBusinessActivity target = this.target;
    // The target is cleared first, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_business = null;
    target.tv_top = null;
    target.tv_submit = null;

    // Removing the listeners drops the view-to-activity references held by the anonymous click
    // handlers.
    ivBusinessView.setOnClickListener(null);
    ivBusinessView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
