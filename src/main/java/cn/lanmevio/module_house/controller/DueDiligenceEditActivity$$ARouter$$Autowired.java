/*
 * Copies launch extras from the starting Intent into a DueDiligenceEditActivity's fields when
 * ARouter injection runs. If an extra is absent, parentId, houseId and type keep their current
 * values. hint and title are always overwritten and become null when missing.
 */
package cn.lanmevio.module_house.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class DueDiligenceEditActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DueDiligenceEditActivity substitute = (DueDiligenceEditActivity)target;
    substitute.parentId = substitute.getIntent().getLongExtra("parent_id", substitute.parentId);
    substitute.houseId = substitute.getIntent().getLongExtra("house_id", substitute.houseId);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.hint = substitute.getIntent().getStringExtra("hint");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
