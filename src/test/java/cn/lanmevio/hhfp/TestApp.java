package cn.lanmevio.hhfp;

import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.core.ARouterTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The app's Application. As the host (the device), it first gives the device its Android id and
 * fills ARouter's route cache (Robolectric has no dex files to scan). Each test starts as a new
 * process would: without the event subscribers of the screens an earlier test left open, and
 * without the file provider's roots, which point into an earlier test's folders.
 */
public class TestApp extends FPApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ARouterTestSupport.reset();
        ARouterTestSupport.primeRouteCache(this);
        super.onCreate();
    }
}
