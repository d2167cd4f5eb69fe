/*
 * Sets a new payment password after phone verification, using the telephone and code passed in the
 * intent on a SetPasswordRequest with firstSet false. Both password fields take numeric input, and
 * each has a watcher that shows that field's companion image while it has text. After every change
 * the watcher recolours a "done" label in the title bar and sets isSubmit to whether both fields
 * are non-blank. A tap on the title bar's right area checks that flag. submit then requires equal
 * values of six characters before it encrypts both and posts them on the io scheduler. Success
 * opens UpPayPasswordActivity; failure shows the server's message.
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

public class SetNewPasswordActivity extends BaseActivity {

    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.iv_new_password)
    ImageView iv_new_password;
    @BindView(R.id.et_confirm_new_password)
    EditText et_confirm_new_password;
    @BindView(R.id.iv_confirm_new_password)
    ImageView iv_confirm_new_password;
    /**
     * Created only in showTitleBar; upRightTextView recolours it after every text change.
     */
    private TextView textView;

    private String telephone;
    private String code;
    /**
     * Reflects whether both fields were non-blank at the last text change. The title bar click
     * refuses to submit while it is false.
     */
    private boolean isSubmit = false;
    private SetPasswordRequest setPasswordRequest;

    public static void startthis(Context context, String telephone, String code) {
        Intent intent = new Intent(context, SetNewPasswordActivity.class);
        intent.putExtra("telephone", telephone);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_new_password);
        telephone = getIntent().getStringExtra("telephone");
        code = getIntent().getStringExtra("code");
        setPasswordRequest = new SetPasswordRequest();
        // False marks a reset by verified phone rather than a first-time setting; submit sets it
        // to false again before sending.
        setPasswordRequest.setFirstSet(false);
        setPasswordRequest.setTelPhone(telephone);
        setPasswordRequest.setPhoneVerifyCode(code);
        initView();
    }


    private void initView() {
        et_new_password.addTextChangedListener(new MyTextWatcher(1));

        // The number class with the password variation gives a digit keyboard and masks what is
        // typed.
        et_new_password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        et_confirm_new_password.addTextChangedListener(new MyTextWatcher(2));

        et_confirm_new_password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /**
     * Runs after each change to either field. isNotBlank treats whitespace-only text as blank, so
     * fields holding "  " and "123" leave the label grey and isSubmit false.
     */
    private void upRightTextView() {
        String newPassword = et_new_password.getText().toString();
        String confirmPassword = et_confirm_new_password.getText().toString();
        if (StringUtils.isNotBlank(newPassword) && StringUtils.isNotBlank(confirmPassword)) {
            textView.setTextColor(getResources().getColor(R.color.d_f9b42d));
            isSubmit = true;
        } else {
            textView.setTextColor(getResources().getColor(R.color.d_9e9e9e));
            isSubmit = false;
        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }


    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("设置新密码");
        textView = new TextView(getActivity());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText("完成");
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.d_9e9e9e));
        xqtitle_right_layout.addView(textView);
        // The listener sits on the whole right layout, so a tap anywhere in it is handled, not
        // only a tap on the label.
        xqtitle_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // When a field is blank, a toast asks for the missing information and nothing is
                // sent.
                if (isSubmit) {
                    submit();
                } else {
                    ToastUtils.showCenterToast(getActivity(), "请填写相关信息");
                }
            }
        });
        return super.showTitleBar();
    }


    private void submit() {
        String newPassword = et_new_password.getText().toString();
        String confirmPassword = et_confirm_new_password.getText().toString();
        // Equality is checked before length. "12345" against "123456" gives the mismatch toast,
        // while "12345" in both fields gives the six-digit toast.
        if (!confirmPassword.equals(newPassword)) {
            ToastUtils.showCenterToast(getActivity(), "密码不一致，请重新确认");
            return;
        }
        if (newPassword.length() != 6) {
            ToastUtils.showCenterToast(getActivity(), "请输入6位密码");
            return;
        }

        // Only the encrypted values go into the request; the telephone and code were set once in
        // onCreate.
        setPasswordRequest.setNewPassword(AESUtils.Encrypt(newPassword));
        setPasswordRequest.setConfirmPassword(AESUtils.Encrypt(confirmPassword));
        setPasswordRequest.setFirstSet(false);
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .passwordSet(setPasswordRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resultObj) {
                        if (resultObj.isSuccess()) {
                            // Success opens UpPayPasswordActivity without finishing this screen.
                            UpPayPasswordActivity.startthis(getActivity());
                        } else {
                            ToastUtils.showCenterToast(getActivity(), resultObj.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable ex, RespBase resultObj) {
                        super.onNetReqFinshed(isError, ex, resultObj);
                    }
                });
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    /**
     * Type 1 drives the new-password image and type 2 the confirmation image; any other value only
     * refreshes the title bar label.
     */
    class MyTextWatcher implements TextWatcher {
        private int type;

        public MyTextWatcher(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Whitespace-only text counts as blank here, so it hides the image just as empty text
            // does.
            boolean isNotBlank = StringUtils.isNotBlank(editable.toString());
            switch (type) {
                case 1:
                    if (isNotBlank) {
                        iv_new_password.setVisibility(View.VISIBLE);
                    } else {
                        iv_new_password.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (isNotBlank) {
                        iv_confirm_new_password.setVisibility(View.VISIBLE);
                    } else {
                        iv_confirm_new_password.setVisibility(View.GONE);
                    }
                    break;
            }
            // Runs for either field, so the label and isSubmit always reflect both fields after
            // any edit.
            upRightTextView();


        }
    }
}
