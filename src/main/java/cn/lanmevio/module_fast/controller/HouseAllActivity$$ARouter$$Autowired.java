/*
 * Reads the title, id and state extras from the launching intent into HouseAllActivity during
 * ARouter injection, and fetches ARouter's SerializationService.
 */
package cn.lanmevio.module_fast.controller;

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
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.houseId = substitute.getIntent().getLongExtra("id", substitute.houseId);
    // The state list arrives as a Serializable and is cast to ArrayList. Without the extras,
    // stateList and title are null, while houseId keeps its value.
    substitute.stateList = (ArrayList<java.lang.Integer>)substitute.getIntent().getSerializableExtra("state");
  }
}
