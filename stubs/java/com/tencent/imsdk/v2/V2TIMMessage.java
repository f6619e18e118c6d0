package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK (in-memory IM): one C2C message with a custom body. */
public class V2TIMMessage {
    private final String sender;
    private final long timestamp;
    private final V2TIMCustomElem customElem;

    V2TIMMessage(String sender, long timestamp, byte[] data) {
        this.sender = sender;
        this.timestamp = timestamp;
        this.customElem = new V2TIMCustomElem(data);
    }

    public String getSender() {
        return sender;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
