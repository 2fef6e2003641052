/*
 * Turns request text into AES ciphertext, Base64-encoded with no line breaks, using a key read
 * once from a system property when the class loads.
 */
package com.drabevia.sdk.mduisdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the task server's request text (AES, Base64). The key is a setting (system property
 * mdtec.sign.key) shared with the server.
 */
public final class CryptoUtil {
    /**
     * The field is public and mutable, so callers may swap the key. Its UTF-8 bytes must be 16, 24
     * or 32 long for AES, or init fails inside encrypt.
     */
    public static String key = System.getProperty("mdtec.sign.key", "mdtec-sign-key16");

    private CryptoUtil() {
    }

    public static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every checked crypto failure, including a bad key length, leaves as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
