/*
 * Holds the hot topic list; each entry has an id, title, image, marketing-template flag and
 * marketing URL.
 */
package cn.lanmevio.module_home.bean;

import java.util.List;

/**
 * 首页热门专题：营销模板 (is_marketing_template 1) 打开 marketing_url，其他打开专题页。
 */
public class HotTopicBean {

    public List<ListBean> list;

    public static class ListBean {
        public long id;
        public String title;
        public String image;
        public int is_marketing_template;
        public String marketing_url;
    }
}
