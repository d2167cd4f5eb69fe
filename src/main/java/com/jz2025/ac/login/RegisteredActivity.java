/*
 * Registers a new user from a phone number, an SMS code and a password. Watchers on the three
 * inputs recolour the submit button as the fields fill. Clicks on the eye icon, the send-code
 * button, the submit button and the agreement link all go through one onClick handler. A
 * successful code request starts a TimeCount that locks the send button for sixty seconds, and
 * onDestroy cancels it. Submitting checks the inputs and the password strength, posts the request
 * with the password passed through AESUtils, and closes the screen on success.
 */
package com.jz2025.ac.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.RegisterRequest;
import com.garnovan.jltools.requestvo.SendSmsCodeRequest;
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

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 注册
 */

public class RegisteredActivity extends BaseActivity {
    /**
     * Opens this screen from any Context with a plain Intent that carries no extras.
     */
    public static void startthis(Context context) {
        Intent intent = new Intent(context, RegisteredActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    @BindView(R.id.send_code_text)
    Button send_code_text;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_submit_registered)
    TextView tv_submit_registered;
    @BindView(R.id.iv_password)
    ImageView iv_password;
    @BindView(R.id.iv_see)
    ImageView iv_see;

    /**
     * Holds the countdown from the latest successful code request so onDestroy can cancel it; it
     * stays null until a code has been sent.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_registered);
        initView();
    }
    /**
     * Each watcher gets a type index for the field it watches (0 phone, 1 code, 2 password), so
     * afterTextChanged knows which other two fields to read. The password starts masked, which
     * matches the masked branch of the eye toggle.
     */
    private void initView() {
        et_phone.addTextChangedListener(new NewTextWatcher(0));
        et_verification_code.addTextChangedListener(new NewTextWatcher(1));
        et_password.addTextChangedListener(new NewTextWatcher(2));
        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected boolean showTitleBar() {
        // Sets the title text and leaves the return value to the superclass.
        xqtitle_textview.setText("注册");
        return super.showTitleBar();
    }

    @OnClick({ R.id.iv_see, R.id.send_code_text, R.id.tv_submit_registered, R.id.tv_agreement})
    public void onClick(View view) {
        // A click is handled only when FastClickUtils.preventFastClick returns true; otherwise the
        // tap is ignored.
        if (FastClickUtils.preventFastClick()) {
            switch (view.getId()) {
                case R.id.iv_see:
                    // The tag records the mask state. "select" means the password is hidden, so
                    // this branch reveals it and flips the tag to "unSelect", and the else branch
                    // masks it again. Both the input type and the transformation method are
                    // switched.
                    if (iv_see.getTag().equals("select")) {
                        iv_see.setTag("unSelect");
                        iv_see.setImageResource(R.mipmap.icon_no_eye);
                        iv_password.setImageResource(R.mipmap.icon_password_see);
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        iv_see.setTag("select");
                        iv_see.setImageResource(R.mipmap.icon_eye);
                        iv_password.setImageResource(R.mipmap.icon_password_nosee);
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Puts the cursor back after the last character once the input type has been
                    // changed.
                    et_password.setSelection(et_password.getText().toString().length());
                    break;
                case R.id.send_code_text:
                    sendSmsCode();
                    break;
                case R.id.tv_submit_registered:
                    registeredUser();
                    break;
                case R.id.tv_agreement:
                    RegisteredAgreementActivity.startthis(getActivity());
                    break;
            }
        }
    }

    /**
     * Checks run in the order phone, code, password, and the first blank one (empty or whitespace
     * only) stops with a toast, so only one message shows at a time.
     */
    private void registeredUser() {
        String phone = et_phone.getText().toString();
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showCenterToast(RegisteredActivity.this, "手机号不能为空");
            return;
        }
        String smsCode = et_verification_code.getText().toString();
        if (StringUtils.isBlank(smsCode)) {
            ToastUtils.showCenterToast(RegisteredActivity.this, "验证码不能为空");
            return;
        }
        String password = et_password.getText().toString();
        if (StringUtils.isBlank(password)) {
            ToastUtils.showCenterToast(RegisteredActivity.this, "密码不能为空");
            return;
        }

        // Counts how many of three character kinds the password holds: letters of either case
        // (counted once), digits, and the listed punctuation. At least two are required. "abc123"
        // scores 2 and passes, "ABCdef" scores 1 and is rejected, and "ab!" scores 2 from letters
        // and punctuation.
        int conditions = 0; // 满足条件数

        Pattern lowerCasePattern = Pattern.compile(".*[a-z]+.*"); // 小写字母
        Matcher lowerCaseMatcher = lowerCasePattern.matcher(password);
        Pattern upperCasePattern = Pattern.compile(".*[A-Z]+.*"); // 大写字母
        Matcher upperCaseMatcher = upperCasePattern.matcher(password);

        if (upperCaseMatcher.matches() || lowerCaseMatcher.matches()) conditions++;

        Pattern digitPattern = Pattern.compile(".*[0-9]+.*"); // 数字
        Matcher digitMatcher = digitPattern.matcher(password);
        if (digitMatcher.matches()) conditions++;

        // Only these punctuation characters count, so a space, '-' or '=' adds no condition.
        Pattern specialPattern = Pattern.compile(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\\\"]+.*"); // 特殊
        Matcher specialMatcher = specialPattern.matcher(password);
        if (specialMatcher.matches()) conditions++;

        if(conditions < 2){
            ToastUtils.showCenterToast(getActivity(), "字母、数字和标点符号至少包含两种");
            return;
        }


        // The password is sent through AESUtils.Encrypt and the phone and code are sent as typed.
        // The constructor takes code, password and phone in that order. The call runs on the io
        // scheduler and reports on the main thread, so the callbacks can update views.
        RegisterRequest registerRequest = new RegisterRequest(smsCode, AESUtils.Encrypt(password), phone);
        JlHttpUtils.getInterface(WebApiPublicService.class).register(registerRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase result) {
                        // Success closes the screen and returns to the activity that started it.
                        // Failure keeps the form filled and shows the server's message.
                        if (result.isSuccess()) {
                            RegisteredActivity.this.finish();
                        } else {
                            ToastUtils.showCenterToast(RegisteredActivity.this.getActivity(), result.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase result) {
                        super.onNetReqFinshed(isError, e, result);
                    }
                });
    }

    /**
     * Only the phone field is checked here. The request carries the number, a fixed label string
     * and the constant 1.
     */
    public void sendSmsCode() {
        String phone = et_phone.getText().toString();
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showCenterToast(RegisteredActivity.this, "手机号不能为空");
            return;
        }

        SendSmsCodeRequest sendSmsCodeRequest = new SendSmsCodeRequest("注册账号", phone, 1);
        JlHttpUtils.getInterface(WebApiPublicService.class).sendSmsCode(sendSmsCodeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase result) {
                        if (result.isSuccess()) {
                            // A 60-second timer that ticks once a second starts only after the
                            // server accepts the request, so a failed send leaves the button
                            // usable.
                            timeCount = new TimeCount(60000, 1000);
                            timeCount.start();
                        } else {
                            ToastUtils.showCenterToast(xqBaseActivity, result.getMsg());
                        }
                    }
                });
    }

    /**
     * Runs the send button's cooldown. Each tick shows the whole seconds left and keeps the button
     * grey and unclickable. onFinish restores the label, the dark background and clicking.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The null checks cover the button field being cleared by the binding's unbind while
            // the timer is still running.
            if (send_code_text != null) {
                send_code_text.setClickable(false);
                send_code_text.setBackgroundResource(R.drawable.shape_fillet_c7c7c7_15dp);
                // Integer division drops the fraction, so 59500 ms left shows as "59S 重新发送".
                send_code_text.setText(String.format(Locale.getDefault(), "%dS 重新发送", millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (send_code_text != null) {
                send_code_text.setText("获取验证码");
                send_code_text.setBackgroundResource(R.drawable.shape_fillet_4a4a4a_15dp);
                send_code_text.setClickable(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching the button after the screen is gone;
        // timeCount is still null if no code was ever sent.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);//设标题栏颜色
    }

    @Override
    protected boolean enableSwipeBack() {
        // Swipe-back is off here, so the form cannot be dismissed by a swipe.
        return false;
    }

    /**
     * Recolours the submit button after any edit: dark only when all three fields are non-blank,
     * grey otherwise. The edited field is read from the Editable and the other two from their
     * EditTexts. Any type other than 0 or 1 is treated as the password field. The colour is only a
     * hint, because registeredUser repeats the blank checks on submit.
     */
    public class NewTextWatcher implements TextWatcher {
        private int type;

        public NewTextWatcher(int type) {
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
            if (type == 0) {
                String smsCode = et_verification_code.getText().toString();
                String password = et_password.getText().toString();
                if (StringUtils.isNotBlank(smsCode) && StringUtils.isNotBlank(password) && StringUtils.isNotBlank(editable.toString())) {
                    tv_submit_registered.setBackgroundResource(R.drawable.shape_fillet_4a4a4a_5dp);
                } else {
                    tv_submit_registered.setBackgroundResource(R.drawable.shape_fillet_c7c7c7_5dp);
                }
            } else if (type == 1) {
                String phone = et_phone.getText().toString();
                String password = et_password.getText().toString();
                if (StringUtils.isNotBlank(phone) && StringUtils.isNotBlank(password) && StringUtils.isNotBlank(editable.toString())) {
                    tv_submit_registered.setBackgroundResource(R.drawable.shape_fillet_4a4a4a_5dp);
                } else {
                    tv_submit_registered.setBackgroundResource(R.drawable.shape_fillet_c7c7c7_5dp);
                }

            } else {
                String phone = et_phone.getText().toString();
                String smsCode = et_verification_code.getText().toString();
                if (StringUtils.isNotBlank(phone) && StringUtils.isNotBlank(smsCode) && StringUtils.isNotBlank(editable.toString())) {
                    tv_submit_registered.setBackgroundResource(R.drawable.shape_fillet_4a4a4a_5dp);
                } else {
                    tv_submit_registered.setBackgroundResource(R.drawable.shape_fillet_c7c7c7_5dp);
                }
            }
        }
    }
}
