/*
 * Copies the launch extras of a HousePeripheryActivity into its public fields when the router
 * injects it. The "name" extra becomes address. The "lat", "lng" and "index" extras are read with
 * the field's current value as default, so a missing extra leaves that field unchanged.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HousePeripheryActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HousePeripheryActivity substitute = (HousePeripheryActivity)target;
    substitute.address = substitute.getIntent().getStringExtra("name");
    substitute.latitude = substitute.getIntent().getDoubleExtra("lat", substitute.latitude);
    substitute.longitude = substitute.getIntent().getDoubleExtra("lng", substitute.longitude);
    substitute.tabIndex = substitute.getIntent().getIntExtra("index", substitute.tabIndex);
  }
}
