/*
 * Application that runs the base class start-up first and then calls ModuleInitializer.init with
 * itself.
 */
package cn.lanmevio.module_house;

import cn.lanmevio.library_base.BaseApplication;

import unnamed.ModuleInitializer;

/**
 * 功能：主生命流程
 */
public class FastApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ModuleInitializer.init(this);
    }
}
