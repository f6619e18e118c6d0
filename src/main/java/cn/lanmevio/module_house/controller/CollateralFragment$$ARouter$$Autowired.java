/*
 * Sets CollateralFragment.paramJson from the fragment's "data" argument and fetches ARouter's
 * SerializationService. getArguments() must be non-null.
 */
package cn.lanmevio.module_house.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CollateralFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollateralFragment substitute = (CollateralFragment)target;
    substitute.paramJson = substitute.getArguments().getString("data");
  }
}
