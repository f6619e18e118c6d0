/*
 * Follows a download: its start, progress out of a total, an error message, and the finished file.
 */
package unnamed;

import java.io.File;

public interface DownloadCallback {
    void onStart();

    void onProgress(float progress, long total);

    void onError(String error);

    void onSuccess(File file);
}
