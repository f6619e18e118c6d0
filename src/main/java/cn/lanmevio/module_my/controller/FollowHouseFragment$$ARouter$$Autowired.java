/*
 * Copies the string entries "url", "clearUrl" and "cancelUrl" from a FollowHouseFragment's
 * arguments Bundle into the fields of the same names. The fragment must have arguments set, or
 * getArguments() returns null and these reads throw.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class FollowHouseFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FollowHouseFragment substitute = (FollowHouseFragment)target;
    substitute.url = substitute.getArguments().getString("url");
    substitute.clearUrl = substitute.getArguments().getString("clearUrl");
    substitute.cancelUrl = substitute.getArguments().getString("cancelUrl");
  }
}
