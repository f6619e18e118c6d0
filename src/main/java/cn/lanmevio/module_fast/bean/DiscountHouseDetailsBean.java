/*
 * Holds one discounted house listing: prices and flags, a share block, the agent, images, and the
 * community with its coordinates. Several display text fields carry Gson's @Expose(deserialize =
 * false). Two methods split advantages_display on "、" into tag lists. getAdvantagesDisplay stops
 * early based on item count and total characters, while getAdvantagesDisplay2 keeps every
 * non-empty item.
 */
package cn.lanmevio.module_fast.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：房屋的房源实体类
 */
public class DiscountHouseDetailsBean {

    //分享数据
    public ShareBean share;
    //标题
    public String title;
    //优势标签，以“、”分隔
    public String advantages_display;
    //售价
    public String sale_price;
    //税费信息
    public String tax_info;
    //折扣
    public int discount;
    //经纪人数据
    public AgentBean agent;

    //单价
    public String unit_market_price;
    //房龄
    @Expose(deserialize = false)
    public String build_year;
    //房屋类型
    @Expose(deserialize = false)
    public String arch_form_text;
    //市场价
    public String market_price;
    //单价
    @Expose(deserialize = false)
    public String unit_sale_price;
    //首付
    public String down_payments;
    //朝向
    @Expose(deserialize = false)
    public String orientation_text;
    //装修
    @Expose(deserialize = false)
    public String interior_finish_text;
    //楼层
    @Expose(deserialize = false)
    public String floors_display;
    //电梯情况
    @Expose(deserialize = false)
    public String elevator_info;
    //房本面积
    @Expose(deserialize = false)
    public String floor_area;
    //是否有售价
    public int has_sale_price;
    //是否有市场价
    public int has_market_price;
    //是否有房本面积
    public int has_floor_area;
    //权属日期
    @Expose(deserialize = false)
    public String property_date;
    //图片
    public List<ImagesBean> images;
    //降价比例
    public float decline_percentage;
    //权属信息
    @Expose(deserialize = false)
    public String owner_info;
    //户型
    public String room_text;
    //结束日期
    public String end_date;
    //小区信息
    public CommunityBean community;
    //交通信息
    public String traffic_info;
    //卖点
    public String sale_point;
    //抵押信息
    @Expose(deserialize = false)
    public String pledge_info;
    //价格折扣
    public String discount_rate;
    //小区信息
    public String community_info;
    //四零零
    public String four_zero_zero_show;
    @Expose(deserialize = false)
    public String bj_more_house_text;
    //租赁情况
    @Expose(deserialize = false)
    public String rent_info_text;
    //供暖方式
    @Expose(deserialize = false)
    public String heat_method_text;
    //持有时间
    @Expose(deserialize = false)
    public String hold_time_text;
    //结构
    @Expose(deserialize = false)
    public String structure_text;
    //用途
    @Expose(deserialize = false)
    public String usage_property_text;
    //是否关注
    public int is_follow;
    public String id_code;

    public static class ShareBean{

        //分享标题
        public String title;
        //分享封面图
        public String cover_url;
        //分享描述
        public String content;
        //分享链接
        public String link_url;
    }

    public static class AgentBean{

        //分机号
        public int ext_no;
        //四零零电话
        public String four_zero_zero;
        //用户名字
        public String full_name;
        //用户头像
        public String head_url;

    }

    public static class ImagesBean{

        //地址
        public String url;
        //标签
        public String label;

    }

    public static class CommunityBean{

        //小区id
        public long id;
        //小区名称
        public String title;
        //地址
        public String address;
        //封面地址
        public String cover_url;
        //纬度
        public String lat;
        //经度
        public String lng;
        //房屋单价
        public String trans_price_after;
        //评估单价
        public String pinggu_price_after;
        //楼龄
        public String build_year;
        //区域
        public String region_1_name;
        //街道
        public String region_2_name;


        /**
         * Parses the community's lat string. Null or non-numeric text is caught and gives 0.0; lng
         * below works the same way.
         */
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
    }

    /**
     * Returns null for a null or empty string. It also returns null when the string is only
     * separators, because split drops trailing empty pieces, so "、、" gives a zero-length array.
     * Empty pieces are skipped and not counted. Each kept piece raises size and len before the
     * limits are checked, so the piece that trips a limit is itself left out.
     */
    public List<String> getAdvantagesDisplay() {
        if (TextUtils.isEmpty(advantages_display)) return null;
        String[] list = advantages_display.split("、");
        if (null == list || list.length == 0) return null;
        List<String> result = new ArrayList<>();
        int size = 0;
        int len = 0;
        for (int i = 0; i < list.length; i++) {
            String s = list[i];
            if (TextUtils.isEmpty(s)) continue;

            size++;
            len += s.length();

            // For example, pieces of 4, 4 and 4 characters reach size 3 and len 12 at the third
            // piece, so only the first two are returned.
            if (size >= 3 && len >= 12) {
                break;
            }

            // Reached only when the first limit did not fire, so this applies to a fourth or later
            // piece with a total of 10 or 11. For example, lengths 2, 2, 2 and 4 reach size 4 and
            // len 10, which returns the first three.
            if (size >= 4 && len >= 10) {
                break;
            }

            result.add(s);
        }
        return result;
    }

    /**
     * Uses the same null returns and splitting as getAdvantagesDisplay, but keeps every non-empty
     * piece in order with no limit.
     */
    public List<String> getAdvantagesDisplay2() {
        if (TextUtils.isEmpty(advantages_display)) return null;
        String[] list = advantages_display.split("、");
        if (null == list || list.length == 0) return null;
        List<String> result = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            String s = list[i];
            if (TextUtils.isEmpty(s)) continue;
            result.add(s);
        }
        return result;
    }
}
