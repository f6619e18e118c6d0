/*
 * Application entry that first runs the base application setup and then passes itself to
 * AppInitializer.init.
 */
package cn.lanmevio.module_fast;

import cn.lanmevio.library_base.BaseApplication;

import unnamed.AppInitializer;

public class FastApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
    }
}
