/*
 * Fills a CommunityDetailsActivity's route fields: it fetches the serialization service through
 * ARouter, then reads the "id" and "house_id" long extras into communityId and houseId, keeping
 * each field's current value when its extra is absent.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class CommunityDetailsActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommunityDetailsActivity substitute = (CommunityDetailsActivity)target;
    substitute.communityId = substitute.getIntent().getLongExtra("id", substitute.communityId);
    substitute.houseId = substitute.getIntent().getLongExtra("house_id", substitute.houseId);
  }
}
