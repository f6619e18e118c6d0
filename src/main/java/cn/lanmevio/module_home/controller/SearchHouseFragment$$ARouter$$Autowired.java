/*
 * Copies the routed "type" argument into SearchHouseFragment.types after looking up ARouter's
 * SerializationService. The value is read as a Serializable and cast unchecked to
 * ArrayList<Integer>.
 */
package cn.lanmevio.module_home.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;

import com.alibaba.android.arouter.launcher.ARouter;

public class SearchHouseFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchHouseFragment substitute = (SearchHouseFragment)target;
    // getArguments() must be non-null. A missing key leaves types null.
    substitute.types = (ArrayList<Integer>)substitute.getArguments().getSerializable("type");
  }
}
