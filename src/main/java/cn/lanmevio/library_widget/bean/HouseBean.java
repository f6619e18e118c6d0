/*
 * Holds one page of house listings as parsed from a response: totals plus a list of ListBean
 * entries. Each entry carries the listing data and a few UI flags. It also builds display strings:
 * a title prefixed with its district, and a tag list with derived tags at the front.
 */
package cn.lanmevio.library_widget.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HouseBean {
    public int total;

    public int page_nums;

    public List<ListBean> list;

    public static class ListBean {
        public int id;
        public String title;
        public int stage;
        public int area_type;
        public String area_super;
        public String begin_unit_price_super;
        public String market_unit_price_super;
        public int condition;
        public long market_price;
        public long begin_price;
        public long begin_price_discount;
        public int begin_time;
        public int end_time;
        public String begin_time_date_hour;
        public int house_jushi;
        public int house_ting;
        public int house_wei;
        public String face;
        public String region_1_name;

        public List<TagsBean> tags;

        public String type_name;
        public String cover_url;
        public int limit_buy;
        public String url;

        public int vr_pid;
        public int is_video;

        public int is_read;
        public int is_remind;
        public int is_mansion;

        public int item_type;

        public AgentsBean.ListBean agent;

        public boolean isShowLike;
        public boolean isMore;

        /**
         * The district goes before the title, and 区 is appended only when the name lacks it.
         * Region "A" with title "T" gives "A区 T", while region "A区" gives "A区 T". A null or empty
         * region returns the title alone, which may itself be null.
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
         * Uses the same branch choice as getRegionTitle, but puts the district in 【】 with no
         * space: "A" and "T" give "【A区】T".
         */
        public String getRegionTitleIm() {
            String title = "";
            if (TextUtils.isEmpty(region_1_name)) {
                title = this.title;
            } else if (region_1_name.contains("区")) {
                title = "【" + region_1_name + "】" + this.title;
            } else {
                title = "【" + region_1_name + "区】" + this.title;
            }
            return title;
        }

        /**
         * Copies tags into a new list, so the field itself is not changed; tags must be non-null,
         * since addAll(null) throws.
         */
        public List<TagsBean> getTagList() {
            List<TagsBean> tagsBeans = new ArrayList<>();
            tagsBeans.addAll(tags);
            if (!TextUtils.isEmpty(type_name)) {
                TagsBean tagsBean = new TagsBean();
                tagsBean.tag_name = type_name;
                tagsBeans.add(0, tagsBean);
            }
            // Both derived tags are inserted at index 0, so the one added last comes first: with
            // type_name X, limit_buy 2 and tags [t1], the result is [自由购, X, t1].
            if (limit_buy == 2) {
                TagsBean tagsBean = new TagsBean();
                tagsBean.tag_name = "自由购";
                tagsBeans.add(0, tagsBean);
            }
            return tagsBeans;
        }

        public static class TagsBean {
            public String tag_name;
        }
    }
}
