/*
 * Returns a device id cached at three levels: the static field, then the preferences entry under
 * the key below, then a fresh AppUtils.getAndroidId lookup. A fresh id is written back to
 * preferences only when it is non-empty.
 */
package cn.lanmevio.common.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * description ：获取androidId
 * <p>
 */
public class AndroidIdUtils {
    public static String VALUE_STRING_LANMEVIO_ANDROID_ID_TYPE = "lanmevio_android_id_type";
    public static String mAndroidId;

    public static String getAndroidIdData(Context context) {
        if (!TextUtils.isEmpty(mAndroidId)) {
            return mAndroidId;
        } else {
            mAndroidId = PreferencesUtils.getString(context, VALUE_STRING_LANMEVIO_ANDROID_ID_TYPE);
            // An empty id is still stored in the field and returned, so the next call repeats the
            // preferences and device lookups.
            if (TextUtils.isEmpty(mAndroidId)) {
                mAndroidId = AppUtils.getAndroidId(context);
                if (!TextUtils.isEmpty(mAndroidId)) {
                    PreferencesUtils.putString(context
                            , VALUE_STRING_LANMEVIO_ANDROID_ID_TYPE, mAndroidId);
                }
            }
            return mAndroidId;
        }
    }
}
