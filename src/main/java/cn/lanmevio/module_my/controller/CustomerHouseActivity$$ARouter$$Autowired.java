/*
 * Copies the string extras communityIdList and houseList from the launching Intent into the
 * same-named public fields of a CustomerHouseActivity when inject is called. It also looks up
 * ARouter's SerializationService, which no field here uses.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class CustomerHouseActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomerHouseActivity substitute = (CustomerHouseActivity)target;
    // getStringExtra gives null for a missing extra, and initData treats null as empty.
    substitute.communityIdList = substitute.getIntent().getStringExtra("communityIdList");
    substitute.houseList = substitute.getIntent().getStringExtra("houseList");
  }
}
