/*
 * Copies communityId and feature from the fragment's arguments Bundle when ARouter injects it.
 * There is no fallback to the current field value: a missing key reads as 0.
 */
package cn.lanmevio.module_home.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HouseListTertiaryFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HouseListTertiaryFragment substitute = (HouseListTertiaryFragment)target;
    substitute.communityId = substitute.getArguments().getInt("communityId");
    substitute.feature = substitute.getArguments().getInt("feature");
  }
}
