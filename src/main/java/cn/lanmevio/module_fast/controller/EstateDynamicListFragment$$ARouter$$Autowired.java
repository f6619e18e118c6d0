package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.me0;

public class EstateDynamicListFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = me0.f().a(SerializationService.class);
    EstateDynamicListFragment substitute = (EstateDynamicListFragment)target;
    // getArguments() must be non-null here; a missing key gives 0 for estateId and type.
    substitute.estateId = substitute.getArguments().getLong("id");
    substitute.type = substitute.getArguments().getInt("type");
  }
}
