/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.x), written for this project.
 * What SmartRefreshLayout asks of a header or footer: its view, and being told that a refresh or
 * load-more starts or finishes.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Only three methods here; the library's interface also declares others, such as getSpinnerStyle
 * and setPrimaryColors.
 */
public interface RefreshInternal {

    View getView();

    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * @return how long (ms) the finished state stays shown before the layout springs back.
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
