// Stand-in for BannerViewPager 3.1.6 (com.github.zhpanvip:bannerviewpager), which Maven Central does not serve: own code written from the app's calls.
package com.zhpan.bannerview.utils;

import android.content.res.Resources;

public class BannerUtils {

    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
