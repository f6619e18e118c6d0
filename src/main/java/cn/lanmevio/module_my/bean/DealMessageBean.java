/*
 * A paged list of deal notices. Each row has a notice id, source code and name, send time,
 * content, icon, status and a long rel_id.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;


public class DealMessageBean {


    public int total;
    public int page_nums;
    public List<ListBean> list;

    public static class ListBean {

        public String notice_id;
        public int source;
        public String source_name;
        public String send_at;
        public String content;
        public String icon;
        public int notice_status;
        public long rel_id;
    }
}
