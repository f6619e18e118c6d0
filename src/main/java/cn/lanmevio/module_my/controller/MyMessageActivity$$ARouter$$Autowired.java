/*
 * Copies the optional integer extra "type" from the launching intent into
 * MyMessageActivity.messageType.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class MyMessageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyMessageActivity substitute = (MyMessageActivity)target;
    // The field's current value is the default, so an intent without "type" leaves messageType
    // unchanged.
    substitute.messageType = substitute.getIntent().getIntExtra("type", substitute.messageType);
  }
}
