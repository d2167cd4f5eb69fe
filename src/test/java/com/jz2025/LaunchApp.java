/*
 * Launches the app under Robolectric from the launcher activity and follows every screen it opens
 * until none are pending. It then prints the visible non-empty text of the final screen and saves
 * a screenshot of it. StubServer.shared() is called before any activity is built, so requests made
 * during setup have a backend. The start loop and dump() share no state; dump() only reads the
 * view tree of whichever activity the loop ended on.
 */
package com.jz2025;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortalia.common.LancherActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start command (not part of the test run): launches the app under Robolectric from the
 * manifest's launcher activity with the real JZApp and the stub backend beside it, follows the
 * screens it opens, prints what the screen shows and saves a PNG.
 * Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        StubServer.shared();
        Activity activity = Robolectric.buildActivity(LancherActivity.class).setup().get();
        Intent next;
        // getNextStartedActivity removes each recorded intent as it is returned, so the loop ends
        // once no started activity is pending. An activity built inside the loop may queue its own
        // start, so a chain such as launcher, then splash, then home builds two more activities
        // and leaves activity pointing at the home screen.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Each followed intent must name an explicit component. asSubclass throws if the named
            // class is not an Activity.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
        }
        UiWait.until("screen idle", 2000, () -> true);
        System.out.println("screen: " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), "");
        File png = Screenshots.save(activity, "launch");
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Each level adds two spaces, so a child of the decor view prints with an indent
                // of two spaces and a grandchild with four.
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
