/*
 * Manages the Tencent IM session. login sets mContext, initialises the SDK with the shared
 * listener, gets a signature from IMSigUtils and logs in as userp_ plus the user id. It then
 * registers offline push and sends the app user's nickname and avatar through setUserInfo.
 * mIMCallback and mAppDialog are static, so the latest caller's values are the ones used. When the
 * SDK reports an expired signature, the listener clears it and logs in again, which fetches a
 * fresh one. logout ends the SDK session, then clears the signature and unregisters push.
 */
package cn.lanmevio.common.utils.im;

import android.content.Context;
import android.text.TextUtils;

import cn.lanmevio.common.utils.PhoneUtils;
import cn.lanmevio.common.utils.im.offlinepush.TUIOfflinePushManager;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.view.AppDialog2;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;

import java.util.List;

/**
 * <p>im管理类</p>
 */

public class IMUtils
{

    public interface IMCallback
    {
        void onSuccess();

        void onError(int code, String msg);
    }

    /**
     * Set only by the three-argument login and never cleared here, so a later two-argument login's
     * profile update can still answer an earlier caller's callback.
     */
    public static IMCallback mIMCallback;
    // 腾讯云IM的SDKAppID
    public static final int SDK_APP_ID_TEST = 0;
    public static final int SDK_APP_ID_API = 0;

    /**
     * The context from the most recent login; initSDK and the expiry listener both use it.
     */
    public static Context mContext;
    /**
     * Dismissed, when set, after a successful profile update.
     */
    public static AppDialog2 mAppDialog;

    /**
     * The id returned here is the one initSDK receives.
     */
    public static int getSDKId()
    {
        return SDK_APP_ID_API;
    }

    public static boolean imInit()
    {
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(3);
        // Removing before adding means repeated logins, each of which calls imInit, leave the
        // listener registered only once.
        V2TIMManager.getInstance().removeIMSDKListener(v2TIMSDKListener);
        V2TIMManager.getInstance().addIMSDKListener(v2TIMSDKListener);
        // initSDK reads mContext, which is why both login methods set it before calling imInit. A
        // false result aborts the login.
        return V2TIMManager.getInstance().initSDK(mContext, getSDKId(), config);
    }

    public static V2TIMSDKListener v2TIMSDKListener = new V2TIMSDKListener()
    {
        @Override public void onConnectFailed(int code, String error)
        {
            super.onConnectFailed(code, error);
            IMLog.d("连接腾讯云服务器失败");
        }

        @Override public void onConnectSuccess()
        {
            super.onConnectSuccess();
            IMLog.d("已经成功连接到腾讯云服务器");
        }

        @Override public void onConnecting()
        {
            super.onConnecting();
            IMLog.d("正在连接到腾讯云服务器");
        }

        @Override public void onKickedOffline()
        {
            super.onKickedOffline();
            IMLog.d("当前用户被踢下线");
        }

        @Override public void onSelfInfoUpdated(V2TIMUserFullInfo info)
        {
            super.onSelfInfoUpdated(info);
            IMLog.d("当前用户的资料发生了更新");
        }

        // Clearing the signature forces getUserSig to bypass memory and preferences, so the
        // relogin with the stored uid uses a newly fetched signature.
        @Override public void onUserSigExpired()
        {
            super.onUserSigExpired();
            IMLog.d("登录票据已经过期");
            UserBean userBean = UserUtils.getUserInfo(mContext);
            if (userBean != null)
            {
                IMSigUtils.getInstance().clearUserSig(mContext);
                login(mContext, String.valueOf(userBean.uid));
            }
        }

        @Override public void onUserStatusChanged(List<V2TIMUserStatus> infos)
        {
            super.onUserStatusChanged(infos);
            IMLog.d("当前用户状态变化");
        }
    };

    public static void login(Context context, String userId)
    {
        mContext = context;
        if (!imInit()) return;
        IMSigUtils.getInstance().getUserSig(context, new IMSigUtils.OnUserSigListener()
        {
            @Override public void onSig(String userSig)
            {
                if (TextUtils.isEmpty(userSig)) return;
                // The userp_ prefix equals the user prefix sent with the signature request, so the
                // account id matches the signature.
                V2TIMManager.getInstance().login("userp_" + userId, userSig, new V2TIMCallback()
                {
                    @Override public void onSuccess()
                    {
                        // Push is registered first, then the profile update runs with isBack true,
                        // which answers mIMCallback if one is set.
                        TUIOfflinePushManager.getInstance().registerPush(context);
                        IMLog.d("登录成功");
                        setUserInfo(context, true);
                    }

                    @Override public void onError(int code, String desc)
                    {
                        // For these two codes the cached signature is cleared so the next login
                        // fetches a new one; any other code is only logged.
                        if (code == 6206 || code == 70001)
                        {
                            IMSigUtils.getInstance().clearUserSig(context);
                        } else
                        {
                            IMLog.d("登录失败（ code:" + code + ", desc:" + desc + "）");
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow as the two-argument login, but it stores callback in mIMCallback, which then
     * receives login errors and the result of the profile update after success.
     */
    public static void login(final Context context, final String userId, final IMCallback callback)
    {
        mContext = context;
        mIMCallback = callback;
        if (!imInit()) return;
        IMSigUtils.getInstance().getUserSig(context, new IMSigUtils.OnUserSigListener()
        {
            @Override public void onSig(String userSig)
            {
                // An empty signature skips the login, and the callback is never called.
                if (TextUtils.isEmpty(userSig)) return;
                V2TIMManager.getInstance().login("userp_" + userId, userSig, new V2TIMCallback()
                {
                    @Override public void onSuccess()
                    {
                        TUIOfflinePushManager.getInstance().registerPush(context);
                        IMLog.d("登录成功");
                        setUserInfo(context, true);
                    }

                    @Override public void onError(int code, String desc)
                    {
                        if (code == 6206 || code == 70001)
                        {
                            IMSigUtils.getInstance().clearUserSig(context);
                        } else
                        {
                            IMLog.d("登录失败（ code:" + code + ", desc:" + desc + "）");
                        }
                        // Called for every login error, after any signature clearing.
                        if (mIMCallback == null) return;
                        mIMCallback.onError(code, desc);
                    }
                });
            }
        });
    }

    public static void logout(Context context)
    {
        // The signature is cleared and push unregistered only when logout succeeds; on failure
        // both remain.
        V2TIMManager.getInstance().logout(new V2TIMCallback()
        {
            @Override public void onSuccess()
            {
                IMLog.d("登出成功");
                IMSigUtils.getInstance().clearUserSig(context);
                TUIOfflinePushManager.getInstance().unRegisterPush();
            }

            @Override public void onError(int code, String desc)
            {
                IMLog.d("登出失败： code:" + code + ", desc:" + desc);
            }
        });
    }

    /*
     * 设置用户信息
     * */
    public static void setUserInfo(Context context, boolean isBack)
    {
        // Without stored user info nothing is sent and no callback fires.
        UserBean userBean = UserUtils.getUserInfo(context);
        if (userBean == null) return;
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        // Employees are shown by agent name. Others are shown by their phone, masked through
        // getHidePhone when it is a valid phone number and shown as-is otherwise.
        if (userBean.is_employee == 1)
        {
            info.setNickname(userBean.agent_name);
        } else
        {
            if (PhoneUtils.isPhoneNumber(userBean.phone))
            {
                info.setNickname(PhoneUtils.getHidePhone(userBean.phone));
            } else
            {
                info.setNickname(userBean.phone);
            }
        }
        info.setFaceUrl(userBean.head_url);
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback()
        {
            @Override public void onSuccess()
            {
                IMLog.d("设置个人资料成功");
                // The dialog is dismissed whatever isBack is.
                if (mAppDialog != null)
                {
                    mAppDialog.dismiss();
                }
                // isBack decides whether mIMCallback hears the outcome.
                if (isBack)
                {
                    if (mIMCallback == null) return;
                    mIMCallback.onSuccess();
                }
            }

            @Override public void onError(int code, String desc)
            {
                IMLog.d("设置个人资料失败");
                if (isBack)
                {
                    if (mIMCallback == null) return;
                    mIMCallback.onError(code, desc);
                }
            }
        });
    }
}
