package unnamed;

import cn.lanmevio.module_my.bean.AvatarBean;
import cn.lanmevio.module_my.bean.PersonalCenterBean;

public interface UserCenterView {
    void onPersonalCenterLoaded(PersonalCenterBean bean);

    void onPersonalCenterError(int code, String msg);

    void onAvatarUpdated(AvatarBean bean);

    void onUpdateError(int code, String msg);

    void onLogoutSuccess(Object object);

    void onRequestError(int code, String msg);
}
