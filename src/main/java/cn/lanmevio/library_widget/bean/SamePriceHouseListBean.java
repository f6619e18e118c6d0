/*
 * Holds a list of houses at a similar price. Each house builds a title prefixed with its district
 * and a tag list with derived tags at the front.
 */
package cn.lanmevio.library_widget.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SamePriceHouseListBean {

    public static class HouseBean {
        public int id;
        public String title;
        public String cover_url;
        public int stage;
        public String begin_price_wan;
        public int begin_price_discount;
        public String market_price_wan;
        public String region_1_name;
        public int is_mansion;
        public int limit_buy;

        public int house_jushi;
        public int house_ting;
        public String house_wei;
        public String area_super;

        public int area_type;
        public String face;
        public int is_read;

        public int is_remind;
        public int video;
        public int vr;
        public String begin_time;
        public String end_time;
        public List<TagsBean> tags;
        public String type_name;
        public int state;

        /**
         * A null or empty district returns the title alone. Otherwise the district comes first,
         * with 区 added only when the name lacks it, then a space and the title: "A" and "T" give
         * "A区 T".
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

        /**
         * Builds a new list from tags, which must be non-null because addAll(null) throws. A
         * non-empty type_name is inserted at index 0, and then 自由购 goes in front of it when
         * limit_buy is 2. With type_name X and tags [t1], this gives [自由购, X, t1].
         */
        public List<TagsBean> getTagList() {
            List<TagsBean> tagsBeans = new ArrayList<>();
            tagsBeans.addAll(tags);
            if (!TextUtils.isEmpty(type_name)) {
                TagsBean tagsBean = new TagsBean();
                tagsBean.tag_name = type_name;
                tagsBeans.add(0, tagsBean);
            }
            if (limit_buy == 2) {
                TagsBean tagsBean = new TagsBean();
                tagsBean.tag_name = "自由购";
                tagsBeans.add(0, tagsBean);
            }
            return tagsBeans;
        }

        public static class TagsBean {
            /**
             * Tags made in getTagList never set tag_id, so they keep the default 0.
             */
            public int tag_id;
            public String tag_name;
        }
    }

    public List<HouseBean> list;
}
