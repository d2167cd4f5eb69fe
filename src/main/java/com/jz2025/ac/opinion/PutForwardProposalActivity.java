/*
 * Screen for submitting a suggestion with a required phone number and optional images. Text
 * watchers recolour the submit button as the two fields fill, and the keyboard listener hides the
 * button while typing. A submit click validates the fields, fills the shared putForwardRequest and
 * shows the shared progress dialog. It then either sends the request at once or first uploads each
 * selected image in its own request, sending the suggestion once every upload has returned a URL.
 * On success a toast shows and the screen closes; the dialog is dismissed when that request
 * finishes or when any upload fails.
 */
package com.jz2025.ac.opinion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.dialog.DataProgressDialog;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.PutForwardRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.garnovan.selectimagelayout.ImageSelBean;
import com.garnovan.selectimagelayout.ImageSelView;
import com.jz2025.R;
import com.jz2025.utils.PhoneUtils;
import com.jz2025.utils.SoftKeyBoardListenerUtils;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class PutForwardProposalActivity extends BaseActivity {

    /**
     * Created once in onCreate and filled by submit before submitData sends it.
     */
    private PutForwardRequest putForwardRequest;
    /**
     * Created lazily on the first submit, reused after that, and cancelled in onDestroy.
     */
    private DataProgressDialog dataLoadDialog;

    @BindView(R.id.image_sel_view)
    ImageSelView image_sel_view;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_desc)
    EditText et_desc;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * 页面跳转
     */
    public static void startthis(Context context) {
        context.startActivity(new Intent(context, PutForwardProposalActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.AppThemeGreen);
        setContentView(R.layout.ac_put_forward_proposal);
        image_sel_view.setActivity(getActivity());
        //数据实例化
        putForwardRequest = new PutForwardRequest();
        initView();
    }

    private void initView() {

        // Both fields use the same watcher type, so a change to either one re-evaluates the button
        // colour from both fields.
        et_desc.addTextChangedListener(new MyTextWatcher());
        et_phone.addTextChangedListener(new MyTextWatcher());

        //获取键盘输入状态
        SoftKeyBoardListenerUtils.setListener(this, new SoftKeyBoardListenerUtils.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                tv_submit.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                tv_submit.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only the look changes: both fields non-blank gives d_f9b42d and anything else gives
     * d_d2d2d2. For example, text in the description but only spaces in the phone field stays
     * d_d2d2d2. submit runs its own checks either way.
     */
    private void upRightTextView(){
        String et_desc_s = et_desc.getText().toString();
        String et_phone_s = et_phone.getText().toString();
        if (StringUtils.isNotBlank(et_desc_s) && StringUtils.isNotBlank(et_phone_s)){
            tv_submit.setBackgroundColor(getResources().getColor(R.color.d_f9b42d));
        }else {
            tv_submit.setBackgroundColor(getResources().getColor(R.color.d_d2d2d2));
        }
    }

    /**
     * Only afterTextChanged does work, so the colour is computed from the final text of each edit.
     */
    class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            upRightTextView();
        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        // Sets the title label, then leaves the visibility decision to the base class.
        xqtitle_textview.setText("提出建议");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @OnClick({R.id.tv_submit})
    public void onClick(View view) {
        // When FastClickUtils.preventFastClick() returns false, the click is dropped before any id
        // check.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view. getId()) {
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit(){
        String et_desc_s = et_desc.getText().toString();
        String et_phone_s = et_phone.getText().toString();
        // Checks run in this order: description, phone presence, phone format. The first failure
        // shows a toast and returns before the request is filled or the dialog is shown.
        if (StringUtils.isBlank(et_desc_s)){
            ToastUtils.showCenterToast(getActivity(), "请提出针对性的功能建议，感谢你的支持（必填）~");
            return;
        }
        if (StringUtils.isBlank(et_phone_s)){
            ToastUtils.showCenterToast(getActivity(), "留下您的联系方式，更方便沟通解决问题~");
            return;
        }
        if (!PhoneUtils.isPhone(et_phone_s)) {
            ToastUtils.showCenterToast(getActivity(), "请输入正确的手机号码");
            return;
        }
        putForwardRequest.setContactWay(et_phone_s);//  联系方式
        putForwardRequest.setContext(et_desc_s);       // 内容
        // Only beans with a sort other than Integer.MAX_VALUE and a non-blank url become upload
        // paths; three beans, one of them with that sort value, yield two paths.
        List<ImageSelBean> selectImages = image_sel_view.getSelectImages();
        List<String> imagePaths = new ArrayList<>();
        for (ImageSelBean bean : selectImages) {
            if (bean.getSort() == Integer.MAX_VALUE) continue;
            if(StringUtils.isBlank(bean.getUrl())) continue;
            imagePaths.add(bean.getUrl());
        }
        if (dataLoadDialog == null) dataLoadDialog = new DataProgressDialog(this);
        // The back key can dismiss the dialog, but a touch outside it cannot.
        dataLoadDialog.setCancelable(true);
        dataLoadDialog.setCanceledOnTouchOutside(false);
        // Skipping show while the activity is destroyed or finishing avoids adding a window for a
        // screen that is going away.
        if (!isXqAcDestroy() && !isFinishing()) dataLoadDialog.show();
        if (imagePaths.size() > 0) {   //上传图片
            // Shared by all upload callbacks; because of observeOn with the main thread, they add
            // to it one at a time, in the order the responses arrive.
            List<String> imageUrls = new ArrayList<>();
            //上传图片，全部上传完成后再提交建议
            for (String path : imagePaths) {
                // Each image goes in its own multipart request with a single part named file, so N
                // paths start N uploads.
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                File file = new File(path);
                RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("file", file.getName(), photoRequestBody);
                MultipartBody requestBody = builder.build();
                JlHttpUtils.getInterface(WebApiPublicService.class).uploadImg(requestBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpSubscriber(getActivity()) {
                            @Override
                            public void onNetReqStart(Disposable d) {
                            }
                            @Override
                            public void onNetReqResult(RespBase respBase) {
                                if (respBase.isSuccess()) {
                                    imageUrls.add(respBase.getData());
                                    // The suggestion is sent only when the number of URLs equals
                                    // the number of paths. With three paths, the third successful
                                    // response triggers submitData; one failed upload keeps the
                                    // count short, so nothing is sent.
                                    if (imageUrls.size() == imagePaths.size()) {
                                        putForwardRequest.setImageUrlList(imageUrls);//  图片地址列表
                                        submitData();
                                    }
                                } else {
                                    ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                                    // This subscriber's onNetReqFinshed is empty, so a failed
                                    // upload has to dismiss the dialog here.
                                    dataLoadDialog.dismiss();
                                }
                            }
                            @Override
                            public void onNetReqFinshed(boolean isError, Throwable err, RespBase respBase) {
                            }
                        });
            }
        } else {
            // With no images selected, the suggestion is sent right away.
            submitData();
        }
    }

    /**
     * 提交建议
     */
    private void submitData() {
        // Sends putForwardRequest as submit filled it, including imageUrlList when images were
        // uploaded.
        JlHttpUtils.getInterface(WebApiPublicService.class).submitAdvice(putForwardRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqStart(Disposable d) {

                    }
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            ToastUtils.showCenterToast(getActivity(), "提交成功");
                            // The screen closes only on success, so the typed text stays for a
                            // retry after an error.
                            finish();
                        }else {
                            ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                        }
                    }
                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable err, RespBase respBase) {
                        // Dismissal sits in the finished callback rather than in onNetReqResult,
                        // so the dialog closes on both outcomes.
                        if (dataLoadDialog != null) dataLoadDialog.dismiss();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the dialog from outliving the activity's window.
        if (dataLoadDialog != null) dataLoadDialog.cancel();
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

}
