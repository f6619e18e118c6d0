/*
 * Maps HouseBean.ListBean fields onto the shared card: cover_url as picture, getRegionTitle as
 * title, the formatted begin_price as price, and isMore for the more card; click handling is left
 * to subclasses.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.PriceUtils;
import cn.lanmevio.library_widget.bean.HouseBean;

import java.util.List;

/**
 * House cards: the district and title, the starting price.
 */
abstract class HomeHouseCardAdapter extends HomeCardAdapter<HouseBean.ListBean> {

    HomeHouseCardAdapter(Context context, List<HouseBean.ListBean> items) {
        super(context, items);
    }

    @Override
    protected boolean isMore(HouseBean.ListBean item) {
        return item.isMore;
    }

    @Override
    protected String imageOf(HouseBean.ListBean item) {
        return item.cover_url;
    }

    @Override
    protected String titleOf(HouseBean.ListBean item) {
        return item.getRegionTitle();
    }

    @Override
    protected String priceOf(HouseBean.ListBean item) {
        // If priceFormat turns begin_price into "120", the card reads 起拍价120万.
        return "起拍价" + PriceUtils.priceFormat(item.begin_price) + "万";
    }
}
