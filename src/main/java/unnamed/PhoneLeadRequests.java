package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;

import com.ateqi.http.utils.HttpBean;

import io.reactivex.rxjava3.core.Flowable;

/**
 * The two requests of a phone lead: the SMS code (/user/sendcode, type 3) and the lead itself
 * (/phone/save-elec with its type; the code only when there is one).
 */
final class PhoneLeadRequests {
    private PhoneLeadRequests() {
    }

    static Flowable<HttpBean<Object>> sendCode(Context context, long phone) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.userSendCode);
        params.put("phone", phone);
        params.put("type", "3");
        params.sign();
        return HttpManager.getInstance().createApi(HouseApiService.class).submitHouseRemind(HouseApiService.userSendCode, params);
    }

    static Flowable<HttpBean<Object>> saveElec(Context context, long phone, int code, int type) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.phoneSaveElec);
        params.put("phone", phone);
        params.put("type", type);
        if (code > 0) {
            params.put("code", code);
        }
        params.sign();
        return HttpManager.getInstance().createApi(HouseApiService.class).submitHouseRemind(HouseApiService.phoneSaveElec, params);
    }
}
