/*
 * Copies four string extras, "houseName", "vrLink", "agent" and "share", into a HouseVRActivity
 * when the router injects it. getStringExtra returns null for a missing extra, so an absent key
 * sets that field to null. The agent and share values are JSON text that the activity decodes
 * later.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HouseVRActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HouseVRActivity substitute = (HouseVRActivity)target;
    substitute.houseName = substitute.getIntent().getStringExtra("houseName");
    substitute.vrLink = substitute.getIntent().getStringExtra("vrLink");
    substitute.agentJson = substitute.getIntent().getStringExtra("agent");
    substitute.shareJson = substitute.getIntent().getStringExtra("share");
  }
}
