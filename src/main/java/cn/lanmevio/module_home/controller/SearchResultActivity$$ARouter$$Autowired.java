/*
 * Fills SearchResultActivity's routed fields from its launching Intent after looking up ARouter's
 * SerializationService. Strings come from getStringExtra and are null when the extra is absent.
 */
package cn.lanmevio.module_home.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class SearchResultActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchResultActivity substitute = (SearchResultActivity)target;
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
    substitute.title = substitute.getIntent().getStringExtra("title");
    // Each int passes its field's current value as the default, so a missing extra keeps 0 unless
    // the field was set earlier.
    substitute.districtId = substitute.getIntent().getIntExtra("districtId", substitute.districtId);
    substitute.streetId = substitute.getIntent().getIntExtra("streetId", substitute.streetId);
    substitute.feature = substitute.getIntent().getIntExtra("feature", substitute.feature);
    substitute.typeIndex = substitute.getIntent().getIntExtra("typeIndex", substitute.typeIndex);
  }
}
