/*
 * Builds a shared static list of eight menu beans, each with an icon, a label, a tag icon and a
 * flag that is true only for 法拍豪宅 and 特价新房. Callers run init before reading getTitleList.
 */
package unnamed;

import cn.lanmevio.module_home.R;
import cn.lanmevio.module_home.bean.HomeHouseTitleListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The eight menu tiles of the home tab, in the order HomeFragment's click switch reads them.
 */
public final class HomeMenuData {
    private static final List<HomeHouseTitleListBean> TITLES = new ArrayList<>();

    private HomeMenuData() {
    }

    public static void init() {
        // Returns at once when the list is already filled, so repeated init calls never add a
        // second set of eight.
        if (!TITLES.isEmpty()) return;
        TITLES.add(new HomeHouseTitleListBean(R.mipmap.home_ic_menu_house, "法拍房产", R.mipmap.home_ic_menu_tag, false));
        TITLES.add(new HomeHouseTitleListBean(R.mipmap.home_ic_menu_residence, "住宅公寓", R.mipmap.home_ic_menu_tag, false));
        TITLES.add(new HomeHouseTitleListBean(R.mipmap.home_ic_menu_mansion, "法拍豪宅", R.mipmap.home_ic_menu_tag, true));
        TITLES.add(new HomeHouseTitleListBean(R.mipmap.home_ic_menu_map, "地图找房", R.mipmap.home_ic_menu_tag, false));
        TITLES.add(new HomeHouseTitleListBean(R.mipmap.home_ic_menu_sell_off, "变卖房源", R.mipmap.home_ic_menu_tag, false));
        TITLES.add(new HomeHouseTitleListBean(R.mipmap.home_ic_menu_new_house, "特价新房", R.mipmap.home_ic_menu_tag, true));
        TITLES.add(new HomeHouseTitleListBean(R.mipmap.home_ic_menu_assets, "不良资产包", R.mipmap.home_ic_menu_tag, false));
        TITLES.add(new HomeHouseTitleListBean(R.mipmap.home_ic_menu_service, "为您服务", R.mipmap.home_ic_menu_tag, false));
    }

    public static List<HomeHouseTitleListBean> getTitleList() {
        // Returns the shared list itself, empty if init has not run; a change made through it
        // changes it for every caller.
        return TITLES;
    }
}
