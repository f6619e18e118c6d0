/*
 * Reads the JSON string in an intent's 'ext' extra into an OfflineMessageBean.
 */
package cn.lanmevio.common.utils.im.offlinepush.result;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 解析通知点击带来的离线推送内容：extra "ext" 中的 JSON
 */
public class OfflineMessageDispatcher {

    public static final String EXTRA_EXT = "ext";

    public static OfflineMessageBean parseOfflineMessage(Intent intent) {
        if (intent == null) {
            return null;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return null;
        }
        String ext = bundle.getString(EXTRA_EXT);
        if (TextUtils.isEmpty(ext)) {
            return null;
        }
        try {
            // Null stands for a missing intent, extras or ext value, and also for JSON that fails
            // to parse.
            return new Gson().fromJson(ext, OfflineMessageBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
