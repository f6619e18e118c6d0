/*
 * Fills a BadAssetsListFragment's fields from its arguments bundle. inject first looks up the
 * serialization service, then copies the "data" string into paramJson and the "type" int into
 * listType.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class BadAssetsListFragment$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        BadAssetsListFragment substitute = (BadAssetsListFragment)target;
        substitute.paramJson = substitute.getArguments().getString("data");
        // Bundle.getInt gives 0 when "type" is absent.
        substitute.listType = substitute.getArguments().getInt("type");
    }
}
