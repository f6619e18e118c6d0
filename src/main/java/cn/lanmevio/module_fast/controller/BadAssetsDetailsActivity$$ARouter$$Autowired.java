/*
 * Copies the launch Intent's "id_code" string and "id" long extras into the matching fields of the
 * details screen when ARouter injects it. A missing "id" leaves that field's current value.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class BadAssetsDetailsActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BadAssetsDetailsActivity substitute = (BadAssetsDetailsActivity) target;
    substitute.idCode = substitute.getIntent().getStringExtra("id_code");
    substitute.id = substitute.getIntent().getLongExtra("id", substitute.id);
  }
}
