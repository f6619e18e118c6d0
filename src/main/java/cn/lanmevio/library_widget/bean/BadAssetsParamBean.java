package cn.lanmevio.library_widget.bean;

import java.util.List;

/**
 * 不良资产筛选参数 (/rights/pub-search-app): type_all 为资产类型 (the type tabs), and the options
 * of the area, type, price and sort menus.
 */
public class BadAssetsParamBean {
    public List<BadAssetsMultiItemBean> type_all;
    public List<BadAssetsMultiItemBean> region;
    public List<BadAssetsMultiItemBean> type;
    public List<BadAssetsMultiItemBean> price;
    public List<BadAssetsMultiItemBean> sort;
}
