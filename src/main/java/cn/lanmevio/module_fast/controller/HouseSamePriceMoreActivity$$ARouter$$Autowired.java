/*
 * Fills houseId of a HouseSamePriceMoreActivity from the long extra "id" when the router injects
 * it. A missing extra keeps the field's current value. The fetched SerializationService is not
 * used any further here.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HouseSamePriceMoreActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HouseSamePriceMoreActivity substitute = (HouseSamePriceMoreActivity)target;
    substitute.houseId = substitute.getIntent().getLongExtra("id", substitute.houseId);
  }
}
