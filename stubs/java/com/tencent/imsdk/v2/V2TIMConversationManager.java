package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK (in-memory IM): the logged-in user's conversations. */
public class V2TIMConversationManager {
    long unreadCount;

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        callback.onSuccess(unreadCount);
    }
}
