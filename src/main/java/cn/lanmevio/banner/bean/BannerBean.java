package cn.lanmevio.banner.bean;

/**
 * 首页轮播：image_url 为图片；link_type 1 网页、2 路由、3 视频，android_url 为其地址。
 */
public class BannerBean {

    public int id;
    public String title;
    public String image_url;
    public int link_type;
    public String android_url;
}
