/*
 * Callbacks for six requests of a details screen, each as a success and failure pair; every
 * failure carries a code and a message.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.BadAssetsBean;
import cn.lanmevio.module_fast.bean.BadAssetsDetailsBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;

/** 不良资产详情: the asset, the hot list, follow, the share log and the phone leads. */
public interface IBadAssetsDetailsView {
    void onDetailsSuccess(BadAssetsDetailsBean bean);

    void onDetailsFailure(int code, String msg);

    void onAssetsListSuccess(BadAssetsBean bean);

    void onAssetsListFailure(int code, String msg);

    void onFollowSuccess(FollowResultBean bean);

    void onFollowFailure(int code, String msg);

    /**
     * Share, code sending and submit report success without any payload.
     */
    void onShareSuccess();

    void onShareFailure(int code, String msg);

    void onSendCodeSuccess();

    void onSendCodeFailure(int code, String msg);

    void onSubmitSuccess();

    void onSubmitFailure(int code, String msg);
}
