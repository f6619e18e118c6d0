package cn.lanmevio.library_widget.bean;

/** The filters of the bad-asset list; a null member filters nothing. */
public class BadAssetsMenuResultBean {
    public BadAssetsChildMenuResultBean location;
    public BadAssetsChildMenuResultBean type;
    public BadAssetsPriceMenuResultBean price;
    public BadAssetsMultiItemBean sort;
}
