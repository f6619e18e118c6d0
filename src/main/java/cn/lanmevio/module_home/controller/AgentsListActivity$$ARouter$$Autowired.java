/*
 * Fills an AgentsListActivity's type field from the intent's int extra "type", keeping the field's
 * current value when the extra is absent, and looks up ARouter's SerializationService on each
 * inject call.
 */
package cn.lanmevio.module_home.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class AgentsListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AgentsListActivity substitute = (AgentsListActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
