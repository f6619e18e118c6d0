package unnamed;

import cn.lanmevio.library_widget.bean.BadAssetsBean;

/** 不良资产列表 of one type: the page of assets, and the subscription lead. */
public interface IBadAssetsListView {
    void onBadAssetsListSuccess(BadAssetsBean bean);

    void onBadAssetsListFailed(int code, String msg);

    void onSendCodeSuccess();

    void onSendCodeFailed(int code, String msg);

    void onSubscribeSuccess();

    void onSubscribeFailed(int code, String msg);
}
