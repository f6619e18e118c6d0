/*
 * Holds one house picture that has two possible address fields.
 */
package cn.lanmevio.module_fast.bean;

import android.text.TextUtils;

/**
 * 功能：房屋图片数据
 */
public class HouseDetailsPicsBean {

    public long id;
    public long parent_id;
    public int type;
    public String img_water;
    public String des;
    public String url;
    //显示图片
    public String pic_url;
    public String type_data;

    /**
     * Returns pic_url when it is non-null and non-empty; otherwise it returns url, which may
     * itself be null or empty.
     */
    public String getUrl() {
        if (!TextUtils.isEmpty(pic_url)) return pic_url;
        else return url;
    }
}
