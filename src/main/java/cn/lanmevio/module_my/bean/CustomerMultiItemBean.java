/*
 * A named group of id strings.
 */
package cn.lanmevio.module_my.bean;

import java.util.List;


public class CustomerMultiItemBean {
    public String name;
    public List<String> idList;
}
