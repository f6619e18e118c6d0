/*
 * Loads one hot topic by id and passes the reply, or the error code and message, to HotTopicsView
 * while a view is attached.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_home.bean.HotTopicsBean;

/**
 * 专题页: a hot topic's colours, images, houses and share.
 */
public class HotTopicsPresenter extends BasePresenter<HotTopicsView> {

    public void loadHotTopics(Context context, long topicId, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HomeApiService.HOT_TOPIC_DETAIL_PATH);
        // The id is put before signing, so the signed map already carries it;
        // HOT_TOPIC_DETAIL_PATH serves as both the map path and the @Url.
        params.put("id", topicId);
        params.sign();
        // The reply is a HotTopicsBean, unlike the home tab's fetchHotTopic.
        subscribe(createApi(HomeApiService.class).fetchHotTopics(HomeApiService.HOT_TOPIC_DETAIL_PATH, params),
                new HttpSubscriber<HotTopicsBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HotTopicsBean bean) {
                        if (getView() != null) getView().showHotTopics(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().showError(errcode, errmsg);
                    }
                });
    }
}
