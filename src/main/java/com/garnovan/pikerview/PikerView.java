/*
 * Draws up to seven rows around currentItem, all shifted by offset, which is drag distance not yet
 * turned into whole item steps. Each time offset passes half an item height, the touch handling
 * moves currentItem one step, and it clamps offset at either end of the list. When the finger
 * lifts, offset resets to 0 and listeners hear about any change from the item held at ACTION_DOWN.
 * Touches do nothing until an adapter with items is set, and setAdapter jumps back to the first
 * item without telling listeners.
 */
package com.garnovan.pikerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.garnovan.pikerview.text.TextPakerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of texts: the chosen one sits in the middle between two lines. Dragging moves
 * the wheel item by item, a tap on an item chooses it; the change is reported
 * to the listeners when the finger is lifted.
 */
public class PikerView extends View {

    /**
     * Rows per view height: itemHeight is getHeight() / 5, and the chosen row is the middle one.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<PikerViewOnChangedListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private TextPakerAdapter adapter;
    private int currentItem;
    /**
     * Pixel shift of every row, with positive values moving rows down; after each move it is kept
     * within half an item height either way.
     */
    private float offset;
    /**
     * downY decides whether the finger has travelled past touchSlop, and lastY gives the change
     * between successive move events.
     */
    private float downY, lastY;
    /**
     * Item held at ACTION_DOWN; on release it is compared with currentItem to decide whether
     * listeners are told.
     */
    private int downItem;
    /**
     * Set once the finger leaves the touch slop; a release without it counts as a tap.
     */
    private boolean moved;

    public PikerView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(0xFF2E2E2E);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(0xFF9E9E9E);
        linePaint.setColor(0xFFD2D2D2);
        // The line is at least 1 px wide, and one dp wide on denser screens.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        setValueTextSize(16);
        setLabelTextSize(14);
    }

    public void setAdapter(TextPakerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangingListener(PikerViewOnChangedListener listener) {
        // Adding the same listener twice makes it get called twice.
        listeners.add(listener);
    }

    /**
     * Text size (sp) of the chosen item.
     */
    public void setValueTextSize(int size) {
        valuePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    /**
     * Text size (sp) of the other items.
     */
    public void setLabelTextSize(int size) {
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        // Example: a 250 px tall view gives 50 px rows.
        return (float) getHeight() / VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        // The two lines frame the middle row: with 50 px rows in a 250 px view they sit at y 100
        // and y 150.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        // i runs from -3 to 3, one row beyond each visible edge, so a row sliding in during a drag
        // is already drawn.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count()) continue;
            // Only the row at i 0 gets the value paint, so the larger text stays on currentItem
            // even while offset moves it up to half a row away from the centre.
            Paint paint = i == 0 ? valuePaint : labelPaint;
            float y = centerY + i * itemHeight + offset;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the mean of ascent (negative) and descent centres the glyphs vertically
            // on y instead of sitting the baseline there.
            canvas.drawText(String.valueOf(adapter.getValue(index)), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the gesture is refused at ACTION_DOWN, so no later events arrive and the
        // parent can handle them.
        if (count() == 0) return false;
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = lastY = event.getY();
                downItem = currentItem;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // moved is never cleared during a gesture, so dragging back to the starting point
                // still counts as a drag and not a tap.
                if (Math.abs(event.getY() - downY) > touchSlop) moved = true;
                // Example with 50 px rows: a 30 px drag downwards makes offset 30, which passes
                // 25, so currentItem drops by one and offset becomes -20.
                offset += event.getY() - lastY;
                lastY = event.getY();
                while (offset > itemHeight / 2 && currentItem > 0) {
                    currentItem--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && currentItem < count() - 1) {
                    currentItem++;
                    offset += itemHeight;
                }
                // At the first or last item the loops above stop stepping, so this clamp keeps
                // rows from drifting more than half an item past the end of the list.
                offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap chooses the row under the finger; ACTION_CANCEL never does. Example with
                // 50 px rows in a 250 px view: a tap at y 230 gives round(105 / 50) = 2, two items
                // past the current one, clamped to the list.
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    int delta = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    currentItem = Math.max(0, Math.min(count() - 1, currentItem + delta));
                }
                // Any leftover offset is dropped, so the wheel snaps straight onto currentItem
                // without animation.
                offset = 0;
                invalidate();
                // Listeners get the item from ACTION_DOWN and the final one; the steps in between
                // are not reported, and a drag that ends on its starting item reports nothing.
                if (currentItem != downItem) {
                    for (PikerViewOnChangedListener listener : listeners) {
                        listener.onChanged(this, downItem, currentItem);
                    }
                }
                return true;
        }
        // Any other action, such as a second pointer, falls through to View's default handling.
        return super.onTouchEvent(event);
    }
}
