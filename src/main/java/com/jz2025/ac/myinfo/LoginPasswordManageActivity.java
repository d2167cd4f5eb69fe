/*
 * Menu screen for the login password, started with a plain startActivity and returning no result.
 * It reuses the pay-password layout and relabels its two rows in onCreate. A click on a row, once
 * FastClickUtils lets it through, opens either the change-password screen or
 * IdentityAuthenticationActivity with a true flag.
 */
package com.jz2025.ac.myinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.util.FastClickUtils;
import com.jz2025.R;
import com.jz2025.ac.pay.IdentityAuthenticationActivity;
import com.tortalia.common.BaseActivity;

public class LoginPasswordManageActivity extends BaseActivity {

    @BindView(R.id.tv_update_password)
    TextView tv_update_password;
    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;

    public static void startthis(Context context){
        Intent intent=new Intent(context,LoginPasswordManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The labels can be set right after this line, so the bound fields are already filled by
        // the time setContentView returns.
        setContentView(R.layout.ac_up_pay_password);
        tv_update_password.setText("修改登录密码");
        tv_forget_password.setText("忘记登录密码");
    }

    @OnClick({R.id.ll_update_pay_password,R.id.ll_forget_pay_password})
    public void onClick(View v) {
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (v.getId()) {
            // These ids come from the shared pay-password layout, while both branches lead to
            // login-password screens.
            case R.id.ll_update_pay_password:
                UpDataLoginPasswordActivity.startthis(getActivity());
                break;
            case R.id.ll_forget_pay_password:
                IdentityAuthenticationActivity.startthis(getActivity(),true);
                break;
        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("登录密码");
        return super.showTitleBar();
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
