/*
 * Resets shared library state before every Robolectric test in subclasses and removes leftover
 * window roots after each one, through JUnit's @Before and @After hooks.
 */
package com.jz2025;

import android.view.WindowManagerGlobal;

import com.bumptech.glide.Glide;
import com.garnovan.jltools.util.RxBus;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test starts on its own application: Glide and the RxBus are JVM-wide singletons, which would
 * keep an earlier test's application, and its never destroyed screens subscribed to the bus. Glide
 * is let go rather than torn down: those screens may still load through the earlier instance. The
 * windows of a test's screens are closed after it, so they are not laid out again in the next one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshSingletons() throws ReflectiveOperationException {
        // Clearing Glide's static instance field means the next Glide.get call builds a new
        // instance for this test's application instead of returning the earlier one.
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        // The subjects map is emptied on the live RxBus instance, so screens from earlier tests
        // stop receiving events posted in this one.
        Field subjects = RxBus.class.getDeclaredField("subjects");
        subjects.setAccessible(true);
        ((Map<?, ?>) subjects.get(RxBus.get())).clear();
    }

    @After
    public void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // Passing true removes each root at once instead of queuing the removal, so none is
            // left when the next test starts.
            windows.removeView(windows.getRootView(name), true);
        }
    }
}
