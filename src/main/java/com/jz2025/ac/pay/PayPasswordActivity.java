/*
 * Collects a payment password twice through an on-screen keypad and, when both entries match,
 * sends them encrypted as a first-time password setting. Keypad presses reach PasswordEditText
 * through click and delete, and PasswordEditText calls passwordFull once it is filled. The first
 * full entry is stored and the field cleared; the second is stored, and the submit view is shown
 * while the keypad container is hidden. The submit click compares the two entries, fills the
 * shared SetPasswordRequest and posts it on the io scheduler, then handles the reply on the main
 * thread. After success the screen either opens account management or closes, depending on the
 * isOrder extra.
 */
package com.jz2025.ac.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.SetPasswordRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.ac.sidebar.AccountManagementActivity;
import com.jz2025.utils.AESUtils;
import com.jz2025.view.CustomerKeyboard;
import com.jz2025.view.PasswordEditText;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 支付密码
 */
public class PayPasswordActivity extends BaseActivity implements
        PasswordEditText.PasswordFullListener, CustomerKeyboard.CustomerKeyboardClickListener {
    @BindView(R.id.tv_pay_top)
    TextView tv_pay_top;
    @BindView(R.id.tv_pay_desc)
    TextView tv_pay_desc;
    @BindView(R.id.edit_pwd)
    PasswordEditText edit_pwd;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.include_pay)
    LinearLayout include_pay;
    @BindView(R.id.key_board)
    CustomerKeyboard key_board;

    /**
     * Built once in onCreate and filled only when submit is clicked; this screen always sends
     * firstSet true.
     */
    private SetPasswordRequest setPasswordRequest;
    /**
     * True until the first full entry arrives, and passwordFull uses it to tell the first entry
     * from the confirmation. Nothing sets it back to true, so any later full entry replaces
     * passwordTwo.
     */
    private boolean isFirst = true;
    /**
     * Both entries are held as plain text here and are encrypted only when they are copied into
     * the request.
     */
    private String passwordOne;
    private String passwordTwo;
    /**
     * Taken from the "isOrder" extra. True makes a successful save close this screen instead of
     * opening account management.
     */
    private boolean isOrder;

    public static void startthis(Context context) {
        Intent intent = new Intent(context, PayPasswordActivity.class);
        context.startActivity(intent);
    }


    /**
     * Passing true sets the extra that onCreate reads, so after a successful save the screen
     * closes back to the caller.
     */
    public static void startthis(Context context, boolean isOrder) {
        Intent intent = new Intent(context, PayPasswordActivity.class);
        intent.putExtra("isOrder", isOrder);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pay_password);
        setPasswordRequest = new SetPasswordRequest();
        // Defaults to false, so a launch through the one-argument startthis leads to account
        // management after success.
        isOrder = getIntent().getBooleanExtra("isOrder", false);
        initView();
    }

    private void initView() {
        // Registers this activity for both callbacks: the keypad calls click and delete, and the
        // password field calls passwordFull.
        edit_pwd.setListener(this);
        key_board.setOnCustomerKeyboardClickListener(this);
    }

    @OnClick({R.id.tv_submit})
    public void onClick(View view) {
        // Drops the click when FastClickUtils reports it as coming too soon after the previous
        // one.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        if (view.getId() == R.id.tv_submit) {
            // Both values come from passwordFull. equals is called on passwordOne, so a first full
            // entry must exist before this click.
            if (passwordOne.equals(passwordTwo)) {
                setPasswordRequest.setNewPassword(AESUtils.Encrypt(passwordOne));
                setPasswordRequest.setConfirmPassword(AESUtils.Encrypt(passwordTwo));
                // Marks the request as a first-time setting. The phone-verified flow in
                // SetNewPasswordActivity sends false instead.
                setPasswordRequest.setFirstSet(true);
                submit();
            } else {
                // On a mismatch the screen shows the toast and closes, so the user has to reopen
                // it and enter both passwords again.
                ToastUtils.showCenterToast(getActivity(), "请输入相同的密码，两次密码保持一致");
                finish();
            }

        }
    }

    private void submit() {
        // The request runs on the io scheduler and the result arrives on the main thread, so the
        // callbacks below can start activities and show toasts.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .passwordSet(setPasswordRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resultObj) {
                        if (resultObj.isSuccess()) {
                            // Without the order flag, success opens account management and leaves
                            // this screen open; with it, success only closes this screen.
                            if (!isOrder) {
                                AccountManagementActivity.startthis(getActivity());
                            } else {
                                finish();
                            }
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
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("支付密码");
        return super.showTitleBar();
    }

    @Override
    public void click(String number) {
        // Each digit from the keypad is appended to the password field, which calls passwordFull
        // once it is filled.
        edit_pwd.addPassword(number);
    }

    @Override
    public void delete() {
        edit_pwd.deleteLastPassword();

    }

    @Override
    public void passwordFull(String password) {
        // Example: the first full entry "123456" goes to passwordOne, the field is emptied and the
        // prompts ask for it again. The next full entry goes to passwordTwo and swaps the keypad
        // area for the submit view.
        if (isFirst) {
            passwordOne = password;
            edit_pwd.setText("");
            isFirst = false;
            tv_pay_top.setText("请再次输入支付密码");
            tv_pay_desc.setText("请输入相同的密码，两次密码保持一致");
        } else {
            passwordTwo = password;
            tv_submit.setVisibility(View.VISIBLE);
            include_pay.setVisibility(View.GONE);
        }


    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected int getTitlBarColor() {
        // The title bar is white on this screen.
        return Color.rgb(255, 255, 255);
    }
}
