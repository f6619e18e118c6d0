/*
 * Copies the route's "id" long extra into HouseLoanActivity.houseId when ARouter injects that
 * activity. If the intent lacks the extra, the field's current value is passed as the default, so
 * it stays unchanged.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HouseLoanActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HouseLoanActivity substitute = (HouseLoanActivity)target;
    substitute.houseId = substitute.getIntent().getLongExtra("id", substitute.houseId);
  }
}
