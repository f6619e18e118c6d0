/*
 * Copies the "data" extra from CollateralListActivity's intent into its dataJson field, after
 * looking up ARouter's SerializationService.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class CollateralListActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CollateralListActivity substitute = (CollateralListActivity)target;
        substitute.dataJson = substitute.getIntent().getStringExtra("data");

    }
}
