/*
 * Copies the "tab" string extra and the "typeIndex" int extra into MyFollowActivity; a missing tab
 * becomes null, while a missing typeIndex keeps the field's current value.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class MyFollowActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyFollowActivity substitute = (MyFollowActivity)target;
    substitute.tab = substitute.getIntent().getStringExtra("tab");
    substitute.typeIndex = substitute.getIntent().getIntExtra("typeIndex", substitute.typeIndex);
  }
}
