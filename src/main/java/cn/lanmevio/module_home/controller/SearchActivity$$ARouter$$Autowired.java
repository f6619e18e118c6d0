/*
 * Fills a SearchActivity's typeIndex field from its launch intent when ARouter injects the
 * activity, after fetching the SerializationService through ARouter navigation.
 */
package cn.lanmevio.module_home.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService =  ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity)target;
    // The field's current value is the fallback, so an intent without "typeIndex" leaves it
    // unchanged, which is 0 for a fresh activity.
    substitute.typeIndex = substitute.getIntent().getIntExtra("typeIndex", substitute.typeIndex);
  }
}
