/*
 * ARouter calls inject with the activity as target: it looks up a SerializationService, casts the
 * target, and copies the Intent extras "followId" and "auctionDealId" into the matching public
 * fields, which stay null when an extra is absent.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class AddFollowUpActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        AddFollowUpActivity substitute = (AddFollowUpActivity) target;
        substitute.followId = substitute.getIntent().getStringExtra("followId");
        substitute.auctionDealId = substitute.getIntent().getStringExtra("auctionDealId");
    }
}
