/*
 * Holds one parsed link as read-only parts; only SchemeParser, in the same package, can build one,
 * because the constructor is package-private.
 */
package com.solvovia.flq.common.scheme.protocol;

import java.util.Map;

/**
 * A parsed URL: its scheme, host, path and query parameters.
 */
public class SchemeUrl {
    private final String scheme;
    private final String host;
    private final String path;
    /**
     * Holds the parser's map itself: keys are raw, values URL-decoded, in query order.
     */
    private final Map<String, String> params;

    SchemeUrl(String scheme, String host, String path, Map<String, String> params) {
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.params = params;
    }

    public String getScheme() {
        return scheme;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    /** The query parameter's value, or null when the URL has none of that name. */
    public String getParam(String name) {
        // A name given without "=" returns "", which is distinct from the null returned for an
        // absent name.
        return params.get(name);
    }
}
