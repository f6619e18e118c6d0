package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK (in-memory IM): a user's online state. */
public class V2TIMUserStatus {
}
