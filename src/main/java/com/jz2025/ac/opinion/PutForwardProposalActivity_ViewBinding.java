/*
 * Binds the suggestion screen's image selector, two input fields and submit button into the
 * activity, and forwards submit clicks to its onClick. unbind nulls those fields and detaches the
 * listener, and it may run only once.
 */
package com.jz2025.ac.opinion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnovan.selectimagelayout.ImageSelView;
import com.jz2025.R;

public class PutForwardProposalActivity_ViewBinding implements Unbinder {
  private PutForwardProposalActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View submitView;

  @UiThread
  public PutForwardProposalActivity_ViewBinding(PutForwardProposalActivity target) {
    // Looks up views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PutForwardProposalActivity_ViewBinding(final PutForwardProposalActivity target,
      View source) {
    this.target = target;

    target.image_sel_view = Utils.findRequiredViewAsType(source, R.id.image_sel_view, "field 'image_sel_view'", ImageSelView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    View view;
    // findRequiredView throws if tv_submit is missing, and the view is also cast to TextView for
    // the field. Clicks pass through a debouncing listener before reaching onClick, which adds its
    // own fast-click check.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    submitView = view;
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
    PutForwardProposalActivity target = this.target;
    // Throws on a second call, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_sel_view = null;
    target.et_phone = null;
    target.et_desc = null;
    target.tv_submit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
