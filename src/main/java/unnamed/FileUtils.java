package unnamed;

import cn.lanmevio.library_base.BaseApplication;

import java.io.File;

/** The app's temporary files: pictures made ready for an upload. */
public class FileUtils {

    /** The temp folder in the app's cache, made when missing. */
    public static File getTempDir() {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "temp");
        dir.mkdirs();
        return dir;
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteFile(String path) {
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
