/*
 * Copies the two arguments of a BadAssetsListFragment into its fields: "data" into paramJson and
 * "type" into type. It also fetches the SerializationService from ARouter.
 */
package cn.lanmevio.module_house.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BadAssetsListFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BadAssetsListFragment substitute = (BadAssetsListFragment)target;
    // getArguments() must be non-null here. getInt returns 0 when "type" is absent.
    substitute.paramJson = substitute.getArguments().getString("data");
    substitute.type = substitute.getArguments().getInt("type");
  }
}
