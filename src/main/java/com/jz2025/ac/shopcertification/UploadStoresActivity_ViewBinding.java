/*
 * Binds UploadStoresActivity's six views by id and sends clicks on the upload image and the submit
 * button to the activity's onClick through debouncing listeners. unbind clears every field and
 * listener it set, and a second call throws.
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

public class UploadStoresActivity_ViewBinding implements Unbinder {
  private UploadStoresActivity target;

  /**
   * Holds the upload image view so unbind can remove its click listener.
   */
  private View view7f0800f9;

  /**
   * Holds the submit view so unbind can remove its click listener.
   */
  private View view7f0802b6;

  @UiThread
  public UploadStoresActivity_ViewBinding(UploadStoresActivity target) {
    // Looks views up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadStoresActivity_ViewBinding(final UploadStoresActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if a view is missing or has the wrong type, rather than
    // leaving the field null.
    target.rc_upload_lease = Utils.findRequiredViewAsType(source, R.id.rc_upload_lease, "field 'rc_upload_lease'", RecyclerView.class);
    target.include_top = Utils.findRequiredViewAsType(source, R.id.include_top, "field 'include_top'", LinearLayout.class);
    target.tv_upload_lease = Utils.findRequiredViewAsType(source, R.id.tv_upload_lease, "field 'tv_upload_lease'", TextView.class);
    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_upload_lease, "field 'iv_upload_lease' and method 'onClick'");
    target.iv_upload_lease = Utils.castView(view, R.id.iv_upload_lease, "field 'iv_upload_lease'", ImageView.class);
    view7f0800f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    view7f0802b6 = view;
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
    UploadStoresActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_upload_lease = null;
    target.include_top = null;
    target.tv_upload_lease = null;
    target.tv_phone_number = null;
    target.iv_upload_lease = null;
    target.tv_submit = null;

    // Removing the listeners stops clicks from reaching the released activity.
    view7f0800f9.setOnClickListener(null);
    view7f0800f9 = null;
    view7f0802b6.setOnClickListener(null);
    view7f0802b6 = null;
  }
}
