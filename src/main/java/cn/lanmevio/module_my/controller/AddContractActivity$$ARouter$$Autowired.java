/*
 * Runs when AddContractActivity calls ARouter.getInstance().inject(this): inject casts the target,
 * looks up the serialization service, and reads the string extras keyed "customerId" and
 * "customerName" into the activity's public fields. A missing extra leaves that field null.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies intent extras into the activity's fields when ARouter injects it.
 */
public class AddContractActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddContractActivity substitute = (AddContractActivity)target;
    substitute.customerId = substitute.getIntent().getStringExtra("customerId");
    substitute.customerName = substitute.getIntent().getStringExtra("customerName");
  }
}
