/*
 * One page of bad-asset rows: page_nums beside list. Each row holds a long id, eight string
 * fields, and the isShowLike, likeName and isMore fields.
 */
package cn.lanmevio.library_widget.bean;

import java.util.List;

public class BadAssetsBean {

    public int page_nums;
    public List<ListBean> list;

    public static class ListBean {
        public long id;
        public String id_code;
        public String title;
        public String pic_cover_url;
        public String region_city;
        public String type_name;
        public String state_name;
        public String discount_price_wan;
        public String market_price_wan;

        public boolean isShowLike;
        public String likeName;
        public boolean isMore;
    }
}
