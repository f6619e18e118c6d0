/*
 * The callbacks SearchCommunityPresenter reports to: community pages, their errors, and the
 * HelpRequest results.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.CommunityBean;

public interface SearchCommunityView extends HelpRequest.HelpSubmitView {
    void hideLoading();

    void showCommunityList(CommunityBean bean);

    void onRefreshError(int code, String msg);
}
