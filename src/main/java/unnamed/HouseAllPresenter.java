/*
 * Builds requests through the helpers of HouseRequestPresenter and routes their replies to
 * HouseAllView. SMS sending and lead submission share one failure path, which first dismisses the
 * dialog and then shows the error.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 小区全部房源：按拍卖状态筛选、分页，房源提醒，预约留电。
 */
public class HouseAllPresenter extends HouseRequestPresenter<HouseAllView> {

    /** A page of the community's houses in the given states (null: every state). */
    public void getHouseList(Context context, long communityId, ArrayList<Integer> state, int page, boolean showLoading) {
        // Keys and values alternate: communityId 5, page 2 and state [1, 3] give community_id, 5,
        // page, 2, condition[0], 1, condition[1], 3.
        List<Object> pairs = new ArrayList<>(Arrays.asList("community_id", communityId, "page", page));
        // A null state adds no condition pairs, and neither does an empty list.
        for (int i = 0; state != null && i < state.size(); i++) {
            pairs.add("condition[" + i + "]");
            pairs.add(state.get(i));
        }
        houses(context, HouseApiService.houseListSuper, showLoading, bean -> {
            getView().showHouseList(bean);
            // The empty callback comes only on page 1, after showHouseList, when the bean or its
            // list is missing or empty; empty later pages reach only showHouseList.
            if (page == 1 && (bean == null || bean.list == null || bean.list.isEmpty())) getView().onEmptyResult();
        }, (c, m) -> getView().showNetworkError(c, m), pairs.toArray());
    }

    public void changeHouseRemind(Context context, long houseId, boolean showLoading) {
        remind(context, houseId, showLoading, bean -> getView().onRemindResult(houseId, bean), (c, m) -> getView().showToastError(c, m));
    }

    /** Sends the SMS code for the subscribe dialog's phone. */
    public void sendCode(Context context, long phone, boolean showLoading) {
        sendCode(context, phone, showLoading, this::submitFailed);
    }

    public void submitSubscribe(Context context, long phone, int code, int type, boolean showLoading) {
        saveLead(context, phone, code, type, showLoading, () -> getView().showSubmitSuccess(), this::submitFailed);
    }

    private void submitFailed(int code, String message) {
        getView().dismissDialog(code, message);
        getView().showError(code, message);
    }
}
