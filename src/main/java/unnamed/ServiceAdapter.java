/*
 * Turns each service share of a deal into a row's text by passing its agent, give-type text and
 * value to the inherited shareRow.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.module_my.bean.AuctionDealDetailsBean;

/** 自定义服务 shares of the deal. */
public class ServiceAdapter extends TextRowAdapter<AuctionDealDetailsBean.OtherInfoBean.ServiceBean> {
    public ServiceAdapter(Context context) {
        super(context);
    }

    @Override
    protected String rowText(AuctionDealDetailsBean.OtherInfoBean.ServiceBean item) {
        return shareRow(item.agent, item.give_type_text, item.value);
    }
}
