package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.mk0;

public class AuctionDealFollowUpActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = mk0.f().a(SerializationService.class);
        AuctionDealFollowUpActivity substitute = (AuctionDealFollowUpActivity) target;
        // getStringExtra returns null when the intent has no "id" extra, so auctionDealId may be
        // null.
        substitute.auctionDealId = substitute.getIntent().getStringExtra("id");
    }
}
