/*
 * Binds the activity's view fields by resource id and routes clicks on the four upload labels and
 * the submit button to target.onClick(). The one-argument constructor uses the window's decor view
 * as the lookup root. ButterKnife's findRequired helpers throw if a view is missing or has the
 * wrong type, so each id must exist in the layout. Each clickable view is kept in its own field so
 * unbind() can detach its listener.
 */
package com.jz2025.ac.shopcertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class ShopCertificationActivity_ViewBinding implements Unbinder {
  private ShopCertificationActivity target;

  /**
   * Held only so unbind() can remove the click listeners. The target's fields are nulled
   * separately.
   */
  private View tvIdCardBgView;
  private View tvBusinessLicenseView;
  private View tvLeaseContractView;
  private View tvStoresLiveView;
  private View tvSubmitView;

  @UiThread
  public ShopCertificationActivity_ViewBinding(ShopCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCertificationActivity_ViewBinding(final ShopCertificationActivity target, View source) {
    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_telephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'et_telephone'", EditText.class);
    target.et_card = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'et_card'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_id_card_bg, "field 'tv_id_card_bg' and method 'onClick'");
    target.tv_id_card_bg = Utils.castView(view, R.id.tv_id_card_bg, "field 'tv_id_card_bg'", TextView.class);
    tvIdCardBgView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another one. This
    // runs before the activity's own FastClickUtils check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_business_license, "field 'tv_business_license' and method 'onClick'");
    target.tv_business_license = Utils.castView(view, R.id.tv_business_license, "field 'tv_business_license'", TextView.class);
    tvBusinessLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lease_contract, "field 'tv_lease_contract' and method 'onClick'");
    target.tv_lease_contract = Utils.castView(view, R.id.tv_lease_contract, "field 'tv_lease_contract'", TextView.class);
    tvLeaseContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stores_live, "field 'tv_stores_live' and method 'onClick'");
    target.tv_stores_live = Utils.castView(view, R.id.tv_stores_live, "field 'tv_stores_live'", TextView.class);
    tvStoresLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_fai shows text only and gets no click listener.
    target.tv_fai = Utils.findRequiredViewAsType(source, R.id.tv_fai, "field 'tv_fai'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCertificationActivity target = this.target;
    // unbind() may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_telephone = null;
    target.et_card = null;
    target.tv_id_card_bg = null;
    target.tv_business_license = null;
    target.tv_lease_contract = null;
    target.tv_stores_live = null;
    target.tv_submit = null;
    target.tv_fai = null;

    // Removing the listeners stops the views from calling into an activity whose fields are
    // already null.
    tvIdCardBgView.setOnClickListener(null);
    tvIdCardBgView = null;
    tvBusinessLicenseView.setOnClickListener(null);
    tvBusinessLicenseView = null;
    tvLeaseContractView.setOnClickListener(null);
    tvLeaseContractView = null;
    tvStoresLiveView.setOnClickListener(null);
    tvStoresLiveView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
