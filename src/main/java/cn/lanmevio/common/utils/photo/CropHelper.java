/*
 * Gets a photo from the camera or the gallery and turns it into a centred square JPEG in the
 * params.src file. The caller starts the capture or gallery intent under the matching request code
 * and passes the activity result to handleResult. handleResult checks the result, copies the
 * picked content into the src file for the gallery case (the camera case expects the photo already
 * written there), crops in place and reports through the CropHandler callbacks. getCropDir records
 * the folder that clearAll later empties.
 */
package cn.lanmevio.common.utils.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import cn.lanmevio.common.utils.PhotoBitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照/相册选图，并把结果裁成居中的正方形存到CropParams.src
 */
public class CropHelper {

    /**
     * These are the request codes handleResult switches on; any other code returns with no
     * callback.
     */
    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;
    public static final int REQUEST_GALLERY = 129;

    /**
     * Set by getCropDir; until then, clearAll does nothing.
     */
    public static File sCropDir;

    public static File getCropDir(Context context) {
        File root = context.getExternalCacheDir();
        if (root == null) root = context.getCacheDir();
        File dir = new File(root, "crop");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        sCropDir = dir;
        return dir;
    }

    public static Intent buildCaptureIntent(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app read and write the output URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent buildCropFromGalleryIntent(CropParams params) {
        // The picked image comes back as data.getData() and is handled under REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return intent;
    }

    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (handler == null) return;
        // Cancel is checked first, and any other non-OK code is treated as a failure.
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCropCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            handler.onCropFailed("选择图片失败");
            return;
        }
        CropParams params = handler.getCropParams();
        // The target may be a Fragment or a Context; anything else, or a Fragment with no context,
        // gives null and a failure.
        Context context = getContext(handler.getTargetContext());
        if (params == null || params.src == null || context == null) {
            handler.onCropFailed("选择图片失败");
            return;
        }
        // The path of params.src is used as a local file path, so src must name a file.
        File target = new File(params.src.getPath());
        switch (requestCode) {
            case REQUEST_CROP:
                // 已是裁好的图片
                if (target.exists()) {
                    handler.onPhotoCropped(params.src);
                } else {
                    handler.onCropFailed("裁剪图片失败");
                }
                return;
            case REQUEST_CAMERA:
                // An empty file counts as no photo taken.
                if (!target.exists() || target.length() == 0) {
                    handler.onCropFailed("拍照失败");
                    return;
                }
                break;
            case REQUEST_GALLERY:
                Uri picked = data == null ? null : data.getData();
                // The picked content is copied over the src file before cropping.
                if (picked == null || !copy(context, picked, target)) {
                    handler.onCropFailed("读取图片失败");
                    return;
                }
                break;
            default:
                return;
        }
        if (crop(target, params.outputX, params.outputY)) {
            handler.onPhotoCropped(params.src);
        } else {
            handler.onCropFailed("裁剪图片失败");
        }
    }

    /**
     * 删除裁剪产生的临时图片
     */
    public static void clearAll() {
        if (sCropDir == null) return;
        File[] files = sCropDir.listFiles();
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }

    private static Context getContext(Object target) {
        if (target instanceof Fragment) return ((Fragment) target).getContext();
        if (target instanceof Context) return (Context) target;
        return null;
    }

    private static boolean copy(Context context, Uri from, File to) {
        try (InputStream in = context.getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            // try-with-resources accepts a null stream, and by this point the target file has
            // already been opened for writing.
            if (in == null) return false;
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 按EXIF方向转正，裁出居中的正方形，缩到不大于outputX*outputY，写回原文件
     */
    private static boolean crop(File file, int outputX, int outputY) {
        String path = file.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Bounds that cannot be read mean the file is not a decodable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) return false;
        int side = Math.min(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Picks the largest power-of-two sample that keeps the short side at least max(outputX,
        // outputY), so a short side of 4000 with 300 gives 8 and decodes a short side of 500.
        while (side / (sampleSize * 2) >= Math.max(outputX, outputY)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) return false;
        // The orientation is read from the file before the file is overwritten below.
        int degree = PhotoBitmapUtils.readPictureDegree(path);
        if (degree != 0) {
            Bitmap rotated = PhotoBitmapUtils.rotateBitmap(source, degree);
            // The source is recycled only when rotateBitmap made a new bitmap.
            if (rotated != source) source.recycle();
            source = rotated;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        // Centres the square, so 500x750 gives size 500 at x 0, y 125.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
        // Only scales down: size 500 with outputs 300x200 gives 300x200, which is not square when
        // the outputs differ, and a size at or under both outputs is kept as is.
        Bitmap result = size > outputX || size > outputY
                ? Bitmap.createScaledBitmap(square, Math.min(size, outputX), Math.min(size, outputY), true)
                : square;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a quality-90 JPEG, and true means the stream opened and flushed without an
            // IOException.
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Identity checks avoid recycling one object twice, since createBitmap may return its
            // input.
            if (result != square) result.recycle();
            if (square != source) square.recycle();
            source.recycle();
        }
    }
}
