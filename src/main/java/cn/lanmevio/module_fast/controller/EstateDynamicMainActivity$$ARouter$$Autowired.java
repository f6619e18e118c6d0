/*
 * Copies the "id" long extra from the launching intent into the activity's estateId during ARouter
 * injection, and fetches ARouter's SerializationService into a field.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class EstateDynamicMainActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EstateDynamicMainActivity substitute = (EstateDynamicMainActivity)target;
    // Without an "id" extra, the field keeps its current value.
    substitute.estateId = substitute.getIntent().getLongExtra("id", substitute.estateId);
  }
}
