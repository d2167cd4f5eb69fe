/*
 * Disk cache that stores one Java-serialised object per key. get() hands out a shared instance per
 * cache-directory path. put() writes through a temporary file and renames it into place;
 * getAsObject() reads it back and returns null on any failure. Methods are synchronized on that
 * shared instance, so calls through it never overlap.
 */
package com.garnovan.jltools.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Key/value cache of serialized objects, one file per key in the app's cache dir ("ACache").
 */
public class ACache {

    /**
     * Keyed by absolute path; every Context of one app resolves the same cache dir, so they share
     * one instance and its lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static synchronized ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, e.g. "a" becomes file 97; a null key
        // throws NullPointerException.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /**
     * Writes to a temporary file first, so readers never see half an object.
     */
    public synchronized void put(String key, Serializable value) {
        // Recreated on every put, since the directory may be absent on first use or after the
        // system clears the cache.
        dir.mkdirs();
        File tmp = new File(dir, key.hashCode() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(value);
        } catch (Exception e) {
            // On a write failure the partial temp file is removed and the error rethrown unchecked
            // with the key.
            tmp.delete();
            throw new RuntimeException("ACache put " + key, e);
        }
        // Runs only after the object has been fully written and the stream closed.
        tmp.renameTo(file(key));
    }

    /**
     * The cached object, or null when there is none or it cannot be read back.
     */
    public synchronized Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * False when no file existed for the key.
     */
    public synchronized boolean remove(String key) {
        return file(key).delete();
    }
}
