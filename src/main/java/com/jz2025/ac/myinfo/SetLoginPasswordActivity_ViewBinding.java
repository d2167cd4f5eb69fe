/*
 * Connects a SetLoginPasswordActivity to the views of its layout. The constructor looks up two
 * EditText fields and two ImageView fields by resource id and writes them into the activity. It
 * also routes clicks on both image views to the activity's onClick through a
 * DebouncingOnClickListener. unbind reverses this by nulling the activity's fields and removing
 * both click listeners, and it can run only once per binding.
 */
package com.jz2025.ac.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class SetLoginPasswordActivity_ViewBinding implements Unbinder {
  private SetLoginPasswordActivity target;

  private View view2131230944;

  private View view2131230928;

  @UiThread
  public SetLoginPasswordActivity_ViewBinding(SetLoginPasswordActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLoginPasswordActivity_ViewBinding(final SetLoginPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_password, "field 'iv_new_password' and method 'onClick'");
    target.iv_new_password = Utils.castView(view, R.id.iv_new_password, "field 'iv_new_password'", ImageView.class);
    // Kept so unbind can detach this listener later; view2131230928 below serves the same purpose
    // for the second image view.
    view2131230944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_confirm_new_password = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_password, "field 'et_confirm_new_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_confirm_new_password, "field 'iv_confirm_new_password' and method 'onClick'");
    target.iv_confirm_new_password = Utils.castView(view, R.id.iv_confirm_new_password, "field 'iv_confirm_new_password'", ImageView.class);
    view2131230928 = view;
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
    SetLoginPasswordActivity target = this.target;
    // target is nulled on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_new_password = null;
    target.iv_new_password = null;
    target.et_confirm_new_password = null;
    target.iv_confirm_new_password = null;

    // Clearing the listener releases the anonymous listener, which captures target, from the view.
    view2131230944.setOnClickListener(null);
    view2131230944 = null;
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
  }
}
