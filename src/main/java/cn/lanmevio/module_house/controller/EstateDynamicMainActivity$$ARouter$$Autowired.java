/*
 * Copies intent extras into the routed fields of EstateDynamicMainActivity when ARouter injects
 * that activity.
 */
package cn.lanmevio.module_house.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class EstateDynamicMainActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EstateDynamicMainActivity substitute = (EstateDynamicMainActivity)target;
    // A missing "id" extra keeps the field's current value, which is 0 on a fresh activity.
    substitute.estateId = substitute.getIntent().getLongExtra("id", substitute.estateId);
  }
}
