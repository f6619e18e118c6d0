/*
 * When ARouter injects an UpdateFollowUpActivity, copies its followId, customerId and type intent
 * extras into the matching fields, each falling back to the field's current value when the extra
 * is absent.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class UpdateFollowUpActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpdateFollowUpActivity substitute = (UpdateFollowUpActivity)target;
    substitute.followId = substitute.getIntent().getLongExtra("followId", substitute.followId);
    substitute.customerId = substitute.getIntent().getLongExtra("customerId", substitute.customerId);
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
