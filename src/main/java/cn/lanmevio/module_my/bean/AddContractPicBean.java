/*
 * Image record with two address fields; getUrl prefers pic_url and falls back to url when pic_url
 * is null or empty.
 */
package cn.lanmevio.module_my.bean;

import android.text.TextUtils;

public class AddContractPicBean {
    public String pic_url;
    public String url;
    public long id;
    public String des;
    public String type_data;
    public String img_water;
    public int type;
    public long parent_id;

    public String getUrl() {
        if (!TextUtils.isEmpty(pic_url)) return pic_url;
        return url;
    }

}
