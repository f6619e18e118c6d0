/*
 * Holds one page of community pictures with the total and page count.
 */
package cn.lanmevio.module_fast.bean;

import java.util.List;

/**
 * 功能：小区图片实体类
 */
public class CommunityPictureBean {

    //类型总数量
    public int total;
    public int page_nums;
    //图片集合
    public List<DetailsPictureBean> list;
}
