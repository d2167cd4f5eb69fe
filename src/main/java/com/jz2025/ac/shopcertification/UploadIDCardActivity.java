/*
 * Lets a user pick, crop and submit two ID card photos, stored in an IDCardVo as idCardZ and
 * idCardF, and returns the updated IDCardVo to the screen that started it. A click on a card image
 * records which side is being edited in isZF and opens the image selector. Selector and crop
 * results come back as RxBus events, and the selected side's path is replaced with the cropped
 * file. On submit, local paths are uploaded one by one, and each is swapped for the string the
 * server returns. Once both sides hold a path, the IDCardVo is put in the "result" extra and the
 * activity finishes.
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
import com.garnovan.jltools.dialog.DataProgressDialog;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.SdCardTools;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.view.CornerTransformView;
import com.jz2025.vo.IDCardVo;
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
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.RxSelImageResultBean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class UploadIDCardActivity extends BaseActivity {

    @BindView(R.id.iv_id_card_z)
    ImageView iv_id_card_z;
    @BindView(R.id.iv_id_card_f)
    ImageView iv_id_card_f;
    @BindView(R.id.tv_idcard_top)
    TextView tv_idcard_top;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    private boolean isZF = true;

    private IDCardVo idCardVo;
    private String status;
    private DataProgressDialog dataProgressDialog;

    /**
     * Starts the screen with request code 0, so the caller gets the finished IDCardVo back through
     * onActivityResult under the "result" extra.
     */
    public static void startthis(BaseActivity context, IDCardVo idCardVo, String status) {
        Intent intent = new Intent(context, UploadIDCardActivity.class);
        intent.putExtra("IDCardVo", idCardVo);
        intent.putExtra("status", status);
        context.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_upload_id_card);
        // The IDCardVo may already hold image URLs from an earlier upload; they are shown by
        // initView. Without it, an empty IDCardVo is made so the crop handler can always call its
        // setters.
        idCardVo = (IDCardVo) getIntent().getSerializableExtra("IDCardVo");
        status = getIntent().getStringExtra("status");
        if (idCardVo != null) {
            initView();
        } else {
            idCardVo = new IDCardVo();
        }

        // In the WAIT_AUTH, AUTHING and AUTH_SUCCESS states the screen is read-only: the top text
        // and the submit button are hidden, and chooseAlbum refuses to open the selector. Any
        // other non-blank status shows submit; a blank status leaves the layout's own visibility.
        if (StringUtils.isNotBlank(status)) {
            if (status.equals("WAIT_AUTH") || status.equals("AUTHING") || status.equals("AUTH_SUCCESS")) {
                tv_idcard_top.setVisibility(View.GONE);
                tv_submit.setVisibility(View.GONE);
            } else {
                tv_submit.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        // Both card images use the same 10dp rounded-corner transform. The add-card mipmap is both
        // the placeholder and the error image, so a null or failed path still shows the add
        // button.
        CornerTransformView transformation = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 10));
        transformation.setExceptCorner(false, false, false, false);
        Glide.with(getActivity()).load(idCardVo.getIdCardZ()).apply(RequestOptions.bitmapTransform(transformation)
                .placeholder(R.mipmap.btn_add_card)
                .error(R.mipmap.btn_add_card)
        ).into(iv_id_card_z);
        Glide.with(getActivity()).load(idCardVo.getIdCardF()).apply(RequestOptions.bitmapTransform(transformation)
                .placeholder(R.mipmap.btn_add_card)
                .error(R.mipmap.btn_add_card)
        ).into(iv_id_card_f);
    }

    @OnClick({R.id.iv_id_card_z, R.id.iv_id_card_f, R.id.tv_submit})
    public void onClick(View v) {
        // When FastClickUtils.preventFastClick reports false, a rapid repeat click is dropped.
        if (!FastClickUtils.preventFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_id_card_z://身份证正面
                // isZF stays set until the next image click, and the crop handler reads it later
                // to decide which side gets the result.
                isZF = true;
                chooseAlbum();
                break;
            case R.id.iv_id_card_f://身份证反面
                isZF = false;
                chooseAlbum();
                break;
            case R.id.tv_submit://提交
                // Submitting needs both sides. If either path is blank, the screen closes without
                // calling setResult, so the caller sees a cancelled result.
                if (idCardVo != null && StringUtils.isNotBlank(idCardVo.getIdCardZ()) && (StringUtils.isNotBlank(idCardVo.getIdCardF()))) {
                    if (dataProgressDialog == null) {
                        dataProgressDialog = new DataProgressDialog(this);
                    }
                    // The dialog can be dismissed with the back key but not by touching outside
                    // it.
                    dataProgressDialog.setCancelable(true);
                    dataProgressDialog.setCanceledOnTouchOutside(false);
                    dataProgressDialog.show();
                    uploadImag();
                } else {
                    finish();
                }
                break;
        }

    }

    /**
     * Tags the latest selector request so the select handler can ignore results that belong to
     * another request.
     */
    public String currentRxquestUuid = null;

    //选择照片
    private void chooseAlbum() {

        // Same read-only states as in onCreate: here a tap on a card image does nothing.
        if (StringUtils.isNotBlank(status)) {
            if (status.equals("WAIT_AUTH") || status.equals("AUTHING") || status.equals("AUTH_SUCCESS")) {
                return;
            }
        }

        // A fresh UUID per request means a selector result from an earlier or unrelated request no
        // longer matches currentRxquestUuid.
        currentRxquestUuid = UUID.randomUUID().toString();
        MultiImageSelector selector = MultiImageSelector.create().showCamera(true);
        // single() limits the pick to one image, and the handler reads only index 0.
        selector.single();
        selector.start(getActivity(), REQUEST_INTRODUCT_IMAGE, currentRxquestUuid);

    }

    public static final int REQUEST_INTRODUCT_IMAGE = 1;

    private Observable<RxSelImageResultBean> selectObservable;

    private Observable<RxCropResultBean> cropObservable;

    @Override
    protected void registObservable() {
        super.registObservable();
        // Both subscriptions deliver on the main thread, because the handlers touch views and
        // idCardVo.
        selectObservable = RxBus.get().register(RxSelImageResultBean.class);
        selectObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxSelImageResultBean>() {
                    @Override
                    public void accept(RxSelImageResultBean rxSelImageResultBean) {
                        // Events are dropped if they are null, carry another request's UUID, or
                        // have an empty result list.
                        if (rxSelImageResultBean == null)
                            return;
                        if (!StringUtils.equals(currentRxquestUuid, rxSelImageResultBean.getRxRequestUUID()))
                            return;

                        if (rxSelImageResultBean.getResultList().isEmpty())
                            return;

                        Uri sourceUri = Uri.fromFile(new File(rxSelImageResultBean.getResultList().get(0)));
                        // The crop output goes to a new PNG in the upload temp directory. The
                        // millisecond timestamp in the name keeps each crop from overwriting the
                        // previous one.
                        Uri cropUri = Uri.fromFile(new File(SdCardTools.getUploadImageTempDir(getActivity()), "user_image" + System.currentTimeMillis() + ".png"));//目标地址
                        //裁剪 ：设置样式
                        UCrop.Options options = new UCrop.Options();
                        // One gesture setting per crop tab, in tab order: scale only, rotate only,
                        // then all gestures.
                        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
                        options.setHideBottomControls(true);//隐藏底部工具栏
                        options.setToolbarColor(ActivityCompat.getColor(getActivity(), R.color.mis_actionbar_color));
                        options.setStatusBarColor(ActivityCompat.getColor(getActivity(), R.color.mis_actionbar_color));
                        options.setCompressionQuality(100);
                        options.setShowCropFrame(true);
                        // Free-style cropping is off, so the crop frame stays locked to the 16:9
                        // ratio set below.
                        options.setFreeStyleCropEnabled(false);
                        options.setShowCropGrid(true);

                        UCrop.of(sourceUri, cropUri)//设置原图位置和输出位置
                                .withOptions(options)
                                .withAspectRatio(16, 9)//设置宽高比例
                                .withMaxResultSize(ScreenUtils.dip2px(getActivity(), 240), ScreenUtils.dip2px(getActivity(), 135))//设置最大宽高
                                .start(getActivity());

                    }
                });

        cropObservable = RxBus.get().register(RxCropResultBean.class);
        cropObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxCropResultBean>() {
                    @Override
                    public void accept(RxCropResultBean rxCropResultBean) {

                        // The crop event has no request UUID. Any successful RxCropResultBean
                        // received while subscribed overwrites the side chosen by isZF; a failed
                        // crop leaves both sides unchanged.
                        if (rxCropResultBean.isSuccess()) {
                            String filePath = rxCropResultBean.getFilePath();
                            CornerTransformView transformation = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 10));
                            transformation.setExceptCorner(false, false, false, false);

                            if (isZF) {
                                // The side now holds a local file path, which marks it for upload
                                // in uploadImag.
                                idCardVo.setIdCardZ(filePath);
                                Glide.with(getActivity()).load(filePath).apply(RequestOptions.bitmapTransform(transformation)
                                        .placeholder(R.mipmap.btn_add_card)
                                        .error(R.mipmap.btn_add_card)
                                ).into(iv_id_card_z);
                            } else {
                                idCardVo.setIdCardF(filePath);
                                Glide.with(getActivity()).load(filePath).apply(RequestOptions.bitmapTransform(transformation)
                                        .placeholder(R.mipmap.btn_add_card)
                                        .error(R.mipmap.btn_add_card)
                                ).into(iv_id_card_f);
                            }
                        }
                    }
                });
    }


    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Unregisters both subjects that registObservable created.
        RxBus.get().unregister(RxSelImageResultBean.class, selectObservable);
        RxBus.get().unregister(RxCropResultBean.class, cropObservable);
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
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("上传身份证证照片");
        return super.showTitleBar();
    }


    /**
     * Paths starting with "http" are kept as they are and count toward the two images straight
     * away. Other paths are uploaded, each in its own multipart request. StringUtils.startsWith
     * returns false for null, so a null path would be treated as local.
     */
    private void uploadImag() {
        final List<String> images = new ArrayList<>();
        List<String> networkPaths = new ArrayList<>();
        List<String> localPaths = new ArrayList<>();
        if (StringUtils.startsWith(idCardVo.getIdCardZ(), "http") || StringUtils.startsWith(idCardVo.getIdCardZ(), "https")) {
            networkPaths.add(idCardVo.getIdCardZ());
        } else {
            localPaths.add(idCardVo.getIdCardZ());
        }
        if (StringUtils.startsWith(idCardVo.getIdCardF(), "http") || StringUtils.startsWith(idCardVo.getIdCardF(), "https")) {
            networkPaths.add(idCardVo.getIdCardF());
        } else {
            localPaths.add(idCardVo.getIdCardF());
        }
        if (networkPaths.size() > 0) {
            images.addAll(networkPaths);
        }
        //上传本地文件
        for (final String localPath : localPaths) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            //设置类型
            builder.setType(MultipartBody.FORM);
            File file = new File(localPath);
            //创建RequestBody
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //添加参数
            builder.addFormDataPart("file", file.getName(), body);
            //创建MultipartBody
            MultipartBody requestBody = builder.build();
            JlHttpUtils.getInterface(WebApiPublicService.class).uploadImg(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber(getActivity()) {
                        @Override
                        public void onNetReqStart(Disposable d) {

                        }

                        @Override
                        public void onNetReqFinshed(boolean isError, Throwable error, RespBase respBase) {

                        }

                        @Override
                        public void onNetReqResult(RespBase respBase) {
                            if (respBase.isSuccess()) {
                                // The returned string replaces every side whose path equals this
                                // local path. The check is against idCardVo's current values, not
                                // the order of the requests.
                                if (idCardVo.getIdCardZ().equals(localPath)) {
                                    idCardVo.setIdCardZ(respBase.getData());
                                }
                                if (idCardVo.getIdCardF().equals(localPath)) {
                                    idCardVo.setIdCardF(respBase.getData());
                                }
                                images.add(respBase.getData());
                                if (images.size() == 2) {
                                    if (dataProgressDialog != null)
                                        dataProgressDialog.dismiss();
                                    Intent intent = new Intent();
                                    intent.putExtra("result", idCardVo);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            } else {
                                // A failed upload never brings the count to 2, so the dialog is
                                // dismissed and the screen stays open for another submit.
                                ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                                if (dataProgressDialog != null)
                                    dataProgressDialog.dismiss();
                            }
                        }
                    });
        }
        // If both sides are already remote URLs, no request is made and the IDCardVo is returned
        // at once.
        if (localPaths.size() == 0) {
            if (dataProgressDialog != null)
                dataProgressDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("result", idCardVo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
