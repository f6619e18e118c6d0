/*
 * Copies the "id" and "parentId" long extras from the launching intent into the activity's houseId
 * and parentId fields. A field keeps its current value when its extra is absent. It also fetches
 * the routing framework's serialization service.
 */
package cn.lanmevio.module_house.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class InternalHouseDetailsActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InternalHouseDetailsActivity substitute = (InternalHouseDetailsActivity)target;
    substitute.houseId = substitute.getIntent().getLongExtra("id", substitute.houseId);
    substitute.parentId = substitute.getIntent().getLongExtra("parentId", substitute.parentId);
  }
}
