/*
 * Binds the six views that HomeFourFragment uses for its message list and empty state, starting
 * from a given root view, and clears them in unbind. Each lookup goes through ButterKnife's Utils,
 * which throws if the id is missing or the view has another type.
 */
package com.jz2025.ac.frm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jz2025.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFourFragment_ViewBinding implements Unbinder {
  private HomeFourFragment target;

  @UiThread
  public HomeFourFragment_ViewBinding(HomeFourFragment target, View source) {
    this.target = target;

    target.rc_message_list = Utils.findRequiredViewAsType(source, R.id.rc_message_list, "field 'rc_message_list'", RecyclerView.class);
    target.smart_refresh_view = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smart_refresh_view'", SmartRefreshLayout.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.tv_now_custom = Utils.findRequiredViewAsType(source, R.id.tv_now_custom, "field 'tv_now_custom'", TextView.class);
    target.tv_not_content = Utils.findRequiredViewAsType(source, R.id.tv_not_content, "field 'tv_not_content'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFourFragment target = this.target;
    // A second call fails with IllegalStateException. After unbind the fragment's view fields are
    // null, and callbacks such as onNetReqFinshed check for that before using them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_message_list = null;
    target.smart_refresh_view = null;
    target.ll_nodata = null;
    target.tv_now_custom = null;
    target.tv_not_content = null;
    target.iv_image = null;
  }
}
