/*
 * Fills the routed search activity's fields when ARouter injects it. It looks up the serialization
 * service, then copies the "hintTitle" string extra from the launching intent into hintTitle,
 * which stays null if the extra is absent.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class IMHouseSearchListActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        IMHouseSearchListActivity substitute = (IMHouseSearchListActivity) target;
        substitute.hintTitle = substitute.getIntent().getStringExtra("hintTitle");
    }
}
