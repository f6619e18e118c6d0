/*
 * When ARouter injects an AuctionDealFollowUpActivity, this looks up ARouter's
 * SerializationService and copies the launching Intent's "id" string extra into the activity's
 * auctionDealId.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class AuctionDealFollowUpActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes the target is an AuctionDealFollowUpActivity; any other object makes it
        // throw ClassCastException.
        AuctionDealFollowUpActivity substitute = (AuctionDealFollowUpActivity) target;
        substitute.auctionDealId = substitute.getIntent().getStringExtra("id");
    }
}
