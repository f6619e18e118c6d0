/*
 * Runs the base class setup first, then AppInitializer with this application.
 */
package cn.lanmevio.module_my;

import cn.lanmevio.library_base.BaseApplication;

import unnamed.AppInitializer;

public class MyApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
    }
}
