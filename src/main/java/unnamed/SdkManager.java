package unnamed;

import android.app.Application;
import android.content.Context;

import cn.lanmevio.common.utils.HttpUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Initialises the common library: the router, the http headers and the lists' default refresh
 * header and footer. The SDKs that need the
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
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((ctx, layout) -> new ClassicsHeader(ctx));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((ctx, layout) -> new ClassicsFooter(ctx));
    }
}
