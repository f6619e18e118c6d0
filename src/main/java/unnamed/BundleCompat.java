/*
 * Reads and writes IBinder values in a Bundle. On API 18 and above it calls Bundle's public
 * getBinder and putBinder. Below that, BundleCompatBaseImpl reaches Bundle's getIBinder and
 * putIBinder by reflection. Each reflective Method is looked up once and cached in a static field
 * next to a fetched flag. Once a method is missing or has failed, the getter returns null and the
 * setter does nothing.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BundleCompat {

    @Nullable
    public static IBinder getBinder(@NonNull Bundle in, @Nullable String key) {
        // Bundle.getBinder is public from API 18, so only older releases take the reflective path.
        if (Build.VERSION.SDK_INT >= 18) {
            return in.getBinder(key);
        } else {
            return BundleCompatBaseImpl.getIBinder(in, key);
        }
    }

    public static void putBinder(
            @NonNull Bundle in,
            @Nullable String key,
            @Nullable IBinder value) {
        if (Build.VERSION.SDK_INT >= 18) {
            in.putBinder(key, value);
        } else {
            BundleCompatBaseImpl.putIBinder(in, key, value);
        }
    }

    public static class BundleCompatBaseImpl {

        public static final String TAG = "BundleCompatBaseImpl";

        public static Method sGetIBinderMethod;
        public static boolean sGetIBinderMethodFetched;

        public static Method sPutIBinderMethod;
        public static boolean sPutIBinderMethodFetched;

        public static IBinder getIBinder(Bundle in, String key) {
            // The flag is set after the lookup whether or not the method was found, so a missing
            // method is searched for only once. Any exception other than NoSuchMethodException
            // escapes before the flag is set, and the next call then retries.
            if (!sGetIBinderMethodFetched) {
                try {
                    sGetIBinderMethod = Bundle.class.getMethod("getIBinder", String.class);
                    sGetIBinderMethod.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    // ignore
                }
                sGetIBinderMethodFetched = true;
            }

            if (sGetIBinderMethod != null) {
                try {
                    return (IBinder) sGetIBinderMethod.invoke(in, key);
                } catch (InvocationTargetException | IllegalAccessException
                        | IllegalArgumentException e) {
                    // A failed invocation drops the cached Method while the fetched flag stays
                    // true. Every later call then returns null without trying again.
                    sGetIBinderMethod = null;
                }
            }
            return null;
        }

        public static void putIBinder(Bundle in, String key,
                IBinder value) {
            if (!sPutIBinderMethodFetched) {
                try {
                    sPutIBinderMethod = Bundle.class.getMethod("putIBinder", String.class,
                            IBinder.class);
                    sPutIBinderMethod.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    // ignore
                }
                sPutIBinderMethodFetched = true;
            }

            if (sPutIBinderMethod != null) {
                try {
                    sPutIBinderMethod.invoke(in, key, value);
                } catch (InvocationTargetException | IllegalAccessException
                        | IllegalArgumentException e) {
                    // Writes follow the same rule: after one failure, every later put is silently
                    // skipped.
                    sPutIBinderMethod = null;
                }
            }
        }
    }
}
