/*
 * Holds one floor plan's detail record: status, price breakdown, address and coordinates, project
 * facts in RealEstateInfoBean, feature strings, agents, similar plans and other plans grouped by
 * tab. Its getters parse the coordinate and loan text to doubles with a 0 fallback, and getTag
 * wraps the feature strings as HouseDetailsTagsBean items.
 */
package cn.lanmevio.module_fast.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NewHouseTypeDetailsBean {
    public int id;
    public int full_payment_status;//状态 1全款 0按揭
    public String title;//标题
    public String img;//图片
    public String address;
    public String area_text;
    public String total_price;
    public String down_payment;//首付
    public String loan;//贷款
    public String four_zero_zero;//经纪人电话
    public String lat;
    public String lng;

    public double getLat() {
        try {
            return Double.parseDouble(lat);
        } catch (Exception e) {
            return 0;
        }
    }

    public double getLng() {
        try {
            return Double.parseDouble(lng);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Only loan gets a numeric getter here; down_payment and total_price are read as text.
     */
    public double getLoan() {
        try {
            return Double.valueOf(loan);
        } catch (Exception e) {
            return 0;
        }
    }

    public RealEstateInfoBean real_estate_info;

    public String property_type_text;//房地产信息
    public String floor_reading;//楼层解读

    public List<String> feature_text;//特色

    public List<NewHouseAgentBean> agent_list;
    /**
     * Reuses NewHoseTypeBean, so each similar plan carries its own getDownPayment and getLoan
     * parsing.
     */
    public List<NewHoseTypeBean> like_list;
    public List<OtherListBean> other_list;

    public static class OtherListBean {
        public String tab;

        public int count;
        /**
         * Defaults to false; nothing in this class sets it.
         */
        public boolean isCheck;
        public List<NewHoseTypeBean> list;

    }

    public static class RealEstateInfoBean {
        public long building_new_id;
        public String name;
        public int region_1;
        public String total_price_text;
        public String property_right_text;//产权信息
        public String open_day_text;//开盘/交房时间
        public String reference_avg_price_text;
        public String developers;//开发商信息
        public String id_code;//项目编号
        public String license;//预售查询号

    }

    /**
     * Returns null rather than an empty list when feature_text is null, so callers must check.
     * Otherwise null and empty strings are skipped and each other string becomes one tag, in
     * order: ["A", "", null, "B"] yields tags A and B.
     */
    public List<HouseDetailsTagsBean> getTag() {
        if (feature_text == null) return null;
        List<HouseDetailsTagsBean> strings = new ArrayList<>();
        for (int i = 0; i < feature_text.size(); i++) {
            String text = feature_text.get(i);
            if (TextUtils.isEmpty(text)) continue;
            HouseDetailsTagsBean item = new HouseDetailsTagsBean();
            item.tag_name = text;
            strings.add(item);
        }
        return strings;
    }
}
