/*
 * When ARouter injects the activity, this copies the intent's "data" string extra into its
 * jsonData field. It also fetches the serialization service from ARouter.
 */
package cn.lanmevio.module_house.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

///TODO 以下代码为自动生成，请勿修改！！！
//////////////////////////////////////////////////////
public class CollateralListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollateralListActivity substitute = (CollateralListActivity) target;
    // getStringExtra returns null when the extra is missing, so jsonData stays null.
    substitute.jsonData = substitute.getIntent().getStringExtra("data");
  }
}
