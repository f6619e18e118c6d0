/*
 * Builds signed request parameter maps for five house-related endpoints and sends each through
 * createService(HouseApiService.class) and subscribe, both inherited from BasePresenter. Each
 * method creates an HttpBaseParamsMap for one path, fills it, calls sign(), then subscribes an
 * HttpSubscriber. Its success and failure callbacks first run the base subscriber's handling and
 * then forward the result to the matching DiscountHouseListMenuViewContract method. The presenter
 * keeps no state of its own, so every call is an independent request, and results reach the view
 * only while getView() returns non-null.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.HttpSendArrayUtils;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.library_widget.bean.DiscountHouseListBean;
import cn.lanmevio.library_widget.bean.discount.DiscountHouseMenuResultBean;
import cn.lanmevio.library_widget.bean.discount.DiscountHouseMultiMenuBean;

import com.google.gson.Gson;

import java.util.List;

public class DiscountHousePresenter extends BasePresenter<DiscountHouseListMenuViewContract> {

    public DiscountHousePresenter() {
    }


    /**
     * 加载菜单选项（优惠房源列表筛选）
     */
    public void loadMenuOptions(Context context, boolean isShowLoading) {
        HttpBaseParamsMap paramsMap = new HttpBaseParamsMap(context, "/host-house/app-options");
        paramsMap.sign();
        subscribe(createService(HouseApiService.class).fetchDiscountMultiMenu("/host-house/app-options", paramsMap), new HttpSubscriber<DiscountHouseMultiMenuBean>(context, isShowLoading) {
            @Override
            public void onSuccess(DiscountHouseMultiMenuBean bean) {
                super.onSuccess(bean);
                // A response that arrives while getView() returns null is dropped after
                // super.onSuccess has run; the same check guards every callback in this class.
                if (getView() != null) {
                    getView().onMenuOptionsLoaded(bean);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                super.onFail(errCode, msg);
                if (getView() != null) {
                    getView().onMenuOptionsFail(errCode, msg);
                }
            }
        });
    }

    /**
     * 加载优惠房源列表
     * @param fastHouseMenuBean 筛选条件
     */
    public void loadDiscountHouses(Context context, int page, final DiscountHouseMenuResultBean fastHouseMenuBean, boolean isShowLoading) {
        // Page size is fixed at 10 here and in loadRecommendHouses.
        HttpBaseParamsMap paramsMap = new HttpBaseParamsMap(context, "/host-house/app-list");
        paramsMap.put("page", page);
        paramsMap.put("pagesize", 10);
        // With no filter bean, only page and pagesize go in before signing; with a bean, orderby
        // and ordertype join them when sort is set.
        if (fastHouseMenuBean != null) {
            if (fastHouseMenuBean.sort != null) {
                paramsMap.put("orderby", fastHouseMenuBean.sort.orderby);
                paramsMap.put("ordertype", fastHouseMenuBean.sort.ordertype);
            }
            // sign() runs here, after page, pagesize and the sort fields and before any of the
            // array filters below are added, so moving a put across this call changes which fields
            // are present when it runs.
            paramsMap.sign();

            // Each filter group is added only when its holder is non-null and its list has at
            // least one entry, so an empty selection sends no key at all. Location ids are nested
            // string lists and go through twoArray2; nested integer lists such as price and area
            // use twoArray, and flat integer lists use oneArray.
            if (fastHouseMenuBean.location != null) {
                List<List<String>> locationSelectedIds = fastHouseMenuBean.location.value;
                if (locationSelectedIds != null && locationSelectedIds.size() > 0) {
                    HttpSendArrayUtils.twoArray2(paramsMap, "region_list", locationSelectedIds);
                }
            }
            if (fastHouseMenuBean.price != null) {
                List<List<Integer>> priceSelectedIds = fastHouseMenuBean.price.value;
                if (priceSelectedIds != null && priceSelectedIds.size() > 0) {
                    HttpSendArrayUtils.twoArray(paramsMap, "price", priceSelectedIds);
                }
            }

            if (fastHouseMenuBean.houseType != null) {
                List<Integer> houseTypeSelectedIds = fastHouseMenuBean.houseType.value;
                if (houseTypeSelectedIds != null && houseTypeSelectedIds.size() > 0) {
                    HttpSendArrayUtils.oneArray(paramsMap, "room_nums", houseTypeSelectedIds);
                }
            }
            if (fastHouseMenuBean.more != null) {
                // The more group reads four separate lists, each sent under its own key only when
                // non-empty: houseType as usage_property, area as floor_areas, decorationState as
                // interior_finish and sellState as advantages.
                List<Integer> usePropertySelectedIds = fastHouseMenuBean.more.houseType;
                if (usePropertySelectedIds != null && usePropertySelectedIds.size() > 0) {
                    HttpSendArrayUtils.oneArray(paramsMap, "usage_property", usePropertySelectedIds);
                }
                List<List<Integer>> areaSelectedIds = fastHouseMenuBean.more.area;
                if (areaSelectedIds != null && areaSelectedIds.size() > 0) {
                    HttpSendArrayUtils.twoArray(paramsMap, "floor_areas", areaSelectedIds);
                }
                List<Integer> decorationStateSelectedIds = fastHouseMenuBean.more.decorationState;
                if (decorationStateSelectedIds != null && decorationStateSelectedIds.size() > 0) {
                    HttpSendArrayUtils.oneArray(paramsMap, "interior_finish", decorationStateSelectedIds);
                }
                List<Integer> sellStateSelectedIds = fastHouseMenuBean.more.sellState;
                if (sellStateSelectedIds != null && sellStateSelectedIds.size() > 0) {
                    HttpSendArrayUtils.oneArray(paramsMap, "advantages", sellStateSelectedIds);
                }
            }
        } else {
            paramsMap.sign();
        }

        Gson gson = new Gson();
        String data = gson.toJson(paramsMap);
        subscribe(createService(HouseApiService.class).fetchDiscountHouseList("/host-house/app-list", paramsMap), new HttpSubscriber<DiscountHouseListBean>(context, isShowLoading) {
            @Override
            public void onSuccess(DiscountHouseListBean bean) {
                super.onSuccess(bean);
                if (getView() != null) {
                    getView().onDiscountHousesLoaded(bean);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                super.onFail(errCode, msg);
                if (getView() != null) {
                    getView().onDiscountHousesFail(errCode, msg);
                }
            }
        });
    }

    /**
     * 网络 为你推荐房源列表
     * @param page 页数
     */
    public void loadRecommendHouses(Context context, int page, final List<String> removeIds, boolean isShowLoading) {
        // Uses the same service method and response type as the discount list, but a different
        // path and its own view callbacks.
        HttpBaseParamsMap paramsMap = new HttpBaseParamsMap(context, "/host-house/recommend-list");
        paramsMap.put("page", page);
        paramsMap.put("pagesize", 10);
        paramsMap.sign();
        // removeIds is added after sign(). A null list skips it, while an empty non-null list is
        // still passed to oneArray, unlike the size checks in loadDiscountHouses.
        if (removeIds != null) {
            HttpSendArrayUtils.oneArray(paramsMap, "id_codes", removeIds);
        }
        subscribe(createService(HouseApiService.class).fetchDiscountHouseList("/host-house/recommend-list", paramsMap), new HttpSubscriber<DiscountHouseListBean>(context, isShowLoading) {
            @Override
            public void onSuccess(DiscountHouseListBean bean) {
                super.onSuccess(bean);
                if (getView() != null) {
                    getView().onRecommendHousesLoaded(bean);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                super.onFail(errCode, msg);
                if (getView() != null) {
                    getView().onRecommendHousesFail(errCode, msg);
                }
            }
        });
    }

    public void sendVerifyCode(final Context context, long phone, boolean isShowLoading) {
        HttpBaseParamsMap paramsMap = new HttpBaseParamsMap(context, "/user/sendcode");
        paramsMap.put("phone", phone);
        // type is sent as the string "3" here, whereas savePhoneElec sends its type as an int.
        paramsMap.put("type", "3");
        paramsMap.sign();
        // The Object-typed submitHouseRemind call is reused here; the response body is not read,
        // so only success or failure matters.
        subscribe(createService(HouseApiService.class).submitHouseRemind("/user/sendcode", paramsMap), new HttpSubscriber<Object>(context, isShowLoading) {
            @Override
            public void onSuccess(Object bean) {
                super.onSuccess(bean);
                if (getView() == null) {
                    return;
                }
                getView().onVerifyCodeSent();
            }

            @Override
            public void onFail(int errCode, String msg) {
                super.onFail(errCode, msg);
                if (getView() == null) {
                    return;
                }
                // The failure message is toasted with the captured context only while a view is
                // attached, and the toast is shown before the view callback runs.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                getView().onVerifyCodeFail(errCode, msg);
            }
        });
    }

    public void savePhoneElec(final Context context, long phone, int verifyCode, int recommendType, boolean isShowLoading) {
        HttpBaseParamsMap paramsMap = new HttpBaseParamsMap(context, "/phone/save-elec");
        paramsMap.put("phone", phone);
        paramsMap.put("type", recommendType);
        // A verifyCode of zero or less leaves the code key out entirely, so passing 0 saves the
        // phone number without a code.
        if (verifyCode > 0) {
            paramsMap.put("code", verifyCode);
        }
        paramsMap.sign();
        subscribe(createService(HouseApiService.class).submitHouseRemind("/phone/save-elec", paramsMap), new HttpSubscriber<Object>(context, isShowLoading) {
            @Override
            public void onSuccess(Object bean) {
                super.onSuccess(bean);
                if (getView() == null) {
                    return;
                }
                getView().onPhoneSaved();
            }

            @Override
            public void onFail(int errCode, String msg) {
                super.onFail(errCode, msg);
                if (getView() == null) {
                    return;
                }
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                getView().onPhoneSaveFail(errCode, msg);
            }
        });
    }

}
