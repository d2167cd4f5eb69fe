/*
 * Reports the size of Glide's internal disk cache and empties it: getCacheSize walks the cache
 * folder recursively and turns the byte total into a short text, while clearImageDiskCache runs
 * Glide's clearing on a worker thread and blocks the caller until it ends. One shared, stateless
 * instance is handed out.
 */
package com.jz2025.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of Glide's disk cache.
 */
public class GlideCacheUtil {

    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    public String getCacheSize(Context context) {
        // Reads Glide's default folder name under the app cache dir; a cache built with another
        // factory or folder would not be counted.
        File dir = new File(context.getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
        return formatSize(folderSize(dir));
    }

    /**
     * Glide clears its disk cache only off the main thread; the caller reads the size right after,
     * so this waits for the clearing to finish.
     */
    public void clearImageDiskCache(final Context context) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // On interrupt the wait ends early and the flag is restored, so the clearing may still
            // be running when this returns.
            Thread.currentThread().interrupt();
        }
    }

    private long folderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a missing folder or a read error, which counts as 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    /**
     * Example: 1536 bytes gives 1.5KB and 5242880 gives 5.0MB; Locale.US keeps the decimal mark a
     * dot.
     */
    private String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fGB", size / (1024.0 * 1024 * 1024));
    }
}
