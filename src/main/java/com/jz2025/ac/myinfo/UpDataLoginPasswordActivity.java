/*
 * Changes the login password given the old one. Watchers on three fields show each field's
 * ImageView while it holds text and recolor the "完成" TextView added to the title bar, and tapping
 * an icon clears its field through onClick. A title bar click calls submit only when all three
 * fields are non-blank. submit checks that the new entries match, are 6 to 20 characters long and
 * contain two character kinds. It then sends both passwords through AESUtils.Encrypt to
 * saveUserInfo, opens MyInfoActivity on success and finishes when the request ends.
 */
package com.jz2025.ac.myinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.UserInfoRequest;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 修改登录密码
 */
@SuppressLint("CheckResult")
public class UpDataLoginPasswordActivity extends BaseActivity {

    @BindView(R.id.et_old_password)
    EditText et_old_password;
    @BindView(R.id.iv_old_password)
    ImageView iv_old_password;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.iv_new_password)
    ImageView iv_new_password;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.et_confirm_new_password)
    EditText et_confirm_new_password;
    @BindView(R.id.iv_confirm_new_password)
    ImageView iv_confirm_new_password;


    /**
     * Created once in onCreate and reused by every submit; each attempt overwrites both password
     * fields before sending.
     */
    private UserInfoRequest setPasswordRequest;

    public static void startthis(Context mContext) {
        Intent intent = new Intent(mContext, UpDataLoginPasswordActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_change_pay_password);
        // Built before initView, so it exists before any watcher or click can reach submit.
        setPasswordRequest = new UserInfoRequest();
        initView();
    }

    private void initView() {
        tv_desc.setText("6-20个英文字母、数字或符号(除空格)，且字母、数字和标点符号至少包含两种。");
        // Watcher types 0, 1 and 2 map to the old, new and confirm icons respectively.
        et_old_password.addTextChangedListener(new MyTextWatcher(0));
        et_old_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_new_password.addTextChangedListener(new MyTextWatcher(1));
        et_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_confirm_new_password.addTextChangedListener(new MyTextWatcher(2));
        et_confirm_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * True only while all three fields are non-blank; the title bar click checks it before calling
     * submit.
     */
    private boolean isSubmit = false;
    private TextView textView;

    /**
     * Whitespace-only text counts as empty. textView is assigned only in showTitleBar, which
     * therefore must run before any text change.
     */
    private void upRightTextView() {
        String oldPassword = et_old_password.getText().toString();
        String newPassword = et_new_password.getText().toString();
        String confirmNewPassword = et_confirm_new_password.getText().toString();

        if (StringUtils.isNotBlank(oldPassword) && StringUtils.isNotBlank(newPassword) && StringUtils.isNotBlank(confirmNewPassword)) {
            textView.setTextColor(getResources().getColor(R.color.d_f9b42d));
            isSubmit = true;
        } else {
            textView.setTextColor(getResources().getColor(R.color.d_9e9e9e));
            isSubmit = false;
        }
    }

    /**
     * Clearing a field triggers its watcher, which hides that icon and turns the button grey
     * again.
     */
    @OnClick({R.id.iv_old_password, R.id.iv_new_password, R.id.iv_confirm_new_password})
    public void onClick(View view) {

        // Ignores the tap when preventFastClick returns false.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_old_password:
                et_old_password.setText("");
                break;
            case R.id.iv_new_password:
                et_new_password.setText("");
                break;
            case R.id.iv_confirm_new_password:
                et_confirm_new_password.setText("");
                break;
        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("修改登录密码密码");

        // 标题栏右侧扩展菜单配置
        textView = new TextView(getActivity());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView.setText("完成");
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.d_9e9e9e));
        xqtitle_right_layout.addView(textView);

        // 扩展菜单点击事件
        xqtitle_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                if (isSubmit) {
                    submit();
                } else {
                    ToastUtils.showCenterToast(getActivity(), "请填写相关信息");
                }
            }
        });
        return super.showTitleBar();
    }

    /**
     * The old password is checked only for being non-blank, through isSubmit; the length and
     * character-kind rules apply to the new password only. For example, a new password of "abc12"
     * matches its confirmation but stops at the length check with 5 characters.
     */
    private void submit() {

        String oldPassword = et_old_password.getText().toString();
        String newPassword = et_new_password.getText().toString();
        String confirmNewPassword = et_confirm_new_password.getText().toString();
        if (!newPassword.equals(confirmNewPassword)) {
            ToastUtils.showCenterToast(getActivity(), "输入的密码不一致，请重新确认");
            return;
        }

        // length() counts UTF-16 units: 6 and 20 pass, while 5 and 21 fail.
        if (newPassword.length()<6 || newPassword.length()>20){
            ToastUtils.showCenterToast(getActivity(), "输入的密码至少6-20位");
            return;
        }
        // conditions counts the kinds of characters present, each at most once: letters (upper
        // and lower case together), digits, and punctuation from p4. "pass12" scores 2 and passes.
        // "123456" scores 1 and fails. "Abc!@#" scores 2 and passes.
        int conditions = 0;
        Pattern p1 = Pattern.compile(".*[a-z]+.*");
        Matcher m1 = p1.matcher(newPassword);
        Pattern p2 = Pattern.compile(".*[A-Z]+.*");
        Matcher m2 = p2.matcher(newPassword);
        if (m1.matches() || m2.matches()) {
            conditions ++;
        }
        Pattern p3 = Pattern.compile(".*[0-9]+.*");
        Matcher m3 = p3.matcher(newPassword);
        if (m3.matches()) {
            conditions ++;
        }

        // Only the listed symbols count; a space, '-' or '=' adds nothing to conditions.
        Pattern p4 = Pattern.compile(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\\\"]+.*");
        Matcher m4 = p4.matcher(newPassword);
        if (m4.matches()) {
            conditions ++;
        }
        if ( conditions < 2) {
            ToastUtils.showCenterToast(getActivity(), "字母、数字和标点符号至少包含两种");
            return;
        }

        setPasswordRequest.setNewPassword(AESUtils.Encrypt(newPassword));
        // Both passwords go through AESUtils.Encrypt before sending, using the same request object
        // as every earlier attempt.
        setPasswordRequest.setOldPassword(AESUtils.Encrypt(oldPassword));

        // Sent on the io scheduler and observed on the main thread, so the subscriber can touch
        // the UI directly.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .saveUserInfo(setPasswordRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resp) {

                        if (resp.isSuccess()) {
                            ToastUtils.showCenterToast(getActivity(),"修改密码成功");
                            // On success it always opens MyInfoActivity; otherwise the server's
                            // message is shown.
                            MyInfoActivity.startthis(getActivity());
                        } else {
                            ToastUtils.showCenterToast(getActivity(), resp.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase resp) {
                        super.onNetReqFinshed(isError, e, resp);
                        // finish is called regardless of isError, so a failed change also closes
                        // the screen.
                        finish();
                    }
                });

    }


    @Override
    protected int getTitlBarColor() {
        // Sets a white title bar.
        return Color.rgb(255, 255, 255);
    }


    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    /**
     * type selects the icon: 0 for the old password, 1 for the new one, 2 for the confirmation;
     * any other value only refreshes the button.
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
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as blank, so its icon stays hidden.
            boolean isNotBlank = StringUtils.isNotBlank(s.toString());
            switch (type) {
                case 0:
                    if (isNotBlank) {
                        iv_old_password.setVisibility(View.VISIBLE);
                    } else {
                        iv_old_password.setVisibility(View.GONE);
                    }
                    break;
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

            // Runs after each change in any of the three fields, keeping isSubmit in step with all
            // of them.
            upRightTextView();
        }
    }

}
