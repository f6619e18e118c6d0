/*
 * Holds the server fields of a bad-asset details page: status, prices, hotline, share data,
 * grouped collateral entries, carousel pictures, agent and attachments. Its only logic,
 * getDetailsPictureBeanList, turns the carousel entries into DetailsPictureBean items.
 */
package cn.lanmevio.module_fast.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览接口返回的数据类，对应服务器字段
 * 不良资产详情页面
 */

public class BadAssetsDetailsBean {
    public int is_follow;            //是否收藏

    public int type;                //类型
    public int state;                //信息状态
    public String state_name;        //信息状态文字
    public String id_code;

    public String title;            //标题
    public String four_zero_zero;    //服务热线
    public String region_city;        //城市
    public String four_zero_zero_show;//对外展示的服务热线

    public String market_price_wan_after;
    public String estimated_rate_after;
    public String discount_price_wan_after;
    public String xiangmuliangdian;//项目亮点
    public String creditor;          //债权人
    public String address;           //信息地址
    public String creditor_type_name; //债权资产分类
    public String introduction;      //项目简介
    public String touzifangan;       //投资方案
    public ShareBean share;//分享信息

    public static class ShareBean {
        public String share_title;
        public String share_region_city;
        public String share_xiangmuliangdian;
        public String share_market_price_wan;
        public String share_cover;
        public String share_discount_price;
        public String share_url;
        public String share_type_name;
    }

    public List<PawnAfterBean> pawn_after;

    public static class PawnAfterBean {
        public String title;//标题
        public List<ListBean> list;
        public List<ListBean> list_show;//展示数据
        /**
         * Starts false for every new group and is not among the other fields set from the response
         * here.
         */
        public boolean isCheck = false;

        public static class ListBean {
            public String name;//名称
            public String val;//名称对应的值
        }
    }


    //轮播图数据，
    public List<PicInfoBean> pic_infos;

    public static class PicInfoBean {
        public long id;
        public String url;//轮播图片路径
    }

    /**
     * Returns null when pic_infos is null, so callers must check for it. An empty pic_infos gives
     * an empty list.
     */
    public List<DetailsPictureBean> getDetailsPictureBeanList() {
        if (null == pic_infos) {
            return null;
        }

        List<DetailsPictureBean> detailsPictureBeanList = new ArrayList<>();

        for (int i = 0; i < pic_infos.size(); i++) {
            PicInfoBean picInfoBean = pic_infos.get(i);
            // Null entries are dropped, so three entries with one null give a list of two.
            if (picInfoBean == null) {
                continue;
            }

            // A new DetailsPictureBean is built for each entry, copying only the id and the url,
            // which goes into pic_url. The PicInfoBean objects are not changed.
            DetailsPictureBean detailsPictureBean = new DetailsPictureBean();
            detailsPictureBean.id = picInfoBean.id;
            detailsPictureBean.pic_url = picInfoBean.url;

            detailsPictureBeanList.add(detailsPictureBean);
        }

        return detailsPictureBeanList;
    }


    //经纪人信息
    public AgentBean agent;

    public static class AgentBean {
        public String full_name;
        public String four_zero_zero;
        public String haopinglv_after;
        public String head_url;
    }


    //相关附件数据
    public List<EnclosureInfoBean> atta_infos;

    public static class EnclosureInfoBean {
        public long id;
        public String url;
        public String old_name;
    }
}
