/*
 * Lets the user change a numeric payment password by entering the old password, a new one and the
 * new one again. All three are sent AES-encrypted to passwordSet with firstSet false. Each field's
 * text watcher shows or hides that field's clear icon, then checks whether all three fields are
 * non-blank. That check recolours the title bar's "完成" text and sets isSubmit, and tapping the
 * title bar's right area submits only while isSubmit is true. submit requires the two new entries
 * to match and to be six characters long. On success the screen finishes; on failure the server
 * message is shown. upRightTextView uses the TextView created in showTitleBar, so the title bar
 * must be built before any field text changes.
 */
package com.jz2025.ac.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.SetPasswordRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.utils.AESUtils;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

public class ChangePaymentPasswordActivity extends BaseActivity {
    @BindView(R.id.et_old_password)
    EditText et_old_password;
    @BindView(R.id.iv_old_password)
    ImageView iv_old_password;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.iv_new_password)
    ImageView iv_new_password;
    @BindView(R.id.et_confirm_new_password)
    EditText et_confirm_new_password;
    @BindView(R.id.iv_confirm_new_password)
    ImageView iv_confirm_new_password;

    /**
     * Created in showTitleBar and added to the title bar's right layout. upRightTextView only
     * recolours it.
     */
    private TextView textView;
    /**
     * True only while all three fields were non-blank at the last text change. It gates the submit
     * tap.
     */
    private boolean isSubmit = false;

    /**
     * One request object is reused for every submit, and each submit overwrites all four of its
     * values.
     */
    private SetPasswordRequest setPasswordRequest;

    public static void startthis(Context context) {
        Intent intent = new Intent(context, ChangePaymentPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_change_pay_password);
        setPasswordRequest =new SetPasswordRequest();
        initView();
    }

    private void initView(){
        // The indexes 0, 1 and 2 tell each watcher which clear icon it drives.
        et_old_password.addTextChangedListener(new MyTextWatcher(0));
        // The number class with the password variation gives a digit keyboard and masked text.
        et_old_password.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        et_new_password.addTextChangedListener(new MyTextWatcher(1));
        et_new_password.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        et_confirm_new_password.addTextChangedListener(new MyTextWatcher(2));
        et_confirm_new_password.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * One watcher class serves all three fields, and type chooses the icon to toggle.
     */
    class MyTextWatcher implements TextWatcher {
        private int type;
        public MyTextWatcher(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // isNotBlank treats whitespace-only text as empty, so a field holding only spaces
            // hides its icon.
            boolean isNotBlank = StringUtils.isNotBlank(editable.toString());
            switch (type) {
                case 0://初始密码
                    if (isNotBlank) {
                        iv_old_password.setVisibility(View.VISIBLE);
                    } else {
                        iv_old_password.setVisibility(View.GONE);
                    }
                    break;
                case 1://新密码
                    if (isNotBlank) {
                        iv_new_password.setVisibility(View.VISIBLE);
                    } else {
                        iv_new_password.setVisibility(View.GONE);
                    }
                    break;
                case 2://再次输入新密码
                    if (isNotBlank) {
                        iv_confirm_new_password.setVisibility(View.VISIBLE);
                    } else {
                        iv_confirm_new_password.setVisibility(View.GONE);
                    }
                    break;
            }
            // Every change in any one field re-checks all three fields, so the submit state
            // follows the latest text.
            upRightTextView();
        }
    }

    private void upRightTextView(){
        String old_password = et_old_password.getText().toString();
        String new_password = et_new_password.getText().toString();
        String confirm_new_password = et_confirm_new_password.getText().toString();

        // Example: old "123456", new "654321" and confirm "" give the d_9e9e9e colour and isSubmit
        // false. Typing one digit into confirm switches to d_f9b42d and sets isSubmit true.
        if(StringUtils.isNotBlank(old_password)&&StringUtils.isNotBlank(new_password)&&StringUtils.isNotBlank(confirm_new_password)){
            textView.setTextColor(getResources().getColor(R.color.d_f9b42d));
            isSubmit=true;
        }else{
            textView.setTextColor(getResources().getColor(R.color.d_9e9e9e));
            isSubmit=false;
        }
    }

    @OnClick({R.id.iv_old_password, R.id.iv_new_password, R.id.iv_confirm_new_password})
    public void onClick(View view) {
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_old_password:
                // Clearing with setText fires this field's watcher, which hides the icon and
                // recomputes isSubmit.
                et_old_password.setText("");
                break;
            case R.id.iv_new_password:
                et_new_password.setText("");
                break;
            case R.id.iv_confirm_new_password:
                et_confirm_new_password.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("修改支付密码");
        // Starts in the grey d_9e9e9e colour, which matches isSubmit's initial false.
        textView = new TextView(getActivity());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText("完成");
        textView.setTextSize(15f);
        textView.setTextColor(getResources().getColor(R.color.d_9e9e9e));
        xqtitle_right_layout.addView(textView);
        // The listener sits on the whole right layout, so a tap anywhere in it counts, not only a
        // tap on the text.
        xqtitle_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                if(isSubmit){
                    submit();
                }else{
                    ToastUtils.showCenterToast(getActivity(),"请填写相关信息");
                }
            }
        });
        return super.showTitleBar();
    }

    private void submit() {
        String old_password = et_old_password.getText().toString();
        String new_password = et_new_password.getText().toString();
        String confirm_new_password = et_confirm_new_password.getText().toString();

        // The match is checked before the length. New "12345" with confirm "12346" shows the
        // mismatch toast, while "12345" with "12345" shows the length toast. The old password's
        // length is not checked.
        if(!new_password.equals(confirm_new_password)){
            ToastUtils.showCenterToast(getActivity(),"密码不一致，请重新确认");
            return;
        }

        if(new_password.length()!=6){
            ToastUtils.showCenterToast(getActivity(),"请输入6位密码");
            return;
        }

        // Each of the three values is encrypted on its own, and the confirmation is sent along
        // with the new password.
        setPasswordRequest.setOldPassword(AESUtils.Encrypt(old_password));
        setPasswordRequest.setNewPassword(AESUtils.Encrypt(new_password));
        setPasswordRequest.setConfirmPassword(AESUtils.Encrypt(confirm_new_password));
        // Sending false marks the request as a change of an existing password rather than a
        // first-time set.
        setPasswordRequest.setFirstSet(false);

        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callback can show toasts and finish the activity.
        JlHttpUtils.getInterface(WebApiPublicService.class).passwordSet(setPasswordRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        // On failure the screen stays open with the fields unchanged, so the user
                        // can correct them and tap again.
                        if (respBase.isSuccess()) {
                            ChangePaymentPasswordActivity.this.finish();
                        } else {
                            ToastUtils.showCenterToast(ChangePaymentPasswordActivity.this.getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable t, RespBase respBase) {
                        super.onNetReqFinshed(isError, t, respBase);
                    }
                });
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
