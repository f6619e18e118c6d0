/*
 * Copies the "id" long extra from the launching intent into HouseDetailsActivity.houseId when
 * inject runs, keeping the field's current value if the extra is absent, and first looks up
 * ARouter's SerializationService into a field that inject itself never reads.
 */
package cn.lanmevio.module_fast.controller;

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
