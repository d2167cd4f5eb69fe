/*
 * Shows a static about page: a swipe-back screen with a white title bar whose one text view is
 * filled from the about_me string resource.
 */
package com.jz2025.ac.sidebar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.jz2025.R;
import com.tortalia.common.BaseActivity;

public class AboutMeActivity extends BaseActivity {
    /**
     * Opens the screen from any context; the intent carries no extras.
     */
    public static void startthis(Context context) {
        Intent intent = new Intent(context, AboutMeActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("关于我们");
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
        setContentView(R.layout.ac_about_me);
        // Runs after setContentView, because tv_content belongs to that layout and is only there
        // once it has been inflated.
        tv_content.setText(getResources().getString(R.string.about_me));
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }
}
