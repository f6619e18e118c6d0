/*
 * Fills the injectable fields of IMHouseListFragment: looks up ARouter's SerializationService,
 * then copies the "hintTitle" string from the fragment's arguments bundle into hintTitle.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class IMHouseListFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IMHouseListFragment substitute = (IMHouseListFragment)target;
    // The fragment must carry an arguments bundle before inject runs, since getArguments() is
    // dereferenced directly.
    substitute.hintTitle = substitute.getArguments().getString("hintTitle");
  }
}
