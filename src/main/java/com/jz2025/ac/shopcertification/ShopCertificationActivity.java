/*
 * Collects a shop owner's name, phone, ID number and four sets of uploaded images, then submits
 * them as a shop certification request. On create, the status extra sets the submit button's label
 * and color, and initShopData() fetches a saved submission that initDatas() copies into the fields
 * and upload labels. Each upload label opens its own screen, and onActivityResult() takes the
 * result by request code 0 to 3, storing it in a local field and in the shared
 * shopCertificationRequest. Text watchers and each result call upSubmitBg(), which recolors the
 * button. submit() validates the form in order and calls submitCertification(), which on success
 * opens the success screen and closes this one.
 */
package com.jz2025.ac.shopcertification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.ShopCertificationRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.ac.sidebar.AccountManagementActivity;
import com.jz2025.utils.IDCardUtils;
import com.jz2025.utils.PhoneUtils;
import com.jz2025.vo.IDCardVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 店铺认证
 */
public class ShopCertificationActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_telephone)
    EditText et_telephone;
    @BindView(R.id.et_card)
    EditText et_card;
    @BindView(R.id.tv_id_card_bg)
    TextView tv_id_card_bg;
    @BindView(R.id.tv_business_license)
    TextView tv_business_license;
    @BindView(R.id.tv_lease_contract)
    TextView tv_lease_contract;
    @BindView(R.id.tv_stores_live)
    TextView tv_stores_live;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_fai)
    TextView tv_fai;

    /**
     * License image path. It is passed to UploadBusinessActivity and set either by initDatas() or
     * by result code 1; it is null until one of those runs.
     */
    private String businessPath;
    /**
     * Front and back ID card images. It stays null until initDatas() or result code 0 sets it, and
     * it is passed as-is to UploadIDCardActivity.
     */
    private IDCardVo idCardVo;
    /**
     * Read once in onCreate() and never changed here, even after a successful submit. It may be
     * null when the caller passes no status.
     */
    private String status;//审核状态  NO_AUTH 未认证 WAIT_AUTH 待审核 AUTHING 审核中 AUTH_SUCCESS 认证成功 AUTH_FAIL 认证失败
    /**
     * Start empty so the upload screens get a non-null list before any data loads. initDatas() and
     * result codes 2 and 3 replace them.
     */
    private List<String> mLeaseDatas = new ArrayList<>();
    private List<String> mStoresDatas = new ArrayList<>();
    /**
     * Starts empty and is replaced when initShopData() gets a successful response. submit() and
     * onActivityResult() write into it, also when that response failed or has not arrived.
     */
    private ShopCertificationRequest shopCertificationRequest = new ShopCertificationRequest();

    /**
     * The status goes into the "status" extra that onCreate() reads. A null status leaves the
     * button at its layout defaults and blocks neither submit() nor onActivityResult().
     */
    public static void startthis(Context context, String status) {
        Intent intent = new Intent(context, ShopCertificationActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_shop_certification);
        // status must be set before initView(), which reads it. initShopData() runs last because
        // its response fills the views that initView() prepared.
        status = getIntent().getStringExtra("status");
        initView();
        initShopData();
    }

    private void initView() {
        et_name.addTextChangedListener(new MyTextWatcher());
        et_telephone.addTextChangedListener(new MyTextWatcher());
        et_card.addTextChangedListener(new MyTextWatcher());

        // A status that matches no case leaves the button's text and background as the layout
        // defines them.
        if (StringUtils.isNotBlank(status)) {
            switch (status) {
                case "NO_AUTH":
                    tv_submit.setText("提交审核");
                    tv_submit.setBackgroundResource(R.drawable.shape_fillet_all_d2d2d2_5dp);

                    break;
                case "WAIT_AUTH":
                    tv_submit.setText("待审核");
                    tv_submit.setBackgroundResource(R.drawable.shape_fillet_all_f9b42d_5dp);
                    break;
                case "AUTHING":
                    tv_submit.setText("审核中");
                    tv_submit.setBackgroundResource(R.drawable.shape_fillet_all_f9b42d_5dp);
                    break;
                case "AUTH_SUCCESS":
                    tv_submit.setText("审核通过");
                    tv_submit.setBackgroundResource(R.drawable.shape_fillet_all_f9b42d_5dp);
                    break;
                case "AUTH_FAIL":
                    tv_submit.setText("审核失败");
                    tv_submit.setBackgroundResource(R.drawable.shape_fillet_all_f9b42d_5dp);
                    break;
            }
        }

    }

    /**
     * Fills the form from a saved submission. The first two owner card images become IdCardZ and
     * IdCardF, in the order onActivityResult() writes them back. Each setText() on an EditText
     * fires MyTextWatcher before the upload labels read "已上传", so the background is recomputed
     * once more at the end.
     */
    private void initDatas() {
        et_name.setText(shopCertificationRequest.getOwnerRealname());
        et_telephone.setText(shopCertificationRequest.getOwnerPhone());
        et_card.setText(shopCertificationRequest.getOwnerCard());

        tv_id_card_bg.setText("已上传");
        idCardVo = new IDCardVo();
        // Needs at least two owner card images and at least one license image in the loaded data.
        idCardVo.setIdCardZ(shopCertificationRequest.getOwnerCardImages().get(0));
        idCardVo.setIdCardF(shopCertificationRequest.getOwnerCardImages().get(1));

        tv_business_license.setText("已上传");
        businessPath = shopCertificationRequest.getLisenceImages().get(0);

        tv_lease_contract.setText("已上传");
        mLeaseDatas = shopCertificationRequest.getLeaseContractImages();

        tv_stores_live.setText("已上传");
        mStoresDatas = shopCertificationRequest.getShopImages();

        // A blank reason leaves tv_fai with its layout text.
        if (StringUtils.isNotBlank(shopCertificationRequest.getAuthFailReason())) {
            tv_fai.setText(shopCertificationRequest.getAuthFailReason());
        }
        upSubmitBg();
    }


    /**
     * 提交
     */
    private void submit() {
        // Locked statuses ignore the tap without a message. NO_AUTH, AUTH_FAIL, null and unknown
        // values continue to validation.
        if (StringUtils.isNotBlank(status)) {
            if (status.equals("WAIT_AUTH") || status.equals("AUTHING") || status.equals("AUTH_SUCCESS")) {
                return;
            }
        }
        // Fields are checked in order, and the first failure shows a toast and stops. Each value
        // is written into shopCertificationRequest as soon as it passes, so the name may already
        // be stored when the phone check fails.
        String name = et_name.getText().toString();
        if (StringUtils.isBlank(name)) {
            ToastUtils.showCenterToast(getActivity(), "请输入真实姓名");
            return;
        } else {
            shopCertificationRequest.setOwnerRealname(name);
        }
        String telephone = et_telephone.getText().toString();
        if (StringUtils.isBlank(telephone)) {
            ToastUtils.showCenterToast(getActivity(), "请输入手机号");
            return;
        } else if (!PhoneUtils.isPhone(telephone)) {
            ToastUtils.showCenterToast(getActivity(), "请输入正确的手机号");
            return;
        } else {
            shopCertificationRequest.setOwnerPhone(telephone);
        }
        String card = et_card.getText().toString();
        if (StringUtils.isBlank(card)) {
            ToastUtils.showCenterToast(getActivity(), "请输入身份证号");
            return;
        } else if (!IDCardUtils.isIdNum(card)) {
            ToastUtils.showCenterToast(getActivity(), "请输入正确的身份证号");
            return;
        } else {
            shopCertificationRequest.setOwnerCard(card);
        }

        // These checks compare with "未上传", so any other label text counts as uploaded here.
        // upSubmitBg() instead requires exactly "已上传".
        if (tv_id_card_bg.getText().toString().equals("未上传")) {
            ToastUtils.showCenterToast(getActivity(), "请上传身份证");
            return;
        }
        if (tv_business_license.getText().toString().equals("未上传")) {
            ToastUtils.showCenterToast(getActivity(), "请上传营业执照");
            return;
        }
        if (tv_lease_contract.getText().toString().equals("未上传")) {
            ToastUtils.showCenterToast(getActivity(), "请上传租赁合同");
            return;
        }
        if (tv_stores_live.getText().toString().equals("未上传")) {
            ToastUtils.showCenterToast(getActivity(), "请上传店铺实景");
            return;
        }

        // Image lists are not set here. They come from onActivityResult() or from the loaded data.
        submitCertification();
    }

    @OnClick({R.id.tv_submit, R.id.tv_id_card_bg, R.id.tv_business_license, R.id.tv_lease_contract, R.id.tv_stores_live})
    public void onClick(View view) {
        // The check covers all five clickable views, including submit.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_submit:
                submit();
                break;

            case R.id.tv_id_card_bg:
                // Each upload screen gets the value held now, which is null or empty before any
                // load or result, together with the status. onActivityResult() reads code 0 as the
                // ID card, 1 as the license, 2 as the lease contract and 3 as the store photos.
                UploadIDCardActivity.startthis(getActivity(), idCardVo, status);
                break;
            case R.id.tv_business_license:
                UploadBusinessActivity.startthis(getActivity(), businessPath, status);
                break;
            case R.id.tv_lease_contract:
                UploadLeaseActivity.startthis(getActivity(), mLeaseDatas, status);
                break;
            case R.id.tv_stores_live:
                UploadStoresActivity.startthis(getActivity(), mStoresDatas, status);
                break;
        }
    }

    /**
     * Each EditText gets its own instance. Only afterTextChanged does work, and it also fires on
     * programmatic setText() calls such as those in initDatas().
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            upSubmitBg();
        }
    }


    /**
     * 提交按钮
     */
    private void upSubmitBg() {
        // Reads only view state, not shopCertificationRequest. Example: three filled fields and
        // three "已上传" labels, with the store label reading "未上传", give the gray background. Only
        // the color changes, so submit() still runs its own checks. Because it also runs for
        // WAIT_AUTH and the other locked statuses, it can replace the orange background that
        // initView() set.
        String name = et_name.getText().toString();
        String telephone = et_telephone.getText().toString();
        String card = et_card.getText().toString();
        String id_card_bg = tv_id_card_bg.getText().toString();
        String business_license = tv_business_license.getText().toString();
        String lease_contract = tv_lease_contract.getText().toString();
        String stores_live = tv_stores_live.getText().toString();

        if (StringUtils.isNotBlank(name)
                && StringUtils.isNotBlank(telephone)
                && StringUtils.isNotBlank(card)
                && id_card_bg.equals("已上传")
                && business_license.equals("已上传")
                && lease_contract.equals("已上传")
                && stores_live.equals("已上传")
                ) {

            tv_submit.setBackgroundResource(R.drawable.shape_fillet_all_f9b42d_5dp);
        } else {

            tv_submit.setBackgroundResource(R.drawable.shape_fillet_all_d2d2d2_5dp);
        }
    }


    /**
     * Sends the whole shopCertificationRequest as it stands after submit() filled the text fields.
     * Network errors go only to onNetReqFinshed(), which delegates to HttpSubscriber.
     */
    private void submitCertification() {
        //商家店铺执照认证 HTTP API
        JlHttpUtils.getInterface(WebApiPublicService.class).shopLisence(shopCertificationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {

                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        // On success the success screen opens first. Then
                        // AccountManagementActivity's static instance, if set, and this screen
                        // both finish, so going back skips both.
                        if (respBase.isSuccess()) {
                            ShopCertificationSuccessActivity.startthis(getActivity());

                            if(AccountManagementActivity.instance!=null){
                                AccountManagementActivity.instance.finish();
                            }
                            finish();
                        } else {
                            // A server-side rejection shows the server's message and keeps the
                            // form, so the user can change it and tap submit again.
                            ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable err, RespBase respBase) {
                        super.onNetReqFinshed(isError, err, respBase);
                    }
                });
    }

    /**
     * Loads the saved submission. If the data cannot be parsed into an object, an empty request is
     * created, so later writes have a target. A failed response only shows a toast and leaves the
     * empty request the screen started with.
     */
    private void initShopData() {
        //获取商家店铺执照信息 HTTP API
        JlHttpUtils.getInterface(WebApiPublicService.class).getShopLisence()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {

                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {

                            // This replaces the whole object, so values that submit() or
                            // onActivityResult() wrote before the response arrived are lost.
                            shopCertificationRequest = Json.str2Obj(respBase.getData(), ShopCertificationRequest.class);
                            if (shopCertificationRequest != null) {
                                initDatas();
                            } else {
                                shopCertificationRequest = new ShopCertificationRequest();
                            }
                        } else {
                            ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable err, RespBase respBase) {
                        super.onNetReqFinshed(isError, err, respBase);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. The same status gate as in submit() keeps
        // locked statuses from changing the shown data.
        if (resultCode == RESULT_OK) {
            if (StringUtils.isNotBlank(status)) {
                if (status.equals("WAIT_AUTH") || status.equals("AUTHING") || status.equals("AUTH_SUCCESS")) {
                    return;
                }
            }
            switch (requestCode) {
                case 0:
                    // The "result" extra must be present. For code 0 it must be an IDCardVo, and
                    // both of its sides go into the request in front/back order.
                    idCardVo = (IDCardVo) data.getExtras().getSerializable("result");
                    tv_id_card_bg.setText("已上传");
                    List<String> idCards = new ArrayList<>();
                    idCards.add(idCardVo.getIdCardZ());
                    idCards.add(idCardVo.getIdCardF());
                    shopCertificationRequest.setOwnerCardImages(idCards);
                    upSubmitBg();
                    break;
                case 1:
                    // Here upSubmitBg() runs before the request is updated. The order does not
                    // matter, because upSubmitBg() reads only the views.
                    businessPath = data.getExtras().getString("result");
                    tv_business_license.setText("已上传");
                    upSubmitBg();
                    List<String> path = new ArrayList<>();
                    path.add(businessPath);
                    shopCertificationRequest.setLisenceImages(path);
                    break;
                case 2:
                    // For codes 2 and 3 the extra must be a serializable List of paths. The same
                    // list is kept locally and set on the request.
                    mLeaseDatas = (List<String>) data.getExtras().getSerializable("result");
                    tv_lease_contract.setText("已上传");
                    shopCertificationRequest.setLeaseContractImages(mLeaseDatas);
                    upSubmitBg();

                    break;
                case 3:
                    mStoresDatas = (List<String>) data.getExtras().getSerializable("result");
                    tv_stores_live.setText("已上传");
                    shopCertificationRequest.setShopImages(mStoresDatas);
                    upSubmitBg();
                    break;
            }

        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        // The title text is set before the base class decides whether to show the title bar.
        xqtitle_textview.setText("店铺认证");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // White title bar. Swipe-back is turned on below.
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
