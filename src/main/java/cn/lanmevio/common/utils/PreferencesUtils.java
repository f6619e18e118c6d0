/*
 * Reads and writes single values in the private preferences file named by PREFERENCE_NAME, and
 * each put commits synchronously and returns whether the write succeeded.
 */
package cn.lanmevio.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * description ：SharedPreferences 工具
 */
public class PreferencesUtils {

    /**
     * Not final, so assigning it switches every method here to another file.
     */
    public static String PREFERENCE_NAME = "lanmevio_sp";
    public static final String PREFERENCE_MESSAGE_COUNT_SP_NAME = "lanmevio_message_count_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return getSp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // Returns null when the key is absent.
        return getSp(context).getString(key, null);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getSp(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        // Returns -1 when the key is absent, so a stored -1 cannot be told from a missing key;
        // getLong follows the same rule.
        return getSp(context).getInt(key, -1);
    }

    public static boolean putLong(Context context, String key, long value) {
        return getSp(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        return getSp(context).getLong(key, -1);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getSp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSp(context).getBoolean(key, defaultValue);
    }
}
