package com.tencent.imsdk.v2;

import java.util.HashMap;

/** Stand-in for the Tencent IM SDK (in-memory IM): a user's profile, with custom fields. */
public class V2TIMUserFullInfo {
    private String userID;
    private String nickName;
    private String faceUrl;
    private HashMap<String, byte[]> customInfo = new HashMap<>();

    public String getUserID() {
        return userID;
    }

    void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public HashMap<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(HashMap<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }
}
