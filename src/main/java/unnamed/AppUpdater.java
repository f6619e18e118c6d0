/*
 * Update networking: POST string parameters to a URL with an UpdateCallback, and download a URL
 * into path and fileName with a DownloadCallback.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

public interface AppUpdater {
    void asyncPost(Context context, @NonNull String url, @NonNull Map<String, String> params, @NonNull UpdateCallback callback);

    void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull DownloadCallback callback);
}
