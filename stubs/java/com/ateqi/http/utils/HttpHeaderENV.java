package com.ateqi.http.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Stand-in for the private com.ateqi http library: keeps the device header (JSON) that the http
 * client sends with each request.
 */
public class HttpHeaderENV {
    static final String SP_NAME = "ateqi_http_header";
    static final String KEY = "env";

    public static void setHttpHeaderENV(Context context, Map<String, Object> map) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY, new Gson().toJson(map)).apply();
    }

    public static String getHttpHeaderENV(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY, "");
    }

    public static void clearHttpHeaderENV(Context context) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(KEY).apply();
    }
}
