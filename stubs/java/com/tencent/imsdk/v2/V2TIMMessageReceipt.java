package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK (in-memory IM): a read receipt (the in-memory IM sends none). */
public class V2TIMMessageReceipt {
}
