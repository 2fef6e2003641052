package com.fenneLin.c;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/** One GET or POST (form) request of the module, with its callback and a caller's attachment. */
public class HttpRequest {

    public enum HttpMethod { METHOD_GET, METHOD_POST }

    final int requestId;
    final String url;
    final HttpMethod method;
    final HttpCallback callback;
    final Object attach;
    private Map<String, String> params;
    String savePath;
    Request request;

    public HttpRequest(String url, HttpCallback callback) {
        this(-1, url, HttpMethod.METHOD_GET, callback, null);
    }

    public HttpRequest(int requestId, String url, HttpMethod method, HttpCallback callback) {
        this(requestId, url, method, callback, null);
    }

    public HttpRequest(int requestId, String url, HttpMethod method, HttpCallback callback, Object attach) {
        this.requestId = requestId;
        this.url = url;
        this.method = method;
        this.callback = callback;
        this.attach = attach;
    }

    /** The form fields of a POST. */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    /** Saves the body into this file instead of handing it over as text. */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /** Builds the request from the url, method and fields; HttpManager does it for a request not prepared. */
    public void prepare() {
        Request.Builder builder = new Request.Builder().url(url);
        if (method == HttpMethod.METHOD_POST) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getValue() != null) {
                        form.add(e.getKey(), e.getValue());
                    }
                }
            }
            builder.post(form.build());
        }
        request = builder.build();
    }
}
