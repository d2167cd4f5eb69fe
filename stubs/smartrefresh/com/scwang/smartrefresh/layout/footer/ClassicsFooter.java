/*
 * Stand-in for SmartRefreshLayout's ClassicsFooter (com.scwang.smartrefresh 1.x), written for this
 * project. A small spinner and a title ("上拉加载更多" / "正在加载..." / "加载完成") below the
 * content while it is pulled up or loading more.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClassicsFooter extends RelativeLayout implements RefreshFooter {

    private static final String REFRESH_FOOTER_PULLING = "上拉加载更多";
    private static final String REFRESH_FOOTER_LOADING = "正在加载...";
    private static final String REFRESH_FOOTER_FINISH = "加载完成";
    private static final String REFRESH_FOOTER_FAILED = "加载失败";

    private final ProgressBar mProgress;
    private final TextView mTitleText;
    private int mFinishDuration = 500;

    public ClassicsFooter(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        // This stub has no arrow, and the title stays the same while the footer is pulled, whereas
        // the library's ClassicsFooter shows an arrow and changes its title once the pull is far
        // enough to release.
        mProgress.setVisibility(GONE);
        int size = (int) (20 * density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = (int) (10 * density);
        row.addView(mProgress, lp);
        mTitleText = new TextView(context);
        mTitleText.setText(REFRESH_FOOTER_PULLING);
        row.addView(mTitleText);
        LayoutParams rowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowLp.addRule(CENTER_IN_PARENT);
        addView(row, rowLp);
        int pad = (int) (16 * density);
        setPadding(0, pad, 0, pad);
    }

    public ClassicsFooter setAccentColor(int accentColor) {
        mTitleText.setTextColor(accentColor);
        mProgress.getIndeterminateDrawable().setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
        return this;
    }

    public ClassicsFooter setPrimaryColor(int primaryColor) {
        setBackgroundColor(primaryColor);
        return this;
    }

    public ClassicsFooter setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    /**
     * @param size spinner size in dp
     */
    public ClassicsFooter setDrawableSize(float size) {
        int px = (int) (size * getResources().getDisplayMetrics().density);
        mProgress.getLayoutParams().width = px;
        mProgress.getLayoutParams().height = px;
        mProgress.requestLayout();
        return this;
    }

    /**
     * @param size title size in sp
     */
    public ClassicsFooter setTextSizeTitle(float size) {
        mTitleText.setTextSize(size);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        removeCallbacks(mResetText);
        mProgress.setVisibility(VISIBLE);
        mTitleText.setText(REFRESH_FOOTER_LOADING);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mProgress.setVisibility(GONE);
        mTitleText.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
        postDelayed(mResetText, mFinishDuration);
        return mFinishDuration;
    }

    private final Runnable mResetText = new Runnable() {
        @Override
        public void run() {
            mTitleText.setText(REFRESH_FOOTER_PULLING);
        }
    };
}
