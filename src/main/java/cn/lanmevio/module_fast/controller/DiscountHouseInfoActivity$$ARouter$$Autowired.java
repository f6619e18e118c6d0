/*
 * Fills DiscountHouseInfoActivity's jsonData from the intent's "jsonData" string extra when
 * ARouter injection runs for that activity, after looking up ARouter's SerializationService.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class DiscountHouseInfoActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DiscountHouseInfoActivity substitute = (DiscountHouseInfoActivity)target;
    substitute.jsonData = substitute.getIntent().getStringExtra("jsonData");
  }
}
