/*
 * Stores camera photos and straightens them by their EXIF orientation. getPhotoFileName gives a
 * new path for each capture. amendRotatePhoto later reads the orientation, decodes a downsampled
 * bitmap, rotates it and saves a JPEG copy beside the original.
 */
package cn.lanmevio.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照图片的存放与旋转处理
 */
public class PhotoBitmapUtils {

    /**
     * 旋转后图片的最长边，超过时按比例缩小
     */
    public static final int MAX_SIDE = 2048;

    /**
     * 获取拍照图片的存放路径：应用的外部缓存目录（没有时为内部缓存目录）下的photo文件夹
     */
    public static String getPhotoFileName(Context context) {
        File dir = new File(getPhotoDir(context), "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name has one-second resolution, so two calls within the same second return the same
        // path.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }

    private static File getPhotoDir(Context context) {
        File dir = context.getExternalCacheDir();
        // Falls back to the internal cache when the external cache directory is null.
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * 按EXIF方向把照片转正，另存为新文件并返回它的路径；不需要旋转或处理失败时返回原路径
     */
    public static String amendRotatePhoto(String originPath, Context context) {
        int degree = readPictureDegree(originPath);
        // Nothing is done for 0, which also covers unreadable EXIF.
        if (degree == 0) return originPath;
        Bitmap bitmap = decodeBitmap(originPath);
        if (bitmap == null) return originPath;
        Bitmap rotated = rotateBitmap(bitmap, degree);
        // Saved before recycling, since both bitmaps are released right after.
        String newPath = savePhotoToSD(rotated, originPath);
        // createBitmap may return the same object, so the rotated bitmap is recycled only when it
        // is a separate one.
        if (rotated != bitmap) rotated.recycle();
        bitmap.recycle();
        return newPath != null ? newPath : originPath;
    }

    /**
     * 读取图片的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three plain rotations are mapped, and flips and transposes fall to 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample until the long side fits MAX_SIDE, so 6000x4000 gives 4 and about
        // 1500x1000. If the bounds could not be read, outWidth is -1, the loop does not run and
        // the second decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A filter value of true smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 存到原图所在的文件夹，文件名加上_rotate
     */
    private static String savePhotoToSD(Bitmap bitmap, String originPath) {
        File origin = new File(originPath);
        String name = origin.getName();
        int dot = name.lastIndexOf('.');
        // Always a .jpg name, so IMG_1.png becomes IMG_1_rotate.jpg, and dot > 0 keeps a name with
        // a leading dot whole. An existing file with that name is overwritten.
        String newName = (dot > 0 ? name.substring(0, dot) : name) + "_rotate.jpg";
        File file = new File(origin.getParentFile(), newName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells amendRotatePhoto to keep the original path.
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
