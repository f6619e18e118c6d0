/*
 * Plain holder for the header section of a contract form, grouping document and party identity
 * fields with the chosen images.
 */
package cn.lanmevio.module_my.bean;

import cn.lanmevio.library_photo.bean.ImageItem;

import java.util.List;

public class AddContractTopBean {

    public String addContractNumber;//合同编号
    public List<ImageItem> imageList;//合同图片
    public String addContractEmail;//台账填写邮箱

    public String customerName;//客户姓名
    public String customerId;//客户id

    public String addContractCustomerName;//甲方姓名
    public String addContractCustomerId;//甲方编号
    public String addContractAddress;//甲方地址
}
