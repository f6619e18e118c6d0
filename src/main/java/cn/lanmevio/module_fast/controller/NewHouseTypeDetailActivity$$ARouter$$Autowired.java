/*
 * Sets houseId from the long intent extra "id" when ARouter injects NewHouseTypeDetailActivity. If
 * the extra is absent, getLongExtra returns the field's current value, which is 0 unless something
 * assigned it earlier.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class NewHouseTypeDetailActivity$$ARouter$$Autowired implements ISyringe
{
  public SerializationService serializationService;

  @Override
  public void inject(Object target)
  {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewHouseTypeDetailActivity t = (NewHouseTypeDetailActivity)target;
    t.houseId = t.getIntent().getLongExtra("id", t.houseId);
  }
}
