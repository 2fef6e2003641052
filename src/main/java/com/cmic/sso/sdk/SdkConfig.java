/*
 * Holds mutable process-wide settings: an 8000-millisecond timeout and an AES key string.
 */
package com.cmic.sso.sdk;

public class SdkConfig {
    public static long timeoutMillis = 8000;

    public static final class AesKey{
        public static String key = "aes_key";
    }

}
