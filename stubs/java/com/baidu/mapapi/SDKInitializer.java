package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu map SDK: its privacy consent. */
public class SDKInitializer {
    private static boolean agreePrivacy;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }
}
