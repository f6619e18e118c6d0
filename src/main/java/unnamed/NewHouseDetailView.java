/*
 * Callbacks of NewHouseDetailPresenter, mostly one success and one error callback per request.
 * onLoadComplete follows only a successful detail load, and both phone steps report failures
 * through onSubmitError and then onConsultError.
 */
package unnamed;

import java.util.List;

import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.module_fast.bean.EstateDynamicBean;
import cn.lanmevio.module_fast.bean.FollowResultBean;
import cn.lanmevio.module_fast.bean.NewHouseAgentResultBean;
import cn.lanmevio.module_fast.bean.NewHouseAlbumBean;
import cn.lanmevio.module_fast.bean.NewHouseDetailsBean;

public interface NewHouseDetailView {
    void onLoadComplete();

    void onDetailLoaded(NewHouseDetailsBean bean);

    void onDetailError(int code, String error);

    void onSubmitSuccess();

    void onSubmitError(int code, String error);

    void onPictureError(int code, String error);

    void onAlbumLoaded(List<NewHouseAlbumBean> album);

    void onDynamicLoaded(EstateDynamicBean bean);

    void onDynamicError(int code, String error);

    /**
     * phone is the value the caller passed to loadAgents, handed back unchanged.
     */
    void onAgentLoaded(NewHouseAgentResultBean data, String phone);

    void onAgentError(int code, String error);

    void onFollowResult(FollowResultBean bean);

    void onFollowError(int code, String error);

    void onSimilarLoaded(NewHouseBean newHouses);

    void onSimilarError(int code, String error);

    void onConsultError(int code, String error);
}
