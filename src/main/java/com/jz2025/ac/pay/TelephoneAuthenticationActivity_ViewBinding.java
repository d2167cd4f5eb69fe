/*
 * Connects TelephoneAuthenticationActivity to its layout. The constructor looks up five views by
 * id, stores them in the activity's fields, and routes clicks on tv_send_code, iv_telephone and
 * iv_verification_code to the activity's onClick through debouncing listeners. Those three clicked
 * views are kept in the view fields so that unbind can detach their listeners. unbind clears the
 * fields and listeners; calling it a second time throws IllegalStateException.
 */
package com.jz2025.ac.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class TelephoneAuthenticationActivity_ViewBinding implements Unbinder {
  private TelephoneAuthenticationActivity target;

  private View view2131231396;

  private View view2131230967;

  private View view2131230972;

  @UiThread
  public TelephoneAuthenticationActivity_ViewBinding(TelephoneAuthenticationActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TelephoneAuthenticationActivity_ViewBinding(final TelephoneAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not in the layout, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'onClick'");
    target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    view2131231396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two edit fields have no click handler, so they are looked up by type and not kept for
    // unbind.
    target.et_telephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'et_telephone'", EditText.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_telephone, "field 'iv_telephone' and method 'onClick'");
    target.iv_telephone = Utils.castView(view, R.id.iv_telephone, "field 'iv_telephone'", ImageView.class);
    view2131230967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_verification_code, "field 'iv_verification_code' and method 'onClick'");
    target.iv_verification_code = Utils.castView(view, R.id.iv_verification_code, "field 'iv_verification_code'", ImageView.class);
    view2131230972 = view;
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
    TelephoneAuthenticationActivity target = this.target;
    // target is nulled right after this check, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_send_code = null;
    target.et_telephone = null;
    target.et_verification_code = null;
    target.iv_telephone = null;
    target.iv_verification_code = null;

    // Removing the listeners drops their references to the activity.
    view2131231396.setOnClickListener(null);
    view2131231396 = null;
    view2131230967.setOnClickListener(null);
    view2131230967 = null;
    view2131230972.setOnClickListener(null);
    view2131230972 = null;
  }
}
