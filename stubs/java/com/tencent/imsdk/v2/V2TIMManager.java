/*
 * The login state, profiles and conversations live only in this one in-memory instance and are
 * gone when the process ends, where the real SDK keeps them on its server.
 */
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tencent IM SDK: an in-memory IM that keeps the login state, the user's own
 * profile, the conversations and messages; callbacks run at once on the calling thread.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private final List<V2TIMSDKListener> listeners = new ArrayList<>();
    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private boolean initialized;
    private String loginUser;
    private V2TIMUserFullInfo selfInfo;
    /** Every user's profile as they last set it. */
    final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return INSTANCE.conversationManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return INSTANCE.messageManager;
    }

    /**
     * Ignores sdkAppID and config and connects with no network, where the real SDK needs a valid
     * app ID.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        if (context == null) {
            return false;
        }
        initialized = true;
        for (V2TIMSDKListener listener : new ArrayList<>(listeners)) {
            listener.onConnectSuccess();
        }
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        listeners.remove(listener);
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            callback.onError(6013, "sdk not initialized");
            return;
        }
        // Any non-empty signature passes; the real SDK checks userSig against its server.
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(70001, "invalid userSig");
            return;
        }
        loginUser = userID;
        selfInfo = profiles.get(userID);
        if (selfInfo == null) {
            selfInfo = new V2TIMUserFullInfo();
            selfInfo.setUserID(userID);
            profiles.put(userID, selfInfo);
        }
        conversationManager.totalChanged();
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        if (loginUser == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        loginUser = null;
        selfInfo = null;
        conversationManager.unreadCount = 0;
        callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    /**
     * Never gives LOGINING, since login here completes within the call.
     */
    public int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        selfInfo.setNickname(info.getNickName());
        selfInfo.setFaceUrl(info.getFaceUrl());
        selfInfo.getCustomInfo().putAll(info.getCustomInfo());
        for (V2TIMSDKListener listener : new ArrayList<>(listeners)) {
            listener.onSelfInfoUpdated(selfInfo);
        }
        callback.onSuccess();
    }

    /** The profile a user set from their own app (an agent's name, phone, ...), as the IM server keeps it. */
    public void putProfile(String userID, V2TIMUserFullInfo info) {
        info.setUserID(userID);
        profiles.put(userID, info);
    }

    /** The profiles of the users that have one (a user who never logged in has none). */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (loginUser == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        for (String id : userIDList) {
            if (profiles.containsKey(id)) result.add(profiles.get(id));
        }
        callback.onSuccess(result);
    }
}
