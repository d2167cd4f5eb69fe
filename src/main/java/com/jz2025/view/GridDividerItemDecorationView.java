/*
 * Reserves divider space in getItemOffsets and fills it in onDraw: the span count, column and row
 * come from the RecyclerView's GridLayoutManager, every row but the last gets a bottom gap, and
 * onDraw paints each child's left, right and bottom gaps in the divider colour beneath the
 * children.
 */
package com.jz2025.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers of dividerSize px in dividerColor between the cells of a GridLayoutManager grid (none
 * on the outer edges).
 */
public class GridDividerItemDecorationView extends RecyclerView.ItemDecoration {

    private final int dividerSize;
    private final Paint paint = new Paint();

    public GridDividerItemDecorationView(int dividerSize, int dividerColor) {
        this.dividerSize = dividerSize;
        paint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = manager.getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        // An item without an adapter position, such as one being removed, gets no offsets from
        // this decoration.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        int column = lookup.getSpanIndex(position, spanCount);
        int row = lookup.getSpanGroupIndex(position, spanCount);
        // The last item's row is the last row, so its cells get no bottom gap.
        int lastRow = lookup.getSpanGroupIndex(state.getItemCount() - 1, spanCount);
        // Same split as the spacing decoration: e.g. size 6 with 3 columns gives left and right of
        // 0 and 4, 2 and 2, and 4 and 0.
        outRect.left = column * dividerSize / spanCount;
        outRect.right = dividerSize - (column + 1) * dividerSize / spanCount;
        outRect.bottom = row < lastRow ? dividerSize : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The side bars span the full decorated height, bottom gap included, so they also fill
            // the crossings that the bottom bar, only as wide as the child, leaves open.
            c.drawRect(bounds.left, bounds.top, child.getLeft(), bounds.bottom, paint);
            c.drawRect(child.getRight(), bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bounds.bottom, paint);
        }
    }
}
