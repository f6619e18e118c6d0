/*
 * Fills a DisposalPriceActivity's area and communityPrice string fields and its communityPriceType
 * int field from the activity's intent extras whenever ARouter injects it.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class DisposalPriceActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DisposalPriceActivity substitute = (DisposalPriceActivity)target;
    substitute.area = substitute.getIntent().getStringExtra("area");
    substitute.communityPrice = substitute.getIntent().getStringExtra("communityPrice");
    // When the int extra is missing, getIntExtra keeps the field's current value, which is 0
    // unless set before injection.
    substitute.communityPriceType = substitute.getIntent().getIntExtra("communityPriceType", substitute.communityPriceType);
  }
}
