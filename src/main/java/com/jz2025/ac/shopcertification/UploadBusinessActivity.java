/*
 * Shows an image, lets the user replace it by picking and cropping a photo, and returns the
 * image's address to the caller. The caller starts it with startthis, passing an image path and a
 * status; the WAIT_AUTH, AUTHING and AUTH_SUCCESS statuses make the screen read-only. Tapping the
 * image opens a single-image selector tagged with a fresh UUID. The picked file comes back over
 * RxBus and goes to a 16:9 crop, and the crop result replaces imagePath and the preview. Submit
 * returns a remote path directly, or uploads a local file as multipart and returns the server's
 * data as the "result" extra.
 */
package com.jz2025.ac.shopcertification;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.SdCardTools;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.view.CornerTransformView;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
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

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.RxSelImageResultBean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class UploadBusinessActivity extends BaseActivity {

    /**
     * Views filled in by UploadBusinessActivity_ViewBinding before any click handler can run.
     */
    @BindView(R.id.iv_business)
    ImageView iv_business;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Kept as fields so unRegistObservable can hand RxBus the same instances that registObservable
     * registered.
     */
    private Observable<RxCropResultBean> cropObservable;
    private Observable<RxSelImageResultBean> selectObservable;

    /**
     * Request code the caller's onActivityResult sees, and also the code given to the image
     * selector.
     */
    public static final int REQUEST_INTRODUCT_IMAGE = 1;
    private String imagePath;//本地图片地址
    /**
     * Tag of the latest selector request; selection events carrying any other tag are ignored.
     */
    public String currentRxquestUuid;
    /**
     * Review state passed in by the caller; it may be null.
     */
    private String status;

    /**
     * The result comes back to the caller's onActivityResult with REQUEST_INTRODUCT_IMAGE and a
     * "result" string extra.
     */
    public static void startthis(final BaseActivity activity, String imagePath, String status){
        Intent intent = new Intent(activity, UploadBusinessActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("status", status);
        activity.startActivityForResult(intent, REQUEST_INTRODUCT_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_upload_business);

        imagePath = getIntent().getStringExtra("imagePath");
        status = getIntent().getStringExtra("status");

        // With a blank path the image view keeps whatever the layout gives it.
        if(StringUtils.isNotBlank(imagePath)){
            initView();
        }

        // A blank status leaves both views as the layout sets them; a locked status hides the top
        // text and submit; any other status shows submit.
        if(StringUtils.isNotBlank(status)){
            if(status.equals("WAIT_AUTH") || status.equals("AUTHING") || status.equals("AUTH_SUCCESS")){
                tv_top.setVisibility(View.GONE);
                tv_submit.setVisibility(View.GONE);
            } else {
                tv_submit.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        // The same 10dp rounded transformation is rebuilt in the crop callback, so both previews
        // look alike.
        CornerTransformView transformation = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 10));
        transformation.setExceptCorner(false, false, false, false);
        Glide.with(getActivity()).load(imagePath).apply(RequestOptions.bitmapTransform(transformation).placeholder(R.mipmap.btn_add_card)
                .error(R.mipmap.btn_add_card)).into(iv_business);
    }

    @OnClick({R.id.iv_business, R.id.tv_submit})
    public void onClick(View view) {
        // A tap that comes too soon after the previous one is dropped.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_business:
                chooseAlbum();
                break;
            case R.id.tv_submit:
                // With no image, submit closes without calling setResult, so the caller receives
                // RESULT_CANCELED.
                if(StringUtils.isNotBlank(imagePath)){
                    uploadImag();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 打开图库
     *
     */
    private void chooseAlbum() {
        // The image stays clickable in locked statuses, so this check is what keeps it from being
        // replaced.
        if(StringUtils.isNotBlank(status)){
            if(status.equals("WAIT_AUTH") || status.equals("AUTHING") || status.equals("AUTH_SUCCESS")){
                return;
            }
        }
        // A new UUID per request means a late reply from an earlier selector session fails the
        // match in the select callback.
        currentRxquestUuid = UUID.randomUUID().toString();
        MultiImageSelector multiImageSelector = MultiImageSelector.create().showCamera(true);
        multiImageSelector.single();
        multiImageSelector.start(getActivity(), REQUEST_INTRODUCT_IMAGE, currentRxquestUuid);
    }

    @Override
    protected void registObservable() {
        super.registObservable();
        selectObservable = RxBus.get().register(RxSelImageResultBean.class);
        selectObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<RxSelImageResultBean>() {
                    @Override
                    public void accept(RxSelImageResultBean rxSelImageResultBean) {
                        // Nulls, replies to other requests and empty selections all leave the
                        // current image untouched.
                        if(rxSelImageResultBean == null){
                            return;
                        }
                        if(!StringUtils.equals(currentRxquestUuid, rxSelImageResultBean.getRxRequestUUID())){
                            return;
                        }
                        if(rxSelImageResultBean.getResultList().isEmpty()){
                            //图片选择失败
                            return;
                        }
                        //拿到选择的图片
                        final Uri sourceUri = Uri.fromFile(new File(rxSelImageResultBean.getResultList().get(0)));
                        // The millisecond timestamp gives each crop its own file, e.g. user_image
                        // + currentTimeMillis + ".png", so an earlier crop is not overwritten.
                        final Uri destinationUri = Uri.fromFile(new File(SdCardTools.getUploadImageTempDir(getActivity()),"user_image"+System.currentTimeMillis()+".png"));

                        UCrop.Options options = new UCrop.Options();
                        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
                        options.setHideBottomControls(true);
                        options.setToolbarColor(ActivityCompat.getColor(getActivity(),R.color.mis_actionbar_color));
                        options.setStatusBarColor(ActivityCompat.getColor(getActivity(),R.color.mis_actionbar_color));
                        options.setCompressionQuality(100);
                        options.setShowCropFrame(true);
                        // The crop box is fixed at 16:9, and the maximum output of 240x135 dp has
                        // the same ratio (240/16 = 135/9 = 15).
                        options.setFreeStyleCropEnabled(false);
                        options.setShowCropGrid(true);
                        UCrop.of(sourceUri, destinationUri)
                                .withOptions(options)
                                .withAspectRatio(16, 9)
                                .withMaxResultSize(ScreenUtils.dip2px(getActivity(), 240), ScreenUtils.dip2px(getActivity(), 135))
                                .start(getActivity());
                    }
                }
        );
        cropObservable = RxBus.get().register(RxCropResultBean.class);
        cropObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<RxCropResultBean>() {
                    @Override
                    public void accept(RxCropResultBean rxCropResultBean) {
                        // A failed crop changes nothing, so the previous image and path remain.
                        if(rxCropResultBean.isSuccess()){
                            String resultFilePath = rxCropResultBean.getFilePath();
                            CornerTransformView transformation = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 10));
                            transformation.setExceptCorner(false, false, false, false);
                            Glide.with(getActivity()).load(resultFilePath).apply(RequestOptions.bitmapTransform(transformation).placeholder(R.mipmap.btn_add_card)
                                    .error(R.mipmap.btn_add_card)).into(iv_business);

                            // Submit will now upload this cropped local file rather than the path
                            // the screen was opened with.
                            imagePath = resultFilePath;
                        }
                    }
                }
        );
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Both subscriptions must be released here, or they keep receiving bus events after the
        // screen is gone.
        RxBus.get().unregister(RxSelImageResultBean.class, selectObservable);
        RxBus.get().unregister(RxCropResultBean.class, cropObservable);
    }

    private void uploadImag() {
        // A remote address means the image is already on the server, so it is returned as is, with
        // no upload.
        if (StringUtils.startsWith(imagePath,"http")||StringUtils.startsWith(imagePath,"https")) {
            Intent intent = new Intent();
            intent.putExtra("result", imagePath);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // The form has a single part named "file", carrying the local file under its own file
        // name.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        File iconFile = new File(imagePath);
        RequestBody imageBody = RequestBody.create(
                MediaType.parse("multipart/form-data"), iconFile);
        builder.addFormDataPart("file", iconFile.getName(), imageBody);
        MultipartBody multipartBody = builder.build();

        // The request runs on the io scheduler, and its callbacks run on the main thread so they
        // can touch views and finish the screen.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .uploadImg(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase result) {
                        // On success the server's data becomes the "result" extra; on failure a
                        // toast shows the server message and the screen stays open for another
                        // try.
                        if(result.isSuccess()){
                            Intent intent = new Intent();
                            intent.putExtra("result", result.getData());
                            UploadBusinessActivity.this.setResult(RESULT_OK, intent);
                            UploadBusinessActivity.this.finish();
                        } else {
                            ToastUtils.showCenterToast(UploadBusinessActivity.this.getActivity(), result.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase result) {
                        super.onNetReqFinshed(isError, e, result);
                    }
                });
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        // The title text is set here, before deferring to the base class's decision.
        xqtitle_textview.setText("上传营业执照");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // Title bar drawn in white (255, 255, 255).
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
