package cn.lanmevio.library_widget.bean;

import java.util.List;

/**
 * The bad-asset filter options (/rights/pub-search-app): the type tabs (type_all) and the options
 * of the area, type, price and sort menus.
 */
public class BadAssetsParamBean {
    public List<BadAssetsMultiItemBean> type_all;
    public List<BadAssetsMultiItemBean> region;
    public List<BadAssetsMultiItemBean> type;
    public List<BadAssetsMultiItemBean> price;
    public List<BadAssetsMultiItemBean> sort;
}
