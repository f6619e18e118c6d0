package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import unnamed.RouterManager;

public class NewHouseTypeBigPictureActivity$$ARouter$$Autowired implements ISyringe
{
  public SerializationService serializationService;

  @Override
  public void inject(Object target)
  {
    serializationService = RouterManager.getInstance().navigation(SerializationService.class);
    NewHouseTypeBigPictureActivity t = (NewHouseTypeBigPictureActivity)target;
    // Extras are read by the keys "room", "area" and "url"; an absent key leaves the field null.
    t.roomName = t.getIntent().getStringExtra("room");
    t.areaText = t.getIntent().getStringExtra("area");
    t.imageUrl = t.getIntent().getStringExtra("url");
  }
}
