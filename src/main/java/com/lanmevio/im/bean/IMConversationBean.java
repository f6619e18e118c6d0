package com.lanmevio.im.bean;

/**
 * One row of the conversation list: from the server's chat history or from an IM conversation.
 */
public class IMConversationBean {
    public String conversationId;
    public int type;
    public String userId;
    public String icon;
    public String title;
    public String content;
    /** Seconds; rows sort by it, newest first. */
    public long timeStamp;
    public String time;
    /** Unread messages. */
    public int num;
    /** The peer is the user's own agent. */
    public boolean isMyCustom;
}
