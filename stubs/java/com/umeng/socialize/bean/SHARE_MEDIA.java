// Stand-in for the UMeng share SDK (com.umeng.socialize), which Maven Central does not serve: own code written from the app's calls.
package com.umeng.socialize.bean;

/**
 * The share targets the app names.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
