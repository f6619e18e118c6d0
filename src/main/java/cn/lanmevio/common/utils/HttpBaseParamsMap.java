/*
 * Builds the common request parameters: the device id, app version, stored user token and session,
 * and the current time in seconds. Call sign last, after any extra parameters, because it passes
 * the whole map to SignUtils.getSign and stores the result in it.
 */
package cn.lanmevio.common.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.lanmevio.common.utils.user.UserUtils;

import com.ateqi.http.utils.SignUtils;

import java.util.HashMap;

/**
 * description ：http请求基本参数
 * <p>
 */
public class HttpBaseParamsMap extends HashMap {

    public HttpBaseParamsMap(Context context, String url) {
        super();
        put("come_from", 6);
        put("timestamp", System.currentTimeMillis() / 1000);
        put("sign_code", AndroidIdUtils.getAndroidIdData(context));
        put("openid", "");
        put("unionid", "");
        put("version", AppUtils.getVersionCode(context));
        int random = getRandom();
        // For example "home" may become "home55000".
        put("url", url + random);
        String token = UserUtils.getUserToken(context);
        put("token", token);
        String sessionId = UserUtils.getUserSession(context);
        // session_id is added only when non-empty, while token is put even when empty.
        if (!TextUtils.isEmpty(sessionId)) {
            put("session_id", sessionId);
        }
    }

    /**
     * Math.random() is in [0,1), so the result is in 10000..99999; for example 0.5 gives 5.5 *
     * 10000 = 55000.
     */
    public static int getRandom() {
        return (int) ((Math.random() * 9 + 1) * 10000);
    }

    public void sign() {
        String sign = SignUtils.getSign(this);
        this.put("dgf", sign);
    }
}
