/*
 * Connects RegisteredActivity's annotated fields to the views in its layout. It routes clicks on
 * the eye icon, send-code button, submit button and agreement link to the activity's onClick
 * through DebouncingOnClickListener. The four clickable views are kept in fields so unbind can
 * detach their listeners, and unbind also nulls every bound field of the activity. Construction
 * must come after the layout is set, because each lookup fails when its view is absent.
 */
package com.jz2025.ac.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class RegisteredActivity_ViewBinding implements Unbinder {
  private RegisteredActivity target;

  private View view2131231207;

  private View view2131231277;

  private View view2131230960;

  private View view2131231416;

  @UiThread
  public RegisteredActivity_ViewBinding(RegisteredActivity target) {
    // Given only an activity, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredActivity_ViewBinding(final RegisteredActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    // A view that is both a field and a click target is found once, cast into the field, and also
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.send_code_text, "field 'send_code_text' and method 'onClick'");
    target.send_code_text = Utils.castView(view, R.id.send_code_text, "field 'send_code_text'", Button.class);
    view2131231207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_registered, "field 'tv_submit_registered' and method 'onClick'");
    target.tv_submit_registered = Utils.castView(view, R.id.tv_submit_registered, "field 'tv_submit_registered'", TextView.class);
    view2131231416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_password = Utils.findRequiredViewAsType(source, R.id.iv_password, "field 'iv_password'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_see, "field 'iv_see' and method 'onClick'");
    target.iv_see = Utils.castView(view, R.id.iv_see, "field 'iv_see'", ImageView.class);
    view2131230960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement link has no field in the activity, so it only gets a click listener.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    view2131231277 = view;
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
    RegisteredActivity target = this.target;
    // Clearing target first makes a second unbind call fail here rather than null the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_verification_code = null;
    target.send_code_text = null;
    target.et_password = null;
    target.tv_submit_registered = null;
    target.iv_password = null;
    target.iv_see = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    view2131231207.setOnClickListener(null);
    view2131231207 = null;
    view2131231416.setOnClickListener(null);
    view2131231416 = null;
    view2131230960.setOnClickListener(null);
    view2131230960 = null;
    view2131231277.setOnClickListener(null);
    view2131231277 = null;
  }
}
