/*
 * Sends error and info messages to the platform log under the single tag jltools.
 */
package com.garnovan.jltools.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "jltools";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
