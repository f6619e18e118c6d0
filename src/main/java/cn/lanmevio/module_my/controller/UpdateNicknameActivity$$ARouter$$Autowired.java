/*
 * Copies the intent's "nickName" string extra into UpdateNicknameActivity's public nickName field
 * when ARouter injects that activity. The field is set to null when the extra is absent.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class UpdateNicknameActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        UpdateNicknameActivity updateNicknameActivity = (UpdateNicknameActivity) target;
        updateNicknameActivity.nickName = updateNicknameActivity.getIntent().getStringExtra("nickName");
    }
}
