package cn.lanmevio.hhfp;

import android.provider.Settings;

import com.alibaba.android.arouter.core.ARouterTestSupport;

/**
 * The app's Application. As the host (the device), it first gives the device its Android id and
 * fills ARouter's route cache (Robolectric has no dex files to scan).
 */
public class TestApp extends FPApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        ARouterTestSupport.reset();
        ARouterTestSupport.primeRouteCache(this);
        super.onCreate();
    }
}
