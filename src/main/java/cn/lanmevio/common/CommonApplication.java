package cn.lanmevio.common;

import android.app.Application;

/**
 * Application of the common module; the app's Application extends it.
 */
public class CommonApplication extends Application {

    private static CommonApplication instance;

    public static CommonApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
