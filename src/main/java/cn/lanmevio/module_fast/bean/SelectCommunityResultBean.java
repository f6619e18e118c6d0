/*
 * Carries a list of SelectCommunityBean entries with the total count and number of pages.
 */
package cn.lanmevio.module_fast.bean;

import java.util.List;

public class SelectCommunityResultBean {
    public int total;
    public int page_nums;
    public List<SelectCommunityBean> list;
}
