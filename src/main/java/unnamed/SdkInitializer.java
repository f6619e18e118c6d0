package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The app module's own setup, after the common one: router logs in debuggable builds.
 */
public class SdkInitializer {

    public static void init(Application application) {
        if ((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            ARouter.openLog();
        }
    }
}
