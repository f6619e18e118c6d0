/*
 * Holds one house's details: ids, times, prices and areas, int flags, agents, tags, share data and
 * the community with parsed coordinates. getRegionTitle joins the first-level region with the
 * title. VideoBean.isEmpty tells whether a video record carries any data.
 */
package cn.lanmevio.module_house.bean;

import cn.lanmevio.module_fast.bean.HouseDetailsTagsBean;

import android.text.TextUtils;

import java.util.List;

/**
 * 功能：房屋详情实体类
 */
public class HouseDetailsBean {

    public long id;
    //编号
    public long sn;
    //标题
    public String title;
    public String type_name;
    public String end_time;
    public String begin_time;
    public int area_type;
    public long surplus;
    public String surplus_name;
    public String begin_price_discount;
    public String begin_price_wan;
    public String begin_unit_price;
    public String stage_name;
    public String floor;
    public String build_year;
    public long condition;
    public String cate_name;
    public String cover_url;
    //区域
    public String region_1_name;
    //是否豪宅
    public int is_mansion;
    public String huxing;
    public String face;
    public int is_follow;
    public int is_remind;
    public String deposits_wan;
    //面积
    public String area_super;
    //市场价
    public String market_price_wan;
    //首付
    public String down_payment;
    public List<String> ask_question;
    public List<HouseDetailsAgentListBean> agent_list;

    //分享数据
    public ShareBean share;
    //标签数据
    public List<HouseDetailsTagsBean> tags;
    public XiaoquBean xiaoqu;

    public static class VideoBean {
        public int id;
        public int house_id;
        public String title;
        public String video_url;
        public String cover_url;
        public String create_uid;
        public String modify_uid;
        public int ctime;
        public int video_pic_id;
        public int pic_id;
        public int utime;

        /**
         * Returns false at the first field found set: any id, pic id or timestamp above 0, or any
         * non-empty string. Zero or negative numbers and null or empty strings count as unset, so
         * a default-constructed VideoBean is empty.
         */
        public boolean isEmpty() {
            if (id > 0) return false;
            if (house_id > 0) return false;
            if (!TextUtils.isEmpty(title)) return false;
            if (video_pic_id > 0) return false;
            if (pic_id > 0) return false;
            if (!TextUtils.isEmpty(create_uid)) return false;
            if (ctime > 0) return false;
            if (!TextUtils.isEmpty(modify_uid)) return false;
            if (utime > 0) return false;
            if (!TextUtils.isEmpty(video_url)) return false;
            if (!TextUtils.isEmpty(cover_url)) return false;
            return true;
        }
    }



    public static class XiaoquBean {
        public long id;
        public String build_year;
        public String cover_url;
        public String address;
        public String lat;
        public String lng;
        public String title;
        public String pinggu_price_after;
        public String trans_price_after;
        public String region_1_name;
        public String region_2_name;

        /**
         * Parses lat, and null or non-numeric text is caught and gives 0.0. For example, "39.9"
         * gives 39.9.
         */
        public double getLat() {
            try {
                return Double.parseDouble(lat);
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Applies the same 0.0 fallback to lng.
         */
        public double getLng() {
            try {
                return Double.parseDouble(lng);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public static class ShareBean {
        public String title;
        public String cover_url;
        public String content;
        public String link_url;
    }


    /**
     * A null or empty region returns the title alone, which may be null.
     */
    public String getRegionTitle() {
        if (TextUtils.isEmpty(region_1_name)) return title;
        // A region that already contains 区 is used as is: "浦东区" with title "X" gives "浦东区 X".
        // Otherwise 区 is appended, so "浦东" also gives "浦东区 X". A null title is joined as the text
        // null.
        if (region_1_name.contains("区")) return (region_1_name + " " + title);
        return (region_1_name + "区 " + title);
    }
}
