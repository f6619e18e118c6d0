/*
 * Fills a HouseMessageListActivity's title field from the intent's "title" string extra, after
 * looking up ARouter's SerializationService; title becomes null when that extra is missing.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HouseMessageListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HouseMessageListActivity substitute = (HouseMessageListActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
