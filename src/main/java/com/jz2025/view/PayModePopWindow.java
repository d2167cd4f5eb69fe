/*
 * Builds a focusable pop-up from a layout and shows it at the bottom of a parent view. The Builder
 * collects the settings, and build inflates the layout, applies them and hands the content view to
 * ViewClickListener so the caller can wire its children. showAsBottom then shows the pop-up. With
 * dimming enabled, the activity window's alpha is lowered on show and reset to 1 on dismiss.
 */
package com.jz2025.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Bottom pop-up built from a layout; the caller wires the inflated content in
 * ViewClickListener.getChildView. Can dim the activity while it shows.
 */
public class PayModePopWindow extends PopupWindow {

    public interface ViewClickListener {
        void getChildView(PopupWindow popupWindow, View view, int layoutResId);
    }

    private Activity activity;
    private boolean darkEnable;
    private float alpha;

    private PayModePopWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void showAsBottom(View parent) {
        if (darkEnable) {
            setWindowAlpha(alpha);
        }
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window, not of the pop-up.
     */
    private void setWindowAlpha(float value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = value;
        activity.getWindow().setAttributes(lp);
    }

    public static class Builder {
        private int layoutResId;
        /**
         * -1 means no style was set, so build leaves the PopupWindow's own animation in place.
         */
        private int animationStyle = -1;
        private Drawable background;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private ViewClickListener listener;
        private boolean darkEnable;
        /**
         * At 1 nothing dims, even with darkEnable set; setBackgroundAlpha(0.5f), for example,
         * shows the activity at half opacity.
         */
        private float alpha = 1f;

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean darkEnable) {
            this.darkEnable = darkEnable;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public PayModePopWindow build(Activity activity) {
            // The layout is inflated with no parent, and setView must have been called first so
            // that layoutResId names a real layout.
            View view = LayoutInflater.from(activity).inflate(layoutResId, null);
            final PayModePopWindow window = new PayModePopWindow(view, width, height);
            window.activity = activity;
            window.darkEnable = darkEnable;
            window.alpha = alpha;
            window.setBackgroundDrawable(background);
            window.setOutsideTouchable(true);
            if (animationStyle != -1) {
                window.setAnimationStyle(animationStyle);
            }
            if (darkEnable) {
                // The restore runs through the window's single dismiss listener, so setting
                // another OnDismissListener on the returned window replaces it and leaves the
                // activity dimmed.
                window.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        window.setWindowAlpha(1f);
                    }
                });
            }
            if (listener != null) {
                // Called last, after size, background and animation are set, so the callback sees
                // a fully configured window that it may also dismiss.
                listener.getChildView(window, view, layoutResId);
            }
            return window;
        }
    }
}
