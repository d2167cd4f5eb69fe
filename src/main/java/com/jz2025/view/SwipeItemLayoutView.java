/*
 * Lets a RecyclerView row slide left to uncover a menu. The row places its second child just past
 * its right edge and moves both children by changing its own horizontal scroll, clamped between 0
 * and the menu width. OnSwipeItemTouchListener reads the touch stream and decides when to drag a
 * row, when to let it settle and which row stays open.
 */
package com.jz2025.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * List row whose first child is the content and whose second child is a menu (e.g. a delete
 * button) laid out right of it; swiping the row left reveals the menu. The swiping is driven by
 * OnSwipeItemTouchListener added to the RecyclerView.
 */
public class SwipeItemLayoutView extends FrameLayout {

    public SwipeItemLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int width = right - left;
            // Keeps the top and bottom that FrameLayout gave the menu and only moves it right, so
            // the menu stays hidden until the scroll goes above 0.
            menu.layout(width, menu.getTop(), width + menu.getMeasuredWidth(), menu.getBottom());
        }
    }

    int getMenuWidth() {
        // Without a menu this is 0, which pins scrollMenu to 0, so the row never opens.
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    boolean isOpen() {
        return getScrollX() > 0;
    }

    void scrollMenu(int x) {
        // With a 200 px menu, x = 250 becomes 200 and x = -30 becomes 0.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    void smoothOpen(boolean open) {
        ObjectAnimator.ofInt(this, "scrollX", open ? getMenuWidth() : 0).setDuration(200).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A row taken off screen comes back closed.
        scrollTo(0, 0);
    }

    /**
     * Swipes rows of the RecyclerView: a horizontal drag moves the row under the finger, on release
     * it settles open or closed; touching elsewhere closes an open row.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        /**
         * openItem is the row left open by the last release, and touchItem is the row under the
         * current gesture. startScroll holds that row's scroll at the down event, so a drag on an
         * open row continues from where it was.
         */
        private SwipeItemLayoutView openItem;
        private SwipeItemLayoutView touchItem;
        private float downX, downY;
        private int startScroll;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    downX = e.getX();
                    downY = e.getY();
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touchItem = child instanceof SwipeItemLayoutView ? (SwipeItemLayoutView) child : null;
                    // A touch on any other row, or on empty space, closes the open row and claims
                    // the gesture, so the tap does nothing else.
                    if (openItem != null && openItem != touchItem) {
                        openItem.smoothOpen(false);
                        openItem = null;
                        return true;
                    }
                    // Touching the open row left of its menu closes it and claims the gesture;
                    // with the right edge at 1080 and a 200 px menu, any x below 880 closes it.
                    if (touchItem != null && touchItem.isOpen() && e.getX() < touchItem.getRight() - touchItem.getMenuWidth()) {
                        touchItem.smoothOpen(false);
                        openItem = null;
                        return true;
                    }
                    startScroll = touchItem == null ? 0 : touchItem.getScrollX();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // A drag starts only beyond the touch slop and when the move is more sideways
                    // than vertical. The parent of the RecyclerView is then told not to intercept,
                    // so an outer scroller stays out.
                    if (touchItem != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    // a tap on the menu of an open row: the row closes as the menu acts
                    if (touchItem != null && touchItem.isOpen()) {
                        touchItem.smoothOpen(false);
                        openItem = null;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (!dragging || touchItem == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Dragging left raises the scroll: starting from 0, with the down event at 500
                    // and the finger now at 380, the scroll is 120.
                    touchItem.scrollMenu(startScroll + (int) (downX - e.getX()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The row settles open on more than half the menu, so 120 of 200 opens and 100
                    // closes.
                    boolean open = touchItem.getScrollX() > touchItem.getMenuWidth() / 2;
                    touchItem.smoothOpen(open);
                    openItem = open ? touchItem : null;
                    dragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
