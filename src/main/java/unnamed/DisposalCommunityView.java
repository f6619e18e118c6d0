/*
 * Receives DisposalCommunityPresenter's search result page, or its error code and message.
 */
package unnamed;

import cn.lanmevio.module_fast.bean.SelectCommunityResultBean;

public interface DisposalCommunityView {
    void onSearchCommunitySuccess(SelectCommunityResultBean bean);

    void onSearchCommunityError(int code, String msg);
}
