/*
 * Returns app-private directories and creates them on demand: db under internal files, and
 * upload_temp under the external cache, or under the internal cache when external storage is
 * unavailable.
 */
package com.garnovan.jltools.util;

import android.content.Context;

import java.io.File;

public class SdCardTools {

    public static File getDbDir(Context context) {
        return dir(context.getFilesDir(), "db");
    }

    /**
     * Where picked/cropped images wait for upload: the external cache dir, else the internal one.
     */
    public static File getUploadImageTempDir(Context context) {
        File base = context.getExternalCacheDir();
        return dir(base != null ? base : context.getCacheDir(), "upload_temp");
    }

    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        // The File is returned whether mkdirs created the directory or it already existed.
        dir.mkdirs();
        return dir;
    }
}
