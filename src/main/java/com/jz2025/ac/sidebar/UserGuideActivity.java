/*
 * Static user guide screen: a swipe-back page with a white title bar that only sets its title and
 * inflates ac_user_guide, with no data loading or click handling.
 */
package com.jz2025.ac.sidebar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.jz2025.R;
import com.tortalia.common.BaseActivity;

public class UserGuideActivity extends BaseActivity {
    /**
     * Opens the screen from any context; the intent carries no extras.
     */
    public static void startthis(Context context) {
        Intent intent = new Intent(context, UserGuideActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("用户指南");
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_user_guide);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }
}
