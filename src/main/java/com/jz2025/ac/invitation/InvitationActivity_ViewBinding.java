/*
 * Connects InvitationActivity's seven views and its submit button to the views in its layout. The
 * constructor looks up each required view by id and assigns it to the activity's field. It also
 * attaches a debouncing listener to the submit button that forwards to the activity's onClick.
 * unbind clears every field and the listener, and throws if called a second time.
 */
package com.jz2025.ac.invitation;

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

public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  private View tvNowSubmitView;

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup expects its id in the layout with the stated type; the quoted text
    // names the field in any failure message.
    target.iv_goods_image = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'iv_goods_image'", ImageView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    target.item_rc_two = Utils.findRequiredViewAsType(source, R.id.item_rc_two, "field 'item_rc_two'", RecyclerView.class);
    target.item_rc_two_size = Utils.findRequiredViewAsType(source, R.id.item_rc_two_size, "field 'item_rc_two_size'", RecyclerView.class);
    target.ll_class_add = Utils.findRequiredViewAsType(source, R.id.ll_class_add, "field 'll_class_add'", LinearLayout.class);
    target.tv_no_two = Utils.findRequiredViewAsType(source, R.id.tv_no_two, "field 'tv_no_two'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_now_submit, "method 'onClick'");
    // Kept so that unbind can detach the listener.
    tvNowSubmitView = view;
    // Clicks that come too close together are dropped here, before the activity's own fast-click
    // check in onClick.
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
    InvitationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.iv_goods_image = null;
    target.tv_goods_price = null;
    target.tv_category_name = null;
    target.item_rc_two = null;
    target.item_rc_two_size = null;
    target.ll_class_add = null;
    target.tv_no_two = null;

    // Detaching the listener stops later clicks from reaching an unbound activity.
    tvNowSubmitView.setOnClickListener(null);
    tvNowSubmitView = null;
  }
}
