/*
 * Shows short toasts, either at the default position or centred on screen. Both methods use the
 * application context from XhxBaseApp when the caller passes none.
 */
package com.garnovan.jltools.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.tortalia.common.XhxBaseApp;

/** Shows nothing for a null or empty message (a 401 result carries none). */
public class ToastUtils {

    public static void show(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(orApp(context), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showCenterToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(orApp(context), msg, Toast.LENGTH_SHORT);
        // Gravity CENTER with zero x and y offsets puts the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * HttpSubscriber passes a null context when it has no activity.
     */
    private static Context orApp(Context context) {
        return context != null ? context : XhxBaseApp.getAppLication();
    }
}
