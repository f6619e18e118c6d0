/*
 * Plain data holder for one share: title, description, link URL, image URL, and a flag that makes
 * ShareView try a watermarked image first.
 */
package cn.lanmevio.common.view.share.model;

public class ShareContentBean {

    /**
     * 是否显示水印
     */
    public boolean isWatermark;
    /**
     * 标题
     */
    public String title;
    /**
     * 分享内容描述
     */
    public String description;
    /**
     * 分享url地址
     */
    public String shareUrl;
    /**
     * 分享图片url
     */
    public String shareImg;

}
