/*
 * Turns a text into Base64 cipher text with AES under the fixed key in KEY, failing loudly instead
 * of returning a partial value.
 */
package com.jz2025.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password encryption used by the protocol: AES/ECB/PKCS5Padding, Base64 (NO_WRAP) output, so the
 * same password always gives the same text.
 */
public class AESUtils {

    public static final String KEY = "Jz2025PwdAesKey!";

    public static String Encrypt(String src) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key is the UTF-8 bytes of KEY, whose length must be a valid AES key size; ECB
            // mode takes no IV.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal(src.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any cipher error, such as an unavailable algorithm, reaches the caller as an
            // unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
