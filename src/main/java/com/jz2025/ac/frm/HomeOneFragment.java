/*
 * Drives a home-screen fragment whose tiles either open other activities or, for shop features,
 * first check the cached user's shop status. Taps arrive through onClick, which reads the cached
 * user once and compares its shop status with "AUTH_SUCCESS". When the view is created,
 * initData(false) refreshes that status from the server, saves it into the cached user and
 * broadcasts it on RxBus. A tap on the scan-quote tile without an authorised status calls
 * initData(true), which also opens a page. The private status field and the cached user info are
 * the state these paths share.
 */
package com.jz2025.ac.frm;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.JZApp;
import com.jz2025.R;
import com.jz2025.ac.bill.ShopLinesActivity;
import com.jz2025.ac.collection.MyCollectionActivity;
import com.jz2025.ac.custom.CustomNeedActivity;
import com.jz2025.ac.order.MyInvitationOrderActivity;
import com.jz2025.ac.order.MyOrderActivity;
import com.jz2025.ac.shopcertification.ShopCertificationActivity;
import com.jz2025.view.CornerTransformView;
import com.jz2025.vo.RxBusVo;
import com.tortalia.common.BaseFragment;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.tortalia.common.rxvo.RxUserInfoVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

public class HomeOneFragment extends BaseFragment {

    /**
     * Builds the fragment and hands the given bundle straight to setArguments.
     */
    public static HomeOneFragment newInstance(Bundle bundle) {
        HomeOneFragment frg = new HomeOneFragment();
        frg.setArguments(bundle);
        return frg;
    }
    /**
     * Container that addClass clears and refills; bound from the layout view with the same id.
     */
    @BindView(R.id.ll_school_of_business)
    LinearLayout ll_school_of_business;
    /**
     * Layout inflated for this fragment; every id bound in the binding class must exist in it, or
     * binding throws.
     */
    @Override
    public int frgLayoutId() {
        return R.layout.frg_main_fun1;
    }


    /**
     * Runs when this page becomes the selected one, after the base class handling, and asks the
     * status bar helper for its text mode with true.
     */
    @Override
    public void pageSelected() {
        super.pageSelected();
        // The helper is called only from API 23 (VERSION_CODES.M) up; on older devices the status
        // bar text is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
        }
    }

    /**
     * One handler serves all twelve listed ids, and each id has its own case in the switch below.
     */
    @OnClick({R.id.iv_sliding_main, R.id.tv_custom_need,R.id.tv_invitation_order,R.id.tv_my_order,R.id.tv_collection,R.id.tv_shop_goods_price,
    R.id.tv_inventory_price,R.id.ll_operation_management,R.id.ll_employees_management,R.id.ll_shop_management,R.id.ll_product_management,R.id.ll_top_desc})
    public void onClick(View view) {
        // When preventFastClick returns false the tap is dropped before any state is read.
        if (!FastClickUtils.preventFastClick()) return;
        // Read once per tap and may be null; every shop-status check below tests for null before
        // calling getShopstatus.
        RxUserInfoVo userInfo = JZApp.getUserInfo();
        switch (view.getId()) {
            case R.id.iv_sliding_main:
                // Posts event code 1 with an empty payload to RxBus; whatever subscribes to that
                // code reacts to the tap.
                RxBus.get().post(new RxBusVo(1,""));
                break;
            case R.id.ll_top_desc:
                // Authorised means a cached user exists and its shop status is non-blank and
                // equals "AUTH_SUCCESS". For example, a status of "" or a null user falls to the
                // else branch and shows the not-certified toast. An authorised user only gets the
                // in-testing toast, so this tile shows a toast in both branches and opens no page.
                if (userInfo!=null&&StringUtils.isNotBlank(userInfo.getShopstatus())&&userInfo.getShopstatus().equals("AUTH_SUCCESS")){
                    ToastUtils.showCenterToast(getActivity(),"该功能正在内测中，敬请等待！");
                }else {
                    ToastUtils.showCenterToast(getActivity(),"店铺未认证！");
                }
                break;
            // Same check and same two toasts as the top tile; the shop, product, employee,
            // operation and inventory tiles all behave this way.
            case R.id.ll_shop_management://店铺管理
                if (userInfo!=null&&StringUtils.isNotBlank(userInfo.getShopstatus())&&userInfo.getShopstatus().equals("AUTH_SUCCESS")){
                    ToastUtils.showCenterToast(getActivity(),"该功能正在内测中，敬请等待！");
                }else {
                    ToastUtils.showCenterToast(getActivity(),"店铺未认证！");
                }
                break;
            case R.id.ll_product_management://商品管理
                if (userInfo!=null&&StringUtils.isNotBlank(userInfo.getShopstatus())&&userInfo.getShopstatus().equals("AUTH_SUCCESS")){
                    ToastUtils.showCenterToast(getActivity(),"该功能正在内测中，敬请等待！");
                }else {
                    ToastUtils.showCenterToast(getActivity(),"店铺未认证！");
                }
                break;
            case R.id.ll_employees_management://员工管理
                if (userInfo!=null&&StringUtils.isNotBlank(userInfo.getShopstatus())&&userInfo.getShopstatus().equals("AUTH_SUCCESS")){
                    ToastUtils.showCenterToast(getActivity(),"该功能正在内测中，敬请等待！");
                }else {
                    ToastUtils.showCenterToast(getActivity(),"店铺未认证！");
                }
                break;
            case R.id.ll_operation_management://经营管理
                if (userInfo!=null&&StringUtils.isNotBlank(userInfo.getShopstatus())&&userInfo.getShopstatus().equals("AUTH_SUCCESS")){
                    ToastUtils.showCenterToast(getActivity(),"该功能正在内测中，敬请等待！");
                }else {
                    ToastUtils.showCenterToast(getActivity(),"店铺未认证！");
                }
                break;
            // The four tiles from here open their activities with no shop-status check at all.
            case R.id.tv_custom_need://定制需求
                CustomNeedActivity.startthis(getActivity());
                break;
            case R.id.tv_invitation_order://邀约接单
                MyInvitationOrderActivity.startthis(getActivity());
                break;
            case R.id.tv_my_order://我的订单
                MyOrderActivity.startthis(getActivity());
                break;
            case R.id.tv_collection://我的收藏
                MyCollectionActivity.startthis(getActivity());
                break;
            case R.id.tv_shop_goods_price://扫码报价
                // Of the shop tiles, only this one navigates: with an authorised cached status it
                // opens ShopLinesActivity at once, with no network call.
                if (userInfo!=null&&StringUtils.isNotBlank(userInfo.getShopstatus())&&userInfo.getShopstatus().equals("AUTH_SUCCESS")){
                    ShopLinesActivity.startthis(getActivity());
                }else {
                    // refresh the shop status and open the matching page
                    initData(true);
                }
                break;
            case R.id.tv_inventory_price://库存报价
                if (userInfo!=null&&StringUtils.isNotBlank(userInfo.getShopstatus())&&userInfo.getShopstatus().equals("AUTH_SUCCESS")){
                    ToastUtils.showCenterToast(getActivity(),"该功能正在内测中，敬请等待！");
                }else {
                    ToastUtils.showCenterToast(getActivity(),"店铺未认证！");
                }
                break;
        }
    }


    /**
     * Last status received from the server; assigned only on a successful response in initData.
     */
    private String status;

    /**
     * Fetches the status once the view exists without opening any page, so later taps can check an
     * updated cached status.
     */
    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        initData(false);
    }
    /**
     * Fetches the shop licence status, stores it in the cached user info and broadcasts it. With
     * openPage true it then opens a page: the list page on "AUTH_SUCCESS", otherwise the
     * certification page with the status, even a blank one. On failure the cache is left as it
     * was, and a toast appears only if the server message is non-blank.
     */
    private void initData(boolean openPage){
        // The request runs on an IO thread and its result is delivered on the main thread, where
        // the callbacks below show toasts and start activities.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getShopLisenceStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {
                    @Override
                    public void onNetReqResult(RespBase result) {
                        // Only a successful response updates status; a failed one keeps the
                        // previous value in both the field and the cache.
                        if (result.isSuccess()) {
                            status=result.getData();
                            RxUserInfoVo infoVo = JZApp.getUserInfo();
                            // Saved before any navigation, so the next tap's cache check sees the
                            // new status. With no cached user there is nothing to save it in.
                            if (infoVo != null) {
                                infoVo.setShopstatus(status);
                                JZApp.saveUserInfo(infoVo);
                            }
                            if (openPage){
                                // For example, "AUTH_SUCCESS" opens ShopLinesActivity, while
                                // "PENDING" or a blank status both open ShopCertificationActivity
                                // with that raw value.
                                if (StringUtils.isNotBlank(status)){
                                    if (status.equals("AUTH_SUCCESS")){//认证成功
                                        ShopLinesActivity.startthis(getActivity());
                                    }else {
                                        ShopCertificationActivity.startthis(getActivity(),status);
                                    }
                                }else {
                                    ShopCertificationActivity.startthis(getActivity(),status);
                                }

                            }

                            // Event code 10 carries the new status to RxBus subscribers on every
                            // successful fetch, whether or not a page was opened.
                            RxBus.get().post(new RxBusVo(10,status));
                        } else if (StringUtils.isNotBlank(result.getMsg())){
                            ToastUtils.showCenterToast(getActivity(), result.getMsg());
                        }
                    }

                    // Both request hooks only pass through to the HttpSubscriber behaviour.
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase result) {
                        super.onNetReqFinshed(isError, throwable, result);
                    }
                });
    }
    /**
     * Rebuilds the container with two rows, each loading the same fixed image into its ImageView
     * with rounded corners; clearing first keeps repeated calls from stacking rows.
     */
    private void addClass() {
        ll_school_of_business.removeAllViews();
        for (int i = 0; i < 2; i++) {
            // Inflated with a null parent, so the row is attached only by addView below.
            View schoolView = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_school, null);
            ImageView img=schoolView.findViewById(R.id.iv_school_image);
            CornerTransformView cornerTransform = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(),3));//通过这个属性控制图片的圆角大小。
            cornerTransform.setExceptCorner(false, false, false, false);
            String url="https://images.example/banner/15585242723784.jpg";
            Glide.with(getActivity())
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(cornerTransform))
                    .into(img);
            // Rows are appended in loop order, so the container ends with exactly two children.
            ll_school_of_business.addView(schoolView);
        }

    }

}
