package unnamed;

import android.content.Context;
import android.widget.ImageView;

import cn.lanmevio.common.utils.glide.GlideImgManager;

/**
 * Loads a picture whole (fit center) into an image view.
 */
public class ImageLoader {

    public static void load(Context context, String url, int placeholder, int error, ImageView view) {
        GlideImgManager.glideFitCenter(context, view, url, placeholder, error);
    }
}
