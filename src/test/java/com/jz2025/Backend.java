/*
 * Lets tests drive the stub server over plain HTTP. call sends one request and returns the parsed
 * JSON answer; the account helpers chain such calls. register asks for an SMS code, reads the code
 * back from a back-office path and submits it. signIn registers, logs in and stores the login data
 * as the app's current user, which session then reads. Phone numbers come from one process-wide
 * counter, so each account made in a run gets its own number.
 */
package com.jz2025;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import com.jz2025.utils.AESUtils;
import com.tortalia.common.XhxBaseApp;
import com.tortalia.common.rxvo.RxUserInfoVo;

import stubserver.StubServer;

/** Test-side access to the stub backend: its back-office paths and a few account steps. */
public final class Backend {
    /**
     * Seeded from the clock modulo 1,000,000 so separate runs start at different numbers;
     * incrementAndGet gives each call a distinct value.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private Backend() {
    }

    /** A mainland mobile number no other test uses. */
    public static String newPhone() {
        // For example, a counter at 123457 gives "13900123457"; the modulo keeps the suffix to
        // eight digits.
        return String.format("139%08d", PHONES.incrementAndGet() % 100000000);
    }

    /**
     * The path is appended to the stub server's base URL. A non-null session goes out as the
     * JZ2025_SSID cookie and a non-null json as a UTF-8 body. Any failure, including an HTTP error
     * status or an unparsable answer, becomes an AssertionError that names the method and path.
     */
    public static JSONObject call(String method, String path, String json, String session) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StubServer.shared().baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (session != null) {
                c.setRequestProperty("Cookie", "JZ2025_SSID=" + session);
            }
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            // The whole body is decoded as UTF-8 and must be a single JSON object.
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(method + " " + path, e);
        }
    }

    public static JSONObject get(String path) {
        return call("GET", path, null, null);
    }

    /** A new user signed in as the login screen leaves it: the server's login data cached as the user. */
    public static String signIn(String password) {
        String phone = register(password);
        // The password is sent through AESUtils.Encrypt, as it was at registration, so the login
        // matches the stored value.
        JSONObject r = call("POST", "auth/login", "{\"telPhone\":\"" + phone + "\",\"password\":\""
                + AESUtils.Encrypt(password) + "\"}", null);
        // Storing the answer's data object as the current user is what lets session() and later
        // calls act as this user.
        XhxBaseApp.saveUserInfo(r.getJSONObject("data").toJavaObject(RxUserInfoVo.class));
        return phone;
    }

    /** The session of the signed-in user, for calls made on the user's behalf. */
    public static String session() {
        // Only valid after signIn or a real login has saved a user.
        return XhxBaseApp.getUserInfo().getSessionId();
    }

    /** Registers a new phone through the SMS code step, as the registration screen does. */
    public static String register(String password) {
        String phone = newPhone();
        // Type 1 is the registration code request; the stub keeps the code, and the back-office
        // sms path returns it for this phone and type.
        call("POST", "msg/pushMsg", "{\"telPhone\":\"" + phone + "\",\"type\":1,\"product\":\"注册账号\"}", null);
        String code = get("backoffice/sms?type=1&phone=" + phone).getString("data");
        JSONObject r = call("POST", "auth/register", "{\"telPhone\":\"" + phone + "\",\"msgCode\":\"" + code
                + "\",\"password\":\"" + AESUtils.Encrypt(password) + "\"}", null);
        // A refused registration fails the test and shows the server's whole answer.
        if (!r.getBooleanValue("success")) {
            throw new AssertionError(r.toJSONString());
        }
        return phone;
    }
}
