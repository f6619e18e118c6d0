package unnamed;

import cn.lanmevio.library_widget.bean.BadAssetsBean;

/** 不良资产首页: the home sections, the hot list, and the entrust submission. */
public interface BadAssetsHomeView extends BadAssetsIntroduceView {
    void onAssetsListSuccess(BadAssetsBean bean);

    void onAssetsListFailure(int code, String msg);

    void onSubmitSuccess();

    void onSubmitFailure(int code, String msg);

    void onRequestSuccess();

    void onRequestFailure(int code, String msg);
}
