/*
 * Sets a new login password for a phone number, using the telephone and code that startthis puts
 * in the intent. Text watchers on the two password fields show or hide each field's ImageView and
 * recolor the "完成" TextView that showTitleBar adds to the title bar. A click on the right title
 * layout calls submit only when both fields are non-blank. submit validates the new password,
 * sends it through AESUtils.Encrypt with the phone and code to saveUserInfo, then opens
 * MyInfoActivity or LoginActivity on success; the screen finishes when the request ends.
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

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.UserInfoRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.ac.login.LoginActivity;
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
 * 设置新登录密码
 */
@SuppressLint("CheckResult")
public class SetNewLoginPasswordActivity extends BaseActivity {

    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.iv_new_password)
    ImageView iv_new_password;
    @BindView(R.id.et_confirm_new_password)
    EditText et_confirm_new_password;
    @BindView(R.id.iv_confirm_new_password)
    ImageView iv_confirm_new_password;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    /**
     * A new instance is created on each submit call, so nothing from an earlier attempt is carried
     * over.
     */
    private UserInfoRequest userInfoRequest;

    /**
     * Read from the intent extras in onCreate; getStringExtra yields null when an extra is absent,
     * and that value is then sent unchanged in the request.
     */
    private String telephone;
    private String code;

    /**
     * @param telephone 手机号
     */
    public static void startthis(Context mContext, String telephone,String code) {
        Intent intent = new Intent(mContext, SetNewLoginPasswordActivity.class);
        // The keys "telephone" and "code" must match the ones onCreate reads.
        intent.putExtra("telephone", telephone);
        intent.putExtra("code", code);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_new_password);
        telephone = getIntent().getStringExtra("telephone");
        code =  getIntent().getStringExtra("code");
        initView();
    }

    private void initView(){
        tv_desc.setText("6-20个英文字母、数字或符号(除空格)，且字母、数字和标点符号至少包含两种。");
        // The argument selects which icon the watcher toggles: 1 for the new-password icon, 2 for
        // the confirm icon.
        et_new_password.addTextChangedListener(new MyTextWatcher(1));
        et_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_confirm_new_password.addTextChangedListener(new MyTextWatcher(2));
        et_confirm_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Tracks whether both fields are non-blank and is refreshed on every text change; the title
     * bar click reads it to choose between submit and a toast.
     */
    private boolean isSubmit = false;

    private TextView textView;
    /**
     * isNotBlank treats whitespace-only text as empty, so "   " keeps the button grey. textView is
     * assigned only in showTitleBar, so that method must have run before any text change reaches
     * here.
     */
    private void upRightTextView() {

        String newPassword = et_new_password.getText().toString();
        String confirmNewPassword = et_confirm_new_password.getText().toString();

        if (StringUtils.isNotBlank(newPassword) && StringUtils.isNotBlank(confirmNewPassword)) {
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
     * The checks run in a fixed order: the two entries must match, the length must be in range,
     * and at least two character kinds must be present. The first failure shows a toast and
     * returns without sending anything. For example, "abc" and "abc" match but stop at the length
     * check.
     */
    private void submit() {


        userInfoRequest = new UserInfoRequest();

        String newPassword = et_new_password.getText().toString();
        String confirmNewPassword = et_confirm_new_password.getText().toString();
        if (!newPassword.equals(confirmNewPassword)) {
            ToastUtils.showCenterToast(getActivity(), "密码不一致，请重新确认");
            return;
        }
        // length() counts UTF-16 units, so 6 and 20 pass while 5 and 21 fail.
        if (newPassword.length()<6 || newPassword.length()>20){
            ToastUtils.showCenterToast(getActivity(), "输入的密码至少6-20位");
            return;
        }
        // conditions counts the kinds of characters present, each at most once: letters (upper
        // and lower case count together), digits, and punctuation from p4. "abc123" scores 2 and
        // passes. "abcDEF" scores 1 and fails.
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

        // Only the listed symbols count as punctuation; a space or a character outside the class,
        // such as '-' or '=', adds nothing to conditions.
        Pattern p4 = Pattern.compile(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\\\"]+.*");
        Matcher m4 = p4.matcher(newPassword);
        if (m4.matches()) {
            conditions ++;
        }
        if ( conditions < 2) {
            ToastUtils.showCenterToast(getActivity(), "字母、数字和标点符号至少包含两种");
            return;
        }

        // The password goes through AESUtils.Encrypt, while the telephone and code are set as they
        // came from the intent.
        userInfoRequest.setNewPassword(AESUtils.Encrypt(newPassword));
        userInfoRequest.setTelPhone(telephone);
        userInfoRequest.setPhoneVerifyCode(code);
        // The request runs on the io scheduler and its callbacks are observed on the main thread,
        // so the subscriber can show toasts and start activities directly.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .saveUserInfo(userInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resp) {

                        if (resp.isSuccess()) {
                            ToastUtils.showCenterToast(getActivity(),"设置密码成功");
                            // Goes to MyInfoActivity when its static instance is set; otherwise it
                            // goes to LoginActivity.
                            if (MyInfoActivity.instance != null) {
                                MyInfoActivity.startthis(getActivity());
                            } else {
                                LoginActivity.startthis(getActivity());
                            }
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
                        // finish is called whatever isError says, so an error ending closes the
                        // screen as well.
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
     * type picks which icon a text change toggles: 1 for the new password, 2 for the confirm
     * field. Any other value only refreshes the button.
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
            // A whitespace-only entry counts as blank, so its icon stays hidden.
            boolean isNotBlank = StringUtils.isNotBlank(s.toString());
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

            // Runs after every change in either field, so isSubmit and the button color always
            // follow both fields together.
            upRightTextView();
        }
    }

}
