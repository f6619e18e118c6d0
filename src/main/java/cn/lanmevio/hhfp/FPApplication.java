/*
 * Runs the base application setup first, then initializes the SDK through SdkInitializer.
 */
package cn.lanmevio.hhfp;

import cn.lanmevio.library_base.BaseApplication;

import unnamed.SdkInitializer;

public class FPApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        SdkInitializer.init(this);
    }
}
