/*
 * Builds the target for one pick-and-crop: a timestamped JPEG in the crop directory, held both as
 * a plain file URI (src) and as a content URI (uri) for the camera to write to; output defaults to
 * 800 by 800.
 */
package cn.lanmevio.common.utils.photo;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 一次选图裁剪的参数：src是结果图片的文件，uri是同一文件交给相机写入的content地址
 */
public class CropParams {

    /**
     * 裁剪结果的边长（像素）
     */
    public static final int DEFAULT_OUTPUT = 800;

    public Uri uri;
    public Uri src;
    public int outputX = DEFAULT_OUTPUT;
    public int outputY = DEFAULT_OUTPUT;

    public CropParams(Context context) {
        File file = new File(CropHelper.getCropDir(context), "crop_" + System.currentTimeMillis() + ".jpg");
        src = Uri.fromFile(file);
        // The authority is the package name plus ".image.provider", so a FileProvider with exactly
        // that authority must be declared for getUriForFile to succeed.
        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".image.provider", file);
    }
}
