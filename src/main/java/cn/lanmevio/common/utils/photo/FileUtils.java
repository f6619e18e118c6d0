/*
 * Checks whether external storage is mounted with read and write access, using the environment's
 * storage state.
 */
package cn.lanmevio.common.utils.photo;

import android.os.Environment;

public class FileUtils {

    /**
     * 外部存储是否可用
     */
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
