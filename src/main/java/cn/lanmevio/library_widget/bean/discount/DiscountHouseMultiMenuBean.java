package cn.lanmevio.library_widget.bean.discount;

/**
 * Filter options of the discount-house list (/host-house/app-options). Its fields belong to the
 * discount-house area; here it only lets HouseApiService name it.
 */
public class DiscountHouseMultiMenuBean {
}
