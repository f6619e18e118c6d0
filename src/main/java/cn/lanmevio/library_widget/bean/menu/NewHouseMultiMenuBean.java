package cn.lanmevio.library_widget.bean.menu;

/**
 * Filter options of the new-house list. Its fields belong to the new-house area; here it only lets
 * HouseApiService name it.
 */
public class NewHouseMultiMenuBean {
}
