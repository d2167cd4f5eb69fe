/*
 * Connects CreateClothingActivity's layout to its view fields and sends taps on nine views to the
 * activity's single onClick, which must tell them apart by view id. Construction fills fourteen
 * activity fields; seven of those views are also clickable. Two more views, rl_reduction and
 * rl_add, get a listener but no field. Each clickable view is also kept in a private field so that
 * unbind can remove its listener after nulling every field it set on the target.
 */
package com.jz2025.ac.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnovan.selectimagelayout.ImageSelView;
import com.jz2025.R;

public class CreateClothingActivity_ViewBinding implements Unbinder {
  private CreateClothingActivity target;

  /**
   * One of these nine fields per clickable view, kept only so that unbind can detach its listener.
   */
  private View view2131231289;

  private View view2131231290;

  private View view2131231288;

  private View view2131231394;

  private View view2131231414;

  private View view2131231005;

  private View view2131231017;

  private View view2131231175;

  private View view2131231170;

  @UiThread
  public CreateClothingActivity_ViewBinding(CreateClothingActivity target) {
    // Uses the window's decor view as the search root, so this constructor works only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateClothingActivity_ViewBinding(final CreateClothingActivity target, View source) {
    this.target = target;

    View view;
    target.image_sel_view = Utils.findRequiredViewAsType(source, R.id.image_sel_view, "field 'image_sel_view'", ImageSelView.class);
    // tv_number is bound as an EditText, so the activity's field must have a type an EditText can
    // be assigned to.
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", EditText.class);
    // For a view that is both a field and a click target, one lookup serves both: castView checks
    // the found view's type for the field, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_choose_price, "field 'tv_choose_price' and method 'onClick'");
    target.tv_choose_price = Utils.castView(view, R.id.tv_choose_price, "field 'tv_choose_price'", TextView.class);
    view2131231289 = view;
    // The debouncing listener filters rapid repeat taps before forwarding to the activity's shared
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_size, "field 'tv_choose_size' and method 'onClick'");
    target.tv_choose_size = Utils.castView(view, R.id.tv_choose_size, "field 'tv_choose_size'", TextView.class);
    view2131231290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_color, "field 'tv_choose_color' and method 'onClick'");
    target.tv_choose_color = Utils.castView(view, R.id.tv_choose_color, "field 'tv_choose_color'", TextView.class);
    view2131231288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
    target.et_clothing_name = Utils.findRequiredViewAsType(source, R.id.et_clothing_name, "field 'et_clothing_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view2131231394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    view2131231414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.tv_details_address = Utils.findRequiredViewAsType(source, R.id.tv_details_address, "field 'tv_details_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_address, "field 'll_add_address' and method 'onClick'");
    target.ll_add_address = Utils.castView(view, R.id.ll_add_address, "field 'll_add_address'", LinearLayout.class);
    view2131231005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_address, "field 'll_choose_address' and method 'onClick'");
    target.ll_choose_address = Utils.castView(view, R.id.ll_choose_address, "field 'll_choose_address'", LinearLayout.class);
    view2131231017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // rl_reduction and rl_add are click targets only; the activity has no field for them and must
    // identify them by id in onClick.
    view = Utils.findRequiredView(source, R.id.rl_reduction, "method 'onClick'");
    view2131231175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add, "method 'onClick'");
    view2131231170 = view;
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
    CreateClothingActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the already nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field set in the constructor so the activity stops referencing these
    // views.
    target.image_sel_view = null;
    target.tv_number = null;
    target.tv_choose_price = null;
    target.tv_choose_size = null;
    target.tv_choose_color = null;
    target.et_description = null;
    target.et_clothing_name = null;
    target.tv_save = null;
    target.tv_submit = null;
    target.tv_address_name = null;
    target.tv_details_address = null;
    target.ll_add_address = null;
    target.ll_choose_address = null;
    target.ll_bottom = null;

    // Detaches the listeners from all nine click targets, including the two with no activity
    // field, then drops the references.
    view2131231289.setOnClickListener(null);
    view2131231289 = null;
    view2131231290.setOnClickListener(null);
    view2131231290 = null;
    view2131231288.setOnClickListener(null);
    view2131231288 = null;
    view2131231394.setOnClickListener(null);
    view2131231394 = null;
    view2131231414.setOnClickListener(null);
    view2131231414 = null;
    view2131231005.setOnClickListener(null);
    view2131231005 = null;
    view2131231017.setOnClickListener(null);
    view2131231017 = null;
    view2131231175.setOnClickListener(null);
    view2131231175 = null;
    view2131231170.setOnClickListener(null);
    view2131231170 = null;
  }
}
