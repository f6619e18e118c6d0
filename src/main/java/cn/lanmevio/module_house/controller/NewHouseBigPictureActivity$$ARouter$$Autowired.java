/*
 * Fills NewHouseBigPictureActivity's titleData, listData, index and phone from the launching
 * Intent's extras of the same names during ARouter injection. Missing string extras become null,
 * while a missing "index" leaves the field unchanged, 0 on a fresh activity.
 */
package cn.lanmevio.module_house.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class NewHouseBigPictureActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewHouseBigPictureActivity substitute = (NewHouseBigPictureActivity)target;
    substitute.titleData = substitute.getIntent().getStringExtra("titleData");
    substitute.listData = substitute.getIntent().getStringExtra("listData");
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
    substitute.phone = substitute.getIntent().getStringExtra("phone");
  }
}
