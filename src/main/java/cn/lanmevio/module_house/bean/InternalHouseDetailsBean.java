/*
 * Holds one internal listing's detail record: prices, layout, purchase conditions, deposit terms,
 * follow and booking flags, stage and its times, trading-center listing, tags, source and agent,
 * plus share content and the community in XiaoquBean. Most fields are display text; the logic is
 * limited to parsing the community's coordinates with a 0 fallback and building a region-prefixed
 * title.
 */
package cn.lanmevio.module_house.bean;

import cn.lanmevio.module_fast.bean.HouseDetailsTagsBean;

import android.text.TextUtils;

import java.util.List;

/**
 * 内部单
 */
public class InternalHouseDetailsBean {
    public int id;
    public String title;
    public int area_type;//区域类型1一般区域，2白名单直接显示区域，3黑名单直接显示区域
    public String face;
    public String area_super;
    public String begin_price_wan;//交易总价
    public String begin_unit_price;//交易单价
    public String market_price_wan;//市场价格
    public String floor;//楼层
    public String build_year;

    public String huxing;//户型
    public String limit_buy_name;//购买条件
    public String respite_time;//停赛时间
    public String cate_name;//房源性质
    public int condition;//房屋权证 0无 1有
    public String condition_name;//房屋权证文本

    public String deposits_end_time;//保证金截止时间 有保证金
    public String deposits_wan;//保证金 有保证金
    public String begin_price_discount;//让价幅度 有保证金

    public ShareBean share;
    public XiaoquBean xiaoqu;
    public String region_1_name;//区域名称
    public int is_mansion;//是否大厦
    public String ctime;
    public int is_follow;//1表示已收藏 有房源状态
    public int is_remind;//1表示已预约 有房源状态
    public String stage_name;//状态文本 有房源状态
    public int sn;//3 成交 居间人已经结束交易，1退盘 2带看，4决意金
    public String trans_time;//成交时间 成交房源才给
    public String revoke_time;//退盘时间 退盘房源才给
    public String begin_time;
    public String end_time;

    public String court_name;//交易中心
    public String court_begin_time;//挂牌时间
    public long survey_surplus;//共享时间初始时间是12小时 需要转化成秒计算

    /**
     * Shares HouseDetailsTagsBean with the new-house beans in module_fast.
     */
    public List<HouseDetailsTagsBean> tags;

    public String source_name;
    public String source_link;
    public String source_title;

    public String agent_name;
    public int agent_id;

    public static class ShareBean {
        public String title;
        public String content;
        public String cover_url;
        public String link_url;
    }

    public String type_name;//次商查封之类的

    public static class XiaoquBean {
        public int id;
        public String title;//小区名称
        public String region_1_name;//区县
        public String region_2_name;//板块
        public String address;
        public String trans_price_after;//交易均价
        public String pinggu_price_after;//评估均价
        public String lng;//经度
        public String lat;//纬度
        public String cover_url;//小区封面
        public String build_year;//建筑年代
        public String attr_wuyefei;//物业费

        /**
         * parseDouble throws for null and for malformed text; either way the result is 0, the same
         * as a true zero.
         */
        public double getLat() {
            try {
                return Double.parseDouble(lat);
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Same 0 fallback for the longitude text.
         */
        public double getLng() {
            try {
                return Double.parseDouble(lng);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Returns just title when region_1_name is null or empty. Otherwise the name is kept whole if
     * it already contains 区 anywhere, else 区 is appended, and a space joins it to title: name X
     * with title T gives "X区 T", and name X区 gives "X区 T" too. A null title prints as "null".
     */
    public String getRegionTitle() {
        if (TextUtils.isEmpty(region_1_name)) return title;
        if (region_1_name.contains("区")) return region_1_name + " " + title;
        return region_1_name + "区 " + title;
    }
}
