/*
 * Binds OrderShowActivity's views. The constructor looks up the price, name, details row, banner
 * and back icon by id in the source view and stores them in the activity. It also points the
 * details row, the back icon and the submit button at the activity's onClick through debouncing
 * listeners. unbind may run once: it nulls those five fields and detaches the three listeners, and
 * a second call throws IllegalStateException.
 */
package com.jz2025.ac.order;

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
import com.youth.banner.Banner;

public class OrderShowActivity_ViewBinding implements Unbinder {
  private OrderShowActivity target;

  /**
   * The three click views are held here so unbind can remove their listeners; tv_now_submit has no
   * field on the activity.
   */
  private View llOrderDetailsView;

  private View xqtitleBackView;

  private View tvNowSubmitView;

  @UiThread
  public OrderShowActivity_ViewBinding(OrderShowActivity target) {
    // Uses the decor view, so the layout must already be set; any missing id throws with the
    // quoted description.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderShowActivity_ViewBinding(final OrderShowActivity target, View source) {
    this.target = target;

    View view;
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_details, "field 'll_order_details' and method 'onClick'");
    target.ll_order_details = Utils.castView(view, R.id.ll_order_details, "field 'll_order_details'", LinearLayout.class);
    llOrderDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The banner's id differs from its field name, so the lookup uses bannerView_image while the
    // message names field 'banner'.
    target.banner = Utils.findRequiredViewAsType(source, R.id.bannerView_image, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.xqtitle_back_iv, "field 'xqtitle_back_iv' and method 'onClick'");
    target.xqtitle_back_iv = Utils.castView(view, R.id.xqtitle_back_iv, "field 'xqtitle_back_iv'", ImageView.class);
    xqtitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_now_submit, "method 'onClick'");
    tvNowSubmitView = view;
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
    OrderShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_price = null;
    target.tv_name = null;
    target.ll_order_details = null;
    target.banner = null;
    target.xqtitle_back_iv = null;

    // Detaching the listeners removes the references to the activity that the views hold through
    // them.
    llOrderDetailsView.setOnClickListener(null);
    llOrderDetailsView = null;
    xqtitleBackView.setOnClickListener(null);
    xqtitleBackView = null;
    tvNowSubmitView.setOnClickListener(null);
    tvNowSubmitView = null;
  }
}
