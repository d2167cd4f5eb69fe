/*
 * Signs in end to end under Robolectric. Each test builds a real screen, types into it and clicks.
 * It then idles the main looper until the asynchronous answer shows up as a finished screen, a
 * recorded start intent or a toast. Robolectric never launches the screens the app starts, so the
 * tests read the recorded intent through nextStarted and build the next screen from it themselves.
 */
package com.jz2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.jz2025.ac.login.LoginActivity;
import com.tortalia.common.LancherActivity;
import com.tortalia.common.XhxBaseApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The start: launcher, login and the main screen, against the stub backend. */
public class StartTest extends AppTestBase {

    /**
     * Takes the oldest start request Robolectric recorded for the app and removes it from the
     * queue, or gives null when none is left, so a second call sees the next screen rather than
     * the same one again.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static LoginActivity typeLogin(String phone, String password) {
        StubServer.shared();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Only the click and what it posts run here; the server's answer arrives later on the main
        // looper, so callers wait for it with UiWait.until.
        UiWait.click(login.findViewById(R.id.tv_login));
        return login;
    }

    @Test
    public void signedOutLauncherOpensLogin() {
        Robolectric.buildActivity(LancherActivity.class).setup();
        // With no one signed in, the first screen the launcher asks for must be the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void registeredUserLogsInToTheMainScreen() {
        String phone = Backend.register("abc123");
        LoginActivity login = typeLogin(phone, "abc123");
        // The login screen finishing is the first visible sign that the password was accepted;
        // until then the loop keeps draining the main looper, for at most 10 s.
        UiWait.until("main screen started", 10_000, () -> login.isFinishing());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNotNull(XhxBaseApp.getUserInfo().getSessionId());

        // The recorded intent is fed to a real MainActivity, so any extras the login passed along
        // reach it.
        Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(4, ((AHBottomNavigation) activity.findViewById(R.id.bottom_navigation)).getItemsCount());
        TextView name = activity.findViewById(R.id.tv_user_name);
        // The drawer name is filled in asynchronously, hence a wait rather than a plain assert; it
        // must end up equal to the phone used to register.
        UiWait.until("user name in the drawer", 10_000, () -> phone.equals(name.getText().toString()));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        String phone = Backend.register("abc123");
        LoginActivity login = typeLogin(phone, "wrong999");
        // Waits for any toast, then the checks below make sure nothing else happened: no screen
        // finished, no user stored and no start recorded.
        UiWait.until("refusal", 10_000, () -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(login.isFinishing());
        assertNull(XhxBaseApp.getUserInfo());
        assertNull(nextStarted());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldSendsNothing() {
        LoginActivity login = typeLogin("", "abc123");
        // Read straight after the click with no wait, so the empty phone is refused on the click
        // itself, before any network answer could arrive.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
