/*
 * Copies the launching intent's "entryType" int extra into the target LoginPwdActivity's entryType
 * field, keeping the field's current value when the extra is absent.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class LoginPwdActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginPwdActivity substitute = (LoginPwdActivity)target;
    substitute.entryType = substitute.getIntent().getIntExtra("entryType", substitute.entryType);
  }
}
