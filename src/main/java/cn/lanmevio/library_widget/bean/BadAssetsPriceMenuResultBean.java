package cn.lanmevio.library_widget.bean;

/** What the price menu chose: the tab's new title and the price range's value. */
public class BadAssetsPriceMenuResultBean {
    public String name;
    public int value;
}
