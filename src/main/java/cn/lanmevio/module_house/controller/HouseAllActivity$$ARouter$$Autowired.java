/*
 * Copies intent extras into HouseAllActivity's routed fields during ARouter injection.
 */
package cn.lanmevio.module_house.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;

import com.alibaba.android.arouter.launcher.ARouter;

public class HouseAllActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HouseAllActivity substitute = (HouseAllActivity)target;
    // A missing "title" extra leaves pageTitle null.
    substitute.pageTitle = substitute.getIntent().getStringExtra("title");
    // A missing "id" extra keeps the current value of sourceId.
    substitute.sourceId = substitute.getIntent().getLongExtra("id", substitute.sourceId);
    // A missing "state" extra leaves stateFilter null, and that null is passed on to every list
    // request.
    substitute.stateFilter = (ArrayList<Integer>)substitute.getIntent().getSerializableExtra("state");
  }
}
