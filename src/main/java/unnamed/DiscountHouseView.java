/*
 * Success and failure callbacks for a discount-house screen's menu options, house list,
 * recommendations, verification code and phone save, one pair per request.
 * DiscountHouseListMenuViewContract supplies default methods for all ten.
 */
package unnamed;

import cn.lanmevio.library_widget.bean.DiscountHouseListBean;
import cn.lanmevio.library_widget.bean.discount.DiscountHouseMultiMenuBean;

/**
 * The callbacks of DiscountHousePresenter.
 */
public interface DiscountHouseView {
    void onMenuOptionsLoaded(DiscountHouseMultiMenuBean bean);

    void onMenuOptionsFail(int code, String msg);

    void onDiscountHousesLoaded(DiscountHouseListBean bean);

    void onDiscountHousesFail(int code, String msg);

    void onRecommendHousesLoaded(DiscountHouseListBean bean);

    void onRecommendHousesFail(int code, String msg);

    void onVerifyCodeSent();

    void onVerifyCodeFail(int code, String msg);

    void onPhoneSaved();

    void onPhoneSaveFail(int code, String msg);
}
