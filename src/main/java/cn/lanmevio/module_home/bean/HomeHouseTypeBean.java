/*
 * Holds a tab title and its list of integer type codes.
 */
package cn.lanmevio.module_home.bean;

import java.util.ArrayList;

/**
 * 首页房源分类标签：name 为标题，type 为该页房源的类型。
 */
public class HomeHouseTypeBean {

    public String name;
    public ArrayList<Integer> type;
}
