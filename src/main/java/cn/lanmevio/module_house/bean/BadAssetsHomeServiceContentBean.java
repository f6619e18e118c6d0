/*
 * Pairs a text with an int image value for one entry.
 */
package cn.lanmevio.module_house.bean;

public class BadAssetsHomeServiceContentBean {
    public String content;
    public int centerImage;
}
