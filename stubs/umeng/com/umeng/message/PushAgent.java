/*
 * Stand-in for the Umeng push SDK (com.umeng.message), written for this project.
 * No push service is reached: the device token is a random one made on first use and kept in
 * SharedPreferences ("umeng_push"), so it stays the same across starts of the app.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * Only reads or creates the stored token; register always succeeds and never calls onFailure,
 * unlike the real SDK.
 */
public class PushAgent {

    private static final String PREFS = "umeng_push";
    private static final String KEY_TOKEN = "device_token";

    private final SharedPreferences mPrefs;

    private PushAgent(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Holds no state of its own (the token lives in the preferences), so a fresh one will do. */
    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    /** Called by every screen as it starts; makes sure the device has its token. */
    public void onAppStart() {
        getRegistrationId();
    }

    /** Hands the device token to the callback at once. */
    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(getRegistrationId());
    }

    private String getRegistrationId() {
        String token = mPrefs.getString(KEY_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[22];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking keeps each byte to two hex digits, so every token is 44 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            token = sb.toString();
            mPrefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
