/*
 * Copies a keyword, a community id and the chosen menu filters into a request parameter map,
 * adding only the values that are set. HttpSendArrayUtils expands array-valued filters into
 * indexed keys.
 */
package unnamed;

import android.text.TextUtils;

import cn.lanmevio.common.utils.HttpSendArrayUtils;
import cn.lanmevio.library_widget.bean.MoreMenuResultBean;
import cn.lanmevio.library_widget.bean.MultiMenuResultBean;

import java.util.Map;

/**
 * The house-list filter as form fields of /house/list-super: region[district][i] = street,
 * price[i][0..1], huxing[i], type[i], area[i][0..1], stage[i], condition[i], begin_time_type[i],
 * begin_time_min/max, cate[i], feature[i], orderby.
 */
public final class HouseFilterParams {
    private HouseFilterParams() {
    }

    /**
     * params is written in place and never cleared, so keys left from an earlier call stay unless
     * they are overwritten. A null menu still adds keyword and community_id.
     */
    public static void put(Map params, String keyword, int communityId, MultiMenuResultBean menu) {
        if (!TextUtils.isEmpty(keyword)) params.put("keyword", keyword);
        // A community id of 0 or below means no community filter.
        if (communityId > 0) params.put("community_id", communityId);
        if (menu == null) return;
        // region uses twoArray2, while price and area use twoArray, matching the
        // region[district][i] and price[i][0..1] key shapes.
        if (menu.location != null) HttpSendArrayUtils.twoArray2(params, "region", menu.location.value);
        if (menu.price != null) HttpSendArrayUtils.twoArray(params, "price", menu.price.value);
        if (menu.huxing != null) HttpSendArrayUtils.oneArray(params, "huxing", menu.huxing.value);
        MoreMenuResultBean more = menu.more;
        if (more != null) {
            HttpSendArrayUtils.oneArray(params, "type", more.houseType);
            HttpSendArrayUtils.twoArray(params, "area", more.area);
            HttpSendArrayUtils.oneArray(params, "stage", more.stage);
            HttpSendArrayUtils.oneArray(params, "condition", more.state);
            HttpSendArrayUtils.oneArray(params, "begin_time_type", more.fitBeginTime);
            // Custom times are sent only when positive, so a value of 0 leaves begin_time_min or
            // begin_time_max out.
            if (more.customMinTime > 0) params.put("begin_time_min", more.customMinTime);
            if (more.customMaxTime > 0) params.put("begin_time_max", more.customMaxTime);
            HttpSendArrayUtils.oneArray(params, "cate", more.nature);
            HttpSendArrayUtils.oneArray(params, "feature", more.features);
        }
        // orderby is added only when a sort was chosen.
        if (menu.sort != null) params.put("orderby", menu.sort.val);
    }
}
