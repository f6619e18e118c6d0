package cn.lanmevio.library_widget.bean;

/**
 * 不良资产筛选项: one option of the bad-asset filters (a type tab, an area, a price range or a
 * sort), its label and the value the list request sends.
 */
public class BadAssetsMultiItemBean {
    public String label;
    public int value;
    public String name;
    public int val;
    public boolean isChecked;
}
