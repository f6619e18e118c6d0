package unnamed;

import android.content.Context;

import com.ateqi.http.utils.HttpBean;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import io.reactivex.rxjava3.core.Flowable;

/**
 * The two requests of the phone-lead dialogs (new houses, discount houses, bad assets): the SMS
 * code to a phone, and the phone left for a purpose (type). The code is sent only when positive
 * (0: the logged-in user's own phone).
 */
public final class PhoneLeadRequests {

    private PhoneLeadRequests() {
    }

    public static Flowable<HttpBean<Object>> sendCode(Context context, Object phone) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, HouseApiService.userSendCode);
        map.put("phone", phone);
        map.put("type", "3");
        map.sign();
        return HttpManager.getInstance().createApi(HouseApiService.class).sendVerificationCode(HouseApiService.userSendCode, map);
    }

    public static Flowable<HttpBean<Object>> saveElec(Context context, long phone, int code, int type) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, HouseApiService.phoneSaveElec);
        map.put("phone", phone);
        map.put("type", type);
        if (code > 0)
            map.put("code", code);
        map.sign();
        return HttpManager.getInstance().createApi(HouseApiService.class).submitHouseRemind(HouseApiService.phoneSaveElec, map);
    }
}
