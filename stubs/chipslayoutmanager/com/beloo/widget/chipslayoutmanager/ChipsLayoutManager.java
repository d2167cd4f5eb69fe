/*
 * Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager), written for this project.
 * A RecyclerView.LayoutManager that lays the items out left to right in rows, starting a new row
 * when the next item does not fit (or the row breaker asks for it), places each item vertically in
 * its row by its gravity, optionally stretches the items of a row to fill it (row strategy 1), and
 * scrolls vertically. All items are laid out at once: meant for short lists of chips.
 */
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.beloo.widget.chipslayoutmanager.layouter.breaker.IRowBreaker;

import java.util.ArrayList;
import java.util.List;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    private static final int STRATEGY_FILL_VIEW = 1;

    private int mChildGravity = Gravity.CENTER_VERTICAL;
    private IChildGravityResolver mGravityResolver;
    private IRowBreaker mRowBreaker;
    private int mRowStrategy;
    private boolean mWithLastRow;
    private boolean mScrollingEnabled = true;
    private int mScrollOffset;
    private int mContentHeight;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final ChipsLayoutManager mManager = new ChipsLayoutManager();

        public Builder setChildGravity(int gravity) {
            mManager.mChildGravity = gravity;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver gravityResolver) {
            mManager.mGravityResolver = gravityResolver;
            return this;
        }

        public Builder setRowBreaker(IRowBreaker breaker) {
            mManager.mRowBreaker = breaker;
            return this;
        }

        /** Only rows (1, horizontal) are laid out by this stand-in; that is what the app asks for. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRowStrategy(int rowStrategy) {
            mManager.mRowStrategy = rowStrategy;
            return this;
        }

        public Builder setScrollingEnabled(boolean isScrollingEnabled) {
            mManager.mScrollingEnabled = isScrollingEnabled;
            return this;
        }

        public Builder withLastRow(boolean withLastRow) {
            mManager.mWithLastRow = withLastRow;
            return this;
        }

        public ChipsLayoutManager build() {
            return mManager;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowStart = 0;
        int rowWidth = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view) + horizontalMargins(view);
            boolean breakRow = mRowBreaker != null && i > 0 && mRowBreaker.isItemBreakRow(i - 1);
            if (!row.isEmpty() && (breakRow || getPaddingLeft() + rowWidth + width > right)) {
                top += layoutRow(row, rowStart, top, false);
                row.clear();
                rowStart = i;
                rowWidth = 0;
            }
            row.add(view);
            rowWidth += width;
        }
        if (!row.isEmpty()) {
            top += layoutRow(row, rowStart, top, true);
        }
        mContentHeight = top + getPaddingBottom();
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, mContentHeight - getHeight()));
        offsetChildrenVertical(-mScrollOffset);
    }

    private static int horizontalMargins(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return lp.leftMargin + lp.rightMargin;
    }

    /** Lays out one row at top; returns its height. */
    private int layoutRow(List<View> row, int firstPosition, int top, boolean lastRow) {
        int used = 0;
        for (View view : row) {
            used += getDecoratedMeasuredWidth(view) + horizontalMargins(view);
        }
        int extra = getWidth() - getPaddingLeft() - getPaddingRight() - used;
        // Only the fill-view strategy changes anything here, and every other strategy leaves rows
        // packed to the left; the library also spreads, centres or densely centres the rows for
        // its other strategies.
        boolean fill = mRowStrategy == STRATEGY_FILL_VIEW && (!lastRow || mWithLastRow) && extra > 0;
        int rowHeight = 0;
        for (int k = 0; k < row.size(); k++) {
            View view = row.get(k);
            if (fill) {
                int add = extra / row.size() + (k < extra % row.size() ? 1 : 0);
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth() + add, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin);
        }
        int left = getPaddingLeft();
        for (int k = 0; k < row.size(); k++) {
            View view = row.get(k);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            int gravity = mGravityResolver != null ? mGravityResolver.getItemGravity(firstPosition + k) : mChildGravity;
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int childTop = top;
            if (vertical == Gravity.BOTTOM) {
                childTop += rowHeight - height;
            } else if (vertical == Gravity.CENTER_VERTICAL) {
                childTop += (rowHeight - height) / 2;
            }
            layoutDecoratedWithMargins(view, left, childTop, left + width, childTop + height);
            left += width;
        }
        return rowHeight;
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollingEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrolling only shifts the children already laid out. scrollToPosition is not overridden,
        // so the base LayoutManager's empty one applies, unlike the library, which scrolls to the
        // item.
        int offset = Math.max(0, Math.min(mScrollOffset + dy, mContentHeight - getHeight()));
        int consumed = offset - mScrollOffset;
        mScrollOffset = offset;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
