/*
 * Copies the intent extras "room", "area" and "url" into the matching fields of
 * NewHouseTypeBigPictureActivity when ARouter injects it. A missing extra leaves that field null.
 * Before that, it fetches ARouter's SerializationService into a public field.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class NewHouseTypeBigPictureActivity$$ARouter$$Autowired implements ISyringe
{
  public SerializationService serializationService;

  @Override
  public void inject(Object target)
  {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewHouseTypeBigPictureActivity t = (NewHouseTypeBigPictureActivity)target;
    t.roomName = t.getIntent().getStringExtra("room");
    t.areaText = t.getIntent().getStringExtra("area");
    t.imageUrl = t.getIntent().getStringExtra("url");
  }
}
