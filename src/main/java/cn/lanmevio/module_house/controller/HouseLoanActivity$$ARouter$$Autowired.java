/*
 * When ARouter injects a HouseLoanActivity, this looks up the serialization service first. It then
 * copies the launch intent's long "id" extra into houseId. The field's current value is passed as
 * the default, so a missing extra leaves houseId unchanged.
 */
package cn.lanmevio.module_house.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * <pre>
 *     desc   : 贷款
 * </pre>
 */
public class HouseLoanActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        HouseLoanActivity substitute = (HouseLoanActivity)target;
        substitute.houseId = substitute.getIntent().getLongExtra("id", substitute.houseId);
    }
}
