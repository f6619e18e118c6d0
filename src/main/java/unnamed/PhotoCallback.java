package unnamed;

import cn.lanmevio.common.utils.photo.PhotoUtils;
import cn.lanmevio.module_my.controller.UserCenterActivity;

import java.io.File;

/**
 * Hands the cropped avatar photo of UserCenterActivity to its presenter for upload.
 */
public class PhotoCallback implements PhotoUtils.OnResultListener {
    private final UserCenterActivity activity;

    public PhotoCallback(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(File photo) {
        activity.presenter.uploadAvatar(activity, photo, true);
    }
}
