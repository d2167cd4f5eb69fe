/*
 * Shows a static confirmation screen after a shop certification is submitted. startthis() launches
 * it with no extras, and the overrides only set the layout, the title "提交审核", a white title bar
 * and swipe-back.
 */
package com.jz2025.ac.shopcertification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.jz2025.R;
import com.tortalia.common.BaseActivity;

public class ShopCertificationSuccessActivity extends BaseActivity {


    /**
     * Called by ShopCertificationActivity after a successful submit, just before that screen
     * finishes.
     */
    public static void startthis(Context context){
        Intent intent=new Intent(context,ShopCertificationSuccessActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_shop_certification_success);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("提交审核");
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
