/*
 * Reads two route extras into HouseMoreActivity during ARouter injection: "type" goes into
 * listType as an int, and "id" goes into sourceId as a long. Each falls back to the field's
 * current value when the intent lacks that extra.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HouseMoreActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HouseMoreActivity substitute = (HouseMoreActivity)target;
    substitute.listType = substitute.getIntent().getIntExtra("type", substitute.listType);
    substitute.sourceId = substitute.getIntent().getLongExtra("id", substitute.sourceId);
  }
}
