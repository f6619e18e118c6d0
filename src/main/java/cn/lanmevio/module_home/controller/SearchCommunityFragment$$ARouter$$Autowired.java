/*
 * Copies routed arguments into a SearchCommunityFragment. inject first looks up ARouter's
 * SerializationService, then reads the "keyword" string from the fragment's arguments Bundle.
 */
package cn.lanmevio.module_home.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class SearchCommunityFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchCommunityFragment substitute = (SearchCommunityFragment)target;
    // getArguments() must be non-null here. A missing key leaves keyword null.
    substitute.keyword = substitute.getArguments().getString("keyword");
  }
}
