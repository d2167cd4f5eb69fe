/*
 * Connects PicturesShowActivity's pager, counter text and back button to the views in its layout.
 * The constructor looks up each required view by id, assigns it to the activity's field, and wires
 * the back button to the activity's onClick. unbind reverses this and may run only once per
 * binding.
 */
package com.jz2025.ac.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class PicturesShowActivity_ViewBinding implements Unbinder {
  private PicturesShowActivity target;

  private View rlBackButtonView;

  @UiThread
  public PicturesShowActivity_ViewBinding(PicturesShowActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicturesShowActivity_ViewBinding(final PicturesShowActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tv_image_number = Utils.findRequiredViewAsType(source, R.id.tv_image_number, "field 'tv_image_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back_button, "method 'onClick'");
    // Kept so that unbind can detach the listener later.
    rlBackButtonView = view;
    // A debouncing listener drops clicks that arrive too close together, then forwards to the
    // activity's onClick.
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
    PicturesShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call fails at the check above instead of repeating the
    // work.
    this.target = null;

    target.viewpager = null;
    target.tv_image_number = null;

    rlBackButtonView.setOnClickListener(null);
    rlBackButtonView = null;
  }
}
