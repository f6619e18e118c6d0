/*
 * Fills the activity's discountHouseId from the launching Intent's "id" string extra when ARouter
 * injects it, after first looking up the SerializationService.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class DiscountHouseDetailsActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DiscountHouseDetailsActivity substitute = (DiscountHouseDetailsActivity)target;
    // Null when the Intent carries no "id" extra.
    substitute.discountHouseId = substitute.getIntent().getStringExtra("id");
  }
}
