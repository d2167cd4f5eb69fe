/*
 * Lets the user pick up to three shop photos, crop each to 16:9, upload the local ones and hand
 * the list of image addresses back to the caller. The caller starts the screen through startthis
 * with any existing images and an auth status. onCreate uses that status to make the screen
 * view-only or editable. Each pick goes through the image selector and then UCrop, and both
 * results come back as RxBus events handled in registObservable. Crop results change mDatas, which
 * is the list the adapter mirrors and the list uploadImag sends. The fields isItem, indext and
 * currentRxquestUuid carry one pick from the tap that starts it to the crop result that ends it.
 */
package com.jz2025.ac.shopcertification;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class UploadStoresActivity extends BaseActivity {
    @BindView(R.id.rc_upload_lease)
    RecyclerView rc_upload_lease;
    @BindView(R.id.include_top)
    LinearLayout include_top;
    @BindView(R.id.tv_upload_lease)
    TextView tv_upload_lease;
    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;
    @BindView(R.id.iv_upload_lease)
    ImageView iv_upload_lease;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    private TextView textView;
    /**
     * Position in mDatas that the next crop result overwrites, used only while isItem is true.
     */
    private int indext;

    private DataProgressDialog dataProgressDialog;

    public static final int REQUEST_INTRODUCT_IMAGE = 1;
    /**
     * UUID of the latest selector request; selection events that carry any other UUID are ignored.
     */
    public String currentRxquestUuid;
    private Observable<RxSelImageResultBean> selectObservable;
    private Observable<RxCropResultBean> cropObservable;

    /**
     * Local file paths or http addresses of the chosen images. The adapter's items are always
     * rebuilt from this list, and submit uploads it.
     */
    private List<String> mDatas;
    private UploadLeaseAdapter uploadLeaseAdapter;

    /**
     * Auth status from the caller: WAIT_AUTH, AUTHING and AUTH_SUCCESS make the screen view-only.
     */
    private String status;

    /**
     * True when the pick came from tapping a list item, so the result replaces it; false when it
     * came from the title-bar button, so the result is appended.
     */
    private boolean isItem = false;

    /**
     * Starts the screen with request code 3. The list is cast to Serializable, so the caller must
     * pass a List implementation that is Serializable, such as ArrayList.
     */
    public static void startthis(BaseActivity activity, List<String> mDatas, String status) {
        Intent intent = new Intent(activity, UploadStoresActivity.class);
        intent.putExtra("mStoresDatas", (Serializable) mDatas);
        intent.putExtra("status", status);
        activity.startActivityForResult(intent, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_upload_lease);
        // The unchecked cast yields null when the extra is absent, and the check below handles
        // that.
        mDatas = (List<String>) getIntent().getSerializableExtra("mStoresDatas");
        status = getIntent().getStringExtra("status");

        if (mDatas == null)
            mDatas = new ArrayList<>();

        initView();

        // A blank or null status keeps any existing images and only adds the title-bar add button.
        if (StringUtils.isNotBlank(status)) {
            // In view-only states the prompt, phone number and submit button are hidden and no add
            // button is created.
            if (status.equals("WAIT_AUTH") || status.equals("AUTHING") || status.equals("AUTH_SUCCESS")) {
                tv_upload_lease.setVisibility(View.GONE);
                tv_phone_number.setVisibility(View.GONE);
                tv_submit.setVisibility(View.GONE);
            } else {
                // Any other non-blank status empties mDatas and the list shown. Submission and the
                // 3-image limit then count only images picked on this screen.
                mDatas.clear();
                uploadLeaseAdapter.getmItems().clear();
                uploadLeaseAdapter.notifyDataSetChanged();
                iv_upload_lease.setVisibility(View.VISIBLE);
                tv_upload_lease.setText("\u8bf7\u4e0a\u4f20\u771f\u5b9e\u5e97\u94fa\u5b9e\u666f\u56fe");
                addRight();
                tv_submit.setVisibility(View.VISIBLE);
            }
        } else addRight();

    }

    private void initView() {
        // Catches and prints IndexOutOfBoundsException thrown during child layout instead of
        // letting it crash the screen.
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

        // Tapping an item records its position and switches to replace mode before opening the
        // picker.
        uploadLeaseAdapter.setOnUploadClickListener(new UploadLeaseAdapter.OnUploadClickListener() {
            @Override
            public void onUpload(int position) {
                indext = position;
                isItem = true;
                chooseAlbum();
            }
        });

        // An empty list shows the large upload placeholder; otherwise the adapter gets a copy of
        // mDatas.
        if (mDatas.size() == 0) {
            iv_upload_lease.setVisibility(View.VISIBLE);
            tv_phone_number.setVisibility(View.VISIBLE);
            tv_upload_lease.setText("\u8bf7\u4e0a\u4f20\u771f\u5b9e\u5e97\u94fa\u5b9e\u666f\u56fe");
        } else {
            iv_upload_lease.setVisibility(View.GONE);
            uploadLeaseAdapter.getmItems().clear();
            uploadLeaseAdapter.getmItems().addAll(mDatas);
            uploadLeaseAdapter.notifyDataSetChanged();
        }

    }

    private void chooseAlbum() {
        // Returns without opening the picker in the view-only states, so neither the placeholder,
        // item taps nor the add button can change the images.
        if (StringUtils.isNotBlank(status)) {
            if (status.equals("WAIT_AUTH") || status.equals("AUTHING") || status.equals("AUTH_SUCCESS"))
                return;
        }
        // A fresh UUID for each request lets the selection handler tell this request's result
        // apart from any other.
        currentRxquestUuid = UUID.randomUUID().toString();
        MultiImageSelector multiImageSelector = MultiImageSelector.create().showCamera(true);
        multiImageSelector.single();
        multiImageSelector.start(getActivity(), REQUEST_INTRODUCT_IMAGE, currentRxquestUuid);
    }


    @OnClick({R.id.iv_upload_lease, R.id.tv_submit})
    public void onClick(View view) {
        // Clicks that preventFastClick rejects are dropped.
        if (!FastClickUtils.preventFastClick())
            return;
        switch (view.getId()) {
            case R.id.iv_upload_lease:
                chooseAlbum();
                break;
            case R.id.tv_submit:
                // With nothing chosen, the screen closes without setting a result.
                if (mDatas == null || mDatas.size() <= 0) {
                    finish();
                    return;
                }

                if (dataProgressDialog == null) {
                    dataProgressDialog = new DataProgressDialog(this);
                }
                // The spinner can be dismissed with back, but not by touching outside it.
                dataProgressDialog.setCancelable(true);
                dataProgressDialog.setCanceledOnTouchOutside(false);
                dataProgressDialog.show();
                uploadImag();
                break;
        }
    }

    @Override
    protected void registObservable() {
        super.registObservable();
        // Subscribes to the two RxBus result types; unRegistObservable releases both
        // subscriptions.
        selectObservable = RxBus.get().register(RxSelImageResultBean.class);
        selectObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxSelImageResultBean>() {
            @Override
            public void accept(RxSelImageResultBean rxSelImageResultBean) {
                if (rxSelImageResultBean == null) {
                    return;
                }
                // Drops selection events that belong to another request.
                if (!StringUtils.equals(currentRxquestUuid, rxSelImageResultBean.getRxRequestUUID())) {
                    return;
                }
                if (rxSelImageResultBean.getResultList().isEmpty()) {
                    return;
                }
                // Only the first selected path is cropped, matching the single-selection picker.
                Uri oldUri = Uri.fromFile(new File(rxSelImageResultBean.getResultList().get(0)));

                // The crop output is written to the upload temp directory with a timestamped name,
                // so successive crops don't overwrite each other.
                Uri newUri = Uri.fromFile(new File(SdCardTools.getUploadImageTempDir(getActivity()), "user_image" + System.currentTimeMillis() + ".png"));

                UCrop.Options options = new UCrop.Options();
                options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
                options.setHideBottomControls(true);  //image 底部的操作布局是否隐藏

                options.setToolbarColor(ActivityCompat.getColor(getActivity(), R.color.mis_actionbar_color));
                options.setStatusBarColor(ActivityCompat.getColor(getActivity(), R.color.mis_actionbar_color));

                options.setCompressionQuality(100);//图片压缩质量
                options.setShowCropFrame(true);   //边框白线是否显示
                options.setFreeStyleCropEnabled(false);//是否能自由裁剪
                options.setShowCropGrid(true);  //图片上面格子布局是否显示

                // Fixes a 16:9 crop and caps the output at 240x135 dp converted to pixels, which
                // is also 16:9 (240/135 = 16/9).
                UCrop.of(oldUri, newUri).withOptions(options)
                        .withAspectRatio(16, 9)
                        .withMaxResultSize(ScreenUtils.dip2px(getActivity(), 240), ScreenUtils.dip2px(getActivity(), 135))
                        .start(getActivity());
            }
        });
        cropObservable = RxBus.get().register(RxCropResultBean.class);
        cropObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxCropResultBean>() {
            @Override
            public void accept(RxCropResultBean rxCropResultBean) {
                // On success the top prompt is hidden, the image is replaced or appended, and the
                // adapter list is rebuilt from mDatas.
                if (rxCropResultBean.isSuccess()) {
                    String selectFilePath = rxCropResultBean.getFilePath();
                    include_top.setVisibility(View.GONE);

                    // Replace mode overwrites the tapped slot, so the count stays the same. Append
                    // mode adds one, and the title-bar guard only allows that below three.
                    if (isItem) {
                        mDatas.set(indext, selectFilePath);
                    } else {
                        mDatas.add(selectFilePath);
                    }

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
        RxBus.get().unregister(RxSelImageResultBean.class, selectObservable);
        RxBus.get().unregister(RxCropResultBean.class, cropObservable);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }


    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("\u4e0a\u4f20\u5e97\u94fa\u5b9e\u666f\u56fe");
        return super.showTitleBar();
    }

    /**
     * Adds a text button to the right of the title bar whose click appends a new image. For
     * example, with two images it opens the picker, and with three it shows a toast instead.
     */
    private void addRight() {
        textView = new TextView(getActivity());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView.setText("\u7ee7\u7eed\u6dfb\u52a0");
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.right_color));
        xqtitle_right_layout.addView(textView);
        xqtitle_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtils.preventFastClick())
                    return;
                if (mDatas.size() < 3) {
                    isItem = false;
                    chooseAlbum();
                } else {
                    ToastUtils.showCenterToast(getActivity(), "\u6700\u591a\u4e0a\u4f203\u5f20\u56fe\u7247");
                }
            }
        });
    }

    /**
     * Keeps http addresses as they are and uploads each local path as its own request. Every
     * successful response appends its data to images. Remote addresses come first, and uploaded
     * images follow in the order their responses arrive. The screen finishes once images has as
     * many entries as mDatas.
     */
    private void uploadImag() {
        List<Object> images = new ArrayList<>();
        List<String> netImageList = new ArrayList<>();
        List<String> imageList=new ArrayList<>();
        for (String path:mDatas){
            // A path starting with https also starts with http, so any http-prefixed path counts
            // as remote.
            if (StringUtils.startsWith(path,"http")||StringUtils.startsWith(path,"https")){
                netImageList.add(path);
            }else {
                imageList.add(path);
            }
        }
        if (netImageList.size()>0){
            images.addAll(netImageList);
        }
        for (String path : imageList) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            File file = new File(path);
            // Each file is sent as a single multipart form part named file.
            final RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
            MultipartBody requestBody1 = builder.build();
            JlHttpUtils.getInterface(WebApiPublicService.class).uploadImg(requestBody1).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new HttpSubscriber(getActivity()) {
                        @Override
                        public void onNetReqStart(Disposable d) {

                        }

                        @Override
                        public void onNetReqResult(RespBase resp) {
                            if (resp.isSuccess()) {
                                images.add(resp.getData());
                                // Example: with three images, one of them remote, images starts
                                // with one entry and the screen finishes after the second
                                // successful upload.
                                if (images.size() == mDatas.size()) {
                                    if (dataProgressDialog != null) {
                                        dataProgressDialog.dismiss();
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("result", (Serializable) images);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            } else {
                                // A failed response shows its message, drops the spinner and adds
                                // nothing to the list.
                                ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                                if (dataProgressDialog != null) {
                                    dataProgressDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onNetReqFinshed(boolean isError, Throwable e, RespBase resp) {

                        }
                    });

        }
        // When every image is remote, nothing is uploaded and the result returns at once. Because
        // uploads are asynchronous, this check runs before any upload response arrives.
        if (imageList.size() == 0) {
            if (dataProgressDialog != null) {
                dataProgressDialog.dismiss();
            }
            Intent intent = new Intent();
            intent.putExtra("result", (Serializable) images);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    protected int getTitlBarColor() {
        // Sets the title bar colour to white.
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        // Lets the user close the screen by swiping back.
        return true;
    }
}
