package unnamed;

import android.app.Application;
import android.content.Context;

import cn.lanmevio.common.utils.HttpUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Initialises the common library: the router and the http headers. The SDKs that need the
 * user's consent start in SplashActivity.
 */
public class SdkManager {

    private static final SdkManager instance = new SdkManager();

    public static SdkManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        ARouter.init((Application) context);
        HttpUtils.initHttpHeader(context);
    }
}
