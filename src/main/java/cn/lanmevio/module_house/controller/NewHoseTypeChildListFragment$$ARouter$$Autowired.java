/*
 * Copies the "id" and "room" values from the fragment's arguments Bundle into hoseTypeId and
 * roomType when ARouter injects a NewHoseTypeChildListFragment.
 */
package cn.lanmevio.module_house.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class NewHoseTypeChildListFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewHoseTypeChildListFragment substitute = (NewHoseTypeChildListFragment)target;
    // Needs arguments set on the fragment; a missing "id" reads as 0 and a missing "room" as null.
    substitute.hoseTypeId = substitute.getArguments().getLong("id");
    substitute.roomType = substitute.getArguments().getString("room");
  }
}
