package com.alibaba.android.arouter.core;   // same package as ARouter's package-private Warehouse

import android.content.Context;
import android.content.pm.PackageInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/** ARouter under Robolectric.
 *  primeRouteCache: ARouter finds its generated classes by scanning dex files, which Robolectric has none of.
 *  In a non-debug run it first reads the class names cached in SharedPreferences "SP_AROUTER_CACHE"
 *  (key "ROUTER_MAP") while the app's versionName/versionCode equal "LAST_VERSION_NAME"/"LAST_VERSION_CODE":
 *  fill that cache from the class path before ARouter.init(). Needs android:versionName in the manifest
 *  and no ARouter.openDebug() before init.
 *  reset: ARouter's state is static and Robolectric keeps statics between tests: undo the last init. */
public final class ARouterTestSupport {
    public static void reset() {
        try { ARouter.getInstance().destroy(); } catch (RuntimeException notInitialisedYet) { }
        Warehouse.clear();
    }

    public static void primeRouteCache(Context c) {
        try {
            Set<String> names = new HashSet<>();
            Enumeration<URL> dirs = ARouterTestSupport.class.getClassLoader().getResources("com/alibaba/android/arouter/routes");
            while (dirs.hasMoreElements()) {
                URL u = dirs.nextElement();
                if (!"file".equals(u.getProtocol())) continue;   // target/classes holds app and AAR route classes
                for (String f : new File(u.toURI()).list())
                    if (f.endsWith(".class")) names.add("com.alibaba.android.arouter.routes." + f.substring(0, f.length() - 6));
            }
            PackageInfo pi = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            c.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", names)
                .putString("LAST_VERSION_NAME", pi.versionName)
                .putInt("LAST_VERSION_CODE", pi.versionCode)
                .commit();
        } catch (Exception e) { throw new RuntimeException(e); }
    }
}
