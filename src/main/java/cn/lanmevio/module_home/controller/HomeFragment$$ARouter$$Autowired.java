/*
 * Fills the home fragment's route-injected field from its arguments bundle when ARouter injection
 * runs, and also looks up the serialization service.
 */
package cn.lanmevio.module_home.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HomeFragment$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        HomeFragment substitute = (HomeFragment)target;
        // A missing isFirst key reads as false, because that is Bundle.getBoolean's default.
        substitute.firstLaunch = substitute.getArguments().getBoolean("isFirst");
    }
}
