/*
 * Builds signed requests for the auction-deal screen and hands each response to the attached view.
 * getMenuData fetches the filter menus. getDealList sends the page number, the keyword and
 * whatever the filter holds, with putGrid and putValues turning each chosen menu into request
 * fields. Each request is signed only after its last field is added, and each callback is dropped
 * when no view is attached.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.module_my.bean.AuctionDealGridResultBean;
import cn.lanmevio.module_my.bean.AuctionDealListBean;
import cn.lanmevio.module_my.bean.AuctionDealMenuBean;
import cn.lanmevio.module_my.bean.AuctionDealParamsBean;

import java.util.List;

/** 拍卖成交: the filter menus, and the deals by filter and keyword page by page. */
public class AuctionDealListPresenter extends BasePresenter<IAuctionDealListView> {

    public void getMenuData(Context context, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, DealApiService.AUCTION_DEAL_MENU_PATH);
        // The menu request carries no fields of its own, so it is signed right after the map is
        // built.
        params.sign();
        subscribe(createApi(DealApiService.class).loadMenu(DealApiService.AUCTION_DEAL_MENU_PATH, params),
                new HttpSubscriber<AuctionDealMenuBean>(context, showLoading) {
                    @Override
                    public void onSuccess(AuctionDealMenuBean bean) {
                        // The response can arrive after the view is gone; the null check then
                        // drops it instead of calling a missing view.
                        if (getView() != null) {
                            getView().onMenuSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onMenuError(errcode, errmsg);
                        }
                    }
                });
    }

    /**
     * page is sent as given; a null keyword is sent as an empty string, so the keyword field is
     * always present.
     */
    public void getDealList(Context context, int page, AuctionDealParamsBean filter, String keyword, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, DealApiService.AUCTION_DEAL_LIST_PATH);
        params.put("page", page);
        params.put("keyword", keyword == null ? "" : keyword);
        // With a null filter only page and keyword are sent. Each menu adds fields only when it
        // holds a choice, so unset menus leave no key at all.
        if (filter != null) {
            putGrid(params, "success_date", filter.auctionDate);
            putGrid(params, "create_time", filter.createTime);
            putGrid(params, "auction_state", filter.auctionState);
            // The follow-up menu has no custom range, so only its checked values are sent, under
            // the key as spelled here.
            if (filter.followUpState != null) putValues(params, "fllow_state", filter.followUpState.value);
        }
        // Signing comes after every put, including the optional filter fields.
        params.sign();
        subscribe(createApi(DealApiService.class).loadDeals(DealApiService.AUCTION_DEAL_LIST_PATH, params),
                new HttpSubscriber<AuctionDealListBean>(context, showLoading) {
                    @Override
                    public void onSuccess(AuctionDealListBean bean) {
                        if (getView() != null) {
                            getView().onDealListSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onDealListError(errcode, errmsg);
                        }
                    }
                });
    }

    /** A grid menu's choice: its options as name, or its own range as name_start and name_end. */
    private static void putGrid(HttpBaseParamsMap params, String name, AuctionDealGridResultBean choice) {
        if (choice == null) return;
        // The custom range wins only when both ends are filled; with one end empty it falls back
        // to the checked values. Example: customLeft 10 and customRight 20 on create_time send
        // create_time_start=10 and create_time_end=20, and no create_time.
        if (!TextUtils.isEmpty(choice.customLeft) && !TextUtils.isEmpty(choice.customRight)) {
            params.put(name + "_start", choice.customLeft);
            params.put(name + "_end", choice.customRight);
        } else {
            putValues(params, name, choice.checkValue);
        }
    }

    /**
     * Joins the values with commas, so [1, 3] becomes "1,3"; a null or empty list puts nothing.
     */
    private static void putValues(HttpBaseParamsMap params, String name, List<String> values) {
        if (values != null && !values.isEmpty()) params.put(name, TextUtils.join(",", values));
    }
}
