/*
 * Copies the launching Intent's extras onto a HotTopicsActivity, the "id" extra into topicId and
 * "title" into title, after looking up ARouter's SerializationService.
 */
package cn.lanmevio.module_home.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HotTopicsActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HotTopicsActivity substitute = (HotTopicsActivity)target;
    // A missing "id" extra leaves topicId at its current value, 0 unless set earlier; a missing
    // "title" gives null.
    substitute.topicId = substitute.getIntent().getLongExtra("id", substitute.topicId);
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
