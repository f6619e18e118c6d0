package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK (in-memory IM): the init settings. */
public class V2TIMSDKConfig {
    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
