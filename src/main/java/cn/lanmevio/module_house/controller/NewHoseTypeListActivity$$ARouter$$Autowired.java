/*
 * Sets NewHoseTypeListActivity.hoseTypeId from the launching Intent's "id" long extra during
 * ARouter injection; when the extra is missing the field keeps the value it already holds, 0 for a
 * new activity.
 */
package cn.lanmevio.module_house.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class NewHoseTypeListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewHoseTypeListActivity substitute = (NewHoseTypeListActivity)target;
    substitute.hoseTypeId = substitute.getIntent().getLongExtra("id", substitute.hoseTypeId);
  }
}
