/*
 * Connects a HomeThreeFragment to its inflated layout through ButterKnife. The constructor looks
 * up thirteen views by id and stores each in the matching fragment field. Clicks on five of those
 * views are routed to the fragment's single onClick. The five clickable views are also kept in
 * this object's own fields, so unbind can detach their listeners. Construction happens on the UI
 * thread once the layout exists, and a second unbind throws.
 */
package com.jz2025.ac.frm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;
import com.jz2025.view.NoScrollViewPager;

public class HomeThreeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private HomeThreeFragment target;

  /**
   * The clickable views are held here as well as in the fragment, so unbind can still reach them
   * to remove listeners after the fragment's fields are nulled.
   */
  private View qiehuanView;
  private View showStyleView;
  private View showColorView;
  private View searchView;
  private View slidingOkView;

  @UiThread
  public HomeThreeFragment_ViewBinding(final HomeThreeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the description text, if source has no
    // view with this id. A layout missing any of these views therefore fails at bind time instead
    // of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_qiehuan, "field 'iv_qiehuan' and method 'onClick'");
    target.iv_qiehuan = Utils.castView(view, R.id.iv_qiehuan, "field 'iv_qiehuan'", ImageView.class);
    qiehuanView = view;
    // The debouncing listener drops a click that follows another too quickly, then hands the view
    // to target.onClick. All five views share that method, so onClick has to tell them apart by
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click handling are looked up and cast in one step. A view of the wrong type in
    // the layout throws here.
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.ll_sliding_right = Utils.findRequiredViewAsType(source, R.id.ll_sliding_right, "field 'll_sliding_right'", RelativeLayout.class);
    target.iv_user_img = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'iv_user_img'", ImageView.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", NoScrollViewPager.class);
    target.rc_class = Utils.findRequiredViewAsType(source, R.id.rc_class, "field 'rc_class'", RecyclerView.class);
    target.rc_color = Utils.findRequiredViewAsType(source, R.id.rc_color, "field 'rc_color'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_show_style, "field 'iv_show_style' and method 'onClick'");
    target.iv_show_style = Utils.castView(view, R.id.iv_show_style, "field 'iv_show_style'", ImageView.class);
    showStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_color, "field 'iv_show_color' and method 'onClick'");
    target.iv_show_color = Utils.castView(view, R.id.iv_show_color, "field 'iv_show_color'", ImageView.class);
    showColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.et_low_price = Utils.findRequiredViewAsType(source, R.id.et_low_price, "field 'et_low_price'", EditText.class);
    target.et_high_price = Utils.findRequiredViewAsType(source, R.id.et_high_price, "field 'et_high_price'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onClick'");
    target.ll_search = Utils.castView(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sliding_ok, "field 'tv_sliding_ok' and method 'onClick'");
    target.tv_sliding_ok = Utils.castView(view, R.id.tv_sliding_ok, "field 'tv_sliding_ok'", TextView.class);
    slidingOkView = view;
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
    HomeThreeFragment target = this.target;
    // The first unbind clears this.target, so reaching this point with null means the bindings
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qiehuan = null;
    target.drawer_layout = null;
    target.ll_sliding_right = null;
    target.iv_user_img = null;
    target.vp_content = null;
    target.rc_class = null;
    target.rc_color = null;
    target.iv_show_style = null;
    target.iv_show_color = null;
    target.et_low_price = null;
    target.et_high_price = null;
    target.ll_search = null;
    target.tv_sliding_ok = null;

    // Removing the listeners drops the anonymous listeners that capture the fragment, so these
    // views no longer keep it reachable after unbind.
    qiehuanView.setOnClickListener(null);
    qiehuanView = null;
    showStyleView.setOnClickListener(null);
    showStyleView = null;
    showColorView.setOnClickListener(null);
    showColorView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    slidingOkView.setOnClickListener(null);
    slidingOkView = null;
  }
}
