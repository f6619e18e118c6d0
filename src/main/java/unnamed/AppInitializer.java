package unnamed;

import android.app.Application;

/**
 * Setup of a module run as its own app: the same as the app module's own.
 */
public class AppInitializer {

    public static void init(Application application) {
        SdkInitializer.init(application);
    }
}
