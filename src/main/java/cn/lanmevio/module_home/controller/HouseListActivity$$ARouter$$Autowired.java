/*
 * Copies the launching Intent's extras onto a HouseListActivity field by field, after looking up
 * ARouter's SerializationService. The int fields keep their current values when an extra is
 * absent, while the two strings and the type list become null.
 */
package cn.lanmevio.module_home.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HouseListActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HouseListActivity substitute = (HouseListActivity)target;
    substitute.communityId = substitute.getIntent().getIntExtra("communityId", substitute.communityId);
    // The "type" extra is read as a Serializable and cast unchecked to an ArrayList of Integer, so
    // the caller must have put exactly such a list.
    substitute.types = (java.util.ArrayList<java.lang.Integer>)substitute.getIntent().getSerializableExtra("type");
    substitute.area = substitute.getIntent().getStringExtra("area");
    substitute.condition = substitute.getIntent().getStringExtra("condition");
    substitute.feature = substitute.getIntent().getIntExtra("feature", substitute.feature);
    substitute.sort = substitute.getIntent().getIntExtra("sort", substitute.sort);
    substitute.stage = substitute.getIntent().getIntExtra("stage", substitute.stage);
  }
}
