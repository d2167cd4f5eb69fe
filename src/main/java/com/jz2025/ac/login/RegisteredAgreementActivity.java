/*
 * Shows the registration agreement text from a string resource on a screen opened from the
 * registration form's agreement link. It reuses the ac_about_me layout and sets its own title.
 * Unlike the registration screen, it allows swipe-back.
 */
package com.jz2025.ac.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.jz2025.R;
import com.tortalia.common.BaseActivity;

/**
 * 商家入驻协议
 */

public class RegisteredAgreementActivity extends BaseActivity{
    /**
     * Started from RegisteredActivity's onClick with no extras.
     */
    public static void startthis(Context context) {
        Intent intent = new Intent(context, RegisteredAgreementActivity.class);
        context.startActivity(intent);
    }
    @BindView(R.id.tv_content)
    TextView tv_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_about_me);
        tv_content.setText(getResources().getString(R.string.registered_agreement));
    }

    /**
     * Only delegates to BaseActivity and adds no setup.
     */
    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("“简制”商家入驻协议");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);//设标题栏颜色
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
