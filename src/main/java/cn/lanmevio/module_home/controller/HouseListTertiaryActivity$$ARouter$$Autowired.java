/*
 * Copies route extras from the launching Intent into a HouseListTertiaryActivity's fields when
 * ARouter injects it. Each integer extra falls back to the field's current value when the extra is
 * absent.
 */
package cn.lanmevio.module_home.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HouseListTertiaryActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HouseListTertiaryActivity substitute = (HouseListTertiaryActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.communityId = substitute.getIntent().getIntExtra("communityId", substitute.communityId);
    // condition has no fallback, so a missing extra sets it to null.
    substitute.condition = substitute.getIntent().getStringExtra("condition");
    substitute.feature = substitute.getIntent().getIntExtra("feature", substitute.feature);
  }
}
