/*
 * Reads the int "tabIndex" from a HouseMessageFragment's arguments into its tabIndex field, after
 * looking up ARouter's SerializationService; Bundle.getInt gives 0 when the key is absent.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HouseMessageFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HouseMessageFragment substitute = (HouseMessageFragment)target;
    substitute.tabIndex = substitute.getArguments().getInt("tabIndex");
  }
}
