/*
 * Copies the long "id" extra of the HouseDetailsActivity's launching Intent into its houseId
 * field, keeping the field's current value when the extra is missing. It also fetches a
 * SerializationService through ARouter first.
 */
package cn.lanmevio.module_house.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HouseDetailsActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HouseDetailsActivity substitute = (HouseDetailsActivity)target;
    substitute.houseId = substitute.getIntent().getLongExtra("id", substitute.houseId);
  }
}
