/*
 * ARouter injector for AgentMainActivity. inject fetches the serialization service, then reads the
 * long extra id into agentId. If the extra is absent, the field keeps its current value.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class AgentMainActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AgentMainActivity substitute = (AgentMainActivity)target;
    substitute.agentId = substitute.getIntent().getLongExtra("id", substitute.agentId);
  }
}
