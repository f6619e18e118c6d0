package cn.lanmevio.library_widget.bean;

import java.util.List;

/**
 * 区域（区县），childs 为其街道。All three state fields are reset by
 * MultiConditionBean.clearMenuChecked.
 */
public class LocationDistrictBean {

    public String id;
    public String name;

    //街道
    public List<LocationStreetBean> childs;

    //是否选中
    public boolean isChecked;
    //被选中的街道数量
    public int selectNum;
}
