/*
 * Holds the data for one home payload in three public parts: a list of precision-push asset
 * entries, a list of videos, and one intro video. The nested types only hold fields and have no
 * logic. Prices come as strings, the discount is a double, and the read flag is an int.
 */
package cn.lanmevio.module_fast.bean;

import java.util.List;

public class BadAssetsHomeBean {

    public List<PrecisionPushBean> precision_push;
    public List<VideoBean> video;
    public IntroVideoBean intro_video;

    public static class PrecisionPushBean {
        public int type; //类型
        public double discount; //折扣
        public long id;
        public String market_price; //市场价
        public String discount_price; //折扣价
        public String discount_price_wan;
        public String discount_price_name;
        public String pic_cover_url; //封面图
        public String title, title_all;
        public String id_code; // 标准资产编号
        public String estimated_rate; // 估值
        public String market_price_wan; // 市场价
        public int is_read; // 是否已读
    }

    public static class VideoBean {
        public String name;
        public String description;
        public String img_url;
        public String link_url;
    }

    public static class IntroVideoBean {
        public String title;
        public String img_title;
        public String description;
        public String img_url;
        public String link_url;
    }
}
