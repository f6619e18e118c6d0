/*
 * One page of new-house project rows: page_nums beside list. Each row holds ids, region ids and
 * names, price and sell-state text, tags and is_follow, followed by the isShowLike, likeName and
 * goneLine fields.
 */
package cn.lanmevio.library_widget.bean;

import java.util.List;

public class NewHouseBean {

    public int page_nums;
    public List<ListBean> list;

    public static class ListBean {
        public int id;
        public String id_code;
        public int region_1;
        public String title;
        public String cover_url;
        public String region_1_name;
        public String region_2_name;
        public String reference_avg_price_app;
        public String sell_state_name;
        public List<String> tags;
        public int is_follow;

        public boolean isShowLike;
        public String likeName;
        public boolean goneLine;
    }
}
