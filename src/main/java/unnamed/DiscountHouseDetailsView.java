/*
 * Callbacks of DiscountHouseDetailsPresenter. Details, recommendations, follow and lead submission
 * each have their own success or error methods. hideLoadingDialog follows showSubmitError on code
 * and lead failures, and onRequestFinished ends both outcomes of the details load.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.DiscountHouseListBean;
import cn.lanmevio.module_fast.bean.DiscountHouseDetailsBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;

public interface DiscountHouseDetailsView {
    void showDetails(DiscountHouseDetailsBean bean);

    void showLoadError(int code, String msg);

    void showRecommendHouses(DiscountHouseListBean data);

    void showRequestError(int code, String msg);

    void updateFollowState(FollowResultBean follow);

    void showOperationError(int code, String msg);

    void showSubmitSuccess();

    void showSubmitError(int code, String msg);

    void hideLoadingDialog(int code, String msg);

    void onRequestFinished();
}
