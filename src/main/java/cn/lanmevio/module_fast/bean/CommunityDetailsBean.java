/*
 * Holds one residential community's details as public fields. These are share data, counts of
 * online, closed and total listings, attribute strings, picture and agent lists, and coordinates.
 * Latitude and longitude are kept as strings, and the two getters turn them into doubles with a 0
 * fallback.
 */
package cn.lanmevio.module_fast.bean;

import java.util.List;

/**
 * 功能：小区详情实体类
 */
public class CommunityDetailsBean {

    //分享信息
    public ShareBean share;
    //小区id
    public int id;
    //小区名称
    public String title;
    //地址
    public String address;
    //是否关注
    public int is_follow;
    //在线房源总数量
    public int house_online_total;
    //已成交房源数量
    public int house_end_count;
    //总共房源数量
    public int house_total;
    //开发商
    public String attr_kaifashang_after;
    //建成年代
    public String build_year_after;
    //总户数
    public String attr_zonghushu_after;
    //容积率
    public String attr_rongjilv_after;
    //绿化率
    public String attr_lvhua_after;
    //物业费
    public String attr_wuyefei_after;
    //物业公司
    public String attr_wuyegongsi_after;
    //评估价
    public String attr_pinggu_price_after;
    //成交价
    public String attr_trans_price_after;
    //板块
    public String attr_bankuai;
    //面积
    public String attr_area_after;
    //车位
    public String attr_chewei_after;
    //纬度
    public String lat;
    //经度
    public String lng;
    //详情图
    public List<DetailsPictureBean> url_list;
    //经纪人列表
    public List<HouseDetailsAgentListBean> agent_list;

    public static class ShareBean{

        //分享标题
        public String title;
        //分享封面地址
        public String cover_url;
        //分享链接
        public String link_url;
        //分享内容
        public String content;
    }

    /**
     * Parses lat with Double.parseDouble. A null value throws NullPointerException and text such
     * as "abc" throws NumberFormatException; both are caught and give 0.0. For example, "31.23"
     * gives 31.23.
     */
    public double getLat() {
        try {
            return Double.parseDouble(lat);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Applies the same parsing and 0.0 fallback as getLat to lng.
     */
    public double getLng() {
        try {
            return Double.parseDouble(lng);
        } catch (Exception e) {
            return 0;
        }
    }
}
