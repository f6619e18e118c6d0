/*
 * Fills BigPicturePreviewActivity's fields from its launch intent: "data" becomes picturesJson,
 * "index" becomes startIndex and "isWatermark" becomes watermarkEnabled. A missing int or boolean
 * extra leaves that field at its current value, and ARouter's SerializationService is looked up
 * first.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class BigPicturePreviewActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        BigPicturePreviewActivity substitute = (BigPicturePreviewActivity)target;
        substitute.picturesJson = substitute.getIntent().getStringExtra("data");
        substitute.startIndex = substitute.getIntent().getIntExtra("index", substitute.startIndex);
        substitute.watermarkEnabled = substitute.getIntent().getBooleanExtra("isWatermark", substitute.watermarkEnabled);

    }
}
