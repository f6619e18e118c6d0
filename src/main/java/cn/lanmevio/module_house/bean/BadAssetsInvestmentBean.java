/*
 * Holds a list of entries, each with text fields, links and int fields such as ctime, thumb_type
 * and id.
 */
package cn.lanmevio.module_house.bean;

import java.util.List;

public class BadAssetsInvestmentBean {

    public List<ListBean> list;

    public static class ListBean{

        public String option;
        public String title;
        public String url;
        public String status;
        public int ctime;
        public int thumb_type;
        public String type;
        public int img;
        public int id;
        public String image;
        public String link;

    }
}
