package cn.lanmevio.library_widget.bean;

import java.util.List;

/**
 * 不良资产筛选参数：type_all 为资产类型。
 */
public class BadAssetsParamBean {
    public List<BadAssetsMultiItemBean> type_all;
}
