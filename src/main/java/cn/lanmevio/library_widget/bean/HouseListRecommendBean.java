/*
 * Holds a recommendation result made of an optional article and a list of houses; each house can
 * build a title prefixed with its district.
 */
package cn.lanmevio.library_widget.bean;

import android.text.TextUtils;

import java.util.List;

public class HouseListRecommendBean {

    public static class ArticleBean {
        public String id;
        public String title;
    }

    public ArticleBean article;

    public static class HouseBean {
        public int id;
        public String cover_url;
        public String title;
        public String region_1_name;
        public String area_super;
        public String market_price_wan;
        public String begin_price_wan;
        public int begin_price_discount;
        public String face;
        public int state;
        public int is_mansion;
        public int stage;
        public String begin_time;
        public String end_time;

        public int vr;
        public int video;

        /**
         * Returns the title alone when the district is null or empty. Otherwise it puts the
         * district first, adds 区 only if the name lacks it, and separates it from the title with a
         * space. For example, "A" and "T" give "A区 T".
         */
        public String getRegionTitle() {
            String title = "";
            if (TextUtils.isEmpty(region_1_name)) {
                title = this.title;
            } else if (region_1_name.contains("区")) {
                title = region_1_name + " " + this.title;
            } else {
                title = region_1_name + "区 " + this.title;
            }
            return title;
        }
    }

    public List<HouseBean> house;
}
