/*
 * Implements the AppUpdater contract in two network steps: asyncPost asks the version service for
 * update info, and download fetches the package file. asyncPost sends a signed form through a
 * Retrofit API that HttpManager builds, runs the request on an IO thread and hands the result to
 * UpdateCallback on the main thread. download uses HttpManager's OkHttp client directly and
 * streams the body to disk, reporting start, progress, success or error through DownloadCallback.
 */
package cn.lanmevio.common.utils;

import android.content.Context;

import com.ateqi.http.utils.HttpBean;
import com.ateqi.update.bean.UpdateAppBean;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import unnamed.AppUpdater;
import okio.Buffer;
import okio.BufferedSink;
import okio.Sink;
import okio.Source;
import okhttp3.internal.Util;
import unnamed.DownloadCallback;
import okio.ForwardingSource;
import okhttp3.Call;
import okhttp3.Callback;
import unnamed.HttpManager;
import okhttp3.Request;
import okhttp3.Response;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import androidx.annotation.NonNull;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okio.Okio;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import unnamed.UpdateCallback;

/**
 * 实现AppUpdater接口
 * 完成网络的访问
 * 向服务器检测更新
 */
public class UpdateAppUtil implements AppUpdater {

    @Override  //异步的post请求
    public void asyncPost(Context context, @NonNull String url, @NonNull Map<String, String> params, @NonNull UpdateCallback callback) {
        // The request goes to CHECK_VERSION_URL with this fixed parameter set, and sign is called
        // last, once every entry has been put.
        HttpBaseParamsMap httpParams = new HttpBaseParamsMap(context, url);
        httpParams.put("come_from", 6);
        httpParams.put("source_type", "2");
        httpParams.sign();
        HttpManager.getInstance().createApi(ILauncherHttpAPI.class).
                checkVersion(ILauncherHttpAPI.CHECK_VERSION_URL, httpParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpBean<UpdateAppBean>>() {  //返回订阅对象Subscriber
                                @Override
                                public void onSubscribe(Subscription s) {
                                    // Requests unbounded demand so the Flowable can emit its
                                    // response without further requests.
                                    s.request(Long.MAX_VALUE);
                                }

                                @Override
                                public void onNext(HttpBean<UpdateAppBean> updateAppBeanHttpBean) {
                                    // A null body is dropped silently, and neither callback method
                                    // runs in that case.
                                    if (updateAppBeanHttpBean == null) {
                                        return;
                                    }
                                    // errcode 0 marks success and delivers result; any other code
                                    // passes the server's errmsg to onError.
                                    if (updateAppBeanHttpBean.errcode == 0) { //请求成功
                                        callback.onSuccess(updateAppBeanHttpBean.result);
                                    } else {  //请求错误
                                        callback.onError(updateAppBeanHttpBean.errmsg);
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    // Network and parse failures reach the same onError path as
                                    // server errors, with the throwable's message as the text.
                                    callback.onError(t.getMessage());
                                }

                                @Override
                                public void onComplete() {

                                }
                            }
                );
    }

    @Override  //下载文件
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName,@NonNull DownloadCallback callback) {
        // onStart runs on the caller's thread before the request is queued, but every later
        // callback runs on OkHttp's worker thread, so UI work in those callbacks must switch
        // threads.
        callback.onStart();
        Request request = new Request.Builder()
                .url(url)
                .build();
        HttpManager
                .getInstance().getClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call httpCall, IOException e) {
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(Call httpCall, Response response) throws IOException {
                        File file = new File(path);
                        // Creates any missing directories along the target path before the file is
                        // opened.
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        File appFile = new File(file, fileName);
                        Sink sink = Okio.sink(appFile);
                        Source source = Okio.source(response.body().byteStream());
                        // contentLength is -1 when the server sends no length; progress is then
                        // never reported, though the file is still written.
                        final long totalSize = response.body().contentLength();
                        try {
                        BufferedSink bufferedByteSink = Okio.buffer(sink);
                        // Wrapping the source lets each chunk pulled by writeAll be counted as it
                        // passes through, so progress is measured without a separate copy loop.
                        bufferedByteSink.writeAll(new ForwardingSource(source) {
                            long totalRead = 0;
                            int lastPercent = 0;

                            @Override
                            public long read(Buffer sink, long byteCount) throws IOException {
                                long read = super.read(sink, byteCount);
                                if (read != -1 && totalSize > 0) {
                                    totalRead = totalRead + read;
                                    // Example: totalSize 2000 and totalRead 15 give 0.75%, which
                                    // rounds to 1 and is reported as onProgress(0.01, 2000).
                                    int percent = Math.round((totalRead * 1f / totalSize * 1f) * 100);
                                    // Reporting only when the rounded percentage changes caps
                                    // progress callbacks at about 101 per download.
                                    if (lastPercent != percent) {
                                        callback.onProgress((percent * 1f / 100 * 1f), totalSize);
                                        lastPercent = percent;
                                    }
                                }
                                return read;
                            }
                        });
                        // Flushes the buffered sink so every byte reaches the file before it is
                        // closed and onSuccess fires.
                        bufferedByteSink.flush();
                        } catch (IOException e) {
                            // On a read or write failure, both ends are closed and onError is
                            // reported instead of onSuccess; the partial file stays on disk.
                            Util.closeQuietly(sink);
                            Util.closeQuietly(source);
                            callback.onError(e.getMessage());
                            return;
                        }

                        // Closing the underlying sink and source releases the file and the
                        // response body after a complete copy.
                        Util.closeQuietly(sink);
                        Util.closeQuietly(source);
                        callback.onSuccess(appFile);
                    }
                });
    }

    public interface ILauncherHttpAPI {
        String CHECK_VERSION_URL = "https://api.update-service.example/base/version";

        @FormUrlEncoded  //表单编码
        @POST    //post请求
        Flowable<HttpBean<UpdateAppBean>> checkVersion(@Url String url, @FieldMap Map<String, Object> map); //根据参数返回UpdateAppBean

    }
}
