/*
 * Routes a tap on an offline push notification each time this screen resumes. If the top activity
 * is the chat screen, it simply closes. Otherwise it opens the main route with type 1000 in a new
 * task, first logging in to IM with the locally stored user when the SDK is not already logged in.
 */
package cn.lanmevio.common.utils.im.offlinepush;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.lanmevio.common.R;
import cn.lanmevio.common.utils.AtyContainer;
import cn.lanmevio.common.utils.im.IMUtils;
import cn.lanmevio.common.utils.im.offlinepush.result.OfflineMessageBean;
import cn.lanmevio.common.utils.im.offlinepush.result.OfflineMessageDispatcher;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.imsdk.v2.V2TIMManager;

public class OfflinePushResultActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only on creation, so coming back to this screen repeats the
        // routing check.
        jumpOfflinePush();

    }

    private void handleOfflinePush() {
        int loginStatus = V2TIMManager.getInstance().getLoginStatus();
        // Nothing is parsed while IM is logged out.
        if (loginStatus == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            return;
        }
        Intent intent = getIntent();
        OfflineMessageBean data = OfflineMessageDispatcher.parseOfflineMessage(intent);
        if (data != null) {
            // Clears the intent once a push has been parsed, so the same data is not read from it
            // again on a later call.
            setIntent(null);
            // 关闭通知栏
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Removes every notification this app has posted, not only the one that was
                // tapped.
                notificationManager.cancelAll();
            }
            if (data.action == 1 && TextUtils.isEmpty(data.sender)) {
            }
        }
    }

    private void jumpOfflinePush() {
        boolean topActivity = false;
        Activity activity = AtyContainer.getInstance().currentActivity();
        if (activity != null) {
            String className = activity.getLocalClassName();
            // This is a substring match on the local class name, so any class whose name contains
            // this text counts as the chat screen.
            if (className.contains("IMChatActivity")) {
                topActivity = true;
            }
        }
        if (topActivity) {
            finish();
        } else {
            int loginStatus = V2TIMManager.getInstance().getLoginStatus();
            // Only the fully logged-in status skips login; both logged-out and logging-in go
            // through IMUtils.login below.
            if (loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
                ARouter.getInstance().build("/main/Main").withInt("type", 1000).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                finish();
            } else {
                // 获取本地用户信息
                UserBean userBean = UserUtils.getUserInfo(this);
                // With no stored user, nothing is launched and this activity stays open.
                if (userBean != null) {
                    // IM登录
                    IMUtils.login(this, String.valueOf(userBean.uid), new IMUtils.IMCallback() {
                        @Override
                        public void onSuccess() {
                            // 跳转主页面
                            ARouter.getInstance().build("/main/Main").withInt("type", 1000).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                            finish();
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                            // On failure only a toast is shown and the activity stays open, so the
                            // next resume tries the login again.
                            ToastUtil.show(OfflinePushResultActivity.this, R.mipmap.ic_toast_error, errMsg, Toast.LENGTH_SHORT);
                        }
                    });
                }
            }
        }
    }
}
