package unnamed;

import cn.lanmevio.module_fast.bean.BadAssetsHomeBean;

/** 不良资产处置介绍: the intro video of the bad-asset home data. */
public interface BadAssetsIntroduceView {
    void onHomeDataSuccess(BadAssetsHomeBean bean);

    void onHomeDataFailure(int code, String msg);
}
