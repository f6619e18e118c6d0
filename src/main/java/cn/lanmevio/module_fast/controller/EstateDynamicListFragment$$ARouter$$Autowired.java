/*
 * Fills an EstateDynamicListFragment from its arguments when ARouter injects it. After looking up
 * ARouter's SerializationService, it reads the long id into estateId and the int type into type,
 * so the fragment needs arguments set.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class EstateDynamicListFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EstateDynamicListFragment substitute = (EstateDynamicListFragment)target;
    substitute.estateId = substitute.getArguments().getLong("id");
    substitute.type = substitute.getArguments().getInt("type");
  }
}
