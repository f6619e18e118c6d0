/*
 * Runs the base application setup, then passes this application to the module initializer.
 */
package cn.lanmevio.module_home;

import cn.lanmevio.library_base.BaseApplication;

import unnamed.ModuleInitializer;

public class HomeApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ModuleInitializer.init(this);
    }
}
