package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.me0;

public class EstateDynamicMainActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = me0.f().a(SerializationService.class);
    EstateDynamicMainActivity substitute = (EstateDynamicMainActivity)target;
    // Keeps the current estateId when the intent has no "id" extra. The key must match
    // @Autowired(name = "id").
    substitute.estateId = substitute.getIntent().getLongExtra("id", substitute.estateId);
  }
}
