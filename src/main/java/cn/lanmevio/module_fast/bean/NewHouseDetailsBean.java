/*
 * Holds the full record of one new-build project: region and address, contact numbers, price text,
 * tags, follow state, room groups with their floor plans, units on sale, share content and many
 * property facts. Nearly every value is a display string; only getLat and getLng turn the
 * coordinate text into numbers, falling back to 0. Room groups nest floor-plan entries, and each
 * entry nests its feature name/value pairs.
 */
package cn.lanmevio.module_fast.bean;

import java.util.List;

public class NewHouseDetailsBean {

    public ShareBean share;
    public int region_1;
    public String region_1_name;
    public String region_2_name;
    public String address;
    public String four_zero_zero;
    public String phone;
    public String building_total_price_app;//价格
    public long id;
    public String title;
    /**
     * Uses the same tag type that NewHouseTypeDetailsBean.getTag builds from plain strings.
     */
    public List<HouseDetailsTagsBean> tag_names;
    public int is_follow;//1收藏 0未收藏

    public String id_code;//编号

    public List<RoomsBean> rooms;

    public String lat;
    public String lng;

    public String build_year_app;//建筑年代
    public String open_day;//开盘时间
    public String floor_total;//楼栋
    public String close_day;//交房时间
    public String program_feature;//特色
    public String building_area;//建筑面积

    public List<SalesHouseBean> sales_house;//代售

    public String property_type_name;
    public String property_fee;//物业费
    public String property_right_app;
    public String property_company_app;
    public String take_year_app;
    public String reference_avg_price_app;
    public String program_feature_app;
    public String plot_ratio;//容积率
    public String parking_spot_app;//停车位
    public String plan_number_app;//规划户数
    public String greening_ratio;//绿化率
    public String developers_app;//开发商
    public String license_app;
    public String sell_state_name;
    public String decoration_state_name;
    public String rooms_str;


    /**
     * parseDouble throws on null as well as on bad text; both are caught, so a missing latitude
     * reads as 0.0, which can't be told from a real 0.
     */
    public double getLat() {
        try {
            return Double.parseDouble(lat);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same fallback as getLat: missing or malformed lng gives 0.
     */
    public double getLng() {
        try {
            return Double.parseDouble(lng);
        } catch (Exception e) {
            return 0;
        }
    }

    public static class RoomsBean {//房型
        public String name;

        public int count;//数量
        /**
         * No code in this class sets isCheck, so each group starts false.
         */
        public boolean isCheck;
        public List<ListBean> list;

        public static class ListBean {
            public long id;//户型id
            public String title;//户型名称
            public String area;//建筑面积
            public String total_price_app;//总价
            public String pic_url;
            public String down_payments;
            public int full_payment_status;
            public String model_name;
            public List<FeaturesBean> features;

            public static class FeaturesBean {
                public String name;
                public int val;
            }
        }
    }

    /**
     * Every field, including id and both prices, is kept as a String.
     */
    public static class SalesHouseBean {
        public String id;
        public String price;
        public String build_room_show;
        public String build_unit_show;
        public String discount_price;
        public String build_no_show;
        public String area;
        public String title;
        public String time_text;
    }

    public static class ShareBean {
        public String title;
        public String content;
        public String cover_url;
        public String link_url;
    }

}
