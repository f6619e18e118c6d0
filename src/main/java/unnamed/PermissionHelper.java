/*
 * Asks the user for the CALL_PHONE permission through RxPermissions and reports the answer to a
 * listener, tagged with REQUEST_CALL_PHONE.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions3.RxPermissions;

/**
 * The phone permission of the chat's call button, asked of the user.
 */
public class PermissionHelper {
    public static final int REQUEST_CALL_PHONE = 1;

    public static void requestPermission(Activity activity, PermissionListener listener) {
        // The cast requires the activity to be a FragmentActivity; any other Activity throws
        // ClassCastException here, before anything is asked.
        new RxPermissions((FragmentActivity) activity).request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
            if (granted) {
                listener.onGranted(REQUEST_CALL_PHONE);
            } else {
                listener.onDenied(REQUEST_CALL_PHONE);
            }
        });
    }

    public interface PermissionListener {
        void onGranted(int requestCode);

        void onDenied(int requestCode);
    }
}
