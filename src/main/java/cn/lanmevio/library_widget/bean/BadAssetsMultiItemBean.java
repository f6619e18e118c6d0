package cn.lanmevio.library_widget.bean;

/**
 * 不良资产筛选项。
 */
public class BadAssetsMultiItemBean {
    public String name;
    public int val;
    public boolean isChecked;
}
