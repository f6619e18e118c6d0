/*
 * Copies the "data" and "index" intent extras into the AddContractPicPreviewActivity passed to
 * inject, after looking up the router's SerializationService.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class AddContractPicPreviewActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddContractPicPreviewActivity substitute = (AddContractPicPreviewActivity)target;
    substitute.dataJson = substitute.getIntent().getStringExtra("data");
    // When "index" is absent, the field keeps its current value, so an untouched int stays 0 and
    // the preview opens on the first picture.
    substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
  }
}
