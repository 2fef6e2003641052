/*
 * Serializes the map with a new Gson on each call into a UTF-8 JSON request body. Values may be of
 * any type Gson can write.
 */
package com.solvovia.flq.common.http;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns request parameters into the JSON body the backend's POST endpoints take.
 */
public class JsonRequestBodies {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody toJsonBody(Map<String, Object> map) {
        return RequestBody.create(JSON, new Gson().toJson(map));
    }
}
