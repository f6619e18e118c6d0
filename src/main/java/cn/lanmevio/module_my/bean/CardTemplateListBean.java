/*
 * A page of card templates with a total count and a page count.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;

public class CardTemplateListBean {

    public int total;
    public int page_nums;
    public List<CardTemplateBean> list;

}
