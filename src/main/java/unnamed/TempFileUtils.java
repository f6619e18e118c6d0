/*
 * Keeps a "temp" folder under the app cache and creates it on first use. It also offers delete,
 * copy and whole-file read helpers that share one stream-pumping loop.
 */
package unnamed;

import cn.lanmevio.library_base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's folder of temporary files (pictures made ready for an upload), in its cache.
 */
public class TempFileUtils {

    public static File getTempDir() {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Deletes the file; a folder loses its contents and stays.
     */
    public static void delete(String path) {
        File file = new File(path);
        // listFiles returns null for a plain file, a missing path or a read error, so those cases
        // fall through to a single delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recursion empties a child folder first, which lets child.delete() then remove
                // it.
                delete(child.getAbsolutePath());
                child.delete();
            }
            return;
        }
        file.delete();
    }

    public static void copy(File from, File to) throws IOException {
        // Both streams close even when copying fails, and an existing target file is overwritten.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            pump(in, out);
        }
    }

    public static byte[] readBytes(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            pump(in, out);
        }
        return out.toByteArray();
    }

    private static void pump(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, which ends the loop; data moves in chunks of
        // up to 8192 bytes.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
