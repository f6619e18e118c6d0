package unnamed;

import android.content.Context;
import android.util.Base64;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.AvatarBean;
import cn.lanmevio.module_my.bean.PersonalCenterBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 个人设置: the profile, the avatar upload (from PhotoCallback) and logout.
 */
public class UserCenterPresenter extends BasePresenter<UserCenterView> {

    public void loadUserCenter(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.USER_CENTER_PATH);
        params.sign();
        subscribe(createApi(ApiService.class).fetchPersonalCenter(ApiService.USER_CENTER_PATH, params),
                new HttpSubscriber<PersonalCenterBean>(context, showLoading) {
                    @Override
                    public void onSuccess(PersonalCenterBean bean) {
                        if (getView() != null) {
                            getView().onPersonalCenterLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onPersonalCenterError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * The cropped photo goes up as base64 in the form field head_img.
     */
    public void uploadAvatar(Context context, File photo, boolean showLoading) {
        String image;
        try {
            image = Base64.encodeToString(readBytes(photo), Base64.NO_WRAP);
        } catch (IOException e) {
            if (getView() != null) {
                getView().onUpdateError(1006, "读取图片失败");
            }
            return;
        }
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.UPDATE_HEAD_PATH);
        params.put("head_img", image);
        params.sign();
        subscribe(createApi(ApiService.class).fetchAvatar(ApiService.UPDATE_HEAD_PATH, params),
                new HttpSubscriber<AvatarBean>(context, showLoading) {
                    @Override
                    public void onSuccess(AvatarBean bean) {
                        if (getView() != null) {
                            getView().onAvatarUpdated(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onUpdateError(errcode, errmsg);
                        }
                    }
                });
    }

    public void logout(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.LOGIN_OUT_PATH);
        params.sign();
        subscribe(createApi(ApiService.class).postFormAction11(ApiService.LOGIN_OUT_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) {
                            getView().onLogoutSuccess(o);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onRequestError(errcode, errmsg);
                        }
                    }
                });
    }

    static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }
}
