/*
 * Connects HomeOneFragment to its inflated layout: the constructor looks up one container and
 * twelve clickable views by id. It stores the container in the fragment's field and routes each
 * view's clicks to the fragment's onClick. The clickable views are kept in fields so that unbind
 * can detach the same listeners later. The constructor must run on the UI thread once the layout
 * exists, and unbind may run only once; a second call throws.
 */
package com.jz2025.ac.frm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jz2025.R;

public class HomeOneFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; cleared by unbind and used there to detect a repeated call.
     */
    private HomeOneFragment target;

    /**
     * The twelve clickable views, held only so unbind can remove their listeners and drop the
     * references.
     */
    private View ivSlidingMainView;
    private View tvCustomNeedView;
    private View tvInvitationOrderView;
    private View tvMyOrderView;
    private View tvCollectionView;
    private View tvShopGoodsPriceView;
    private View tvInventoryPriceView;
    private View llOperationManagementView;
    private View llEmployeesManagementView;
    private View llShopManagementView;
    private View llProductManagementView;
    private View llTopDescView;

    /**
     * Each lookup is required: a missing id throws, with a message naming the field or method,
     * such as "method 'onClick'".
     */
    @UiThread
    public HomeOneFragment_ViewBinding(final HomeOneFragment target, View source) {
        this.target = target;

        // Scratch reference reused for each view before it is stored in its own field.
        View view;
        // Also checks that the view is a LinearLayout before assigning it to the fragment's field.
        target.ll_school_of_business = Utils.findRequiredViewAsType(source, R.id.ll_school_of_business, "field 'll_school_of_business'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_sliding_main, "method 'onClick'");
        ivSlidingMainView = view;
        // The debouncing listener filters rapid repeat clicks before forwarding to the fragment's
        // single onClick, which then applies its own FastClickUtils check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The same find, store and listen steps repeat for each remaining id; all forward to one
        // onClick, whose switch tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_custom_need, "method 'onClick'");
        tvCustomNeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invitation_order, "method 'onClick'");
        tvInvitationOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_order, "method 'onClick'");
        tvMyOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collection, "method 'onClick'");
        tvCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Clicks here reach the fragment's scan-quote case, which may start a network request.
        view = Utils.findRequiredView(source, R.id.tv_shop_goods_price, "method 'onClick'");
        tvShopGoodsPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_inventory_price, "method 'onClick'");
        tvInventoryPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_operation_management, "method 'onClick'");
        llOperationManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_employees_management, "method 'onClick'");
        llEmployeesManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shop_management, "method 'onClick'");
        llShopManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_product_management, "method 'onClick'");
        llProductManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_top_desc, "method 'onClick'");
        llTopDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases all bindings; subclasses that override it must call super, as CallSuper requires.
     */
    @CallSuper
    @Override
    public void unbind() {
        HomeOneFragment target = this.target;
        // A null target means unbind already ran, so a second call fails fast instead of touching
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released, so the check above catches any later call.
        this.target = null;

        // Nulls the fragment's container field so the fragment no longer holds the old view.
        target.ll_school_of_business = null;

        // Each listener is removed before its reference is dropped, so these views stop calling
        // into the fragment.
        ivSlidingMainView.setOnClickListener(null);
        ivSlidingMainView = null;
        tvCustomNeedView.setOnClickListener(null);
        tvCustomNeedView = null;
        tvInvitationOrderView.setOnClickListener(null);
        tvInvitationOrderView = null;
        tvMyOrderView.setOnClickListener(null);
        tvMyOrderView = null;
        tvCollectionView.setOnClickListener(null);
        tvCollectionView = null;
        tvShopGoodsPriceView.setOnClickListener(null);
        tvShopGoodsPriceView = null;
        tvInventoryPriceView.setOnClickListener(null);
        tvInventoryPriceView = null;
        llOperationManagementView.setOnClickListener(null);
        llOperationManagementView = null;
        llEmployeesManagementView.setOnClickListener(null);
        llEmployeesManagementView = null;
        llShopManagementView.setOnClickListener(null);
        llShopManagementView = null;
        llProductManagementView.setOnClickListener(null);
        llProductManagementView = null;
        llTopDescView.setOnClickListener(null);
        llTopDescView = null;
    }
}
