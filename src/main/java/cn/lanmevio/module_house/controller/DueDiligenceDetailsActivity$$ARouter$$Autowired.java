/*
 * Copies the intent extras named houseId, data, title and type into the matching fields of a
 * DueDiligenceDetailsActivity when ARouter injects it.
 */
package cn.lanmevio.module_house.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class DueDiligenceDetailsActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DueDiligenceDetailsActivity substitute = (DueDiligenceDetailsActivity)target;
    // A missing long or int extra keeps the field's current value, but a missing string extra sets
    // the field to null.
    substitute.houseId = substitute.getIntent().getLongExtra("houseId", substitute.houseId);
    substitute.dataJson = substitute.getIntent().getStringExtra("data");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
