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
 * The request the bad-asset screens share: a page of assets (/rights/pub-list). Their phone leads
 * go through PhoneLeadRequests.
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
}
