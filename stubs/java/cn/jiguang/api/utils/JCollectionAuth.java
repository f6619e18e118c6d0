package cn.jiguang.api.utils;

import android.content.Context;

/** Stand-in for the JiGuang SDK core: the user's consent to data collection. */
public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
    }
}
