/*
 * Shows a list of lease-contract images, lets the user add or replace them, then uploads the new
 * ones and hands the full list back to the caller. Images are picked with MultiImageSelector and
 * cropped with UCrop. Both results arrive as RxBus events that registObservable subscribes to, and
 * a selection is only acted on when it carries the id from currentRxquestUuid. The crop handler
 * writes into mDatas, appending or replacing at indext depending on isItem, then copies mDatas
 * into the adapter, so mDatas is the list that submit reads. On submit, paths starting with http
 * are kept as they are and each local path is posted as its own upload; once kept URLs plus
 * returned URLs reach the size of mDatas, the list is returned as the RESULT_OK extra "result".
 */
package com.jz2025.ac.shopcertification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.dialog.DataProgressDialog;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.SdCardTools;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.adapter.UploadLeaseAdapter;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.RxSelImageResultBean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * xqtitle_textview and xqtitle_right_layout are not declared here, so they are inherited from
 * BaseActivity.
 */
public class UploadLeaseActivity extends BaseActivity {

    @BindView(R.id.rc_upload_lease)
    RecyclerView rc_upload_lease;
    //顶部区域
    @BindView(R.id.include_top)
    LinearLayout include_top;
    //上传租赁合同
    @BindView(R.id.iv_upload_lease)
    ImageView iv_upload_lease;
    //上传租赁合同
    @BindView(R.id.tv_upload_lease)
    TextView tv_upload_lease;

    //提交
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    /**
     * Position in mDatas that the next crop replaces when isItem is true; set from the adapter's
     * upload callback.
     */
    private UploadLeaseAdapter uploadLeaseAdapter;
    private TextView textView;
    private int indext;

    /**
     * 是否替换
     */
    private boolean isItem = false;

    /**
     * Kept so unRegistObservable can hand the same instances back to RxBus.unregister.
     */
    private Observable<RxSelImageResultBean> selectObservable;
    private Observable<RxCropResultBean> cropObservable;
    private String status;

    private DataProgressDialog dataProgressDialog;


    /**
     * Request code passed to the image selector together with currentRxquestUuid.
     */
    public static final int REQUEST_INTRODUCT_IMAGE = 0x01;

    /**
     * A fresh random id for each picker request; selection events carrying any other id are
     * dropped, so only this screen's latest request leads to a crop.
     */
    public String currentRxquestUuid;

    /**
     * Opens this screen for result with request code 2. The list is cast to Serializable, so a
     * list type that is not serializable fails with ClassCastException here; on success the caller
     * gets the uploaded paths under "result".
     */
    public static void startthis(BaseActivity baseActivity, List<String> mDatas, String status) {
        Intent intent = new Intent(baseActivity, UploadLeaseActivity.class);
        intent.putExtra("mLeaseDatas", (Serializable) mDatas);
        intent.putExtra("status", status);//状态
        baseActivity.startActivityForResult(intent, 2);
    }

    /**
     * Image paths, either network URLs or local crop files; replaced with an empty list in
     * onCreate when the intent has none, so it is not null afterwards.
     */
    private List<String> mDatas;

    /**
     * WAIT_AUTH, AUTHING and AUTH_SUCCESS open the screen read-only: the upload text and submit
     * are hidden, and chooseAlbum refuses to open. Any other non-blank status drops the passed
     * images from the list and the adapter, so it starts empty and submit is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_upload_lease);
        mDatas = (List<String>) getIntent().getSerializableExtra("mLeaseDatas");
        status = getIntent().getStringExtra("status");
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // initView runs before the status check and fills the adapter from mDatas while that list
        // still holds the passed images; an editable status empties both again.
        initView();
        if (StringUtils.isNotBlank(status)) {
            if (status.equals("WAIT_AUTH") || status.equals("AUTHING") || status.equals("AUTH_SUCCESS")) {
                tv_upload_lease.setVisibility(View.GONE);
                tv_submit.setVisibility(View.GONE);
            } else {
                mDatas.clear();
                uploadLeaseAdapter.getmItems().clear();
                uploadLeaseAdapter.notifyDataSetChanged();
                iv_upload_lease.setVisibility(View.VISIBLE);
                addRight();
                tv_submit.setVisibility(View.VISIBLE);
            }
        } else {
            // With no status the passed images stay, and only the add action is put in the title
            // bar.
            addRight();
        }
    }

    private void initView() {
        // Catches IndexOutOfBoundsException thrown while laying out children, prints it and skips
        // that layout pass instead of crashing.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {

                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        rc_upload_lease.setLayoutManager(layoutManager);
        uploadLeaseAdapter = new UploadLeaseAdapter(getActivity());
        rc_upload_lease.setAdapter(uploadLeaseAdapter);
        // Tapping an item's upload control marks a replace of that position before opening the
        // picker.
        uploadLeaseAdapter.setOnUploadClickListener(new UploadLeaseAdapter.OnUploadClickListener() {
            @Override
            public void onUpload(int index) {
                UploadLeaseActivity.this.indext = index;
                isItem = true;
                chooseAlbum();
            }
        });
        // With images, the large upload picture is hidden and the adapter's list is refilled from
        // mDatas.
        if (mDatas.size() == 0) {
            //没有数据
            iv_upload_lease.setVisibility(View.VISIBLE);
        } else {
            iv_upload_lease.setVisibility(View.GONE);
            uploadLeaseAdapter.getmItems().clear();
            uploadLeaseAdapter.getmItems().addAll(mDatas);
            uploadLeaseAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 选择相册
     */
    private void chooseAlbum() {
        // Read-only statuses make both the add and the replace taps do nothing.
        if (StringUtils.isNotBlank(status)) {
            if (status.equals("WAIT_AUTH") || status.equals("AUTHING") || status.equals("AUTH_SUCCESS")) {
                return;
            }
        }
        currentRxquestUuid = UUID.randomUUID().toString();
        MultiImageSelector multiImageSelector = MultiImageSelector.create().showCamera(true);
        // Single mode, so a selection result holds at most one path, which the handler in
        // registObservable relies on.
        multiImageSelector.single();
        multiImageSelector.start(getActivity(), REQUEST_INTRODUCT_IMAGE, currentRxquestUuid);
    }


    @OnClick({R.id.iv_upload_lease, R.id.tv_submit})
    public void onClick(View view) {
        // Drops the click when FastClickUtils reports it as too soon after the last one.
        if (!FastClickUtils.preventFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_upload_lease:
                //选择图片
                chooseAlbum();
                break;
            case R.id.tv_submit:
                //提交
                if (mDatas != null && mDatas.size() > 0) {
                    if (dataProgressDialog == null) {
                        dataProgressDialog = new DataProgressDialog(this);
                    }
                    dataProgressDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
                    dataProgressDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
                    dataProgressDialog.show();
                    //提交逻辑,调用上传的多张图片
                    uploadImag();
                } else {
                    // No images means nothing to send; the screen closes without setResult, so the
                    // caller gets RESULT_CANCELED.
                    finish();
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadImag() {
        // Shared by every upload callback. Network URLs go in first, then each returned URL in the
        // order the responses arrive, which can differ from the order in mDatas.
        final List<String> result = new ArrayList<>();
        List<String> netList = new ArrayList<>();//原来网络图片
        List<String> locList = new ArrayList<>();//最新添加的
        for (String path : mDatas) {
            boolean http = StringUtils.startsWith(path, "http");
            boolean https = StringUtils.startsWith(path, "https");
            if (http || https) {
                netList.add(path);
            } else {
                locList.add(path);
            }
        }
        if (netList.size() > 0) {
            result.addAll(netList);
        }
        // One multipart request per local file; the requests run at the same time on the io
        // scheduler and report back on the main thread.
        for (String path : locList) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            File file = new File(path);
            RequestBody requestBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("file", file.getName(), requestBody1);
            MultipartBody build = builder.build();
            JlHttpUtils.getInterface(WebApiPublicService.class).uploadImg(build)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber(getActivity()) {
                        @Override
                        public void onNetReqStart(Disposable d) {

                        }

                        @Override
                        public void onNetReqResult(RespBase resp) {
                            if (resp.isSuccess()) {
                                result.add(resp.getData());
                                // Completion check: e.g. mDatas holds one URL and two local files,
                                // result starts at 1, and after both uploads succeed it reaches 3
                                // and the list is returned.
                                if (result.size() == mDatas.size()) {
                                    if (dataProgressDialog != null) {
                                        dataProgressDialog.dismiss();
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("result", (Serializable) result);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            } else {
                                // A failed upload shows the message and drops the spinner; result
                                // stays short, so the screen does not finish on that submit.
                                ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                                if (dataProgressDialog != null) {
                                    dataProgressDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onNetReqFinshed(boolean isError, Throwable t, RespBase data) {

                        }
                    });
        }
        // With only network URLs nothing is uploaded, so the list is returned at once.
        if (locList.size() == 0) {
            if (dataProgressDialog != null) {
                dataProgressDialog.dismiss();
            }
            Intent intent = new Intent();
            intent.putExtra("result", (Serializable) result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


    @Override
    protected void registObservable() {
        super.registObservable();
        //选择相册的观察者
        selectObservable = RxBus.get().register(RxSelImageResultBean.class);
        selectObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxSelImageResultBean>() {
                    @Override
                    public void accept(RxSelImageResultBean rxSelImageResultBean) throws Exception {
                        if (rxSelImageResultBean == null) {
                            return;
                        }
                        if (!StringUtils.equals(currentRxquestUuid, rxSelImageResultBean.getRxRequestUUID())) {
                            return;
                        }
                        if (rxSelImageResultBean.getResultList().isEmpty()) {
                            return;
                        }
                        // Only the first path is used; the selector was started in single mode.
                        Uri sourceUri = Uri.fromFile(new File(rxSelImageResultBean.getResultList().get(0)));
                        // Each crop is written to a new timestamped png in the upload temp
                        // directory, so earlier crops are not overwritten.
                        Uri destianUri = Uri.fromFile(new File(SdCardTools.getUploadImageTempDir(getActivity()), "user_image" + System.currentTimeMillis() + ".png"));
                        UCrop.Options options = new UCrop.Options();
                        //能否手势缩放或移动图片
                        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
                        //是否显示底部controls
                        options.setHideBottomControls(true);
                        //标题栏颜色
                        options.setToolbarColor(ActivityCompat.getColor(getActivity(), R.color.mis_actionbar_color));
                        //状态栏颜色
                        options.setStatusBarColor(ActivityCompat.getColor(getActivity(), R.color.mis_actionbar_color));
                        //裁剪后图片质量（0-100）值越大质量越高。
                        options.setCompressionQuality(100);
                        //是否显示裁剪框
                        options.setShowCropFrame(true);
                        //是否允许自由比例
                        options.setFreeStyleCropEnabled(false);
                        //是否显示裁剪网格
                        options.setShowCropGrid(true);//是否显示裁剪网格

                        // The frame is fixed at 16:9, and the output limit of 240 by 135 dp,
                        // converted to pixels, keeps the same 16:9 ratio.
                        UCrop crop = UCrop.of(sourceUri, destianUri)
                                .withOptions(options)
                                .withAspectRatio(16, 9);
                        crop.withMaxResultSize(ScreenUtils.dip2px(getActivity(), 240), ScreenUtils.dip2px(getActivity(), 135))
                                .start(getActivity());

                    }
                });
        cropObservable = RxBus.get().register(RxCropResultBean.class);
        cropObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxCropResultBean>() {
                    @Override
                    public void accept(RxCropResultBean rxCropResultBean) {
                        // A failed crop leaves the list unchanged.
                        if (rxCropResultBean.isSuccess()) {
                            String path = rxCropResultBean.getFilePath();
                            // The top area is hidden once any crop has been added.
                            include_top.setVisibility(View.GONE);
                            // isItem is set to true by an item tap and to false by the title-bar
                            // add action, so it picks replace or append.
                            if (isItem) {
                                mDatas.set(indext, path);
                            } else {
                                mDatas.add(path);
                            }
                            // The adapter keeps its own list, so it is refilled from mDatas after
                            // every change.
                            uploadLeaseAdapter.getmItems().clear();
                            uploadLeaseAdapter.getmItems().addAll(mDatas);
                            uploadLeaseAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Unregisters both subscriptions with the instances saved in registObservable.
        RxBus.get().unregister(RxSelImageResultBean.class, selectObservable);
        RxBus.get().unregister(RxCropResultBean.class, cropObservable);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("上传租赁合同");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // White title bar.
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    /**
     * Adds a text to the title bar's right area; a tap anywhere in that area appends a new image
     * rather than replacing one. It is called only on the editable paths of onCreate.
     */
    private void addRight() {
        textView = new TextView(getActivity());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText("继续添加");
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.right_color));
        //添加到右侧布局
        xqtitle_right_layout.addView(textView);
        xqtitle_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) return;
                isItem = false;
                chooseAlbum();
            }
        });
    }
}
