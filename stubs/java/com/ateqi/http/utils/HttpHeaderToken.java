package com.ateqi.http.utils;

import android.content.Context;

/**
 * Stand-in for the private com.ateqi http library: keeps the token header that the http client
 * sends with each request.
 */
public class HttpHeaderToken {
    static final String KEY = "token";

    public static void setHttpHeaderToken(Context context, String token) {
        context.getSharedPreferences(HttpHeaderENV.SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY, token).apply();
    }

    public static String getHttpHeaderToken(Context context) {
        return context.getSharedPreferences(HttpHeaderENV.SP_NAME, Context.MODE_PRIVATE).getString(KEY, "");
    }

    public static void clearHttpHeaderToken(Context context) {
        context.getSharedPreferences(HttpHeaderENV.SP_NAME, Context.MODE_PRIVATE).edit().remove(KEY).apply();
    }
}
