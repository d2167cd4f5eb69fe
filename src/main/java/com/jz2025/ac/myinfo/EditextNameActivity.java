/*
 * Screen for editing the user's nickname, opened for a result by startthis. Two input filters
 * check each insertion: the first caps the weighted length from getTextLength at 24, and the
 * second admits only letters, digits and the CJK range. After every edit, MyTextWatcher shows the
 * clear icon and recolours the title-bar "done" text, which also sets isSubmit. Tapping "done"
 * calls submit, which saves the name through saveUserInfo and, on success, hands it back in the
 * "result" extra with RESULT_OK. textView exists only after showTitleBar has run, and
 * upRightTextView depends on it.
 */
package com.jz2025.ac.myinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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

public class EditextNameActivity extends BaseActivity {

    @BindView(R.id.et_user_name)
    EditText et_name;
    @BindView(R.id.iv_name)
    ImageView iv_name;

    /**
     * Created once in onCreate and reused by every submit; only the nickname is set on it here.
     */
    private UserInfoRequest userInfoRequest;
    private TextView textView;
    /**
     * Mirrors whether the field holds non-blank text; the title-bar click handler reads it to
     * choose between submitting and showing a prompt.
     */
    private boolean isSubmit=false;

    public static void startthis(BaseActivity baseActivity){
        Intent intent=new Intent(baseActivity, EditextNameActivity.class);
        // Request code 1, so the caller's onActivityResult gets the saved nickname from the
        // "result" extra.
        baseActivity.startActivityForResult(intent,1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_editext_name);
        userInfoRequest=new UserInfoRequest();
        initView();
    }

    private void initView() {
        et_name.addTextChangedListener(new MyTextWatcher());
        et_name.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Adds the current text, less the range being replaced, to the inserted text, where characters above
                // Latin-1 count 2. For example, 11 Chinese characters (22) plus 2 letters (24)
                // still passes. One more character is rejected, and the whole insertion is
                // dropped, not trimmed.
                if (getTextLength(dest.toString().substring(0, dstart) + dest.toString().substring(dend))+getTextLength(source.toString())>24){
                    ToastUtils.showCenterToast(getActivity(),"最多输入24个字符");
                    return "";
                }
                return null;
            }
        },new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Android passes the output of the length filter to this one. A deletion arrives
                // with an empty source, which fails the "+" match, but returning "" leaves the
                // deletion as it was. A paste with any other character, such as "ab c", is dropped
                // whole.
                Pattern pattern = Pattern.compile("[a-zA-Z0-9|\u4e00-\u9fa5]+");
                Matcher matcher = pattern.matcher(source.toString());
                if(!matcher.matches()){
                    return "";
                }
                return null;
            }
        }});
    }

    private void upRightTextView(){
        // Runs on every text change, so the "done" colour and isSubmit always follow the current
        // field contents.
        if (StringUtils.isNotBlank(et_name.getText().toString())){
            textView.setTextColor(getResources().getColor(R.color.d_f9b42d));
            isSubmit=true;
        }else {
            textView.setTextColor(getResources().getColor(R.color.d_9e9e9e));
            isSubmit=false;
        }
    }

    @OnClick({R.id.iv_name})
    public void onClick(View v) {
        // A click is ignored when preventFastClick returns false.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_name:
                // Clearing fires MyTextWatcher, which hides this icon and turns "done" back to
                // grey.
                et_name.setText("");
                break;
        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("编辑昵称");
        // Button built at runtime in the title bar's right slot.
        textView=new TextView(getActivity());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView.setText("完成");
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.d_9e9e9e));
        xqtitle_right_layout.addView(textView);
        xqtitle_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                if (isSubmit){
                    submit();
                }else {
                    ToastUtils.showCenterToast(getActivity(),"请输入昵称");
                }
            }
        });
        return super.showTitleBar();
    }

    private void submit() {
        final String name=et_name.getText().toString();
        // Uses the weighted length, so a single Latin letter (1) is refused while a single Chinese
        // character (2) passes.
        if (getTextLength(name)<=1){
            ToastUtils.showCenterToast(getActivity(),"请输入2-24个字符");
            return;
        }
        userInfoRequest.setNickName(name);
         // The request runs on the io scheduler and its result arrives on the main thread. On
         // success the name goes back to the caller and the screen closes. On failure the server's
         // message is shown and the user stays on the screen.
         JlHttpUtils.getInterface(WebApiPublicService.class)
                .saveUserInfo(userInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()){
                            Intent intent=new Intent();
                            intent.putExtra("result",name);
                            setResult(RESULT_OK,intent);
                            finish();
                        }else {
                            ToastUtils.showCenterToast(getActivity(),resp.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {
                        super.onNetReqFinshed(isError, e, respBase);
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

    /**
     * 得到一段字符串的长度，超出Latin-1范围的字符(如中文)长度为2，其他字符长度为1
     * @param value 要获得长度的字符串
     */
    public static double getTextLength(String value) {
        double valueLength = 0;
        for (int i = 0; i < value.length(); i++) {
            // 判断是否超出Latin-1范围
            if (value.charAt(i) > '\u00ff') {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    class MyTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon is shown only while there is non-blank text to clear.
            if (StringUtils.isNotBlank(s.toString())){
                iv_name.setVisibility(View.VISIBLE);
            }else {
                iv_name.setVisibility(View.GONE);
            }
            upRightTextView();
        }
    }

}
