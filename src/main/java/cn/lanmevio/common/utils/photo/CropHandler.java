package cn.lanmevio.common.utils.photo;

import android.net.Uri;

/**
 * Callbacks through which CropHelper.handleResult reports the crop outcome.
 */
public interface CropHandler {
    CropParams getCropParams();
    Object getTargetContext();
    void onPhotoCropped(Uri uri);
    void onCropCancel();
    void onCropFailed(String message);
}
