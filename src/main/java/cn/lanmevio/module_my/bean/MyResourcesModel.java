/*
 * Static helpers that turn a grid entry's icon key into a drawable resource or a navigation
 * action. followUnifiedJump and some branches of unifiedJump check UserUtils.isLogin first. A
 * logged-out user is sent to the login route with a bottom-slide transition instead. getIcon picks
 * the resource from both the key and the menu type. A key that no branch matches makes getIcon
 * return 0 and makes unifiedJump do nothing.
 */
package cn.lanmevio.module_my.bean;

import android.content.Context;

import cn.lanmevio.common.utils.UMTrackUtils;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.web.WebActivity;

import com.google.gson.Gson;

import java.util.List;

import cn.lanmevio.module_my.R;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyResourcesModel {

    /**
     * 跟进，关注等统一跳转
     * */
    public static void followUnifiedJump(Context context, List<MyCommonGridBean> data, int typeIndex) {
        // A null list is dropped silently, but an empty list still navigates, carrying the JSON
        // text [].
        if (data == null) {
            return;
        }

        if (UserUtils.isLogin(context)) {

            // The whole list goes into the tab extra as a Gson JSON string, so the receiving
            // screen must parse it back with the same field names. typeIndex is passed along
            // unchanged.
            ARouter.getInstance().build("/my/myFollow")
                    .withString("tab", new Gson().toJson(data))
                    .withInt("typeIndex", typeIndex)
                    .navigation();
        } else {
            ARouter.getInstance().build("/my/Login")
                    .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                    .navigation(context);
        }
    }

    /**
     * Type 1 checks the header keys and type 2 checks the follow keys. Any other type, or a key
     * not matched inside its type, falls through to the shared keys below. For example, type 3
     * with key tssz returns my_ic_operation_tssz, while type 1 with key fpf returns 0. A null
     * entry also returns 0, which is never a valid Android resource id.
     */
    public static int getIcon(int type, MyCommonGridBean data) {
        if (data == null) {
            return 0;
        }

        if (type == 1) {
            if ("wdzj".equals(data.icon)) {
                return R.mipmap.ic_my_top_wdzj;
            } else if ("bwzf".equals(data.icon)) {
                return R.mipmap.ic_my_bottom_bwzf;
            } else if ("pmtx".equals(data.icon)) {
                return R.mipmap.ic_my_top_pmtx;
            }
        } else if (type == 2) {
            if ("fpf".equals(data.icon)) {
                return R.mipmap.my_ic_follow_fpf;
            } else if ("tjxf".equals(data.icon)) {
                return R.mipmap.my_ic_follow_tjxf;
            } else if ("blzcb".equals(data.icon)) {
                return R.mipmap.my_ic_follow_blzcb;
            } else if ("zkf".equals(data.icon)) {
                return R.mipmap.my_ic_follow_zkf;
            } else if ("fpjl".equals(data.icon)) {
                return R.mipmap.my_ic_follow_fpjl;
            } else if ("xq".equals(data.icon)) {
                return R.mipmap.my_ic_follow_xq;
            }
        }
        // Every type reaches these checks, so these keys give the same icon whatever menu type is
        // passed.
        if ("zxkf".equals(data.icon)) {
            return R.mipmap.ic_my_bottom_zxkf;
        } else if ("tssz".equals(data.icon)) {
            return R.mipmap.my_ic_operation_tssz;
        } else if ("fxghy".equals(data.icon)) {
            return R.mipmap.my_ic_operation_fxghy;
        }
        return 0;
    }

    /**
     * 统一跳转地址
     * 底部跳转不需要登录
     */
    public static void unifiedJump(Context context, MyCommonGridBean data) {
        if (data == null) {
            return;
        }

        // The wdzj, bwzf, pmtx and zxkf branches first record an analytics event. Of these, only
        // wdzj and pmtx also require login. tssz and fxghy navigate without logging anything.
        if ("wdzj".equals(data.icon)) {
            //我的足迹
            UMTrackUtils.umTrackHaveParameter(context,"me_pt_track_button","我的首页-我的足迹");
            if (UserUtils.isLogin(context)) {

                ARouter.getInstance().build("/my/historyBrowsing").navigation();
            } else {
                // A logged-out user lands on the login route, and this method does not open the
                // original destination afterwards.
                ARouter.getInstance().build("/my/Login")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .navigation(context);
            }
        } else if ("bwzf".equals(data.icon)) {
            //帮我找房>帮我找房列表
            UMTrackUtils.umTrackHaveParameter(context,"me_pt_find_house_button","我的首页-帮我找房");
            // Opens without a login check and passes type 0 as an extra.
            ARouter.getInstance().build("/my/helpHouse")
                    .withInt("type", 0)
                    .navigation();
        } else if ("pmtx".equals(data.icon)) {
            //设置拍卖提醒
            UMTrackUtils.umTrackHaveParameter(context,"me_pt_set_rem_button","我的首页-拍卖提醒");
            if (UserUtils.isLogin(context)) {
                // The remind screen receives a server path in url, not a full address.
                ARouter.getInstance().build("/my/myRemind")
                        .withString("url", "/user/remind-list")
                        .navigation();
            } else {
                ARouter.getInstance().build("/my/Login")
                        .withTransition(R.anim.push_bottom_in, R.anim.push_stay)
                        .navigation(context);
            }
        } else if ("zxkf".equals(data.icon)) {
            //在线客服
            UMTrackUtils.umTrackHaveParameter(context,"me_pt_ser_button","我的首页-咨询客服");
            // Starts WebActivity directly with the given context instead of going through ARouter.
            context.startActivity(WebActivity.newInstance(context, "https://dvt.zoosnet.net/LR/Chatpre.aspx?id=YOUR_CHAT_ID&lng=cn&e=android", "客服"));
        } else if ("tssz".equals(data.icon)) {
            //推送设置
            ARouter.getInstance().build("/my/PushSetting").navigation();
        } else if ("fxghy".equals(data.icon)) {
            //分享给好友
            ARouter.getInstance().build("/my/ShareApp").navigation();
        }
    }
}
