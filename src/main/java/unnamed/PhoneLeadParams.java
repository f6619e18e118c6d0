package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;

/**
 * The signed forms of the phone-lead requests of the discount screens: the SMS code (type "3") and
 * the lead of a type, whose code is sent only when positive.
 */
public final class PhoneLeadParams {

    private PhoneLeadParams() {
    }

    public static HttpBaseParamsMap sendCode(Context context, Object phone) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.userSendCode);
        params.put("phone", phone);
        params.put("type", "3");
        params.sign();
        return params;
    }

    public static HttpBaseParamsMap saveElec(Context context, long phone, int code, int type) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.phoneSaveElec);
        params.put("phone", phone);
        params.put("type", type);
        if (code > 0) {
            params.put("code", code);
        }
        params.sign();
        return params;
    }
}
