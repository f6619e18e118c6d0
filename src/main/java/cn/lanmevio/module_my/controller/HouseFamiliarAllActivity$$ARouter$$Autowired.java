/*
 * Copies route extras into a HouseFamiliarAllActivity, putting the "title" string into title and
 * the "id" long into houseId, after looking up ARouter's SerializationService.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HouseFamiliarAllActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HouseFamiliarAllActivity substitute = (HouseFamiliarAllActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    // When the intent has no "id" extra, getLongExtra returns the default it is given, so houseId
    // keeps the value it already held.
    substitute.houseId = substitute.getIntent().getLongExtra("id", substitute.houseId);
  }
}
