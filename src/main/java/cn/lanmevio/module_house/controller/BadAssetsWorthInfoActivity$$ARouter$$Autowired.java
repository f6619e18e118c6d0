/*
 * Sets BadAssetsWorthInfoActivity.htmlContent from the launching Intent's "data" string extra,
 * which is null when the extra is absent. It also fetches ARouter's SerializationService.
 */
package cn.lanmevio.module_house.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BadAssetsWorthInfoActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BadAssetsWorthInfoActivity substitute = (BadAssetsWorthInfoActivity)target;
    substitute.htmlContent = substitute.getIntent().getStringExtra("data");
  }
}
