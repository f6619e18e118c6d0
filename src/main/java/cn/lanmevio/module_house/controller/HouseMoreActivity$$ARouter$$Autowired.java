/*
 * When ARouter injects a HouseMoreActivity, this looks up the serialization service first. It then
 * copies the intent's int "type" and long "id" extras into type and houseId. Each read defaults to
 * the field's current value, so an absent extra changes nothing.
 */
package cn.lanmevio.module_house.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * <pre>
 *     desc   : 房源更多
 * </pre>
 */
public class HouseMoreActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        HouseMoreActivity substitute = (HouseMoreActivity)target;
        substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
        substitute.houseId = substitute.getIntent().getLongExtra("id", substitute.houseId);
    }
}
