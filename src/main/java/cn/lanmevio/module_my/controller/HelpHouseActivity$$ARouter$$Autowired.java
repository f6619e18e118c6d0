/*
 * Fills HelpHouseActivity's type field from the launching intent's "type" int extra, keeping the
 * field's current value when the extra is absent, and looks up the router's serialization service.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HelpHouseActivity$$ARouter$$Autowired  implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HelpHouseActivity substitute = (HelpHouseActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);

  }
}
