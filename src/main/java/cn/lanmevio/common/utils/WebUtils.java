/*
 * Adds save-image-on-long-press to a WebView and provides host comparison and a main-thread
 * helper. save installs a long-click handler that requests storage permissions, confirms with a
 * dialog and then downloads the pressed image on a new thread. url2bitmap decodes the download,
 * save2Album writes it as JPEG under the DCIM folder, and onSaveSuccess asks the media scanner to
 * index it. Success and failure toasts reach the main thread through runOnUiThread, and picUrl and
 * mContext are per-instance state shared along this path.
 */
package cn.lanmevio.common.utils;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.common.R;
import cn.lanmevio.common.view.AppDialog;
import cn.lanmevio.common.view.ToastUtil;

import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class WebUtils {


    /** Whether the link stays on the host of the page the WebView shows, so it may load with the JS bridge. */
    public static boolean isSameSite(WebView view, String url) {
        // Two URLs that both lack a host also count as the same site, because TextUtils.equals
        // treats two nulls as equal.
        return TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost());
    }

    public String picUrl;
    public FragmentActivity mContext;

    public void save(final FragmentActivity context, final WebView view){
        // Kept so that toasts and the media-scan broadcast raised later from the download thread
        // have a context.
        this.mContext = context;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Permissions are requested on every long press, and RxPermissions emits true only
                // when all of them are granted.
                String[] permissions = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                new RxPermissions(context).request(permissions)
                        .subscribe(granted -> {
                            if (granted){
                                // The hit test reflects the last touch, so it identifies the
                                // long-pressed element; only plain images and linked images open
                                // the dialog.
                                final WebView.HitTestResult hitTestResult = view.getHitTestResult();
                                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                    AppDialog appDialog = new AppDialog(context).builder();
                                    appDialog.setContent("保存图片到本地");
                                    appDialog.setLeftButton("取消",new View.OnClickListener(){
                                        @Override
                                        public void onClick(View v){
                                            appDialog.dismiss();
                                        }
                                    });
                                    appDialog.setRightButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v){
                                            // For these hit types, getExtra holds the image's URL.
                                            final String url = hitTestResult.getExtra();
                                            // The network download runs on a new thread because
                                            // url2bitmap blocks.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    url2bitmap(url);
                                                }
                                            }).start();

                                        }
                                    });
                                    appDialog.show();
                                }
                            }else{
                                ToastUtil.show(mContext, R.mipmap.ic_toast_error,"取消授权", 0);
                            }
                        });
                // Returning false leaves the long click unconsumed, so the WebView's own
                // long-press handling still runs.
                return false;
            }
        });
    }

    //下载图片到本地
    public synchronized void url2bitmap(String urlPath) {
        // synchronized keeps picUrl unchanged while save2Album reads it during the same call, so
        // overlapping saves run one after another.
        picUrl = urlPath;
        try {
            URL url = new URL(urlPath);
            URLConnection conn = url.openConnection();
            conn.connect();
            // getContentLength is -1 when the length is unknown; for a non-HTTP URL the cast
            // fails, and the catch below shows a failure toast.
            int fileLength = ((HttpURLConnection) conn).getContentLength();

            final InputStream inputStream = conn.getInputStream();
            // 缓冲区大小不超过默认大小,长度未知时使用默认缓冲区大小
            BufferedInputStream bufis = fileLength > 0
                    ? new BufferedInputStream(inputStream, Math.min(fileLength, 8192))
                    : new BufferedInputStream(inputStream);
            // A stream that cannot be decoded as an image gives null, which ends the call with no
            // toast.
            final Bitmap bitmap = BitmapFactory.decodeStream(bufis);
            bufis.close();
            inputStream.close();
            if(bitmap != null){
                save2Album(bitmap);
            }
        } catch (final Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(mContext, R.mipmap.ic_toast_error, "保存失败", 0);
                }
            });
            e.printStackTrace();
            return;
        }
    }

    private void save2Album(final Bitmap bitmap){
        File file = new File(Environment.getExternalStorageDirectory(),"DCIM");
        if (!file.exists()){
            file.mkdir();
        }
        String[] imageNames = picUrl.split("/");
        // The file name is the text after the last '/', including any query string, and an
        // existing file with that name is overwritten.
        String imageName = imageNames[imageNames.length-1];
        File imageFile = new File(file,imageName);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(imageFile);
            // The image is always encoded as JPEG at quality 100, whatever the original format or
            // file extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,outputStream);
            outputStream.flush();
            outputStream.close();
            onSaveSuccess(imageFile);
        } catch (final IOException e) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(mContext, R.mipmap.ic_toast_error, "保存失败", 0);
                }
            });

            e.printStackTrace();
        }
    }

    private void onSaveSuccess(final File file){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The broadcast makes the media scanner index the new file so it shows up in
                // gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                mContext.sendBroadcast(intent);
                ToastUtil.show(mContext, R.mipmap.ic_toast_success, "保存成功", 0);
            }
        });
    }

    //在主线程执行Runnable，可从任意线程调用
    public static Handler sHandler = new Handler(Looper.getMainLooper());
    public static void runOnUiThread(Runnable r) {
        // Runs r inline when already on the main thread; otherwise posts it to the main looper and
        // returns before r has run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sHandler.post(r);
        }
    }
}
