package cn.lanmevio.module_fast.bean;

/**
 * 功能：房屋大图图片分类标签数据
 */
public class HouseBigPictureTabBean {

    //名称
    public String name;
    //类型
    public int type;
    //图片总数量
    public int num;
    //选中下标
    public int index;
}
