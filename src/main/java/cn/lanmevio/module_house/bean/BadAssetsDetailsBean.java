/*
 * Holds one asset's details: identifiers, money amounts as preformatted strings, share fields, the
 * agent, attachments, pictures and collateral groups. getDetailsPictureBeanList turns pic_infos
 * into DetailsPictureBean objects, copying only id and address.
 */
package cn.lanmevio.module_house.bean;

import cn.lanmevio.module_fast.bean.DetailsPictureBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：资产详情实体类
 */
public class BadAssetsDetailsBean {

    //附件信息数据
    public List<EnclosureInfoBean> atta_infos;
    //经纪人数据
    public AgentBean agent;
    //分享信息
    public ShareBean share;
    //编号
    public String id_code;
    //标题
    public String title;
    public int type;
    //套数
    public String pawn_num_after;
    //地址
    public String address;
    //四零零
    public String four_zero_zero;
    //是否关注
    public int is_follow;
    //四零零展示
    public String four_zero_zero_show;
    //类型名称
    public String creditor_type_name;
    //状态名称
    public String state_name;
    //债权人
    public String creditor;
    //区域名称
    public String region_city;
    //本金
    public String principal_wan_after;
    //利息
    public String interest_wan_after;
    //市场价
    public String market_price_wan_after;
    //详情图
    public List<PicInfoBean> pic_infos;
    //罚息
    public String penalty_interest_wan_after;
    //基准日
    public String base_date_after;
    //估价率
    public String estimated_rate_after;
    //参考折扣价
    public String discount_price_wan_after;
    //项目亮点
    public String xiangmuliangdian;
    //投资方案
    public String touzifangan;
    //介绍
    public String introduction;
    //抵押物
    public List<PawnAfterBean> pawn_after;

    /**
     * Each collateral group keeps list and list_show as separate lists plus an isCheck flag;
     * nothing in this file fills list_show or changes isCheck.
     */
    public static class PawnAfterBean{

        public String title;
        public List<ListBean> list;
        public List<ListBean> list_show;
        public boolean isCheck;

        public static class ListBean{

            public String name;
            public String val;

        }
    }

    public static class ShareBean{

        //分享标题
        public String share_title;
        //分享封面
        public String share_cover;
        //分享地址
        public String share_url;
        //参考折扣价
        public String share_discount_price;
        //市场价
        public String share_market_price_wan;
        //项目亮点
        public String share_xiangmuliangdian;
        //类型
        public String share_type_name;
        //区域
        public String share_region_city;
    }

    public static class EnclosureInfoBean{

        public long id;
        public String old_name;
        public String url;

    }

    public static class PicInfoBean{

        public long id;
        public String url;
    }

    /**
     * Every agent field here is a String, including ext_no, which
     * DiscountHouseDetailsBean.AgentBean stores as an int.
     */
    public static class AgentBean {
        /**
         * 经纪人id
         */
        public String broker_id;
        /**
         * 经纪人名称
         */
        public String full_name;
        public String four_zero_zero;
        /**
         * 经纪人头像
         */
        public String head_url;
        /**
         * 扩展工号
         */
        public String ext_no;
        public String broker_type;
        /**
         * 经纪人标签
         */
        public String label_str;
        public String haopinglv_after;
        public String fuwurenshu;
        public String qr;
        public String qr_url;

    }

    /**
     * 转换为详情图片类型集合
     */
    public List<DetailsPictureBean> getDetailsPictureBeanList() {
        // A null pic_infos gives null, while an empty pic_infos gives an empty list.
        if (null == pic_infos) return null;
        List<DetailsPictureBean> pictures = new ArrayList<>();
        for (int i = 0; i < pic_infos.size(); i++) {
            PicInfoBean bean = pic_infos.get(i);
            // Null entries are skipped, so [A, null, B] yields two pictures.
            if (null == bean) continue;
            // Only id and url (stored as pic_url) are copied. Title, the type fields, currentNum
            // and totalNum stay at their Java defaults of null or 0.
            DetailsPictureBean pictureBean = new DetailsPictureBean();
            pictureBean.id = bean.id;
            pictureBean.pic_url = bean.url;
            pictures.add(pictureBean);
        }
        return pictures;
    }
}
