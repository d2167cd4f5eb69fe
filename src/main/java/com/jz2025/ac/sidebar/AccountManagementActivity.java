/*
 * Shop account settings screen: onCreate asks the server for the shop certification status, caches
 * it in the stored user info, shows it as a label and broadcasts it on the RxBus. Only when the
 * status is AUTH_SUCCESS does it make a second request, initExist, which records whether a pay
 * password already exists. The click handler reads both results, status and isExist, to decide
 * where the pay-password row leads. The other rows open certification, shop data or address
 * screens, and the logout row calls the server before clearing the local user.
 */
package com.jz2025.ac.sidebar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.JZApp;
import com.jz2025.R;
import com.jz2025.ac.address.ChooseAddressActivity;
import com.jz2025.ac.pay.PayPasswordActivity;
import com.jz2025.ac.pay.UpPayPasswordActivity;
import com.jz2025.ac.shop.ShopDataActivity;
import com.jz2025.ac.shopcertification.ShopCertificationActivity;
import com.jz2025.vo.RxBusVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.tortalia.common.rxvo.RxUserInfoVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

public class AccountManagementActivity extends BaseActivity {
    /**
     * Holds the most recently created screen. It is assigned in onCreate and cleared when that
     * screen is destroyed.
     */
    public static AccountManagementActivity instance = null;
    /**
     * Opens the screen from any context; the intent carries no extras, so all state comes from the
     * server calls made in onCreate.
     */
    public static void startthis(Context context) {
        Intent intent = new Intent(context, AccountManagementActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_shop_certification_status)
    TextView tv_shop_certification_status;

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("店铺管理");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_account_management);
        // Publishes this screen through the static instance before the network call starts, so
        // other code can reach it while it is alive.
        instance=this;
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    /**
     * Single handler for the five clickable rows bound in the layout; the view id picks the
     * action.
     */
    @OnClick({R.id.ll_shop_certification,R.id.tv_exit_logon,R.id.ll_shop_data,R.id.ll_pay_password,R.id.ll_address})
    public void onClick(View view) {
        // When preventFastClick returns false the click is dropped, so repeated taps do not open
        // the same screen twice.
        if (!FastClickUtils.preventFastClick()) return;
        switch (view.getId()) {
            //店铺认证
            case R.id.ll_shop_certification:
                // Passes the current status, which is still null if the initData reply has not
                // arrived yet.
                ShopCertificationActivity.startthis(getActivity(),status);
                break;
            //退出登录
            case R.id.tv_exit_logon:
                loginOut();
                break;
            //店铺资料
            case R.id.ll_shop_data:
                ShopDataActivity.startthis(getActivity());
                break;
            //我的地址
            case R.id.ll_address:
                ChooseAddressActivity.startthis(getActivity(),true);
                break;
            //支付密码
            case R.id.ll_pay_password:
                // Gate for the pay password: status must be non-blank and equal AUTH_SUCCESS. For
                // example, status "AUTH_SUCCESS" with isExist "true" opens UpPayPasswordActivity,
                // with isExist "false" opens PayPasswordActivity, status "AUTHING" shows the
                // certification-passed toast, and a null status shows the certify-first toast.
                if (StringUtils.isNotBlank(status)){
                    if (status.equals("AUTH_SUCCESS")){
                        // isExist is compared as the text "true"; any other value, including the
                        // initial "false", leads to the screen that sets a new password.
                        if (isExist.equals("true")){
                            UpPayPasswordActivity.startthis(getActivity());
                        }else {
                            PayPasswordActivity.startthis(getActivity());
                        }
                    }else{
                        ToastUtils.showCenterToast(getActivity(),"只有店铺认证通过才可设置支付密码");
                    }
                }else{
                    ToastUtils.showCenterToast(getActivity(),"请先进行店铺认证");
                }
                break;
        }
    }
    /**
     * Certification status text from the server, such as NO_AUTH or AUTH_SUCCESS; it stays null
     * until initData succeeds.
     */
    private String status;
    /**
     * Text flag for an existing pay password; it starts as "false" and changes only through
     * initExist or onNewIntent.
     */
    private String isExist="false";
    /**
     * Fetches on the io scheduler and handles the reply on the main thread; initView calls it only
     * when the status is AUTH_SUCCESS.
     */
    private void initExist(){
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getExist()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()) {
                            // Stores the server data as it is; only a later equals("true") check
                            // gives it meaning.
                            isExist=resp.getData();
                        }else {
                            ToastUtils.showCenterToast(getActivity(),resp.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase statusInfoRespBase) {
                    }
                });
    }

    /**
     * Starting point of the data flow: a successful reply sets status, writes it into the cached
     * user info and then runs initView; a failed reply only shows the server message.
     */
    private void initData() {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getShopLisenceStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()) {
                            status = resp.getData();
                            // Reads, changes and saves back the cached user object so other
                            // screens see the new shop status.
                            RxUserInfoVo rxUserInfoVo = JZApp.getUserInfo();
                            rxUserInfoVo.setShopstatus(status);
                            JZApp.saveUserInfo(rxUserInfoVo);
                            initView();
                        }else {
                            ToastUtils.showCenterToast(getActivity(),resp.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase statusInfoRespBase) {
                        super.onNetReqFinshed(isError, throwable, statusInfoRespBase);
                    }
                });
    }

    private void initView() {
        // Nothing is shown or broadcast until a status exists; a status outside the five known
        // values leaves the label as it is but is still posted.
        if (StringUtils.isBlank(status)) return;
        switch (status) {
            case "NO_AUTH":
                tv_shop_certification_status.setText("无认证信息");
                break;
            case "WAIT_AUTH":
                tv_shop_certification_status.setText("等待审核");
                break;
            case "AUTHING":
                tv_shop_certification_status.setText("审核中");
                break;
            case "AUTH_SUCCESS":
                tv_shop_certification_status.setText("审核通过");
                // The pay-password lookup is chained here, so isExist is only refreshed for
                // certified shops.
                initExist();
                break;
            case "AUTH_FAIL":
                tv_shop_certification_status.setText("审核失败");
                break;
        }
        // Posts the status with code 10 on the RxBus after every non-blank result, so subscribers
        // learn the status whether or not the label changed.
        RxBus.get().post(new RxBusVo(10, status));
    }

    /**
     * 退出
     */
    private void loginOut(){
        // Logs out on the server first; the local user is cleared and the login screen opened only
        // if the server reports success.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .loginOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()) {
                            // Saving null clears the cached user info before the login screen is
                            // started.
                            JZApp.saveUserInfo(null);
                            JZApp.getAppLication().startUserLoginAcitivy(getActivity());
                        }else {
                            ToastUtils.showCenterToast(getActivity(),resp.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase statusInfoRespBase) {
                        super.onNetReqFinshed(isError, throwable, statusInfoRespBase);
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
            // Receiving a new intent marks a pay password as existing without asking the server,
            // so the next pay-password tap opens the update screen.
            isExist="true";
    }
}
