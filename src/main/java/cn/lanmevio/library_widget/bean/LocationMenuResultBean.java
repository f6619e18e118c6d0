package cn.lanmevio.library_widget.bean;

import java.util.List;

/**
 * 区域菜单的结果：value 每项为 [区县id, 街道id...]（街道 "0" 为整个区县）。
 */
public class LocationMenuResultBean {

    public String name;
    public List<List<String>> value;
}
