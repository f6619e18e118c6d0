/*
 * Shows each house-side share of a deal as one text row, built by the inherited shareRow from the
 * agent, the give type text and the value.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.module_my.bean.AuctionDealDetailsBean;

/** 房源方 shares of the deal. */
public class DealHouseAdapter extends TextRowAdapter<AuctionDealDetailsBean.OtherInfoBean.HouseBean> {
    public DealHouseAdapter(Context context) {
        super(context);
    }

    @Override
    protected String rowText(AuctionDealDetailsBean.OtherInfoBean.HouseBean item) {
        return shareRow(item.agent, item.give_type_text, item.value);
    }
}
