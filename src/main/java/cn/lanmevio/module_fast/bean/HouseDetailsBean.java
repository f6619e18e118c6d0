/*
 * Holds the house details sent by the server, with most prices, areas and times kept as received
 * strings. Two methods build display titles by putting the district name in front of the title.
 * The nested community bean turns its coordinate strings into doubles.
 */
package cn.lanmevio.module_fast.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 房源详情－实体
 */

public class HouseDetailsBean {

    public String begin_price_wan;                // 亮价/起拍价
    public String begin_price_discount;//亮价/起拍价折扣
    public String market_price_wan;                // 市场价
    public String market_unit_price;                    // 市场单价
    public String down_payment;                    // 首付及费用

    public int is_follow;                            // 是否收藏
    public long sn;                            // 房源号

    public int area_type;                        // 面积类型
    public String begin_unit_price;//起价单价
    public String build_year;                         // 建筑年代
    public String huxing;                            // 户型
    public String floor;                                // 楼层
    public String face;                                // 朝向
    public String area_super;                        // 面积
    public List<HouseDetailsAgentListBean> agent_list;    // 经纪人信息列表
    public List<HouseDetailsTagsBean> tags;

    /**
     * 状态部分
     */
    public int stage;                        // 阶段
    public String stage_name;                // 阶段名称（拍卖阶段）
    public int condition;                    // 状态
    public long surplus;                        // 剩余时间
    public String surplus_name;            // 拍卖剩余时间(中文名称)
    public long id;                // 房源ID
    public String title;            // 名称
    public String begin_time;    // 开始时间
    public String end_time;        // 结束时间

    public long type_id;                // 房源种类
    public String type_name;                // 房源种类名称

    public int is_remind;                     // 是否预约看房

    public int is_mansion;
    public String cover_url;                 // 封面链接
    public String deposits_wan;               // 保证金（万元）
    public String cate_name;              // 用途
    public String region_1_name;          // 城区名称
    public ShareBean share;

    public static class ShareBean{
        public String title;            // 名称
        public String cover_url;                 // 封面链接
        public String content;
        public String link_url;                 // 分享地址
    }

    public XiaoquBean xiaoqu; // 小区信息
    public List<String> ask_question; // 问答列表

    /**
     * Puts the district before the title, adding the district character 区 only when the name lacks
     * it. Region "东城" with title "A" gives "东城区 A", and "海淀区" gives "海淀区 A". A null or empty
     * district returns the title alone.
     */
    public String getRegionTitle() {
        String title;
        String region_1_name_temp = region_1_name;
        if (TextUtils.isEmpty(region_1_name_temp)) {
            title = this.title;
        } else {
            // contains matches the character anywhere in the name, not only at its end.
            if (region_1_name_temp.contains("区")) {
                title = region_1_name_temp + " " + this.title;
            } else {
                title = region_1_name_temp + "区 " + this.title;
            }
        }
        return title;
    }

    /**
     * 返回带【城区】前缀的名称，没有城区时只返回名称
     */
    public String getRegionTitleIm() {
        String title;
        String region_1_name_temp = region_1_name;
        if (TextUtils.isEmpty(region_1_name_temp)) {
            title = this.title;
        } else {
            if (region_1_name_temp.contains("区")) {
                // Same rule as getRegionTitle, but the district is wrapped in 【】 with no space:
                // "东城" and "A" give "【东城区】A".
                title = "【" + region_1_name_temp + "】" + this.title;
            } else {
                title = "【" + region_1_name_temp + "区】" + this.title;
            }
        }
        return title;
    }

    public static class XiaoquBean {
        public long id;
        public String cover_url;                 // 封面链接
        public String title;                 // 名称
        public String build_year;                 // 建筑年代
        public String region_1_name;            // 主城区
        public String region_2_name;            // 副城区
        public String address;                 // 地址
        public String lat;                 // 纬度
        public String lng;                 // 经度
        public String pinggu_price_after;            // 评估价

        /**
         * A null, empty or non-numeric lat makes parseDouble throw, and 0.0 is returned instead.
         */
        public double getLat() {
            try {
                return Double.parseDouble(lat);
            } catch (Exception e){
                return 0.0;
            }
        }

        /**
         * Same fallback as getLat: any parse failure, including a null lng, yields 0.0.
         */
        public double getLng() {
            try {
                return Double.parseDouble(lng);
            } catch (Exception e){
                return 0.0;
            }
        }
    }
}
