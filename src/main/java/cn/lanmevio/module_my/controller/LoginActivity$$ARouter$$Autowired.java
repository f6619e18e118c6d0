/*
 * Injects LoginActivity for ARouter: inject looks up the SerializationService, then copies the
 * "type" and "entryType" int extras from the activity's intent into its fields.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity)target;
    // If an extra is missing, the field's current value is used as the default, so the field keeps
    // its value.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.entryType = substitute.getIntent().getIntExtra("entryType", substitute.entryType);
  }
}
