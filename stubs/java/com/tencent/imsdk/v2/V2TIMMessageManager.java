package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent IM SDK (in-memory IM): C2C custom messages. The app sends its messages
 * through its own server; deliver() is how such a message (or one from a peer) reaches the IM.
 */
public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        if (!V2TIMManager.getConversationManager().markRead(userID)) {
            callback.onError(6004, "conversation not found");
            return;
        }
        callback.onSuccess();
    }

    /**
     * The IM server delivers a custom message (data) from sender to receiver: it lands in both
     * users' conversations, unread for the receiver; the logged-in user hears of it, as receiver or
     * (on another device) as sender. Callbacks run on the main thread, as the SDK's do.
     */
    public void deliver(String sender, String senderName, String senderFaceUrl, String receiver, byte[] data) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> deliver(sender, senderName, senderFaceUrl, receiver, data));
            return;
        }
        V2TIMMessage message = new V2TIMMessage(sender, System.currentTimeMillis() / 1000, data);
        V2TIMConversationManager conversations = V2TIMManager.getConversationManager();
        conversations.store(sender, receiver, null, null, message, false);
        conversations.store(receiver, sender, senderName, senderFaceUrl, message, true);
        String user = V2TIMManager.getInstance().getLoginUser();
        if (receiver.equals(user) || sender.equals(user)) {
            for (V2TIMAdvancedMsgListener listener : new ArrayList<>(listeners)) {
                listener.onRecvNewMessage(message);
            }
        }
    }
}
