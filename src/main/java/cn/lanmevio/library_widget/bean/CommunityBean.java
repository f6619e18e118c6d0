/*
 * One page of community rows: page_nums beside list. Each row holds an int id, text fields,
 * house_num and an isShowLike flag.
 */
package cn.lanmevio.library_widget.bean;

import java.util.List;

public class CommunityBean {

    public int page_nums;
    public List<ListBean> list;

    public static class ListBean {
        public int id;
        public String title;
        public String region_name;
        public String cover_url;
        public int house_num;
        public String average_price;

        public boolean isShowLike;
    }
}
