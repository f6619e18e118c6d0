/*
 * Lazily builds a single OkHttpClient and Retrofit pair on the application context, with RxJava3
 * call adapters and Gson bodies. An interceptor rewrites every request's scheme, host and port to
 * those of the base URL while keeping its path and query. It also sets the env and token headers,
 * read fresh for each request.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.CommonApplication;
import cn.lanmevio.common.R;

import com.ateqi.http.utils.HttpHeaderENV;
import com.ateqi.http.utils.HttpHeaderToken;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The http client. Every request to the app's API goes to the base URL of the setting
 * api_base_url, also one written with an absolute URL to another API host.
 */
public class HttpManager {

    private static HttpManager instance;
    private final OkHttpClient client;
    private final Retrofit retrofit;

    private HttpManager(Context context) {
        HttpUrl base = HttpUrl.get(context.getString(R.string.api_base_url));
        client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            // Only scheme, host and port change, so an absolute @Url keeps its path and query.
            HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
            // header() replaces any env or token header the request already carried.
            return chain.proceed(request.newBuilder().url(url)
                    .header("env", HttpHeaderENV.getHttpHeaderENV(context))
                    .header("token", HttpHeaderToken.getHttpHeaderToken(context)).build());
        }).build();
        retrofit = new Retrofit.Builder().baseUrl(base).client(client)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager(CommonApplication.getInstance());
        }
        return instance;
    }

    public <T> T createApi(Class<T> cls) {
        return retrofit.create(cls);
    }

    public OkHttpClient getClient() {
        return client;
    }
}
