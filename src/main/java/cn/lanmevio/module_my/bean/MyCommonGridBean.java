/*
 * Plain holder for a grid entry's title and icon key.
 */
package cn.lanmevio.module_my.bean;

public class MyCommonGridBean {

    public String title;
    public String icon;//可能存有不同图片标示，比如：wdzj（我的足迹）
}
