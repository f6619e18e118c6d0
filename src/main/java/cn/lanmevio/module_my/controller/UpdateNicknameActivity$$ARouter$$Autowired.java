package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.RouterManager;

public class UpdateNicknameActivity$$ARouter$$Autowired implements ISyringe {
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterManager.getInstance().navigation(SerializationService.class);
        UpdateNicknameActivity updateNicknameActivity = (UpdateNicknameActivity) target;
        // Copies the "nickName" extra into the target. The key is case-sensitive, and a missing
        // extra yields null.
        updateNicknameActivity.nickName = updateNicknameActivity.getIntent().getStringExtra("nickName");
    }
}
