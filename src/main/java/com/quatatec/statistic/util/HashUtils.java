/*
 * Turns a string into its lowercase hex MD5 digest, with an empty result for empty input or on
 * failure.
 */
package com.quatatec.statistic.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 摘要（小写十六进制），用于加密 imei。null 或空串返回空串。
 */
public class HashUtils {

    private HashUtils() {
    }

    public static String hash(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            // MD5 always yields 16 bytes, so a non-empty result is always 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x on a byte pads to two digits and prints negative bytes unsigned, e.g. -1 as
                // ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
