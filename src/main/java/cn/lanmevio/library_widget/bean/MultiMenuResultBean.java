package cn.lanmevio.library_widget.bean;

/**
 * 房源筛选菜单（区域 / 价格 / 户型 / 更多 / 排序）的结果，null 的一项表示不筛选。
 */
public class MultiMenuResultBean {

    public LocationMenuResultBean location;
    public PriceMenuResultBean price;
    public HouseTypeMenuResultBean huxing;
    public MoreMenuResultBean more;
    public SortItemBean sort;
}
