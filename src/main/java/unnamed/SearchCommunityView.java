package unnamed;

import cn.lanmevio.library_widget.bean.CommunityBean;

public interface SearchCommunityView {
    void hideLoading();

    void showCommunityList(CommunityBean bean);

    void onSubmitSuccess();

    void onSubmitFailed(int code, String msg);

    void showError(int code, String msg);

    void onRefreshError(int code, String msg);
}
