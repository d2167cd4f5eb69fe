/*
 * Payment-password menu screen with a white title bar titled "支付密码". One row opens
 * ChangePaymentPasswordActivity to change the password, and the other opens
 * IdentityAuthenticationActivity with false to recover a forgotten one. Both rows reach onClick,
 * which ignores a tap whenever FastClickUtils.preventFastClick returns false.
 */
package com.jz2025.ac.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.garnovan.jltools.util.FastClickUtils;
import com.jz2025.R;
import com.tortalia.common.BaseActivity;

public class UpPayPasswordActivity extends BaseActivity {
    /**
     * Adds no extras, because this screen reads no input from its intent.
     */
    public static void startthis(Context context) {
        Intent intent = new Intent(context, UpPayPasswordActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_up_pay_password);
    }

    @OnClick({R.id.ll_update_pay_password, R.id.ll_forget_pay_password})
    public void onClick(View view) {
        if (!FastClickUtils.preventFastClick()) return;
            switch (view.getId()) {
            case R.id.ll_update_pay_password:
                //原支付密码修改
                ChangePaymentPasswordActivity.startthis(getActivity());
                break;
            case R.id.ll_forget_pay_password:
                //忘记密码找回
                IdentityAuthenticationActivity.startthis(getActivity(),false);
                break;
        }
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
    protected boolean enableSwipeBack() {
        return true;
    }
}
