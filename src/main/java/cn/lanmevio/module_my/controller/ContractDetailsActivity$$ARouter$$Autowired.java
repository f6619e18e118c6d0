/*
 * Copies the "contractNumber" and "id" string extras of the launching intent into
 * ContractDetailsActivity's fields when ARouter.inject is called on that activity.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ContractDetailsActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContractDetailsActivity substitute = (ContractDetailsActivity)target;
    // An absent extra leaves the field null, since getStringExtra returns null for a missing key.
    substitute.contractNumber = substitute.getIntent().getStringExtra("contractNumber");
    substitute.contractId = substitute.getIntent().getStringExtra("id");
  }
}
