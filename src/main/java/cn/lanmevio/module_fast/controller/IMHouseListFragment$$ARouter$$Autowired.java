package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.me0;

public class IMHouseListFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = me0.f().a(SerializationService.class);
    IMHouseListFragment substitute = (IMHouseListFragment)target;
    // Reads hintTitle from the fragment's arguments; getArguments() must not be null, or this call
    // throws.
    substitute.hintTitle = substitute.getArguments().getString("hintTitle");
  }
}
