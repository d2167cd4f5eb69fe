package com.garnovan.jltools.statusbar;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Switches the status-bar text and icons between dark and light by toggling one system-UI flag on
 * the window's decor view. All other flags are left unchanged, and the call does nothing below API
 * 23.
 */
public class StatusBarTextCompat {

    /**
     * lightStatusBar true = dark status-bar text and icons, for a light background (API 23+).
     */
    public static void setStatuBarTextColor(Window window, boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = window.getDecorView();
        // Read first so flags set earlier, such as the layout-fullscreen flags from
        // JlBaseActivity, are kept.
        int flags = decor.getSystemUiVisibility();
        if (lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing with AND-NOT removes only this bit.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
