/*
 * Connects CustomNeedDetailsActivity to its layout. The constructor looks up each view by resource
 * id, stores it in the activity's fields, and routes clicks on the size, color and submit views to
 * the activity's single onClick method. unbind reverses this by clearing every field and detaching
 * the three click listeners, so it must be called once after the constructor and before the views
 * are discarded. Lookups go through ButterKnife's Utils, which throw if a required view is missing
 * or has the wrong type, so the layout must contain every id used here.
 */
package com.jz2025.ac.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class CustomNeedDetailsActivity_ViewBinding implements Unbinder {
  private CustomNeedDetailsActivity target;

  /**
   * Views that received click listeners, kept so unbind can detach them; the target's fields are
   * cleared before these are used there.
   */
  private View tvSizeView;
  private View tvColorView;
  private View tvSubmitView;

  /**
   * Binds against the activity's window decor view, so it works only after the activity's content
   * view has been set.
   */
  @UiThread
  public CustomNeedDetailsActivity_ViewBinding(CustomNeedDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any view tree that contains the ids below, so the caller can supply a root other
   * than the window's.
   */
  @UiThread
  public CustomNeedDetailsActivity_ViewBinding(final CustomNeedDetailsActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up untyped, cast for the field, kept for
    // unbind, then given a listener.
    View view;
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_statue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tv_statue'", TextView.class);
    target.iv_goods_image = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'iv_goods_image'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_size, "field 'tv_size' and method 'onClick'");
    target.tv_size = Utils.castView(view, R.id.tv_size, "field 'tv_size'", TextView.class);
    tvSizeView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the clicked view to
    // target.onClick; all three clickable views share that one handler and pass it the view that
    // was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_color, "field 'tv_color' and method 'onClick'");
    target.tv_color = Utils.castView(view, R.id.tv_color, "field 'tv_color'", TextView.class);
    tvColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // The four line views are bound as plain View, so no type check is made on them.
    target.line_one = Utils.findRequiredView(source, R.id.line_one, "field 'line_one'");
    target.line_two = Utils.findRequiredView(source, R.id.line_two, "field 'line_two'");
    target.line_three = Utils.findRequiredView(source, R.id.line_three, "field 'line_three'");
    target.line_four = Utils.findRequiredView(source, R.id.line_four, "field 'line_four'");
    target.iv_oval_one = Utils.findRequiredViewAsType(source, R.id.iv_oval_one, "field 'iv_oval_one'", ImageView.class);
    target.iv_oval_two = Utils.findRequiredViewAsType(source, R.id.iv_oval_two, "field 'iv_oval_two'", ImageView.class);
    target.iv_oval_three = Utils.findRequiredViewAsType(source, R.id.iv_oval_three, "field 'iv_oval_three'", ImageView.class);
    target.iv_oval_four = Utils.findRequiredViewAsType(source, R.id.iv_oval_four, "field 'iv_oval_four'", ImageView.class);
    target.iv_oval_five = Utils.findRequiredViewAsType(source, R.id.iv_oval_five, "field 'iv_oval_five'", ImageView.class);
    target.ll_line_one = Utils.findRequiredViewAsType(source, R.id.ll_line_one, "field 'll_line_one'", LinearLayout.class);
    target.tv_statue_one = Utils.findRequiredViewAsType(source, R.id.tv_statue_one, "field 'tv_statue_one'", TextView.class);
    target.tv_statue_two = Utils.findRequiredViewAsType(source, R.id.tv_statue_two, "field 'tv_statue_two'", TextView.class);
    target.tv_statue_three = Utils.findRequiredViewAsType(source, R.id.tv_statue_three, "field 'tv_statue_three'", TextView.class);
    target.tv_statue_four = Utils.findRequiredViewAsType(source, R.id.tv_statue_four, "field 'tv_statue_four'", TextView.class);
    target.tv_statue_five = Utils.findRequiredViewAsType(source, R.id.tv_statue_five, "field 'tv_statue_five'", TextView.class);
    // Submit follows the same pattern as size and color: one lookup serves both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_goods_status_decs = Utils.findRequiredViewAsType(source, R.id.tv_goods_status_decs, "field 'tv_goods_status_decs'", TextView.class);
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.tv_details_address = Utils.findRequiredViewAsType(source, R.id.tv_details_address, "field 'tv_details_address'", TextView.class);
  }

  /**
   * Clears the activity's fields and listeners. The target is nulled first, so a second call fails
   * fast with IllegalStateException instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomNeedDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_create_time = null;
    target.tv_statue = null;
    target.iv_goods_image = null;
    target.tv_goods_name = null;
    target.tv_price = null;
    target.tv_size = null;
    target.tv_color = null;
    target.tv_count = null;
    target.tv_desc = null;
    target.line_one = null;
    target.line_two = null;
    target.line_three = null;
    target.line_four = null;
    target.iv_oval_one = null;
    target.iv_oval_two = null;
    target.iv_oval_three = null;
    target.iv_oval_four = null;
    target.iv_oval_five = null;
    target.ll_line_one = null;
    target.tv_statue_one = null;
    target.tv_statue_two = null;
    target.tv_statue_three = null;
    target.tv_statue_four = null;
    target.tv_statue_five = null;
    target.tv_submit = null;
    target.tv_goods_status_decs = null;
    target.tv_address_name = null;
    target.tv_details_address = null;

    // Removing the listeners drops each anonymous listener's reference to the activity, so the
    // views no longer keep it reachable through their click handlers.
    tvSizeView.setOnClickListener(null);
    tvSizeView = null;
    tvColorView.setOnClickListener(null);
    tvColorView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
