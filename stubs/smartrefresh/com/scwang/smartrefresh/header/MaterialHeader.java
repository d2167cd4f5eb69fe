/*
 * Stand-in for SmartRefreshLayout's MaterialHeader (com.scwang.smartrefresh 1.x), written for this
 * project. A spinning progress circle in the colour given, shown above the content while it is
 * pulled down or refreshing.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MaterialHeader extends FrameLayout implements RefreshHeader {

    private final ProgressBar mProgress;

    public MaterialHeader(Context context) {
        super(context);
        int dp = (int) context.getResources().getDisplayMetrics().density;
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        addView(mProgress, new LayoutParams(36 * dp, 36 * dp, Gravity.CENTER));
        setPadding(0, 10 * dp, 0, 10 * dp);
    }

    public MaterialHeader setColorSchemeColors(int... colors) {
        // Only the first colour tints the spinner in this stub, while the library's MaterialHeader
        // cycles its spinner through all the colours given.
        if (colors.length > 0) {
            mProgress.getIndeterminateDrawable().setColorFilter(colors[0], PorterDuff.Mode.SRC_IN);
        }
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The spinner always turns; the layout shows it by moving the content down.
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }
}
