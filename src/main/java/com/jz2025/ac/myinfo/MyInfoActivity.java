/*
 * Shows the signed-in user's phone, nickname and round avatar from the server, and lets the user
 * change the nickname, login password and avatar. onCreate reads the cached user info from JZApp,
 * then initUserInfo fetches a UserInfoVo and fills the views through initView. An avatar change
 * runs through these steps: chooseAlbum opens a single-image picker tagged with a fresh UUID, the
 * RxBus selection subscriber checks that UUID and opens a square UCrop, and the crop subscriber
 * previews the image and calls uploadHead, which uploads it and then calls submit to save the URL.
 * Results from the nickname and password screens arrive in onActivityResult.
 */
package com.jz2025.ac.myinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.dialog.DataProgressDialog;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.UserInfoRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.SdCardTools;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.JZApp;
import com.jz2025.R;
import com.jz2025.vo.RxBusVo;
import com.jz2025.vo.UserInfoVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.tortalia.common.rxvo.RxUserInfoVo;
import com.yalantis.ucrop.RxCropResultBean;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.UUID;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.RxSelImageResultBean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class MyInfoActivity extends BaseActivity {


    /**
     * Uses plain startActivity, so no result goes back to the caller.
     */
    public static void startthis(Context context) {
        context.startActivity(new Intent(context, MyInfoActivity.class));
    }

    @BindView(R.id.iv_user_img)
    ImageView iv_user_img;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_telPhone)
    TextView tv_telPhone;


    /**
     * Cached user info from JZApp, kept in step with nickname and avatar changes: each change is
     * written back with JZApp.saveUserInfo and then announced with RxBus event code 11.
     */
    private RxUserInfoVo rxUserInfoVo;

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    /**
     * onActivityResult has no case for 3; the picked image is handled by the RxSelImageResultBean
     * subscriber in registObservable instead.
     */
    public static final int REQUEST_INTRODUCT_IMAGE =3;

    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy, so it is null
     * whenever no instance exists.
     */
    public static MyInfoActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_info);
        instance = this;
        // Read before any network call; onActivityResult and uploadHead use it without a null
        // check.
        rxUserInfoVo = JZApp.getUserInfo();
        // Starts empty, and only the head image URL is set on it (in uploadHead) before submit
        // sends it.
        userInfoRequest = new UserInfoRequest();
        initUserInfo();
    }

    private UserInfoVo userInfoVo;
    private UserInfoRequest userInfoRequest;

    /**
     * Runs only after a non-null UserInfoVo has been parsed. A blank phone or nickname shows as
     * empty text, and a blank avatar URL leaves the layout's default image in place.
     */
    private void initView() {
        tv_telPhone.setText(StringUtils.isNotBlank(userInfoVo.getTelPhone())?userInfoVo.getTelPhone():"");
        tv_user_name.setText(StringUtils.isNotBlank(userInfoVo.getNickName())?userInfoVo.getNickName():"");

        if(StringUtils.isNotBlank(userInfoVo.getHeadImageUrl())){
            Glide.with(getActivity()).load(userInfoVo.getHeadImageUrl())
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                    .into(iv_user_img);
        }
    }


    /**
     * The request runs on the io scheduler and its callbacks on the main thread. A successful
     * reply whose data parses to null leaves the views untouched. The finished callback dismisses
     * dataLoadDialog only if uploadHead has already created it; at startup it is still null.
     */
    private void initUserInfo() {

        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase bean) {
                        if (bean.isSuccess()) {
                            userInfoVo = Json.str2Obj(bean.getData(), UserInfoVo.class);
                            if (userInfoVo != null) {
                                initView();
                            }
                        } else {
                            ToastUtils.showCenterToast(getActivity(), bean.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {

                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase commonResponse) {
                        if (dataLoadDialog != null) {
                            dataLoadDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * When preventFastClick returns false, the tap is dropped. The password row opens the manage
     * screen only if the loaded profile has a non-blank password; before the profile loads
     * (userInfoVo null), it opens the set-password screen.
     */
    @OnClick({R.id.ll_set_name, R.id.ll_choose_image, R.id.ll_login_password})
    public void onClick(View view) {
        if(!FastClickUtils.preventFastClick())
            return;
        switch (view.getId()) {
            case R.id.ll_set_name:
                EditextNameActivity.startthis(getActivity());
                break;
            case R.id.ll_choose_image:
                chooseAlbum();
                break;
            case R.id.ll_login_password:
                if(userInfoVo!=null&&StringUtils.isNotBlank(userInfoVo.getPassword())){
                    LoginPasswordManageActivity.startthis(getActivity());
                }else {
                    SetLoginPasswordActivity.startthis(getActivity());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled screens change nothing. Both cases expect
        // data with extras.
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                // The new nickname is shown, stored in the cached info as userName, saved, and
                // announced with event 11.
                case 1://修改昵称返回
                    String result = data.getExtras().getString("result");//得到新Activity 关闭后返回的数据
                    tv_user_name.setText(result);
                    rxUserInfoVo.setUserName(result);
                    JZApp.saveUserInfo(rxUserInfoVo);
                    RxBus.get().post(new RxBusVo(11, ""));
                    break;
                // SetLoginPasswordActivity returns its AES-encrypted password here. Storing it
                // makes the password non-blank, so the next tap on the password row opens the
                // manage screen.
                case 2://设置登录密码返回
                    result = data.getExtras().getString("result");//得到新Activity 关闭后返回的数据
                    if (userInfoVo != null) {
                        userInfoVo.setPassword(result);
                    }
                    break;

            }
        }
    }

    /**
     * Token of the latest picker request; the selection subscriber drops any result carrying
     * another UUID, such as one from a picker started by a different screen.
     */
    public String currentRxquestUuid;

    /**
     * A new UUID is made for every tap, so only the most recent picker's result is accepted.
     */
    private void chooseAlbum() {
        currentRxquestUuid = UUID.randomUUID().toString();
        MultiImageSelector multiImageSelector = MultiImageSelector.create().showCamera(true);
        multiImageSelector.single();
        multiImageSelector.start(getActivity(), REQUEST_INTRODUCT_IMAGE, currentRxquestUuid);
    }


    private Observable<RxSelImageResultBean> selectObservable;
    private Observable<RxCropResultBean> cropObservable;


    /**
     * Both subscriptions stay live until unRegistObservable removes them.
     */
    @Override
    protected void registObservable() {
        super.registObservable();
        selectObservable = RxBus.get().register(RxSelImageResultBean.class);
        selectObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxSelImageResultBean>() {
            @Override
            public void accept(RxSelImageResultBean resultBean) { //图片选择后回调
                // Ignores null results, results from another request, and empty selections, so
                // get(0) below always has an element.
                if (resultBean == null)
                    return;
                if (!StringUtils.equals(currentRxquestUuid, resultBean.getRxRequestUUID())) {
                    return;
                }
                if (resultBean.getResultList().isEmpty()) {
                    return;
                }

                // The single selected path is the crop source. The destination name includes the
                // current time in milliseconds, so each crop writes a new .png in the upload temp
                // directory.
                Uri source = Uri.fromFile((new File(resultBean.getResultList().get(0))));
                Uri dest = Uri.fromFile(new File(SdCardTools.getUploadImageTempDir(getActivity()), "user_image" + System.currentTimeMillis() + ".png"));

                UCrop.Options options = new UCrop.Options();
                options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
                options.setHideBottomControls(true);
                options.setToolbarColor(ActivityCompat.getColor(getActivity(), R.color.mis_actionbar_color));
                options.setStatusBarColor(ActivityCompat.getColor(getActivity(), R.color.mis_actionbar_color));
                options.setCompressionQuality(100);
                options.setShowCropFrame(true);//显示边框
                // The frame is fixed; combined with the 1:1 ratio below, the result is square.
                // Both sides are capped at 320dp converted to pixels by ScreenUtils.dip2px.
                options.setFreeStyleCropEnabled(false);//设置截图框固定大小
                options.setShowCropGrid(true);
                UCrop uCrop = UCrop.of(source, dest).withOptions(options);
                uCrop.withAspectRatio(1, 1);
                uCrop.withMaxResultSize(ScreenUtils.dip2px(getActivity(), 320), ScreenUtils.dip2px(getActivity(), 320));
                uCrop.start(getActivity());
            }
        });
        // Has no UUID check: while it is registered, any successful RxCropResultBean is previewed
        // and uploaded.
        cropObservable = RxBus.get().register(RxCropResultBean.class);
        cropObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxCropResultBean>() {
            @Override
            public void accept(RxCropResultBean resultBean) { //图片裁剪后回调
                if (resultBean.isSuccess()) {
                    String localPic = resultBean.getFilePath();
                    Glide.with(getActivity()).load(localPic)
                            .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                            .into(iv_user_img);
                    uploadHead(localPic);
                }
            }
        });

    }

    /**
     * Created lazily by uploadHead and reused afterwards; onDestroy cancels it.
     */
    private DataProgressDialog dataLoadDialog;

    /**
     * Uploads the cropped file as multipart field "file". On success the returned URL goes into
     * the cached user info and is then saved to the profile by submit. The upload's own callbacks
     * dismiss the dialog only on a refusal; after a success, submit's finished callback does.
     */
    private void uploadHead(String localPic) {
        // The back key can cancel the dialog, but a touch outside it cannot.
        if (dataLoadDialog == null) {
            dataLoadDialog = new DataProgressDialog(this);
        }
        dataLoadDialog.setCancelable(true);
        dataLoadDialog.setCanceledOnTouchOutside(false);
        dataLoadDialog.show();


        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        File file = new File(localPic);
        //创建 RequestBody，用于封装构建RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //添加图片数据，body是刚才上面创建的请求图片的封装RequestBody
        builder.addFormDataPart("file", file.getName(), requestBody);
        //最后创建RequestBody
        MultipartBody multipartBody = builder.build();


        JlHttpUtils.getInterface(WebApiPublicService.class)
                .uploadImg(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase bean) {
                        if (bean.isSuccess()) {
                            // The URL goes into both the request and the cached info, which is
                            // saved and announced before submit runs. The cache therefore holds
                            // the new avatar even if submit is refused.
                            userInfoRequest.setHeadImageUrl(bean.getData());


                            rxUserInfoVo.setHeadImageUrl(bean.getData());
                            JZApp.saveUserInfo(rxUserInfoVo);
                            RxBus.get().post(new RxBusVo(11, ""));

                            submit();
                        } else {
                            ToastUtils.showCenterToast(getActivity(), bean.getMsg());
                            dataLoadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {

                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase commonResponse) {

                    }
                });

    }

    /**
     * Sends userInfoRequest, which carries only the new head image URL. A refusal shows the
     * server's message, and the finished callback dismisses the progress dialog in either case.
     */
    private void submit() {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .saveUserInfo(userInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (!respBase.isSuccess()) {
                            ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {

                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase respBase) {
                        if (dataLoadDialog != null) {
                            dataLoadDialog.dismiss();
                        }
                    }
                });

    }


    /**
     * Clears the static handle and cancels any progress dialog still shown by an upload in flight.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        if (dataLoadDialog != null) {
            dataLoadDialog.cancel();
        }
    }

    /**
     * Removes the two RxBus registrations made in registObservable, using the same Observable
     * references.
     */
    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        RxBus.get().unregister(RxSelImageResultBean.class, selectObservable);
        RxBus.get().unregister(RxCropResultBean.class, cropObservable);
    }

    /**
     * Sets the title text before the base class builds the bar.
     */
    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("账号资料");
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
}
