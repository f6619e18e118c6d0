/*
 * Sets the url field of PdfPreviewActivity from the string intent extra "url" during ARouter
 * injection, leaving it null when the extra is missing. Before that, it fetches ARouter's
 * SerializationService.
 */
package cn.lanmevio.module_fast.controller;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class PdfPreviewActivity$$ARouter$$Autowired implements ISyringe
{
  public SerializationService serializationService;

  @Override
  public void inject(Object target)
  {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PdfPreviewActivity t = (PdfPreviewActivity)target;
    t.url = t.getIntent().getStringExtra("url");
  }
}
