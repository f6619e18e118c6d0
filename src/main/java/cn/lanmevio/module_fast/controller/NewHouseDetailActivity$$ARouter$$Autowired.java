/*
 * Copies the launch intent's extras into a NewHouseDetailActivity when
 * ARouter.getInstance().inject is called on it. id and region1 keep their current field values if
 * their extra is absent, and id_code becomes null.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 依赖注入
 */
public class NewHouseDetailActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is any other type.
    NewHouseDetailActivity substitute = (NewHouseDetailActivity)target;
    substitute.id = substitute.getIntent().getLongExtra("id", substitute.id);
    substitute.id_code = substitute.getIntent().getStringExtra("id_code");
    substitute.region1 = substitute.getIntent().getIntExtra("region1", substitute.region1);
  }
}
