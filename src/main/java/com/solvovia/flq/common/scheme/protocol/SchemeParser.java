/*
 * Splits a link into scheme, host, path and query parameters in one pass and returns them as a
 * SchemeUrl. Only parameter values go through decode, which turns percent escapes back into text
 * and keeps the raw value when that fails.
 */
package com.solvovia.flq.common.scheme.protocol;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parses scheme://host/path?query. The query is split on "&" and each pair on its first "=", so a
 * parameter such as /jump?url=http://a/b.html keeps its value whole.
 */
public class SchemeParser {

    /** The parsed URL, or null when the text has no "scheme://". */
    public static SchemeUrl parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // A result of 0 or less rejects both a missing "://" and one at the very start, so an
        // empty scheme also yields null.
        int schemeEnd = url.indexOf("://");
        if (schemeEnd <= 0) {
            return null;
        }
        String rest = url.substring(schemeEnd + 3);
        String query = "";
        int q = rest.indexOf('?');
        if (q >= 0) {
            query = rest.substring(q + 1);
            rest = rest.substring(0, q);
        }
        int slash = rest.indexOf('/');
        String host = slash < 0 ? rest : rest.substring(0, slash);
        // The path keeps its leading slash ("/jump"). Without any slash, the whole rest is the
        // host and the path is "".
        String path = slash < 0 ? "" : rest.substring(slash);
        Map<String, String> params = new LinkedHashMap<>();
        // An empty query splits into one empty string, which is skipped, so params stays empty. A
        // repeated name keeps its last value.
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            // Keys are kept raw, and a pair without "=" maps to "".
            params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return new SchemeUrl(url.substring(0, schemeEnd), host, path, params);
    }

    /**
     * URLDecoder also turns "+" into a space. A stray "%" makes it throw IllegalArgumentException,
     * and the raw text is then returned.
     */
    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
