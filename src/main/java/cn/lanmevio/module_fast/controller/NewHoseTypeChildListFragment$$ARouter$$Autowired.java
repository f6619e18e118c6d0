/*
 * Fills the routed house-type fragment's fields when ARouter injects it. typeId comes from the
 * "id" long argument, which Bundle.getLong turns into 0 when missing, and roomName comes from the
 * "room" string argument.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class NewHoseTypeChildListFragment$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        NewHoseTypeChildListFragment substitute = (NewHoseTypeChildListFragment) target;
        substitute.typeId = substitute.getArguments().getLong("id");
        substitute.roomName = substitute.getArguments().getString("room");
    }
}
