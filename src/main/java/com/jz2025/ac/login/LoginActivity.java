/*
 * Login screen: it checks that phone and password are filled in, sends them to
 * WebApiPublicService's login call with the password passed through AESUtils.Encrypt, and on
 * success stores the returned user info and opens MainActivity. The request runs on the io
 * scheduler, and HttpSubscriber's onNetReqResult handles the result on the main thread. Its three
 * buttons share one handler throttled by FastClickUtils; register and forgot-password open other
 * screens.
 */
package com.jz2025.ac.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.LoginRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.JZApp;
import com.jz2025.MainActivity;
import com.jz2025.R;
import com.jz2025.ac.pay.IdentityAuthenticationActivity;
import com.jz2025.utils.AESUtils;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.tortalia.common.rxvo.RxUserInfoVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * Starts this screen on top of the caller's task with no extra flags; JZApp's login start
     * clears the task instead.
     */
    public static void startthis(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Package-visible so the ButterKnife binding can assign it.
     */
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);
    }

    @Override
    protected boolean showTitleBar() {
        // Sets the title text before the base class decides whether to show the title bar.
        xqtitle_textview.setText("登录");
        return super.showTitleBar();
    }

    @OnClick({R.id.tv_login, R.id.tv_register, R.id.tv_forget_password})
    public void onClick(View view) {
        // Uses the app-wide 500 ms throttle, so a tap here straight after a click on another
        // screen is dropped.
        if (FastClickUtils.preventFastClick()) {
            switch (view.getId()) {
                case R.id.tv_login:
                    login();
                    break;
                case R.id.tv_register:
                    RegisteredActivity.startthis(getActivity());
                    break;
                case R.id.tv_forget_password:
                    IdentityAuthenticationActivity.startthis(getActivity(), true);
                    break;
            }
        }
    }

    private void login() {
        String phone = et_phone.getText().toString();
        // isBlank also rejects input made only of whitespace; checking stops at the first empty
        // field, which gets a centred toast.
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showCenterToast(getActivity(), "手机号不能为空");
            return;
        }
        String password = et_password.getText().toString();
        if (StringUtils.isBlank(password)) {
            ToastUtils.showCenterToast(getActivity(), "密码不能为空");
            return;
        }
        // Only the result of AESUtils.Encrypt goes into the request, never the raw password; the
        // phone number is sent as typed, untrimmed.
        JlHttpUtils.getInterface(WebApiPublicService.class).login(new LoginRequest(phone, AESUtils.Encrypt(password)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase result) {
                        // On success the data string is parsed into RxUserInfoVo and saved before
                        // MainActivity opens, and finish takes the login screen off the back
                        // stack.
                        if (result.isSuccess()) {
                            JZApp.saveUserInfo(Json.str2Obj(result.getData(), RxUserInfoVo.class));
                            MainActivity.startthis(getActivity());
                            finish();
                        } else {
                            // On failure the server's message is shown; an empty message shows
                            // nothing.
                            ToastUtils.showCenterToast(getActivity(), result.getMsg());
                        }
                    }
                });
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        // Swipe-back is turned off, so this screen cannot be dismissed with a swipe.
        return false;
    }
}
