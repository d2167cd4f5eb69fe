/*
 * End-to-end Robolectric tests of the account screens against a shared stub server. They cover
 * registration, logout and session expiry, the side drawer, profile edits, setting, changing and
 * resetting the login password, feedback with images, and device-token upload. Each test drives
 * real activities by typing into fields and clicking views through UiWait. It then checks both the
 * toasts the screens show and the server's own state, read back through Backend's backoffice
 * endpoints. Helpers at the top cover the repeated steps: finding a user record, reading an issued
 * SMS code, probing an endpoint with a bare session cookie, and placing pictures where the image
 * selector looks.
 */
package com.jz2025;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnovan.jltools.util.RxBus;
import com.jz2025.ac.login.LoginActivity;
import com.jz2025.ac.login.RegisteredActivity;
import com.jz2025.ac.login.RegisteredAgreementActivity;
import com.jz2025.ac.myinfo.EditextNameActivity;
import com.jz2025.ac.myinfo.LoginPasswordManageActivity;
import com.jz2025.ac.myinfo.MyInfoActivity;
import com.jz2025.ac.myinfo.SetLoginPasswordActivity;
import com.jz2025.ac.myinfo.SetNewLoginPasswordActivity;
import com.jz2025.ac.myinfo.UpDataLoginPasswordActivity;
import com.jz2025.ac.opinion.PutForwardProposalActivity;
import com.jz2025.ac.pay.IdentityAuthenticationActivity;
import com.jz2025.ac.pay.TelephoneAuthenticationActivity;
import com.jz2025.ac.sidebar.AboutMeActivity;
import com.jz2025.ac.sidebar.AccountManagementActivity;
import com.jz2025.ac.sidebar.FeedBackActivity;
import com.jz2025.ac.sidebar.NoticeSettingActivity;
import com.jz2025.ac.sidebar.UserGuideActivity;
import com.jz2025.vo.RxBusVo;
import com.jz2025.utils.AESUtils;
import com.tortalia.common.XhxBaseApp;
import com.tortalia.common.rxvo.RxUserInfoVo;
import com.yalantis.ucrop.UCropActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import javax.imageio.ImageIO;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 5: register, log out, the drawer, my info, login password, feedback and device token, through the screens. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Sets the text directly rather than through key events. A ClassCastException here means the
     * id does not belong to an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Works for any TextView. If the id is absent from the activity, the call on the null view
     * throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the latest toast Robolectric recorded. clickForToast resets this first, so a stale
     * toast cannot match.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks, then waits for the toast the click leads to. */
    private static void clickForToast(View view, String expected) {
        // Resetting before the click stops an identical toast from an earlier step from ending the
        // wait at once.
        ShadowToast.reset();
        UiWait.click(view);
        // The comparison is expected.equals(...), so while no toast has appeared the wait simply
        // continues until its 10 second limit.
        UiWait.until("toast " + expected, 10_000, () -> expected.equals(toast()));
    }

    /**
     * Pops the next activity Intent the application recorded. Each call consumes one intent, so
     * calls must follow the order in which screens were started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Scans the server's full user list for the record whose telPhone equals phone. If none
     * matches it throws, so a test can never quietly check another user's data.
     */
    private static JSONObject serverUser(String phone) {
        for (Object o : Backend.get("backoffice/state?what=users").getJSONArray("data")) {
            if (phone.equals(((JSONObject) o).getString("telPhone"))) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no user " + phone);
    }

    /**
     * Asks the backoffice for the code the server issued to this phone for this type. These tests
     * use 1 after the register screen's send, 2 for the code login and 4 for the password reset.
     */
    private static String smsCode(String phone, int type) {
        return Backend.get("backoffice/sms?type=" + type + "&phone=" + phone).getString("data");
    }

    /**
     * Bypasses the app and its interceptor, sending only the session cookie. The returned HTTP
     * status therefore shows whether the server still accepts that exact session.
     */
    private static int status(String path, String session) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.shared().baseUrl() + path).openConnection();
        c.setRequestProperty("Cookie", "JZ2025_SSID=" + session);
        return c.getResponseCode();
    }

    /** A picture file on the device's storage, where the image selector looks. */
    private static File picture(String name, int w, int h) throws Exception {
        // mkdirs creates the Pictures folder on the test file system the first time and does
        // nothing when it already exists.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        // Writes an all-black PNG of exactly w by h pixels, so later checks can tell the uploaded
        // files apart by their size.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    /** In the image selector: taps the given files, then "完成"; the selector is returned. */
    private static MultiImageSelectorActivity pick(File... files) {
        MultiImageSelectorActivity sel = UiWait.next(MultiImageSelectorActivity.class);
        GridView grid = sel.findViewById(android.R.id.list);
        for (File f : files) {
            int i = 0;
            // Walks the adapter items until one equals the file's absolute path. The loop has no
            // bound, so the file must be among the items the selector lists.
            while (!f.getAbsolutePath().equals(grid.getAdapter().getItem(i))) {
                i++;
            }
            // Clicks each found item in turn, in the order the files were given.
            grid.performItemClick(null, i, i);
        }
        // The selector is returned so the caller can hand its result back with UiWait.handBack.
        UiWait.click(sel.findViewById(android.R.id.button1));
        return sel;
    }

    private static MainActivity main() {
        // Starts the shared stub server before setup, so requests made while the activity is
        // created have a server to reach.
        StubServer.shared();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static LoginActivity typeLogin(String phone, String password) {
        // Builds a fresh login screen on every call and submits without waiting. Callers wait for
        // isFinishing or a toast themselves.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        UiWait.click(login.findViewById(R.id.tv_login));
        return login;
    }

    /** My info, once the profile from the server shows. */
    private static MyInfoActivity myInfo(String phone) {
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // The phone label fills only once the profile reply arrives, so this wait shows the
        // server's answer reached the screen.
        UiWait.until("profile shown", 10_000, () -> phone.equals(text(info, R.id.tv_telPhone)));
        return info;
    }

    private static boolean shows(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window's view tree, and Android matches any view whose text contains
        // the given string, so a partial string is enough.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    // ---- 1. register

    @Test
    public void registerWithSmsCodeThenLogIn() {
        StubServer.shared();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UiWait.click(login.findViewById(R.id.tv_register));
        RegisteredActivity reg = UiWait.next(RegisteredActivity.class);
        // A phone the server has never seen, so this registration cannot collide with other tests
        // sharing the server.
        String phone = Backend.newPhone();
        type(reg, R.id.et_phone, phone);
        TextView send = reg.findViewById(R.id.send_code_text);
        UiWait.click(send);
        // The send label becomes a countdown ending in the resend suffix, which shows the code
        // request went through. The button stays unclickable while the countdown runs.
        UiWait.until("resend countdown", 10_000, () -> send.getText().toString().endsWith("S 重新发送"));
        assertFalse(send.isClickable());
        // Type 1 is the code kind the register screen's send button just asked for.
        type(reg, R.id.et_verification_code, smsCode(phone, 1));
        type(reg, R.id.et_password, "abc123");
        UiWait.click(reg.findViewById(R.id.tv_agreement));
        RegisteredAgreementActivity agreement = UiWait.next(RegisteredAgreementActivity.class);
        assertEquals(agreement.getString(R.string.registered_agreement), text(agreement, R.id.tv_content));
        UiWait.click(reg.findViewById(R.id.tv_submit_registered));
        // The register screen finishes only after a successful submit, so isFinishing serves as
        // the success signal.
        UiWait.until("registered", 10_000, reg::isFinishing);
        // The check relies on AESUtils.Encrypt giving the same output for the same input, matching
        // the value the server stored.
        assertEquals(AESUtils.Encrypt("abc123"), serverUser(phone).getString("password"));

        LoginActivity again = typeLogin(phone, "abc123");
        UiWait.until("logged in", 10_000, again::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Right after registration, the cached user's name is the phone number.
        assertEquals(phone, XhxBaseApp.getUserInfo().getUserName());
    }

    @Test
    public void registrationRefusals() {
        StubServer.shared();
        RegisteredActivity reg = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        View send = reg.findViewById(R.id.send_code_text);
        View submit = reg.findViewById(R.id.tv_submit_registered);
        // The refusals are triggered one by one: an empty phone, then a 10-digit number, then a
        // number the server already knows.
        clickForToast(send, "手机号不能为空");
        type(reg, R.id.et_phone, "1391234567");
        clickForToast(send, "请输入正确的手机号码");
        // Backend.register creates a user with this password and returns its phone.
        type(reg, R.id.et_phone, Backend.register("abc123"));
        clickForToast(send, "该手机号已注册");

        String phone = Backend.newPhone();
        type(reg, R.id.et_phone, phone);
        clickForToast(submit, "验证码不能为空");
        // 000000 passes every check on the screen but was never issued, so the server's refusal
        // comes only once everything else is valid.
        type(reg, R.id.et_verification_code, "000000");
        clickForToast(submit, "密码不能为空");
        type(reg, R.id.et_password, "abcdef");
        // abcdef is letters only, so it fails the two-kinds rule, while abc123 mixes letters and
        // digits.
        clickForToast(submit, "字母、数字和标点符号至少包含两种");
        type(reg, R.id.et_password, "abc123");
        clickForToast(submit, "验证码错误或已过期");
        assertFalse(reg.isFinishing());
        // After all the refusals, no user with the new phone exists on the server.
        assertTrue(Backend.get("backoffice/state?what=users").getJSONArray("data").stream()
                .noneMatch(u -> phone.equals(((JSONObject) u).getString("telPhone"))));
    }

    // ---- 2. log out

    @Test
    public void logOutFromTheDrawerEndsTheSession() throws Exception {
        // Backend.signIn creates a user and caches its login, so the main screen opens already
        // signed in.
        Backend.signIn("abc123");
        // The session is captured before logout, so the raw status check below can probe the very
        // session that was ended.
        String session = Backend.session();
        MainActivity main = main();
        UiWait.click(main.findViewById(R.id.tv_account_management));
        AccountManagementActivity account = UiWait.next(AccountManagementActivity.class);
        // Waits for the screen's status load to finish before logging out.
        UiWait.until("status label", 10_000, () -> "无认证信息".equals(text(account, R.id.tv_shop_certification_status)));
        UiWait.click(account.findViewById(R.id.tv_exit_logon));
        UiWait.until("cache cleared", 10_000, () -> XhxBaseApp.getUserInfo() == null);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A 401 for the old session shows logout ended it on the server, not only in the local
        // cache.
        assertEquals(401, status("user/info/getById", session));
    }

    @Test
    public void expiredSessionGoesToLogin() throws Exception {
        Backend.signIn("abc123");
        RxUserInfoVo user = XhxBaseApp.getUserInfo();
        // An id the server never issued. Saving it back makes every later request carry a session
        // the server refuses.
        user.setSessionId("expired0session");
        XhxBaseApp.saveUserInfo(user);
        List<Throwable> crashes = new ArrayList<>();
        // Collects errors RxJava would otherwise send to its global handler, so an undelivered
        // error on the expiry path is reported instead of lost.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            Robolectric.buildActivity(MyInfoActivity.class).setup();
            UiWait.until("expiry toast", 10_000, () -> "登录已过期，请重新登录".equals(toast()));
        } finally {
            // Restores the default handler even if the wait fails, so later tests are not
            // affected.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The collected errors are printed as the failure message.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    // ---- 3. the drawer

    @Test
    public void drawerShowsTheUserAndItsEntriesWork() throws Exception {
        Backend.signIn("abc123");
        String avatar = StubServer.shared().baseUrl() + "files/none.png";
        // Nickname and avatar are set on the server before the main screen opens, so the drawer
        // can only show them by fetching the profile.
        Backend.call("POST", "user/info", "{\"nickName\":\"店主A\",\"headImageUrl\":\"" + avatar + "\"}", Backend.session());
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // A 4096-byte file in the image disk cache folder gives the cache-size label a known
        // value: 4096 bytes shows as 4.0KB.
        Files.write(new File(cache, "old.0").toPath(), new byte[4096]);

        MainActivity main = main();
        TextView name = main.findViewById(R.id.tv_user_name);
        UiWait.until("name from the server", 10_000, () -> "店主A".equals(name.getText().toString()));
        // The fetched profile is also written back into the cached user.
        assertEquals(avatar, XhxBaseApp.getUserInfo().getHeadImageUrl());
        assertEquals("店主A", XhxBaseApp.getUserInfo().getUserName());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout_main);
        View left = main.findViewById(R.id.rl_sliding_left);
        UiWait.click(main.findViewById(R.id.iv_sliding_main));
        UiWait.until("drawer open", 10_000, () -> {
            // Each poll advances the main looper by 20 ms and asks the drawer to compute its
            // scroll, so the open animation makes progress between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll(); // the slide animation advances as frames are drawn
            return drawer.isDrawerOpen(left);
        });

        // The test posts type 10 events with these ids itself to drive the shop status label,
        // without going through authentication.
        RxBus.get().post(new RxBusVo(10, "AUTH_SUCCESS"));
        UiWait.until("shop label", 10_000, () -> "店铺已认证".equals(text(main, R.id.tv_shop_status)));
        RxBus.get().post(new RxBusVo(10, "AUTH_FAIL"));
        UiWait.until("shop label", 10_000, () -> "店铺认证失败".equals(text(main, R.id.tv_shop_status)));

        TextView clear = main.findViewById(R.id.tv_clear_the_cache);
        // The label is passed as the message, so a failure shows the size that was actually
        // computed.
        assertTrue(clear.getText().toString(), clear.getText().toString().contains("( 4.0KB )"));
        UiWait.click(clear);
        // Clicking clear only opens a confirm dialog; the cache is emptied after its ok button is
        // pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        UiWait.click(confirm.findViewById(R.id.jl_action_ok));
        assertFalse(confirm.isShowing());
        assertEquals("清除缓存成功!", toast());
        // After clearing, the folder totals zero bytes, which the label shows as 0B.
        assertTrue(clear.getText().toString(), clear.getText().toString().contains("( 0B )"));

        UiWait.click(main.findViewById(R.id.tv_phone));
        Intent dial = nextStarted();
        // The phone row opens the dialer with the number filled in, and the test reads it from the
        // intent's data.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());

        UiWait.click(main.findViewById(R.id.tv_version_update));
        assertEquals("暂无更新版本", toast());

        UiWait.click(main.findViewById(R.id.tv_about_me));
        AboutMeActivity about = UiWait.next(AboutMeActivity.class);
        assertEquals("关于我们", text(about, R.id.xqtitle_textview));
        assertEquals(about.getString(R.string.about_me), text(about, R.id.tv_content));

        UiWait.click(main.findViewById(R.id.tv_notice_setting));
        NoticeSettingActivity notice = UiWait.next(NoticeSettingActivity.class);
        assertEquals("通知设置", text(notice, R.id.xqtitle_textview));
        assertTrue(shows(notice, "接收新消息通知"));

        UiWait.click(main.findViewById(R.id.tv_feedback));
        assertEquals("意见反馈", text(UiWait.next(FeedBackActivity.class), R.id.xqtitle_textview));

        // No drawer entry is clicked for the guide, so it is opened through its static starter.
        UserGuideActivity.startthis(main);
        UserGuideActivity guide = UiWait.next(UserGuideActivity.class);
        assertEquals("用户指南", text(guide, R.id.xqtitle_textview));
        assertTrue(shows(guide, "完成店铺认证后可使用铺货额度支付"));
    }

    // ---- 4. my info

    @Test
    public void myInfoNewAvatarAndNickname() throws Exception {
        String phone = Backend.signIn("abc123");
        // The phone in the name keeps this file apart from other tests' files in the shared
        // Pictures folder. The 300 by 200 size makes the square crop visible later.
        File photo = picture("avatar" + phone + ".png", 300, 200);
        MainActivity main = main();
        UiWait.click(main.findViewById(R.id.ll_user_mange));
        MyInfoActivity info = UiWait.next(MyInfoActivity.class);
        UiWait.until("profile shown", 10_000, () -> phone.equals(text(info, R.id.tv_telPhone)));
        assertEquals(phone, text(info, R.id.tv_user_name));

        List<String> avatarEvents = new ArrayList<>();
        // Subscribing before the pick means the type 9 event carrying the new avatar URL cannot be
        // missed. The finally block unregisters it, so the subscription does not reach other
        // tests.
        Observable<RxBusVo> bus = RxBus.get().register(RxBusVo.class);
        bus.subscribe(v -> {
            if (v.getType() == 9) {
                avatarEvents.add(v.getId());
            }
        });
        try {
            UiWait.click(info.findViewById(R.id.ll_choose_image));
            MultiImageSelectorActivity sel = pick(photo);
            UCropActivity crop = UiWait.next(UCropActivity.class);
            UiWait.click(crop.findViewById(android.R.id.button1));
            // The results are handed back to my info in the order the screens were started: the
            // selector's first, then the crop's.
            UiWait.handBack(info, sel);
            UiWait.handBack(info, crop);
            // The server's headImageUrl stays empty until the upload completes.
            UiWait.until("avatar saved", 10_000, () -> !serverUser(phone).getString("headImageUrl").isEmpty());
            String url = serverUser(phone).getString("headImageUrl");
            assertEquals(url, XhxBaseApp.getUserInfo().getHeadImageUrl());
            UiWait.until("drawer avatar", 10_000, () -> avatarEvents.contains(url));
            BufferedImage square = ImageIO.read(new URL(url));
            // The 300 by 200 picture comes back as 200 by 200, a square on the shorter side.
            assertEquals(200, square.getWidth());
            assertEquals(200, square.getHeight());
        } finally {
            RxBus.get().unregister(RxBusVo.class, bus);
        }

        UiWait.click(info.findViewById(R.id.ll_set_name));
        EditextNameActivity edit = UiWait.next(EditextNameActivity.class);
        type(edit, R.id.et_user_name, "小店ab");
        UiWait.click(edit.findViewById(R.id.xqtitle_right_layout));
        // The edit screen finishes only once saving the name succeeded.
        UiWait.until("name saved", 10_000, edit::isFinishing);
        assertEquals("小店ab", serverUser(phone).getString("nickName"));
        UiWait.handBack(info, edit);
        // My info's label is checked as soon as the result is handed back, while the drawer on the
        // main screen is waited for.
        assertEquals("小店ab", text(info, R.id.tv_user_name));
        UiWait.until("drawer name", 10_000, () -> "小店ab".equals(text(main, R.id.tv_user_name)));
    }

    // ---- 5. login password

    @Test
    public void setLoginPasswordWhenThereIsNone() {
        String phone = Backend.newPhone();
        // Opens an account with no password, then logs in by SMS code. pushMsg with type 2 asks
        // for a code, and auth/login takes it as msgCode instead of a password.
        Backend.get("backoffice/user/open?phone=" + phone);
        Backend.call("POST", "msg/pushMsg", "{\"telPhone\":\"" + phone + "\",\"type\":2}", null);
        JSONObject login = Backend.call("POST", "auth/login", "{\"telPhone\":\"" + phone + "\",\"msgCode\":\""
                + smsCode(phone, 2) + "\"}", null);
        // The login reply's data is parsed into RxUserInfoVo and cached, so the screens below run
        // as that user.
        XhxBaseApp.saveUserInfo(login.getJSONObject("data").toJavaObject(RxUserInfoVo.class));

        MyInfoActivity info = myInfo(phone);
        UiWait.click(info.findViewById(R.id.ll_login_password));
        SetLoginPasswordActivity set = UiWait.next(SetLoginPasswordActivity.class);
        type(set, R.id.et_new_password, "pass12");
        type(set, R.id.et_confirm_new_password, "pass13");
        clickForToast(set.findViewById(R.id.xqtitle_right_layout), "输入的密码不一致，请重新确认");
        type(set, R.id.et_confirm_new_password, "pass12");
        clickForToast(set.findViewById(R.id.xqtitle_right_layout), "设置成功");
        assertTrue(set.isFinishing());
        assertEquals(AESUtils.Encrypt("pass12"), serverUser(phone).getString("password"));
        UiWait.handBack(info, set);
        // With a password now set, the same row opens the manage screen instead of the set screen.
        UiWait.click(info.findViewById(R.id.ll_login_password));
        UiWait.next(LoginPasswordManageActivity.class);
    }

    @Test
    public void changeLoginPasswordCheckedAgainstTheOldOne() {
        String phone = Backend.signIn("abc123");
        MyInfoActivity info = myInfo(phone);
        UiWait.click(info.findViewById(R.id.ll_login_password));
        LoginPasswordManageActivity manage = UiWait.next(LoginPasswordManageActivity.class);
        // Runs twice, first with a wrong old password and then the right one. Both attempts close
        // the update screen, so the second round reopens it from the manage screen.
        for (String old : new String[]{"abc999", "abc123"}) {
            UiWait.click(manage.findViewById(R.id.ll_update_pay_password));
            UpDataLoginPasswordActivity up = UiWait.next(UpDataLoginPasswordActivity.class);
            type(up, R.id.et_old_password, old);
            type(up, R.id.et_new_password, "new456");
            type(up, R.id.et_confirm_new_password, "new456");
            clickForToast(up.findViewById(R.id.xqtitle_right_layout), old.equals("abc123") ? "修改密码成功" : "原密码错误");
            assertTrue(up.isFinishing());
        }
        // After the change succeeds, the flow ends back on my info.
        UiWait.next(MyInfoActivity.class);
        // Only the second attempt changed the stored password.
        assertEquals(AESUtils.Encrypt("new456"), serverUser(phone).getString("password"));
    }

    @Test
    public void forgottenLoginPasswordResetBySmsCode() {
        String phone = Backend.signIn("abc123");
        MyInfoActivity info = myInfo(phone);
        UiWait.click(info.findViewById(R.id.ll_login_password));
        LoginPasswordManageActivity manage = UiWait.next(LoginPasswordManageActivity.class);
        UiWait.click(manage.findViewById(R.id.ll_forget_pay_password));
        IdentityAuthenticationActivity identity = UiWait.next(IdentityAuthenticationActivity.class);
        UiWait.click(identity.findViewById(R.id.ll_tel_verification));
        TelephoneAuthenticationActivity tel = UiWait.next(TelephoneAuthenticationActivity.class);
        type(tel, R.id.et_telephone, phone);
        TextView send = tel.findViewById(R.id.tv_send_code);
        UiWait.click(send);
        UiWait.until("resend countdown", 10_000, () -> send.getText().toString().endsWith("S 重新发送"));
        // Type 4 is the code kind the reset flow's send button asks for.
        type(tel, R.id.et_verification_code, smsCode(phone, 4));
        UiWait.click(tel.findViewById(R.id.xqtitle_right_layout));
        UiWait.until("code verified", 10_000, tel::isFinishing);
        SetNewLoginPasswordActivity reset = UiWait.next(SetNewLoginPasswordActivity.class);
        type(reset, R.id.et_new_password, "fresh789");
        type(reset, R.id.et_confirm_new_password, "fresh789");
        clickForToast(reset.findViewById(R.id.xqtitle_right_layout), "设置密码成功");
        UiWait.next(MyInfoActivity.class);

        // Clears the cached user so the logins below start signed out.
        XhxBaseApp.saveUserInfo(null);
        LoginActivity old = typeLogin(phone, "abc123");
        UiWait.until("refusal", 10_000, () -> "密码错误".equals(toast()));
        // The old password is refused, and the login screen stays open.
        assertFalse(old.isFinishing());
        LoginActivity login = typeLogin(phone, "fresh789");
        UiWait.until("logged in", 10_000, login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void passwordResetRefusals() {
        String phone = Backend.signIn("abc123");
        TelephoneAuthenticationActivity tel = Robolectric.buildActivity(TelephoneAuthenticationActivity.class,
                new Intent().putExtra("isLogin", true)).setup().get();
        View next = tel.findViewById(R.id.xqtitle_right_layout);
        // With both fields empty, next is refused before anything else is checked.
        clickForToast(next, "请填写全部信息");
        type(tel, R.id.et_telephone, "12345");
        clickForToast(tel.findViewById(R.id.tv_send_code), "请输入正确的手机号码");
        type(tel, R.id.et_telephone, Backend.newPhone());
        // A fresh number has the right form but is unknown to the server.
        clickForToast(tel.findViewById(R.id.tv_send_code), "该手机号未注册");
        type(tel, R.id.et_telephone, phone);
        type(tel, R.id.et_verification_code, "000000");
        clickForToast(next, "请输入正确的验证码");
        assertFalse(tel.isFinishing());

        // Opens the reset screen directly with the phone and a code that was never issued, so each
        // local check can be tried before the server refuses.
        Intent withCode = new Intent().putExtra("telephone", phone).putExtra("code", "000000");
        SetNewLoginPasswordActivity reset = Robolectric.buildActivity(SetNewLoginPasswordActivity.class, withCode)
                .setup().get();
        View done = reset.findViewById(R.id.xqtitle_right_layout);
        type(reset, R.id.et_new_password, "abc456");
        type(reset, R.id.et_confirm_new_password, "abc457");
        clickForToast(done, "密码不一致，请重新确认");
        type(reset, R.id.et_new_password, "ab4");
        type(reset, R.id.et_confirm_new_password, "ab4");
        // ab4 is under the 6-to-20 length rule. abcdefg then passes the length rule and fails only
        // the mix rule.
        clickForToast(done, "输入的密码至少6-20位");
        type(reset, R.id.et_new_password, "abcdefg");
        type(reset, R.id.et_confirm_new_password, "abcdefg");
        clickForToast(done, "字母、数字和标点符号至少包含两种");
        type(reset, R.id.et_new_password, "abc456");
        type(reset, R.id.et_confirm_new_password, "abc456");
        clickForToast(done, "验证码错误或已过期");
        // None of the refusals changed the stored password.
        assertEquals(AESUtils.Encrypt("abc123"), serverUser(phone).getString("password"));

        // signed out, after my info was open and closed: the reset leads to login
        Robolectric.buildActivity(MyInfoActivity.class).setup().destroy();
        XhxBaseApp.saveUserInfo(null);
        // Asks the server for a real type 4 code and puts it into the same intent, so this second
        // reset passes the server's check.
        Backend.call("POST", "msg/pushMsg", "{\"telPhone\":\"" + phone + "\",\"type\":4}", null);
        withCode.putExtra("code", smsCode(phone, 4));
        reset = Robolectric.buildActivity(SetNewLoginPasswordActivity.class, withCode).setup().get();
        type(reset, R.id.et_new_password, "abc456");
        type(reset, R.id.et_confirm_new_password, "abc456");
        clickForToast(reset.findViewById(R.id.xqtitle_right_layout), "设置密码成功");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---- 6. feedback

    @Test
    public void feedbackWithImagesIsStored() throws Exception {
        String phone = Backend.signIn("abc123");
        // The sizes 40 by 30 and 30 by 40 let the two stored uploads be told apart by width.
        File a = picture("fb_a" + phone + ".png", 40, 30);
        File b = picture("fb_b" + phone + ".png", 30, 40);
        MainActivity main = main();
        UiWait.click(main.findViewById(R.id.tv_feedback));
        FeedBackActivity feedback = UiWait.next(FeedBackActivity.class);
        UiWait.click(feedback.findViewById(R.id.ll_put_forward_proposal));
        PutForwardProposalActivity p = UiWait.next(PutForwardProposalActivity.class);
        ViewGroup images = p.findViewById(R.id.image_sel_view);
        // The image row's last child is its add button. After two picks the row holds two
        // thumbnails plus that button, hence 3 children.
        UiWait.click(images.getChildAt(images.getChildCount() - 1));
        pick(a, b);
        assertEquals(3, images.getChildCount());

        View submit = p.findViewById(R.id.tv_submit);
        // Submit checks, in order: the description, then whether a contact is given, then the
        // phone's format.
        clickForToast(submit, "请提出针对性的功能建议，感谢你的支持（必填）~");
        type(p, R.id.et_desc, "希望增加夜间模式");
        clickForToast(submit, "留下您的联系方式，更方便沟通解决问题~");
        type(p, R.id.et_phone, "0571");
        clickForToast(submit, "请输入正确的手机号码");
        type(p, R.id.et_phone, phone);
        clickForToast(submit, "提交成功");
        assertTrue(p.isFinishing());

        JSONObject advice = null;
        // Keeps the last advice whose contact is this phone. Each test uses a phone of its own, so
        // this is this test's record.
        for (Object o : Backend.get("backoffice/state?what=advices").getJSONArray("data")) {
            if (phone.equals(((JSONObject) o).getString("contactWay"))) {
                advice = (JSONObject) o;
            }
        }
        assertNotNull(advice);
        assertEquals("希望增加夜间模式", advice.getString("context"));
        // The advice is tied to the signed-in user's id, which was never typed on the screen.
        assertEquals(serverUser(phone).getString("userId"), advice.getString("userId"));
        JSONArray urls = advice.getJSONArray("imageUrlList");
        assertEquals(2, urls.size());
        List<Integer> widths = new ArrayList<>();
        for (Object url : urls) {
            widths.add(ImageIO.read(new URL((String) url)).getWidth());
        }
        // Widths 40 and 30 show both originals were stored, in either order.
        assertTrue(widths.contains(40) && widths.contains(30));

        // An upload the server refuses (an empty file): the loading dialog closes, the screen stays.
        File empty = new File(a.getParentFile(), "fb_empty" + phone + ".png");
        // A zero-byte file, which the image selector still lists.
        assertTrue(empty.createNewFile());
        UiWait.click(feedback.findViewById(R.id.ll_put_forward_proposal));
        PutForwardProposalActivity again = UiWait.next(PutForwardProposalActivity.class);
        ViewGroup more = again.findViewById(R.id.image_sel_view);
        UiWait.click(more.getChildAt(more.getChildCount() - 1));
        pick(empty);
        type(again, R.id.et_desc, "希望增加夜间模式");
        type(again, R.id.et_phone, phone);
        clickForToast(again.findViewById(R.id.tv_submit), "请选择图片");
        // After the refusal, the loading dialog is closed and the screen is still open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(again.isFinishing());
    }

    // ---- 7. device token

    @Test
    public void mainScreenSendsTheDeviceToken() {
        String phone = Backend.signIn("abc123");
        // A new user has no device token on the server.
        assertNull(serverUser(phone).getString("deviceToken"));
        main();
        // The token JZApp holds once the main screen has started.
        String token = JZApp.getMyDeviceToken();
        assertNotNull(token);
        UiWait.until("token stored", 10_000, () -> token.equals(serverUser(phone).getString("deviceToken")));
        // The token is stored together with the device type ANDROID.
        assertEquals("ANDROID", serverUser(phone).getString("deviceType"));
    }
}
