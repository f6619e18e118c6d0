package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the JPush SDK: registration and aliases do nothing on this phone. */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }
}
