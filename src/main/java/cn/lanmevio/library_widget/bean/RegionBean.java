package cn.lanmevio.library_widget.bean;

/**
 * 区域（MultiConditionBean.region_1）。HelpHouseActivity adds an entry of its own with id
 * "stillMore" for the 更多区域 cell.
 */
public class RegionBean {

    public String id;
    public String name;
}
