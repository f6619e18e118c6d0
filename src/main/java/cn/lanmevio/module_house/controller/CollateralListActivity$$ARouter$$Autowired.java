package cn.lanmevio.module_house.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.RouterHelper;

///TODO 以下代码为自动生成，请勿修改！！！
//////////////////////////////////////////////////////
public class CollateralListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterHelper.getInstance().navigation(SerializationService.class);
    CollateralListActivity substitute = (CollateralListActivity) target;
    // The caller must put the JSON under key "data". If it is absent, jsonData is null.
    substitute.jsonData = substitute.getIntent().getStringExtra("data");
  }
}
