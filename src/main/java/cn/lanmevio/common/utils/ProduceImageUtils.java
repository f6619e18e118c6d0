/*
 * Downloads an image from a URL and saves it into the device album. saveUrlImage runs
 * downloadBitmap and saveToAlbum on a new thread, then posts a success or failure toast to the
 * main thread through sHandler. saveToAlbum uses MediaStore on Android 10 and later, and
 * otherwise, or when that fails, writes a file under DCIM.
 */
package cn.lanmevio.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import cn.lanmevio.common.R;
import cn.lanmevio.common.view.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片保存到相册
 */
public class ProduceImageUtils {

    /**
     * Bound to the main looper so the result toast runs on the UI thread.
     */
    public static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * 在子线程下载图片，存入相册（DCIM）后提示结果
     */
    public static void saveUrlImage(Context context, String url) {
        // A null context or empty url returns without starting a thread or showing a toast.
        if (context == null || TextUtils.isEmpty(url)) return;
        // The application context keeps the thread from holding an Activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = downloadBitmap(url);
                // A null bitmap skips saving and counts as a failure.
                boolean saved = bitmap != null && saveToAlbum(appContext, bitmap, getImageName(url));
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (saved) {
                            ToastUtil.show(appContext, R.mipmap.ic_toast_success, "保存成功", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtil.show(appContext, R.mipmap.ic_toast_error, "保存失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
            }
        }).start();
    }

    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Sets 15-second limits for connecting and for each read.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.connect();
            // Any status other than 200 gives null, as does any exception, and decodeStream also
            // yields null for data it cannot decode.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            InputStream inputStream = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every return path, including the early return for a bad status.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * 图片名取地址的最后一段（去掉参数），保存为jpg
     */
    private static String getImageName(String url) {
        // Takes the path part after the last '/', removes the query and replaces the extension, so
        // '.../img/cat.png?w=200' gives 'cat.jpg'. A URL ending in '/' falls back to IMG_ plus the
        // current millis.
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot > 0) name = name.substring(0, dot);
        if (TextUtils.isEmpty(name)) name = "IMG_" + System.currentTimeMillis();
        return name + ".jpg";
    }

    private static boolean saveToAlbum(Context context, Bitmap bitmap, String imageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            // Creates a row under DCIM; on any failure below, the row is deleted and the file path
            // is tried instead.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    // Uses quality 100, and compress returning false counts as a failure.
                    if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        return true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                resolver.delete(uri, null, null);
            }
        }
        // 旧系统，或媒体库不可写时直接写入DCIM文件夹
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        // Fails only when the folder is missing and cannot be made.
        if (!dir.exists() && !dir.mkdirs()) return false;
        File file = new File(dir, imageName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Asks the media scanner to index the file so the gallery shows it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
        return true;
    }
}
