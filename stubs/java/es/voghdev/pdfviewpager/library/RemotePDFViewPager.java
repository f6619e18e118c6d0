// Stand-in for PdfViewPager (es.voghdev.pdfviewpager:library), which Maven Central does not serve: own code written from the app's calls.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

/**
 * A pager of PDF pages that first downloads its document: on a background thread it copies the URL
 * into the cache directory under the URL's file name, then reports onSuccess(url, path) or
 * onFailure on the main thread. The host sets a PDFPagerAdapter on success.
 */
public class RemotePDFViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        Context app = context.getApplicationContext();
        new Thread(() -> {
            try {
                if (url == null || url.isEmpty()) {
                    throw new IllegalArgumentException("no url");
                }
                File target = new File(app.getCacheDir(), FileUtil.extractFileNameFromURL(url));
                URLConnection connection = new URL(url).openConnection();
                int total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = done;
                        handler.post(() -> listener.onProgressUpdate(progress, total));
                    }
                }
                handler.post(() -> listener.onSuccess(url, target.getAbsolutePath()));
            } catch (Exception e) {
                handler.post(() -> listener.onFailure(e));
            }
        }, "pdf-download").start();
    }
}
