package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.HttpSendArrayUtils;
import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.library_widget.bean.BadAssetsMenuResultBean;

import com.ateqi.http.utils.HttpBean;

import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Requests the bad-asset screens share: a page of assets (/rights/pub-list), and the two requests
 * of a phone lead: the SMS code (/user/sendcode, type 3) and the lead itself (/phone/save-elec with
 * its type; the code only when there is one).
 */
final class BadAssetsRequests {
    private BadAssetsRequests() {
    }

    /**
     * A page of 10 assets: of the type tab (0 = all), matching the keyword and the filters, leaving
     * out the given ids; each of these may be absent.
     */
    static Flowable<HttpBean<BadAssetsBean>> list(Context context, int page, int type, String keyword,
                                                   BadAssetsMenuResultBean filter, List<Long> excludeIds) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.rightsPubList);
        params.put("page", page);
        params.put("pagesize", 10);
        if (type != 0) {
            params.put("type", type);
        }
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        if (filter != null && filter.price != null) {
            params.put("price", filter.price.value);
        }
        if (filter != null && filter.sort != null) {
            params.put("sort", filter.sort.value);
        }
        params.sign();
        if (filter != null && filter.location != null) {
            HttpSendArrayUtils.oneArray(params, "region_list", filter.location.value);
        }
        if (filter != null && filter.type != null) {
            HttpSendArrayUtils.oneArray(params, "type_list", filter.type.value);
        }
        HttpSendArrayUtils.oneArray(params, "no_ids", excludeIds);
        return HttpManager.getInstance().createApi(HouseApiService.class).fetchBadAssets(HouseApiService.rightsPubList, params);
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
