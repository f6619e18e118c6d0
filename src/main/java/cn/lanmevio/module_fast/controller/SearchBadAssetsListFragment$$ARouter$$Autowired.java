/*
 * Sets the fragment's keyword from its argument bundle when ARouter injects it. The cast means
 * inject only accepts a SearchBadAssetsListFragment; any other target throws ClassCastException.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the "keyword" argument into the fragment; onCreate runs this through ARouter before
 * lazyLoad.
 */
public class SearchBadAssetsListFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchBadAssetsListFragment substitute = (SearchBadAssetsListFragment)target;
    // Bundle.getString gives null when no "keyword" entry was passed, and keyword then stays null.
    substitute.keyword = substitute.getArguments().getString("keyword");
  }
}
