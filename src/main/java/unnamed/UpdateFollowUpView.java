package unnamed;

import cn.lanmevio.module_my.bean.FollowParamBean;
import cn.lanmevio.module_my.bean.UpdateRecordBean;

public interface UpdateFollowUpView {
    void onFollowParamSuccess(FollowParamBean result);

    void onFollowParamFailed(int code, String message);

    void onUpdateFollowSuccess(UpdateRecordBean.ListBean result);

    void onUpdateFollowFailed(int code, String message);
}
