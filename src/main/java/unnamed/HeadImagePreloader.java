/*
 * Warms the image cache with a manager's head picture and shows a consult dialog, both tied to one
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import cn.lanmevio.common.view.AppDialog;

import com.bumptech.glide.Glide;

/**
 * 房源详情停留后的法拍经理咨询弹窗；经理头像先行预加载。
 */
public class HeadImagePreloader {
    private final Activity activity;

    public HeadImagePreloader(Activity activity) {
        this.activity = activity;
    }

    public void load(String headUrl) {
        // A null or empty url is skipped instead of being handed to Glide.
        if (TextUtils.isEmpty(headUrl)) {
            return;
        }
        Glide.with(activity).load(headUrl).preload();
    }

    public void show() {
        // A finishing activity gets no dialog, since its window is going away.
        if (activity.isFinishing()) {
            return;
        }
        new AppDialog(activity).builder()
                .setTitle("法拍经理在线")
                .setContent("对房源有疑问？法拍经理为您一对一解答")
                .setRightButton("知道了", v -> { })
                .show();
    }
}
