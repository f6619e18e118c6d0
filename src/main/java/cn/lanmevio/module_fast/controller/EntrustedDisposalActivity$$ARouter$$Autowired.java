/*
 * Copies launch values into an EntrustedDisposalActivity when ARouter injects it. It first looks
 * up ARouter's SerializationService, then reads the int extra comeRoute from the activity's
 * intent, keeping the field's current value when the extra is absent.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class EntrustedDisposalActivity$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EntrustedDisposalActivity substitute = (EntrustedDisposalActivity)target;
    substitute.comeRoute = substitute.getIntent().getIntExtra("comeRoute", substitute.comeRoute);
  }
}
