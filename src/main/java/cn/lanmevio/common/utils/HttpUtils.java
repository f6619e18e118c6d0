/*
 * Manages the global HTTP headers held by HttpHeaderENV and HttpHeaderToken. The environment
 * header is a map of the device id, device and version name. setHttpHeader writes both headers,
 * clearHeader removes both, and initHttpHeader fills the environment header only when none is
 * stored yet.
 */
package cn.lanmevio.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ateqi.http.utils.HttpHeaderENV;
import com.ateqi.http.utils.HttpHeaderToken;

import java.util.HashMap;
import java.util.Map;

/**
 * description ：说明：http请求全局应用
 * <p>
 */
public class HttpUtils {

    public static void setHttpHeader(Context context, String token) {
        setHeaderENV(context);
        setHeaderToken(context, token);
    }

    /**
     * Always overwrites the stored environment header, unlike initHeaderENV, which writes only
     * when the stored value is empty.
     */
    public static void setHeaderENV(Context context) {
        Map<String, Object> map = new HashMap<>();
        map.put("imei", AppUtils.getAndroidId(context));
        map.put("device", AppUtils.getDevice());
        map.put("version", AppUtils.getVersionName(context));
        HttpHeaderENV.setHttpHeaderENV(context, map);
    }

    public static void setHeaderToken(Context context, String token) {
        HttpHeaderToken.setHttpHeaderToken(context, token);
    }

    public static void clearHeader(Context context) {
        HttpHeaderENV.clearHttpHeaderENV(context);
        HttpHeaderToken.clearHttpHeaderToken(context);
    }

    public static void initHttpHeader(Context context){
        initHeaderENV(context);
        initHeaderToken(context);
    }

    /**
     * An existing environment header is left in place, so an id or version change is not picked up
     * here. Use setHeaderENV for that.
     */
    public static void initHeaderENV(Context context){
        String env = HttpHeaderENV.getHttpHeaderENV(context);
        if (TextUtils.isEmpty(env)) {
            Map<String, Object> map = new HashMap<>();
            map.put("imei", AppUtils.getAndroidId(context));
            map.put("device", AppUtils.getDevice());
            map.put("version", AppUtils.getVersionName(context));
            HttpHeaderENV.setHttpHeaderENV(context, map);
        }
    }

    /**
     * Only calls the getter; the token it returns is not kept.
     */
    public static void initHeaderToken(Context context){
        HttpHeaderToken.getHttpHeaderToken(context);
    }
}
