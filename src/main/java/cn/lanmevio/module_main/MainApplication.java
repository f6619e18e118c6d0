/*
 * Runs the base application's startup first, then AppInitializer with this application.
 */
package cn.lanmevio.module_main;

import cn.lanmevio.library_base.BaseApplication;

import unnamed.AppInitializer;

public class MainApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
    }

}
