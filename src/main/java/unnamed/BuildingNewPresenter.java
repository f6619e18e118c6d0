/*
 * Sends the new-house screen's network requests and passes each result to the attached view. The
 * requests cover the filter menu, a paged building list, a code send, a save to /phone/save-elec
 * and a building follow. Each method builds an HttpBaseParamsMap bound to an endpoint path, fills
 * in its keys and calls sign(). It then hands the matching HouseApiService call and an
 * HttpSubscriber to subscribe(). Every callback runs the superclass handler first and forwards to
 * the view only when getView() is non-null, so a response that arrives with no view attached gets
 * only the base handling.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.HttpSendArrayUtils;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.NewHouseBean;
import cn.lanmevio.library_widget.bean.menu.NewHouseMenuResultBean;
import cn.lanmevio.library_widget.bean.menu.NewHouseMultiMenuBean;
import cn.lanmevio.library_widget.view.menu.newhouse.NewHouseMenuView;
import cn.lanmevio.module_fast.bean.FollowResultBean;

import com.google.gson.Gson;

import java.util.List;

public class BuildingNewPresenter extends BasePresenter< MenuView> {
    /**
     * Fetches the menu options; the signed map carries no keys beyond what HttpBaseParamsMap sets
     * for the path.
     */
    public void loadMenu(Context context, boolean isShowProgress) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, "/building-new/para");
        map.sign();
        subscribe(createApi(HouseApiService.class).fetchNewHouseMultiMenu("/building-new/para", map), new HttpSubscriber<NewHouseMultiMenuBean>(context, isShowProgress) {
            @Override
            public void onSuccess(NewHouseMultiMenuBean bean) {
                super.onSuccess(bean);
                if (getView() != null)
                    getView().onMenuSuccess(bean);
            }

            @Override
            public void onFail(int state, String message) {
                super.onFail(state, message);
                if (getView() != null)
                    getView().onMenuFail(state, message);
            }
        });
    }


    /**
     * Requests one page of ten buildings with shelf fixed at 1. When resultBean is non-null, its
     * sort keys are added and the map signed, then each non-empty filter list is appended. When
     * resultBean is null, only noList is sent (as no_ids), so noList is ignored whenever a filter
     * bean is given. Example: page 2, a null resultBean and noList [5, 9] send page 2, pagesize
     * 10, shelf 1 and no_ids built from [5, 9].
     */
    public void loadList(Context context, int page, NewHouseMenuResultBean resultBean, List<Integer> noList, boolean isShowProgress) {
        HttpBaseParamsMap map = new HttpBaseParamsMap(context, "/building-new/list");
        map.put("page", page);
        map.put("pagesize", 10);
        map.put("shelf", 1);//上架状态
        if (resultBean != null) {
            // A null sort leaves out both orderby and ordertype, so the server receives neither.
            if (resultBean.sort != null) {
                map.put("orderby", resultBean.sort.orderby);
                map.put("ordertype", resultBean.sort.ordertype);
            }
            map.sign();
            // Each filter is skipped when its list is null or empty; region goes through
            // twoArray2, while price and area use twoArray and the single-valued keys use
            // oneArray.
            if (resultBean.location != null && resultBean.location.value != null && resultBean.location.value.size() > 0) {
                HttpSendArrayUtils.twoArray2(map, "region", resultBean.location.value);
            }

            if (resultBean.price != null && resultBean.price.value != null && resultBean.price.value.size() > 0) {
                // A total-price type sends the range under "price"; any other type sends it
                // under "reference_avg_price".
                if (resultBean.price.type == NewHouseMenuView.TYPE_TOTAL_PRICE) {
                    HttpSendArrayUtils.twoArray(map, "price", resultBean.price.value);
                } else {
                    HttpSendArrayUtils.twoArray(map, "reference_avg_price", resultBean.price.value);
                }
            }
            if (resultBean.houseType != null && resultBean.houseType.value != null && resultBean.houseType.value.size() > 0) {
                HttpSendArrayUtils.oneArray(map, "rooms", resultBean.houseType.value);
            }
            // The five lists under more are checked independently, so any subset of them may be
            // sent.
            if (resultBean.more != null) {
                if (resultBean.more.houseType != null && resultBean.more.houseType.size() > 0) {
                    HttpSendArrayUtils.oneArray(map, "property_type", resultBean.more.houseType);
                }
                if (resultBean.more.area != null && resultBean.more.area.size() > 0) {
                    HttpSendArrayUtils.twoArray(map, "area", resultBean.more.area);
                }
                if (resultBean.more.sellState != null && resultBean.more.sellState.size() > 0) {
                    HttpSendArrayUtils.oneArray(map, "sell_state", resultBean.more.sellState);
                }
                if (resultBean.more.openTime != null && resultBean.more.openTime.size() > 0) {
                    HttpSendArrayUtils.oneArray(map, "open_time_type", resultBean.more.openTime);
                }
                if (resultBean.more.decorationState != null && resultBean.more.decorationState.size() > 0) {
                    HttpSendArrayUtils.oneArray(map, "decoration_state", resultBean.more.decorationState);
                }
            }
        } else {
            // Signing happens before no_ids is added, matching the filter branch, where the array
            // keys also come after sign().
            map.sign();
            if (noList != null) {
                HttpSendArrayUtils.oneArray(map, "no_ids", noList);
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(map);
        subscribe(createApi(HouseApiService.class).fetchNewHouse("/building-new/list", map), new HttpSubscriber<NewHouseBean>(context, isShowProgress) {
            @Override
            public void onSuccess(NewHouseBean bean) {
                super.onSuccess(bean);
                if (getView() != null)
                    getView().onListSuccess(bean);
            }

            @Override
            public void onFail(int state, String message) {
                super.onFail(state, message);
                if (getView() != null)
                    getView().onListFail(state, message);
            }
        });
    }



    /**
     * Asks the server to send a code to phone, with type set to the string "3". The Object result
     * type means the view hears only whether the call succeeded.
     */
    public void sendCode(final Context context, long phone, boolean isShowProgress) {
        HttpBaseParamsMap paramMap = new HttpBaseParamsMap(context, "/user/sendcode");
        paramMap.put("phone", phone);
        paramMap.put("type", "3");
        paramMap.sign();
        subscribe(createApi(HouseApiService.class).submitHouseRemind("/user/sendcode", paramMap), new HttpSubscriber<Object>(context, isShowProgress) {
            @Override
            public void onFail(int state, String message) {
                super.onFail(state, message);
                // Returning here skips the Toast as well, so with no view attached the error
                // message is neither shown nor forwarded.
                if (getView() == null)
                    return;
                // The Toast uses the context passed into sendCode, which is why that parameter is
                // final.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                getView().onSendCodeFail(state, message);
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                if (getView() == null)
                    return;
                getView().onSendCodeSuccess();
            }
        });
    }

    /**
     * Posts phone and state, the latter under the key type. Code is added only when it is
     * positive. Example: code 0 sends just phone and type; code 4821 also sends code.
     */
    public void saveElectricity(final Context context, long phone, int code, int state, boolean isShowProgress) {
        HttpBaseParamsMap paramMap = new HttpBaseParamsMap(context, "/phone/save-elec");
        paramMap.put("phone", phone);
        paramMap.put("type", state);
        if (code > 0) {
            paramMap.put("code", code);
        }
        paramMap.sign();
        subscribe(createApi(HouseApiService.class).submitHouseRemind("/phone/save-elec", paramMap), new HttpSubscriber<Object>(context, isShowProgress) {
            @Override
            public void onFail(int state, String message) {
                super.onFail(state, message);
                if (getView() == null)
                    return;
                // As in sendCode, the Toast runs only when a view is attached, before
                // onSaveElecFail.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                getView().onSaveElecFail(state, message);
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                if (getView() == null)
                    return;
                getView().onSaveElecSuccess();
            }
        });
    }

    /**
     * Sends building_new_id to the follow endpoint; the callback captures houseId and hands it
     * back to onFollowSuccess along with the FollowResultBean.
     */
    public void follow(Context context, int houseId, boolean isShowProgress){

        HttpBaseParamsMap paramMap = new HttpBaseParamsMap(context, "/user/building-new-follow");
        paramMap.put("building_new_id", houseId);
        paramMap.sign();
        subscribe(createApi(HouseApiService.class).fetchFollowResult("/user/building-new-follow",paramMap), new HttpSubscriber<FollowResultBean>(context, isShowProgress) {
            @Override
            public void onSuccess(FollowResultBean bean) {
                super.onSuccess(bean);
                if (getView() == null)
                    return;
                getView().onFollowSuccess(houseId,bean);
            }

            @Override
            public void onFail(int state, String message) {
                super.onFail(state, message);
                if (getView() == null)
                    return;
                getView().onFollowFail(state, message);
            }
        });
    }
}
