/*
 * Reads the "id" long extra from the launching intent into NewHoseTypeListActivity.id when ARouter
 * injection runs, and looks up the SerializationService.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class NewHoseTypeListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewHoseTypeListActivity substitute = (NewHoseTypeListActivity)target;
    // The field's current value is the default, so a missing extra leaves id as it was.
    substitute.id = substitute.getIntent().getLongExtra("id", substitute.id);
  }
}
