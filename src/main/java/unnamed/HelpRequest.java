package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;

/**
 * The form of a 帮我找房 request (/user/find-help): the phone, and for a phone other than the
 * logged-in user's the SMS code and where the request comes from (type).
 */
final class HelpRequest {
    private HelpRequest() {
    }

    static HttpBaseParamsMap params(Context context, long phone, Integer code, Integer type) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.FIND_HELP_PATH);
        params.put("phone", String.valueOf(phone));
        if (code != null) params.put("code", code);
        if (type != null) params.put("type", type);
        params.sign();
        return params;
    }
}
