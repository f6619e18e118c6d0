/*
 * Copies the "title" and "id" Intent extras into AgentMainAskAllActivity's fields when ARouter
 * injects it, after fetching the router's SerializationService.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class AgentMainAskAllActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AgentMainAskAllActivity substitute = (AgentMainAskAllActivity)target;
    substitute.agentTitle = substitute.getIntent().getStringExtra("title");
    // If the "id" extra is missing, the field keeps its current value, which is 0 unless it was
    // set earlier.
    substitute.agentId = substitute.getIntent().getLongExtra("id", substitute.agentId);
  }
}
