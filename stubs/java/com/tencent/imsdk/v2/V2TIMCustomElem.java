package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK (in-memory IM): a custom message body (the app's JSON). */
public class V2TIMCustomElem {
    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
