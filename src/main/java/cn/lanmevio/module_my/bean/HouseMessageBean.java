/*
 * Holds one page of house notices: the entries in list plus the int page_nums. It has no logic.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

public class HouseMessageBean {


    public List<ListBean> list;
    public int page_nums;

    public static class ListBean  {

        public String notice_id;
        public long house_id;
        public String send_at;
        public String content;
        public int notice_status;
        public String source_name;
        public String icon_url;
    }
}
