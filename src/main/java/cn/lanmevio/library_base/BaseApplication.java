/*
 * Keeps a static reference to the running application, which is set in onCreate, and initializes
 * the SdkManager singleton with the application context.
 */
package cn.lanmevio.library_base;

import cn.lanmevio.common.CommonApplication;

import unnamed.SdkManager;

public class BaseApplication extends CommonApplication {

    public static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;

        SdkManager.getInstance().init(getApplicationContext());
    }

}
