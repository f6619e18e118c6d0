package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.RouterManager;

/**
 * Copies the "keyword" argument into the fragment; onCreate runs this through RouterManager before
 * loadData.
 */
public class SearchBadAssetsListFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterManager.getInstance().navigation(SerializationService.class);
    SearchBadAssetsListFragment substitute = (SearchBadAssetsListFragment)target;
    substitute.keyword = substitute.getArguments().getString("keyword");
  }
}
