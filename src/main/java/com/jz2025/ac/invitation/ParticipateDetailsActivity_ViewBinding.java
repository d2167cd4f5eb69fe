/*
 * Finds the participate-details activity's views inside a source view and stores them in the
 * activity's fields. It also sends clicks on the submit text view to the activity's onClick
 * through a debouncing listener. The one-argument constructor searches the window's decor view, so
 * it only finds views once the activity's content view is in place. unbind nulls the same fields
 * and detaches the listener; it works once, and a second call throws IllegalStateException.
 */
package com.jz2025.ac.invitation;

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

public class ParticipateDetailsActivity_ViewBinding implements Unbinder {
  private ParticipateDetailsActivity target;

  /**
   * Holds the submit view so unbind can remove its click listener after the target's field has
   * been nulled.
   */
  private View view2131231368;

  @UiThread
  public ParticipateDetailsActivity_ViewBinding(ParticipateDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParticipateDetailsActivity_ViewBinding(final ParticipateDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // class, so a layout lacking any of these ids fails while binding rather than later.
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.iv_goods_image = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'iv_goods_image'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    target.tv_clap_price = Utils.findRequiredViewAsType(source, R.id.tv_clap_price, "field 'tv_clap_price'", TextView.class);
    target.tv_invitation_factory_name = Utils.findRequiredViewAsType(source, R.id.tv_invitation_factory_name, "field 'tv_invitation_factory_name'", TextView.class);
    target.ll_participate_add = Utils.findRequiredViewAsType(source, R.id.ll_participate_add, "field 'll_participate_add'", LinearLayout.class);
    // The submit view is looked up once and reused both for the field and for the listener, so
    // both refer to the same view object.
    view = Utils.findRequiredView(source, R.id.tv_now_submit, "field 'tv_now_submit' and method 'onClick'");
    target.tv_now_submit = Utils.castView(view, R.id.tv_now_submit, "field 'tv_now_submit'", TextView.class);
    view2131231368 = view;
    // DebouncingOnClickListener is the ButterKnife listener that ignores a further click on any
    // debounced view until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParticipateDetailsActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind fails fast instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_create_time = null;
    target.iv_goods_image = null;
    target.tv_goods_name = null;
    target.tv_category_name = null;
    target.tv_clap_price = null;
    target.tv_invitation_factory_name = null;
    target.ll_participate_add = null;
    target.tv_now_submit = null;
    target.ll_bottom = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which it
    // captured through the final target parameter.
    view2131231368.setOnClickListener(null);
    view2131231368 = null;
  }
}
