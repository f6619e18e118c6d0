/*
 * Fills the @Autowired field of TeamAchievementFragment when ARouter calls inject with the
 * fragment. inject first looks up the SerializationService, then copies the "orderBy" string from
 * the fragment's arguments into orderBy.
 */
package cn.lanmevio.module_my.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class TeamAchievementFragment$$ARouter$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TeamAchievementFragment substitute = (TeamAchievementFragment)target;
    substitute.orderBy = substitute.getArguments().getString("orderBy");
  }
}
