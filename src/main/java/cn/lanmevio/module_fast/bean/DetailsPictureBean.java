/*
 * Holds one picture's fields plus two position fields. The conversion in BadAssetsDetailsBean
 * fills only id and pic_url and leaves the rest at defaults.
 */
package cn.lanmevio.module_fast.bean;

import java.util.List;

/**
 * 功能：小区图片数据
 */
public class DetailsPictureBean {

    public long id;
    public String title;
    public String pic_url;
    public String rank;
    public long type_id;
    public int type;
    public long pic_id;
    public String pic_attr_title;
    public List<String> pic_attr_id;

    //选中图片的位置
    public int currentNum;
    //图片总量
    public int totalNum;

}
