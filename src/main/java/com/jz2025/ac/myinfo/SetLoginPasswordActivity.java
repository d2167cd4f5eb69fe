/*
 * A form where the user types a new login password twice. Each field's watcher toggles that
 * field's clear icon and recomputes whether the title bar's right-hand text is active (isSubmit).
 * Tapping the right-hand area calls submit. submit checks that the two entries match, checks
 * length and character kinds, encrypts the password with AESUtils and sends it through
 * saveUserInfo. On success it returns the encrypted value as "result" with RESULT_OK and finishes.
 */
package com.jz2025.ac.myinfo;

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

public class SetLoginPasswordActivity extends BaseActivity {
    /**
     * Request code 2 matches the password case in MyInfoActivity.onActivityResult.
     */
    public static void startthis(BaseActivity activity) {
        activity.startActivityForResult(new Intent(activity, SetLoginPasswordActivity.class), 2);
    }

    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.iv_new_password)
    ImageView iv_new_password;

    @BindView(R.id.et_confirm_new_password)
    EditText et_confirm_new_password;
    @BindView(R.id.iv_confirm_new_password)
    ImageView iv_confirm_new_password;


    /**
     * Only the new password is set on this request.
     */
    private UserInfoRequest userInfoRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_login_password);
        userInfoRequest = new UserInfoRequest();
        initView();
    }

    /**
     * Both fields get masked text input.
     */
    private void initView() {
        et_new_password.addTextChangedListener(new MyTextWatcher(1));
        et_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_confirm_new_password.addTextChangedListener(new MyTextWatcher(2));
        et_confirm_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * type 1 watches the new-password field and type 2 the confirm field; any other value only
     * recomputes the submit state.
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
            // Whitespace-only text counts as blank, so it hides the clear icon.
            boolean notEmpty = StringUtils.isNotBlank(s.toString());
            switch (type) {
                case 1:
                    if (notEmpty) {
                        iv_new_password.setVisibility(View.VISIBLE);
                    } else {
                        iv_new_password.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (notEmpty) {
                        iv_confirm_new_password.setVisibility(View.VISIBLE);
                    } else {
                        iv_confirm_new_password.setVisibility(View.GONE);
                    }
                    break;

            }
            // Runs on every edit, so the right-hand text always reflects the current contents of
            // both fields.
            upRightTextView();
        }
    }

    /**
     * Setting the text to "" fires the watcher, which hides the icon and makes the right-hand text
     * inactive again.
     */
    @OnClick({R.id.iv_new_password, R.id.iv_confirm_new_password})
    public void onClick(View view) {
        if(!FastClickUtils.preventFastClick())
            return;
        switch (view.getId()) {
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

    /**
     * True only when both fields are non-blank, as set by upRightTextView. textView is created
     * only in showTitleBar, and upRightTextView dereferences it.
     */
    private boolean isSubmit = false;
    private TextView textView;

    private void upRightTextView() {
        String newPassword = et_new_password.getText().toString();
        String confirmNewPassword = et_confirm_new_password.getText().toString();
        // Both password fields must be non-blank.
        if (StringUtils.isNotBlank(newPassword)
                && StringUtils.isNotBlank(confirmNewPassword)) {
            // Active colour when both fields are filled; the grey colour below matches the
            // inactive colour set in showTitleBar.
            textView.setTextColor(getResources().getColor(R.color.d_f9b42d));
            isSubmit = true;
        } else {
            textView.setTextColor(getResources().getColor(R.color.d_9e9e9e));
            isSubmit = false;
        }
    }

    @Override
    protected boolean showTitleBar() {

        xqtitle_textview.setText("设置登录密码");

        // The right-hand text starts grey and inactive. Clicks are taken on the whole right
        // layout, not just on the text.
        textView = new TextView(getActivity());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView.setText("完成");
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.d_9e9e9e));
        xqtitle_right_layout.addView(textView);

        xqtitle_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!FastClickUtils.preventFastClick())
                    return;
                // While isSubmit is false, a toast is shown and nothing is sent.
                if (isSubmit) {
                    submit();
                } else {
                    ToastUtils.showCenterToast(getActivity(), "请输入昵称");
                }

            }
        });

        return super.showTitleBar();
    }

    /**
     * The checks run in order (match, then at least 6 characters, then character kinds), and the
     * first failure shows a toast and returns.
     */
    private void submit() {
        String newPass = et_new_password.getText().toString();
        String newPassConfrim = et_confirm_new_password.getText().toString();

        if (!newPass.equals(newPassConfrim)) {
            ToastUtils.showCenterToast(getActivity(), "输入的密码不一致，请重新确认");
            return;
        }

        if (newPass.length() < 6) {
            ToastUtils.showCenterToast(getActivity(), "输入的密码至少6位");
            return;
        }


        // count is the number of kinds present: letters (upper and lower count as one), digits,
        // and listed symbols; at least 2 are needed. For example, "abcdef" scores 1 and is
        // rejected, "abc123" scores 2, and "123456!" scores 2. A space or "-" is not in the symbol
        // set, so "abc-def" scores 1.
        int count =0;
        Pattern patternLower =  Pattern.compile(".*[a-z]+.*");
        Matcher matcherLower  = patternLower.matcher(newPass);
        Pattern patternUpper =  Pattern.compile(".*[A-Z]+.*");
        if(patternUpper.matcher(newPass).matches()||matcherLower.matches()){
            count++;
        }

        Pattern patternDigit =  Pattern.compile(".*[0-9]+.*");
        if(patternDigit.matcher(newPass).matches()){
            count++;
        }


        Pattern patternSymbol =  Pattern.compile(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\\\"]+.*");
        if(patternSymbol.matcher(newPass).matches()){
            count++;
        }

        if(count<2){
            ToastUtils.showCenterToast(getActivity(), "字母、数字和标点符号至少包含两种");
            return;
        }

        // The password is encrypted before sending, so getNewPassword below returns the encrypted
        // string, which becomes the result extra.
        userInfoRequest.setNewPassword(AESUtils.Encrypt(newPass));
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .saveUserInfo(userInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        // On success the screen finishes itself; on refusal it stays open with the
                        // fields unchanged, so the user can retry.
                        if (respBase.isSuccess()) {
                            ToastUtils.showCenterToast(getActivity(),  "设置成功");
                            Intent intent = new Intent();
                            intent.putExtra("result",userInfoRequest .getNewPassword());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                        }
                    }

                    // Both overrides only forward to HttpSubscriber's own start and finish
                    // handling.
                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase respBase) {
                        super.onNetReqFinshed(isError, throwable, respBase);
                    }
                });
    }


    /**
     * White title bar.
     */
    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
