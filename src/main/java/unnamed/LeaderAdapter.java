/*
 * Rows listing a deal's leader shares; each row's text comes from shareRow with the agent,
 * give_type_text and value.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.module_my.bean.AuctionDealDetailsBean;

/** 负责人 shares of the deal. */
public class LeaderAdapter extends TextRowAdapter<AuctionDealDetailsBean.OtherInfoBean.LeaderBean> {
    public LeaderAdapter(Context context) {
        super(context);
    }

    @Override
    protected String rowText(AuctionDealDetailsBean.OtherInfoBean.LeaderBean item) {
        return shareRow(item.agent, item.give_type_text, item.value);
    }
}
