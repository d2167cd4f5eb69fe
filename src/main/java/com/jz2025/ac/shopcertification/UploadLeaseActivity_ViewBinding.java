/*
 * Binds the activity's views by id and attaches click handlers, then clears them on unbind. Both
 * clickable views forward to the activity's onClick through a DebouncingOnClickListener. unbind
 * nulls the bound fields and removes both listeners, and a second call throws
 * IllegalStateException because the target is already cleared.
 */
package com.jz2025.ac.shopcertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class UploadLeaseActivity_ViewBinding implements Unbinder {
  private UploadLeaseActivity target;

  private View viewIvUploadLease;

  private View viewTvSubmit;

  @UiThread
  public UploadLeaseActivity_ViewBinding(UploadLeaseActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadLeaseActivity_ViewBinding(final UploadLeaseActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout, so these views must
    // exist in the activity's layout.
    target.rc_upload_lease = Utils.findRequiredViewAsType(source, R.id.rc_upload_lease, "field 'rc_upload_lease'", RecyclerView.class);
    target.include_top = Utils.findRequiredViewAsType(source, R.id.include_top, "field 'include_top'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_upload_lease, "field 'iv_upload_lease' and method 'onClick'");
    target.iv_upload_lease = Utils.castView(view, R.id.iv_upload_lease, "field 'iv_upload_lease'", ImageView.class);
    // Kept so unbind can remove the listener from this view.
    viewIvUploadLease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_upload_lease = Utils.findRequiredViewAsType(source, R.id.tv_upload_lease, "field 'tv_upload_lease'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    viewTvSubmit = view;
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
    UploadLeaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.rc_upload_lease = null;
    target.include_top = null;
    target.iv_upload_lease = null;
    target.tv_upload_lease = null;
    target.tv_submit = null;

    viewIvUploadLease.setOnClickListener(null);
    viewIvUploadLease = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
