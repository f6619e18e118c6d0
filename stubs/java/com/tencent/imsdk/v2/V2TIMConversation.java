package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK (in-memory IM): the C2C conversation of the logged-in user with one peer. */
public class V2TIMConversation {
    private final String userID;
    String showName;
    String faceUrl;
    V2TIMMessage lastMessage;
    int unreadCount;

    V2TIMConversation(String userID) {
        this.userID = userID;
    }

    public String getConversationID() {
        return "c2c_" + userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getShowName() {
        return showName;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
