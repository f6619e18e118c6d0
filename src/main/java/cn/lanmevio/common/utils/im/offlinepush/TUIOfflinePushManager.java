/*
 * A single shared object that resumes and stops JPush for offline messages.
 */
package cn.lanmevio.common.utils.im.offlinepush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * IM 离线推送注册
 */
public class TUIOfflinePushManager {
    private static final TUIOfflinePushManager instance = new TUIOfflinePushManager();
    private Context context;

    public static TUIOfflinePushManager getInstance() {
        return instance;
    }

    public void registerPush(Context context) {
        // Keeps the application context so unRegisterPush can stop push later; called before any
        // registerPush, unRegisterPush does nothing.
        this.context = context.getApplicationContext();
        JPushInterface.resumePush(this.context);
    }

    public void unRegisterPush() {
        if (context != null) {
            JPushInterface.stopPush(context);
        }
    }
}
