/*
 * Test helpers for screens whose work completes later on the paused main looper. They poll until a
 * condition holds, click past the app's double-click guard, and pass activity results and start
 * intents along by hand, since Robolectric does neither of those on its own.
 */
package com.jz2025;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the (paused) main looper until a condition holds: background threads (OkHttp, Glide) post results to it. */
public final class UiWait {
    private UiWait() {
    }

    public static void until(String what, long timeoutMs, BooleanSupplier condition) {
        // The deadline uses the wall clock, and the condition is checked before any idling, so one
        // that is already true returns at once.
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out after " + timeoutMs + " ms waiting for " + what);
            }
            // Runs every task now queued on the main looper; the 10 ms sleep then gives background
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of looping on.
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks as a user does: FastClickUtils drops a click within 500 ms (wall clock) of the last one. */
    public static void click(View view) {
        try {
            // 510 ms leaves a 10 ms margin over the 500 ms window, so every click made here costs
            // about half a second.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // Runs whatever the click posted to the main looper, so its immediate effects are visible
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a closed screen's result back to the screen that started it, as Android does. */
    public static void handBack(Activity caller, Activity done) {
        // Robolectric matches done's own start intent to the request code that caller used, then
        // delivers done's result code and data to caller's onActivityResult.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Opens the screen the app asked for last, after checking it is the expected one. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Assert.assertNotNull("no screen started, expected " + screen.getSimpleName(), intent);
        Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the recorded intent, so the screen sees the extras it was started with.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
