package unnamed;

import cn.lanmevio.common.CommonApplication;

import java.io.File;

/**
 * The app's folder of pictures prepared for upload.
 */
public class CacheFileUtils {

    /** A folder under the app's cache; made if missing. */
    public static File getCacheDir() {
        File dir = new File(CommonApplication.getInstance().getCacheDir(), "upload_pics");
        dir.mkdirs();
        return dir;
    }

    /** Deletes the folder with all it holds. */
    public static void deleteDir(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
