/*
 * Copies the extras of the launching Intent into the matching fields of a HouseBigPictureActivity
 * when the router injects it. The extra keys and field names differ for three of the values:
 * "data", "agent" and "share".
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class HouseBigPictureActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The serialization service is looked up on every injection. None of the fields assigned
        // below read it, since all of them are plain strings or an int.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        HouseBigPictureActivity substitute = (HouseBigPictureActivity)target;
        substitute.houseName = substitute.getIntent().getStringExtra("houseName");
        // The activity's current value is the default, so a missing "index" extra leaves the field
        // at its declared default of 0 rather than overwriting it.
        substitute.index = substitute.getIntent().getIntExtra("index", substitute.index);
        substitute.dataJson = substitute.getIntent().getStringExtra("data");
        substitute.agentJson = substitute.getIntent().getStringExtra("agent");
        substitute.shareInfo = substitute.getIntent().getStringExtra("share");
    }

}
