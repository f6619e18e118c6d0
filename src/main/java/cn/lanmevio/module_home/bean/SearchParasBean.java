/*
 * Holds the search page's hot groups, each with a name, icon URL, type code and its labels.
 */
package cn.lanmevio.module_home.bean;

import cn.lanmevio.library_widget.bean.LabelBean;

import java.util.List;

/**
 * 搜索页的热门分组：type 3 小区、5 法拍经理，其他为房源特色。
 */
public class SearchParasBean {

    public List<HotBean> hot;

    public static class HotBean {
        public String name;
        public String icon_url;
        public int type;
        public List<LabelBean> list;
    }
}
