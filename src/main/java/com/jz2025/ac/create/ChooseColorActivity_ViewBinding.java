/*
 * Wires ChooseColorActivity's views to its fields, routes taps on the add-color button to its
 * onClick, and undoes all of it in unbind. Every lookup is a required find, so a layout missing
 * any of these ids fails at bind time rather than leaving null fields.
 */
package com.jz2025.ac.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class ChooseColorActivity_ViewBinding implements Unbinder {
  private ChooseColorActivity target;

  /**
   * Holds the add-color button so that unbind can detach its listener.
   */
  private View view2131231272;

  @UiThread
  public ChooseColorActivity_ViewBinding(ChooseColorActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseColorActivity_ViewBinding(final ChooseColorActivity target, View source) {
    this.target = target;

    View view;
    target.et_add_color = Utils.findRequiredViewAsType(source, R.id.et_add_color, "field 'et_add_color'", EditText.class);
    target.rc_color = Utils.findRequiredViewAsType(source, R.id.rc_color, "field 'rc_color'", RecyclerView.class);
    target.tv_add_desc = Utils.findRequiredViewAsType(source, R.id.tv_add_desc, "field 'tv_add_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_color, "method 'onClick'");
    view2131231272 = view;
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
    ChooseColorActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_add_color = null;
    target.rc_color = null;
    target.tv_add_desc = null;

    view2131231272.setOnClickListener(null);
    view2131231272 = null;
  }
}
