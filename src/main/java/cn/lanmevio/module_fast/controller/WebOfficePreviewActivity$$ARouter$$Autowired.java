/*
 * Sets WebOfficePreviewActivity.url from the launching intent's "url" extra when ARouter injects
 * the activity.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class WebOfficePreviewActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebOfficePreviewActivity substitute = (WebOfficePreviewActivity)target;
    // getStringExtra gives null when the intent has no "url" extra.
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
