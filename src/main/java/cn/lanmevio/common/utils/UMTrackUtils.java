/*
 * Thin static wrappers that report custom events to MobclickAgent, either with a single label or
 * with a map of string attributes.
 */
package cn.lanmevio.common.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UMTrackUtils {
    public static void umTrackHaveParameter(Context context,String id,String label){
        MobclickAgent.onEvent(context, id, label);
    }

    public static void umTrackHaveParameterMap(Context context, String id, Map<String,String> map,String label){
        MobclickAgent.onEvent(context, id, map);
    }


}
