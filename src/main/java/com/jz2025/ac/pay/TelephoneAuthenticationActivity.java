/*
 * Screen where the user proves ownership of a phone number by SMS code before setting a new
 * password. The isLogin extra read in onCreate chooses between the login-password screen and the
 * other new-password screen. Two MyTextWatcher instances show each field's clear icon while it
 * holds non-blank text, and they call upRightTextView, which colors the title-bar "下一步" label and
 * sets isSubmit. Tapping tv_send_code validates the number and requests a code; on success a
 * 60-second TimeCount disables the button and shows the seconds left. Tapping the title bar's
 * right area re-validates both fields and calls submit, which opens the next screen only when the
 * server answers with data "true".
 */
package com.jz2025.ac.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.SendSmsCodeRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.ac.myinfo.SetNewLoginPasswordActivity;
import com.jz2025.utils.PhoneUtils;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * 找回密码更改密码
 */
public class TelephoneAuthenticationActivity extends BaseActivity {
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.et_telephone)
    EditText et_telephone;
    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    @BindView(R.id.iv_telephone)
    ImageView iv_telephone;
    @BindView(R.id.iv_verification_code)
    ImageView iv_verification_code;

    /**
     * Label added to the title bar's right layout in showTitleBar; upRightTextView recolors it on
     * every edit, so it has to exist before any text change reaches the watchers.
     */
    private TextView textView;
    /**
     * True only while both the phone and code fields hold non-blank text; the title-bar click
     * reads it before doing any validation.
     */
    private boolean isSubmit = false;
    /**
     * Countdown for the resend button, replaced on each successful send; onDestroy cancels the
     * current one so it stops updating the views after the screen closes.
     */
    private TimeCount timeCount;
    private boolean isLogin;//是否是登陆密码的修改

    /**
     * Passes isLogin as the "isLogin" extra; onCreate reads it back and defaults to false when it
     * is absent.
     */
    public static void startthis(Context context,boolean isLogin) {
        Intent intent = new Intent(context, TelephoneAuthenticationActivity.class);
        intent.putExtra("isLogin",isLogin);
        context.startActivity(intent);
    }


    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_telephone_authentication);
        isLogin = getIntent().getBooleanExtra("isLogin",false);
        initView();
    }

    /**
     * One watcher per input: type 0 toggles the phone clear icon and type 1 toggles the code clear
     * icon.
     */
    private void initView() {
        //手机号
        et_telephone.addTextChangedListener(new MyTextWatcher(0));
        //验证码
        et_verification_code.addTextChangedListener(new MyTextWatcher(1));
    }

    /**
     * Shared by both inputs; type selects which clear icon to toggle, and every edit to either
     * field re-evaluates whether the form can be submitted.
     */
    class MyTextWatcher implements TextWatcher{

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
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as blank, so an input of "  " hides the clear icon.
            boolean isNotBlank = StringUtils.isNotBlank(s.toString());
            switch (type){
                case 0:
                    if (isNotBlank) {
                        iv_telephone.setVisibility(View.VISIBLE);
                    } else {
                        iv_telephone.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (isNotBlank) {
                        iv_verification_code.setVisibility(View.VISIBLE);
                    } else {
                        iv_verification_code.setVisibility(View.GONE);
                    }
                    break;
            }
            // Runs for either field, because readiness depends on both fields together.
            upRightTextView();
        }
    }


    /**
     * Only checks that both fields are non-blank; the phone format is not checked here. With a
     * phone entered and an empty code, the label turns grey and isSubmit is false; typing one code
     * digit switches it to the highlight color and sets isSubmit to true.
     */
    private void upRightTextView() {
        String telephone = et_telephone.getText().toString();
        String verificationCode = et_verification_code.getText().toString();
        if (StringUtils.isNotBlank(telephone) && StringUtils.isNotBlank(verificationCode)) {
            textView.setTextColor(getResources().getColor(R.color.d_f9b42d));
            isSubmit = true;
        } else {
            textView.setTextColor(getResources().getColor(R.color.d_9e9e9e));
            isSubmit = false;
        }
    }

    /**
     * Handles the two clear icons and the send button; when FastClickUtils.preventFastClick
     * returns false, the tap is ignored.
     */
    @OnClick({R.id.iv_telephone, R.id.iv_verification_code, R.id.tv_send_code})
    public void onClick(View view) {
        if (!FastClickUtils.preventFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_telephone:
                // Setting empty text fires the watcher, which hides this icon and greys the
                // next-step label.
                et_telephone.setText("");
                break;
            case R.id.iv_verification_code:
                et_verification_code.setText("");
                break;
            case R.id.tv_send_code:
                sendSmsCode();
                break;
        }
    }

    /**
     * The phone must be non-blank and pass PhoneUtils.isPhone; either failure shows a toast and
     * sends no request.
     */
    private void sendSmsCode() {
        final String telephone = et_telephone.getText().toString();
        if (StringUtils.isBlank(telephone)) {
            ToastUtils.showCenterToast(this,"手机号不能为空");
            return;
        }
        if (!PhoneUtils.isPhone(telephone)) {
            //手机号不正确
            ToastUtils.showCenterToast(this,"请输入正确的手机号码");
            return;
        }


        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callback can start the countdown or show a toast. The type argument is 4 for
        // login-password changes and 3 otherwise.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .sendSmsCode(new SendSmsCodeRequest("修改密码", telephone, isLogin?4:3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respbase) {
                        if (respbase.isSuccess()) {
                            // Counts down 60000 ms in 1000 ms ticks; tv_send_code stays
                            // unclickable until onFinish re-enables it.
                            timeCount = new TimeCount(60000, 1000);
                            timeCount.start();
                        } else {
                            // On rejection the server's message is shown and no countdown starts,
                            // so the user can tap send again at once.
                            ToastUtils.showCenterToast(xqBaseActivity,respbase.getMsg());
                        }
                    }
                });
    }

    /**
     * Drives the resend label on tv_send_code; each callback checks the view for null before
     * touching it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            if (tv_send_code!=null){
                tv_send_code.setText("发送验证码");
                tv_send_code.setTextColor(getResources().getColor(R.color.d_337AEC));
                tv_send_code.setClickable(true);
            }
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (tv_send_code!=null){
                tv_send_code.setClickable(false);
                tv_send_code.setTextColor(getResources().getColor(R.color.d_9e9e9e));
                // Integer division truncates: with 59400 ms left, 59400 / 1000 = 59 and the label
                // reads "59S 重新发送".
                tv_send_code.setText(String.format(Locale.getDefault(),"%dS 重新发送",millisUntilFinished / 1000));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A timer exists only if a code was successfully sent, hence the null check.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();

    }

    /**
     * Besides setting the title, builds the grey "下一步" label in the title bar's right layout and
     * attaches the click handler that submits the form.
     */
    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("手机验证码");
        textView = new TextView(getActivity());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView.setText("下一步");
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.d_9e9e9e));
        xqtitle_right_layout.addView(textView);
        xqtitle_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtils.preventFastClick()) return;
                // isSubmit only confirms both fields are non-blank, so the phone format and the
                // code are checked again here before submit.
                if (isSubmit) {
                    //提交
                    //第一步检查手机
                    final String telephone = et_telephone.getText().toString();
                    if (StringUtils.isBlank(telephone)) {
                        ToastUtils.showCenterToast(getActivity(),"手机号不能为空");
                        return;
                    }
                    if (!PhoneUtils.isPhone(telephone)) {
                        //手机号不正确
                        ToastUtils.showCenterToast(getActivity(),"请输入正确的手机号码");
                        return;
                    }
                    String verificationCode = et_verification_code.getText().toString();
                    if (StringUtils.isBlank(verificationCode)) {
                        ToastUtils.showCenterToast(getActivity(),"请输入验证码");
                        return;
                    }
                    submit(telephone,verificationCode);
                } else {
                    ToastUtils.showCenterToast(getActivity(),"请填写全部信息");
                }
            }
        });
        return super.showTitleBar();
    }

    /**
     * Asks the server to verify the phone and code. Proceeding needs both a successful response
     * and data equal to "true"; any other result shows the wrong-code toast.
     */
    private void submit(final String phone, final String verification_code) {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getMsgVerify(phone,verification_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    // These overrides only delegate to the base subscriber, so its start and
                    // finish handling is unchanged.
                    @Override
                    public void onNetReqStart(Disposable toDisposable) {
                        super.onNetReqStart(toDisposable);
                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess() && respBase.getData().equals("true")) {
                            // isLogin picks the follow-up screen, and both receive the phone and
                            // the verified code. finish removes this screen so that back
                            // navigation skips it.
                            if (isLogin){
                                SetNewLoginPasswordActivity.startthis(getActivity(),phone,verification_code);
                            }else {
                                SetNewPasswordActivity.startthis(getActivity(),phone,verification_code);
                            }
                            finish();
                        } else {
                            ToastUtils.showCenterToast(getActivity(),"请输入正确的验证码");
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase respBase) {
                        super.onNetReqFinshed(isError, error, respBase);
                    }
                });
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
