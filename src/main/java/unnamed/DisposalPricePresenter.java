/*
 * Asks the server for a suggested selling price from an area, a community unit price and a price
 * type, and passes the answer to DisposalPriceView as text.
 */
package unnamed;

import android.content.Context;

import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.http.HttpSubscriber;

/**
 * Suggested selling price for an area at the community's unit price.
 */
public class DisposalPricePresenter extends BasePresenter<DisposalPriceView> {

    public void calculatePrice(Context context, String area, String communityPrice, int type, boolean showLoading) {
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, HouseApiService.hostHouseSellingPrice);
        // area and price go as the caller's strings and are not parsed or checked here.
        params.put("area", area);
        params.put("price", communityPrice);
        params.put("price_type", type);
        params.sign();
        subscribe(createService(HouseApiService.class).submitHouseAction(HouseApiService.hostHouseSellingPrice, params),
                new HttpSubscriber<Object>(context, showLoading) {
                    @Override
                    public void onSuccess(Object price) {
                        if (getView() != null) {
                            // The untyped result becomes text through String.valueOf, so a number
                            // such as 156.8 arrives as "156.8" and a null body as "null".
                            getView().showSellingPrice(String.valueOf(price));
                        }
                    }

                    @Override
                    public void onFail(int errcode, String errmsg) {
                        if (getView() != null) {
                            getView().onCalculatePriceError(errcode, errmsg);
                        }
                    }
                });
    }
}
