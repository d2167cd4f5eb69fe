/*
 * Looks up the views of the invitation details screen inside a root view, stores them in the
 * activity's fields, and sends clicks on eleven of them to the activity's single onClick method
 * through debounced listeners. The constructor does every lookup at once and fails if any listed
 * view is missing or has the wrong type. Each clickable view is also kept in a field of this
 * object. That lets unbind clear the activity's view fields, detach every listener and drop its
 * own references. unbind may be called only once per binding.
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

import com.garnovan.jltools.widgets.ObservableScrollView;
import com.jz2025.R;
import com.youth.banner.Banner;

public class InvitationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private InvitationDetailsActivity target;

  /**
   * Each of these eleven fields holds one view that got a click listener, so unbind can remove it
   * later. Four of them (iv_head, iv_add_comments, tv_add_comments, iv_customer_service) are kept
   * only here and have no field in the activity.
   */
  private View view2131230927;

  private View view2131230965;

  private View view2131230952;

  private View view2131230964;

  private View view2131231344;

  private View view2131231368;

  private View view2131231471;

  private View view2131230936;

  private View view2131230918;

  private View view2131231273;

  private View view2131230930;

  @UiThread
  public InvitationDetailsActivity_ViewBinding(InvitationDetailsActivity target) {
    // Uses the window's decor view as the search root, so the whole window is searched. The
    // activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationDetailsActivity_ViewBinding(final InvitationDetailsActivity target,
      View source) {
    // Kept so unbind knows which activity's fields to clear.
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class. The quoted text names the field in that error message.
    target.ns_room = Utils.findRequiredViewAsType(source, R.id.ns_room, "field 'ns_room'", ObservableScrollView.class);
    target.ll_all_chat = Utils.findRequiredViewAsType(source, R.id.ll_all_chat, "field 'll_all_chat'", LinearLayout.class);
    target.ll_user_comments = Utils.findRequiredViewAsType(source, R.id.ll_user_comments, "field 'll_user_comments'", LinearLayout.class);
    // The banner field is bound to the layout id bannerView, whose name differs from the field's.
    target.banner = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'banner'", Banner.class);
    target.rc_comments = Utils.findRequiredViewAsType(source, R.id.rc_comments, "field 'rc_comments'", RecyclerView.class);
    target.rc_recommended = Utils.findRequiredViewAsType(source, R.id.rc_recommended, "field 'rc_recommended'", RecyclerView.class);
    target.ll_invitation_progress = Utils.findRequiredViewAsType(source, R.id.ll_invitation_progress, "field 'll_invitation_progress'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_book_count = Utils.findRequiredViewAsType(source, R.id.tv_book_count, "field 'tv_book_count'", TextView.class);
    target.tv_lowest_count = Utils.findRequiredViewAsType(source, R.id.tv_lowest_count, "field 'tv_lowest_count'", TextView.class);
    target.iv_user_img = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'iv_user_img'", ImageView.class);
    target.tv_no_comments = Utils.findRequiredViewAsType(source, R.id.tv_no_comments, "field 'tv_no_comments'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // Views that are both fields and click targets are fetched untyped first and then cast for the
    // field. This way the same object can be stored here and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'iv_collection' and method 'onClick'");
    target.iv_collection = Utils.castView(view, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    view2131230927 = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled on the main thread. This stops a double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onClick, so the activity has to tell
        // the views apart by the id of the view it receives.
        target.onClick(p0);
      }
    });
    target.tv_time_difference = Utils.findRequiredViewAsType(source, R.id.tv_time_difference, "field 'tv_time_difference'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_goods_code = Utils.findRequiredViewAsType(source, R.id.tv_goods_code, "field 'tv_goods_code'", TextView.class);
    target.tv_category_name = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tv_category_name'", TextView.class);
    target.ll_goods_parameter = Utils.findRequiredViewAsType(source, R.id.ll_goods_parameter, "field 'll_goods_parameter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_size_photo, "field 'iv_size_photo' and method 'onClick'");
    target.iv_size_photo = Utils.castView(view, R.id.iv_size_photo, "field 'iv_size_photo'", ImageView.class);
    view2131230965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_size = Utils.findRequiredViewAsType(source, R.id.ll_size, "field 'll_size'", LinearLayout.class);
    target.rc_parameter = Utils.findRequiredViewAsType(source, R.id.rc_parameter, "field 'rc_parameter'", RecyclerView.class);
    target.tv_production_cycle = Utils.findRequiredViewAsType(source, R.id.tv_production_cycle, "field 'tv_production_cycle'", TextView.class);
    target.tv_production_factory = Utils.findRequiredViewAsType(source, R.id.tv_production_factory, "field 'tv_production_factory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_parameter, "field 'iv_parameter' and method 'onClick'");
    target.iv_parameter = Utils.castView(view, R.id.iv_parameter, "field 'iv_parameter'", ImageView.class);
    view2131230952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_size, "field 'iv_size' and method 'onClick'");
    target.iv_size = Utils.castView(view, R.id.iv_size, "field 'iv_size'", ImageView.class);
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_parameter = Utils.findRequiredViewAsType(source, R.id.tv_parameter, "field 'tv_parameter'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    // view_line is needed only as a plain View, so no cast is done.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    view = Utils.findRequiredView(source, R.id.tv_look_all_comments, "field 'tv_look_all_comments' and method 'onClick'");
    target.tv_look_all_comments = Utils.castView(view, R.id.tv_look_all_comments, "field 'tv_look_all_comments'", TextView.class);
    view2131231344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_no_recommended = Utils.findRequiredViewAsType(source, R.id.tv_no_recommended, "field 'tv_no_recommended'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_now_submit, "field 'tv_now_submit' and method 'onClick'");
    target.tv_now_submit = Utils.castView(view, R.id.tv_now_submit, "field 'tv_now_submit'", TextView.class);
    view2131231368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_submit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.xqtitle_back_iv, "field 'xqtitle_back_iv' and method 'onClick'");
    target.xqtitle_back_iv = Utils.castView(view, R.id.xqtitle_back_iv, "field 'xqtitle_back_iv'", ImageView.class);
    view2131231471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for the click only. The activity has no field for this view, and the reference below
    // exists just so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_head, "method 'onClick'");
    view2131230936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_comments, "method 'onClick'");
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_comments, "method 'onClick'");
    view2131231273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_customer_service, "method 'onClick'");
    view2131230930 = view;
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
    InvitationDetailsActivity target = this.target;
    // A second unbind finds target already null and throws, instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding views after they are torn down. Activity
    // code that reads these fields after unbind will see null.
    target.ns_room = null;
    target.ll_all_chat = null;
    target.ll_user_comments = null;
    target.banner = null;
    target.rc_comments = null;
    target.rc_recommended = null;
    target.ll_invitation_progress = null;
    target.tv_name = null;
    target.tv_book_count = null;
    target.tv_lowest_count = null;
    target.iv_user_img = null;
    target.tv_no_comments = null;
    target.tv_price = null;
    target.iv_collection = null;
    target.tv_time_difference = null;
    target.tv_desc = null;
    target.tv_goods_code = null;
    target.tv_category_name = null;
    target.ll_goods_parameter = null;
    target.iv_size_photo = null;
    target.ll_size = null;
    target.rc_parameter = null;
    target.tv_production_cycle = null;
    target.tv_production_factory = null;
    target.iv_parameter = null;
    target.iv_size = null;
    target.tv_parameter = null;
    target.tv_size = null;
    target.view_line = null;
    target.tv_look_all_comments = null;
    target.tv_no_recommended = null;
    target.tv_now_submit = null;
    target.ll_submit = null;
    target.xqtitle_back_iv = null;

    // Each anonymous listener captures target, so it is removed from its view before the reference
    // is dropped. Otherwise the view would keep the activity reachable.
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
    view2131230952.setOnClickListener(null);
    view2131230952 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131231344.setOnClickListener(null);
    view2131231344 = null;
    view2131231368.setOnClickListener(null);
    view2131231368 = null;
    view2131231471.setOnClickListener(null);
    view2131231471 = null;
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131231273.setOnClickListener(null);
    view2131231273 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
  }
}
