/*
 * Shows each commission payment as one text row: date, method text, amount and remark, separated
 * by two spaces.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.module_my.bean.AuctionDealDetailsBean;

/** 回款: date, method, amount, remark. */
public class CommissionAdapter extends TextRowAdapter<AuctionDealDetailsBean.OtherInfoBean.CommissionsBean> {
    public CommissionAdapter(Context context) {
        super(context);
    }

    @Override
    protected String rowText(AuctionDealDetailsBean.OtherInfoBean.CommissionsBean item) {
        return item.date + "  " + item.method_text + "  " + item.money + "  " + item.remark;
    }
}
