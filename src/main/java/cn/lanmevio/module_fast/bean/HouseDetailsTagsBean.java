/*
 * Holds one tag as a numeric id and a display name.
 */
package cn.lanmevio.module_fast.bean;

/**
 * 功能：不良房屋标签
 */
public class HouseDetailsTagsBean {

    public long tag_id;
    public String tag_name;
}
