/*
 * Fills a SearchAgentsFragment's keyword and type fields from its arguments bundle when ARouter
 * injects the fragment.
 */
package cn.lanmevio.module_home.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class SearchAgentsFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService =  ARouter.getInstance().navigation(SerializationService.class);
    SearchAgentsFragment substitute = (SearchAgentsFragment)target;
    // Reads with no fallback, so a missing "keyword" gives null and a missing "type" gives 0; the
    // arguments bundle must be present.
    substitute.keyword = substitute.getArguments().getString("keyword");
    substitute.type = substitute.getArguments().getInt("type");
  }
}
