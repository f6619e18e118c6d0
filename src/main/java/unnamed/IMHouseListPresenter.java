package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.HttpSendArrayUtils;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.HouseBean;
import cn.lanmevio.library_widget.bean.HouseRemindBean;
import cn.lanmevio.library_widget.bean.MultiConditionBean;
import cn.lanmevio.library_widget.bean.MultiMenuResultBean;

import java.util.List;

/**
 * IM 房源选择：筛选条件、房源（筛选或推荐）、提醒、帮我找房。
 */
public class IMHouseListPresenter extends BasePresenter<IMHouseListView> {

    private HouseApiService api() {
        return createApi(HouseApiService.class);
    }

    public void requestCondition(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.searchParaSuper);
        params.sign();
        subscribe(api().fetchMultiCondition(HouseApiService.searchParaSuper, params),
                new HttpSubscriber<MultiConditionBean>(context, showLoading) {
                    @Override
                    public void onSuccess(MultiConditionBean bean) {
                        if (getView() != null) getView().onConditionSuccess(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onConditionError(errcode, errmsg);
                    }
                });
    }

    /** One page of houses: by the menu choices, or of the house types filterIds without noIds. */
    public void requestHouseList(Context context, int page, MultiMenuResultBean menu, List<Integer> filterIds,
                                 List<Integer> noIds, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.houseListSuper);
        params.put("page", page);
        params.put("pagesize", 10);
        HouseFilterParams.put(params, null, 0, menu);
        HttpSendArrayUtils.oneArray(params, "recommend_type", filterIds);
        HttpSendArrayUtils.oneArray(params, "no_id", noIds);
        params.sign();
        subscribe(api().fetchHouseSuper(HouseApiService.houseListSuper, params),
                new HttpSubscriber<HouseBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseBean bean) {
                        if (getView() != null) getView().onHouseListSuccess(bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onHouseListError(errcode, errmsg);
                    }
                });
    }

    public void requestRemind(Context context, long id, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.houseRemindSuper);
        params.put("id", id);
        params.sign();
        subscribe(api().fetchHouseRemind(HouseApiService.houseRemindSuper, params),
                new HttpSubscriber<HouseRemindBean>(context, showLoading) {
                    @Override
                    public void onSuccess(HouseRemindBean bean) {
                        if (getView() != null) getView().onRemindSuccess(id, bean);
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onRemindError(errcode, errmsg);
                    }
                });
    }

    /** 帮我找房: the phone with its SMS code; type 11 from a row, 12 from the empty list. */
    public void submitRemind(Context context, long phone, int code, int type, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, ApiService.FIND_HELP_PATH);
        params.put("phone", phone);
        params.put("code", code);
        params.put("type", type);
        params.sign();
        subscribe(api().submitHouseEvent(ApiService.FIND_HELP_PATH, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object o) {
                        if (getView() != null) getView().onSubmitRemindSuccess();
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) getView().onSubmitRemindError(errcode, errmsg);
                    }
                });
    }
}
