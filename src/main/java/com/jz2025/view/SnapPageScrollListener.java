/*
 * Turns RecyclerView scroll events into pager-style page callbacks. On each onScrolled it finds
 * the SnapHelper installed as the view's fling listener and asks it which child is snapped. It
 * calls onPageSelected when that adapter position changes. It then turns the snap helper's
 * remaining distance into a fraction of the snapped view's width or height and passes it to
 * onPageScrolled, using the previous page when the distance is positive. onScrollStateChanged adds
 * a zero-offset report once scrolling stops.
 */
package com.jz2025.view;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * 配合 SnapHelper 使用的分页滑动监听
 */
public abstract class SnapPageScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Last adapter position reported through onPageSelected. It stays NO_POSITION until a snapped
     * view is first found, which also keeps onScrollStateChanged silent.
     */
    public int currentPosition = RecyclerView.NO_POSITION;

    /**
     * Cached on the first onScrolled whose RecyclerView has a SnapHelper as its fling listener,
     * and reused on every later call.
     */
    @Nullable
    protected SnapHelper snapHelper;

    /**
     * Final, so subclasses react only through onPageSelected and onPageScrolled.
     */
    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // 获取 SnapHelper
        if (snapHelper == null) {
            RecyclerView.OnFlingListener onFlingListener = recyclerView.getOnFlingListener();
            if (onFlingListener instanceof SnapHelper) {
                snapHelper = (SnapHelper) onFlingListener;
            }
        }

        // 查找当前对齐的 View，并获取对齐 Position
        View snapView = null;
        int position;
        if (layoutManager != null && (snapView = snapHelper.findSnapView(layoutManager)) != null) {
            position = layoutManager.getPosition(snapView);
        } else {
            position = RecyclerView.NO_POSITION;
        }

        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        if (currentPosition != position) {
            currentPosition = position;
            onPageSelected(currentPosition);
        }

        // Example, horizontal: a snapped view 1080 px wide with distances [-270, 0] gives val
        // -0.25, so onPageScrolled gets the same position, 0.25 and 270.
        int[] distances = snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView);

        // 计算滑动的百分比
        int distance;
        float val;
        if (distances != null) {
            if (layoutManager.canScrollHorizontally()) {
                distance = distances[0];
                val = (float) distances[0] / snapView.getWidth();
            } else {
                distance = distances[1];
                val = (float) distances[1] / snapView.getHeight();
            }
        } else {
            val = 0.0F;
            distance = 0;
        }

        // 判断左滑还是右滑，偏移为正时以前一个位置为准
        float positionOffset;
        int positionOffsetPixels;
        if (val <= 0) {
            positionOffset = Math.abs(val);
            positionOffsetPixels = Math.abs(distance);
        } else {
            // With a positive distance the report moves to the page before. If that page's
            // distance is -810, the offset becomes 810 / 1080 = 0.75. The previous distance is
            // divided by the snapped view's size, not the previous view's.
            position -= 1;
            View previousView = layoutManager.findViewByPosition(position);
            // Stays all zeros when the previous view is not laid out, which gives offset 0 and 0
            // pixels.
            int[] previousDistances = new int[2];
            if (previousView != null) {
                previousDistances = snapHelper.calculateDistanceToFinalSnap(layoutManager, previousView);
            }
            float previousVal = 0.0F;
            int previousDistance = 0;
            if (previousDistances != null) {
                if (layoutManager.canScrollHorizontally()) {
                    previousDistance = previousDistances[0];
                    previousVal = (float) previousDistances[0] / snapView.getWidth();
                } else {
                    previousDistance = previousDistances[1];
                    previousVal = (float) previousDistances[1] / snapView.getHeight();
                }
            }
            positionOffset = Math.abs(previousVal);
            positionOffsetPixels = Math.abs(previousDistance);
        }
        onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @CallSuper
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // When scrolling stops, the settled page is reported with zero offset so listeners end
        // exactly on a page.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onPageScrolled(currentPosition, 0.0f, 0);
        }
    }

    /**
     * 选择其中一个 Page 响应此回调，
     * 即滚动 SnapHelper 贴边之后，{@param position} 就代表对齐的项目位置
     *
     * @param position 数据在适配器的位置
     */
    public void onPageSelected(int position) {

    }

    /**
     * 页面滑动时的回调
     *
     * @param position
     * @param positionOffset       偏移量与项目尺寸的比例
     * @param positionOffsetPixels 距离偏移的像素
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

}
