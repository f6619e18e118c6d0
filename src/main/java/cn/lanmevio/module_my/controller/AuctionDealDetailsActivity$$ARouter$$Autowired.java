/*
 * Fills an AuctionDealDetailsActivity's auctionDealId and pageTitle from the "id" and "title"
 * intent extras, after looking up the router's SerializationService.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class AuctionDealDetailsActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AuctionDealDetailsActivity substitute = (AuctionDealDetailsActivity)target;
    // An absent string extra becomes null, and the activity passes it on to the title and the
    // detail request.
    substitute.auctionDealId = substitute.getIntent().getStringExtra("id");
    substitute.pageTitle = substitute.getIntent().getStringExtra("title");
  }
}
