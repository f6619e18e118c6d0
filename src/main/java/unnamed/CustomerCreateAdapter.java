/*
 * Lists the customer creators' shares of a deal, one text row each. shareRow builds each row from
 * the agent, the give-type text and the value.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.module_my.bean.AuctionDealDetailsBean;

/** 客户创建人 shares of the deal. */
public class CustomerCreateAdapter extends TextRowAdapter<AuctionDealDetailsBean.OtherInfoBean.CustomerCreate> {
    public CustomerCreateAdapter(Context context) {
        super(context);
    }

    @Override
    protected String rowText(AuctionDealDetailsBean.OtherInfoBean.CustomerCreate item) {
        return shareRow(item.agent, item.give_type_text, item.value);
    }
}
