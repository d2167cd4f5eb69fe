/*
 * Connects UploadIDCardActivity's views to the layout: it looks up each required view, assigns it
 * to the matching activity field, and routes clicks on both card images and on submit to the
 * activity's onClick. unbind reverses this by clearing the fields and listeners and dropping the
 * activity reference.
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

public class UploadIDCardActivity_ViewBinding implements Unbinder {
  private UploadIDCardActivity target;

  /**
   * These keep the clickable views so unbind can remove their listeners after the activity fields
   * are cleared.
   */
  private View ivIdCardZView;

  private View ivIdCardFView;

  private View tvSubmitView;

  @UiThread
  public UploadIDCardActivity_ViewBinding(UploadIDCardActivity target) {
    // Binds against the window's decor view, so every id is looked up in the whole content
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadIDCardActivity_ViewBinding(final UploadIDCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so the activity never sees a
    // null for a bound view.
    view = Utils.findRequiredView(source, R.id.iv_id_card_z, "field 'iv_id_card_z' and method 'onClick'");
    target.iv_id_card_z = Utils.castView(view, R.id.iv_id_card_z, "field 'iv_id_card_z'", ImageView.class);
    ivIdCardZView = view;
    // The debouncing listener drops a second click that arrives before the main thread has run
    // again, then forwards the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_card_f, "field 'iv_id_card_f' and method 'onClick'");
    target.iv_id_card_f = Utils.castView(view, R.id.iv_id_card_f, "field 'iv_id_card_f'", ImageView.class);
    ivIdCardFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The top text is bound only as a field and gets no click listener.
    target.tv_idcard_top = Utils.findRequiredViewAsType(source, R.id.tv_idcard_top, "field 'tv_idcard_top'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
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
    UploadIDCardActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_id_card_z = null;
    target.iv_id_card_f = null;
    target.tv_idcard_top = null;
    target.tv_submit = null;

    ivIdCardZView.setOnClickListener(null);
    ivIdCardZView = null;
    ivIdCardFView.setOnClickListener(null);
    ivIdCardFView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
