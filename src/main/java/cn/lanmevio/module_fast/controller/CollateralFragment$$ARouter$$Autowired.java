/*
 * Copies the "data" string from CollateralFragment's arguments into its dataJson field, after
 * looking up ARouter's SerializationService.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class CollateralFragment$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CollateralFragment substitute = (CollateralFragment)target;
        substitute.dataJson = substitute.getArguments().getString("data");

    }
}
